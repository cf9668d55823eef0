/*
 * Background job that writes a reduced copy of the selected image and reports the outcome through
 * the activity's Handler. It allocates a thumbnail path and stores it on the activity, loads the
 * source through PictureUtils with the arguments 800 and 640, writes the bitmap to the stored path
 * and posts message 0.
 */
package unnamed;

import android.graphics.Bitmap;

import com.cloud.classroom.pad.CompressImageActivity;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.PictureUtils;

public class CompressImageTask implements Runnable{
    final CompressImageActivity compressImageActivity;
    public CompressImageTask(CompressImageActivity compressImageActivity){
        this.compressImageActivity = compressImageActivity;
    }

    @Override
    public void run()
    {
        try
        {
            // Stored first because bitmapToFile below reads the path back from the activity.
            CompressImageActivity.setCompressedPath(compressImageActivity, CommonUtils.getThumbnailsBitmapFilePath());
            Bitmap bitmap = PictureUtils.getBitmapFromFile(CompressImageActivity.getFilePath(compressImageActivity), 800, 640);
            PictureUtils.bitmapToFile(bitmap, CompressImageActivity.getCompressedPath(compressImageActivity));
            CompressImageActivity.getHandler(compressImageActivity).sendEmptyMessage(0);
        } catch (Exception e){
            e.printStackTrace();
            CompressImageActivity.getHandler(compressImageActivity).sendEmptyMessage(-1);
        }
    }
}
