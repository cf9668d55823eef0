/*
 * Closes the web view screen on click by finishing the activity that owns this listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.WebViewActivity;

public class WebViewCloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    public WebViewCloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       activity.finish();
    }
}
