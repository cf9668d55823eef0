/*
 * Ends the crop screen through finishWithPath with an empty string in place of a file path,
 * without cropping or writing anything.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.CropImageActivity;

public class CropImageClickListener implements View.OnClickListener{
    final CropImageActivity cropImageActivity;
    public CropImageClickListener(CropImageActivity cropImageActivity){
        this.cropImageActivity = cropImageActivity;
    }

    @Override
    public void onClick(View view)
    {
        CropImageActivity.finishWithPath(cropImageActivity, "");
    }
}
