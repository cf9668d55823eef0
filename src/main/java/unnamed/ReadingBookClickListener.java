/*
 * On click, opens the product behind the book being read by passing the product id of the
 * activity's current product resource to its open method.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ReadingBookActivity;

public class ReadingBookClickListener implements View.OnClickListener {
    final ReadingBookActivity activity;

    public ReadingBookClickListener(ReadingBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReadingBookActivity.openProduct(activity, ReadingBookActivity.getProductResource(activity).getProductId());
    }
}
