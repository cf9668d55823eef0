/*
 * Holds one image view and one text view so a list row can keep them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextViewHolder {
    public ImageView imageView;
    public TextView textView;

    private ImageTextViewHolder() {

    }

    /**
     * The passed holder is ignored, so the result starts empty.
     */
    public ImageTextViewHolder(ImageTextViewHolder other) {
        this();
    }
}
