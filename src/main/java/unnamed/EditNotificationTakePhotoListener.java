/*
 * Camera callback that adds the one taken photo path to the notification editor as an "image"
 * attachment, the same type the gallery listener uses for picked photos.
 */
package unnamed;

import com.cloud.classroom.pad.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

public class EditNotificationTakePhotoListener implements
        RichMediaToolsUtils.OnTakePhotoListener {
    final EditNotificationFragment fragment;

    public EditNotificationTakePhotoListener(EditNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoPath(String photoPath) {
        fragment.addAttach(photoPath, "image");
    }

}
