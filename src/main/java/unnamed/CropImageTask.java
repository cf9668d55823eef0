/*
 * Background job that takes the current crop from the activity's crop view, allocates a bitmap
 * file path, stores it on the activity and writes the bitmap there. Success posts message 0 to the
 * activity's Handler, and any exception, including one from getCropImage, posts -1.
 */
package unnamed;

import android.graphics.Bitmap;

import com.cloud.classroom.pad.CropImageActivity;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.PictureUtils;

public class CropImageTask implements Runnable{
    final CropImageActivity cropImageActivity;

    public CropImageTask(CropImageActivity cropImageActivity){
        this.cropImageActivity = cropImageActivity;
    }

    @Override
    public void run()
    {
        try
        {
            Bitmap bitmap = CropImageActivity.getCropView(cropImageActivity).getCropImage();
            // Stored before the write because bitmapToFile reads the path back from the activity.
            CropImageActivity.setCroppedPath(cropImageActivity, CommonUtils.getBitmapFilePath());
            PictureUtils.bitmapToFile(bitmap, CropImageActivity.getCroppedPath(cropImageActivity));
            CropImageActivity.getHandler(cropImageActivity).sendEmptyMessage(0);
        } catch (Exception e){
            e.printStackTrace();
            CropImageActivity.getHandler(cropImageActivity).sendEmptyMessage(-1);
        }
    }
}
