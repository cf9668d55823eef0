/*
 * Fetches the text book's catalog, stores it on the reading activity, then posts message 1 to the
 * activity's handler so it can react to the loaded catalog.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.pad.ReadTextActivity;

public class ReadTextCatalogLoadTask implements Runnable {
    final ReadTextActivity activity;

    public ReadTextCatalogLoadTask(ReadTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReadTextActivity.setCatalog(activity, ReadTextActivity.getTxtBook(activity).getTxtCatalog());
        Message msg = new Message();
        msg.what = 1;
        ReadTextActivity.getHandler(activity).sendMessage(msg);
    }
}
