/*
 * Confirm button of the file selector: gets the selected paths from the activity's fragment, puts
 * them in a Bundle under the key "result", sets RESULT_OK and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.pad.FileSelectorExplorerActivity;

import java.util.ArrayList;

public class FileSelectorConfirmClickListener implements View.OnClickListener
{
    final FileSelectorExplorerActivity fileSelectorActivity;

    public FileSelectorConfirmClickListener(FileSelectorExplorerActivity fileSelectorActivity){
        this.fileSelectorActivity = fileSelectorActivity;
    }

    @Override
    public void onClick(View view)
    {
        ArrayList<String> result = FileSelectorExplorerActivity.getFragment(fileSelectorActivity).getSelectFilePathList();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Whoever started this activity must read the list back under this same "result" key.
        bundle.putStringArrayList("result", result);
        intent.putExtras(bundle);
        fileSelectorActivity.setResult(Activity.RESULT_OK, intent);
        fileSelectorActivity.finish();
    }
}
