/*
 * Holds a single text view for a list row; the copy constructor ignores its argument.
 */
package unnamed;

import android.widget.TextView;

public class SingleTextViewHolder {
    public TextView textView;

    private SingleTextViewHolder() {

    }

    public SingleTextViewHolder(SingleTextViewHolder other) {
        this();
    }
}
