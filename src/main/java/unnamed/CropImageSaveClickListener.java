/*
 * Save button of the crop screen; all the work is delegated to the activity's static
 * saveCroppedImageOf.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.CropImageActivity;

public class CropImageSaveClickListener implements View.OnClickListener{
    final CropImageActivity cropImageActivity;

    public CropImageSaveClickListener(CropImageActivity cropImageActivity){
        this.cropImageActivity = cropImageActivity;
    }

    @Override
    public void onClick(View view)
    {
        CropImageActivity.saveCroppedImageOf(cropImageActivity);
    }
}
