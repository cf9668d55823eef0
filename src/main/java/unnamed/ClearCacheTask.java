/*
 * Clears cached data as a runnable: it deletes the activity's cache data and the local cache
 * directory, then signals the settings screen's handler.
 */
package unnamed;

import com.cloud.classroom.pad.SettingActivty;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.utils.SDFileManager;

public class ClearCacheTask implements Runnable {
    final SettingActivty activity;

    public ClearCacheTask(SettingActivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final SDFileManager mSDFileManager = ClassRoomApplication.getInstance().getSdFileManager();
        // Without a file manager nothing is deleted and no message 1 is sent.
        if (mSDFileManager != null) {
            activity.deleteCacheData();
            SettingActivty.deleteDirectoryFor(activity, mSDFileManager.getLoaclCachePath());
            // Message 1 reaches the handler one second after the deletions finish.
            SettingActivty.getHandler(activity).sendEmptyMessageDelayed(1, 1000);
        }

    }
}
