/*
 * Handles the confirm button of the compress screen, where the checkbox decides the outcome. When
 * checked, compression is started; when unchecked, the activity finishes at once with the source
 * file path.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.CompressImageActivity;

public class CompressImageCheckClickListener implements View.OnClickListener
{
    final CompressImageActivity compressImageActivity;
    public CompressImageCheckClickListener(CompressImageActivity compressImageActivity){
        this.compressImageActivity = compressImageActivity;
    }

    @Override
    public void onClick(View view)
    {
        if (CompressImageActivity.getCheckBox(compressImageActivity).isChecked()){
            CompressImageActivity.startCompressionFor(compressImageActivity);
        } else {
            // Hands back the source path unchanged, the same call CompressImageClickListener
            // makes.
            CompressImageActivity.finishWithPath(compressImageActivity, CompressImageActivity.getFilePath(compressImageActivity));
        }
    }
}
