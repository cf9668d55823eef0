package unnamed;

import android.view.View;

import com.cloud.classroom.pad.SaveUserSignatureActivity;

public class SaveSignatureClickListener implements View.OnClickListener {
    final SaveUserSignatureActivity activity;

    public SaveSignatureClickListener(SaveUserSignatureActivity proxyInstance) {
        activity = proxyInstance;
    }

    @Override
    public void onClick(final View v) {
          SaveUserSignatureActivity.doSaveSignature(activity);
    }
}
