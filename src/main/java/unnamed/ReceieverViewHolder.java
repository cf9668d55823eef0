/*
 * Holds the row views of the receiver tree list, including an indent layout, an icon, a checkbox
 * and two text views, along with the owning adapter.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.ReceieverListAdapter;

public class ReceieverViewHolder {
    public LinearLayout itemLayout;
    public LinearLayout indentLayout;
    public ImageView iconView;
    public CheckBox checkBox;
    public TextView titleView;
    public TextView subtitleView;
    final ReceieverListAdapter adapter;

    private ReceieverViewHolder(ReceieverListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Only the adapter is kept; the passed holder is ignored, so the view fields start null.
     */
    public ReceieverViewHolder(ReceieverListAdapter adapter, ReceieverViewHolder other) {
        this(adapter);
    }
}
