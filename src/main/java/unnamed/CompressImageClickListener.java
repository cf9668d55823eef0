/*
 * Finishes the compress screen with the source file path, whatever the checkbox state is.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.CompressImageActivity;

public class CompressImageClickListener implements View.OnClickListener{
    final CompressImageActivity compressImageActivity;
    public CompressImageClickListener(CompressImageActivity compressImageActivity){
        this.compressImageActivity = compressImageActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The path comes from getFilePath, not getCompressedPath, so any compressed copy is not
        // returned by this button.
        CompressImageActivity.finishWithPath(compressImageActivity, CompressImageActivity.getFilePath(compressImageActivity));
    }
}
