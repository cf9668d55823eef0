package unnamed;

import android.view.View;

import com.cloud.classroom.pad.WebViewActivity;

public class WebViewCloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    public WebViewCloseClickListener(WebViewActivity proxyInstance) {
        activity = proxyInstance;
    }

    @Override
    public void onClick(View v) {
       activity.finish();
    }
}
