/*
 * Holds the icon and text views of a student homework grid cell along with the owning adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.StudentHomeWorkGridAdapter;

public class StudentHomeWorkGridViewHolder {
    public ImageView icon;
    public TextView text;
    final StudentHomeWorkGridAdapter adapter;

    private StudentHomeWorkGridViewHolder(StudentHomeWorkGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Only the adapter is kept; the passed holder is ignored, so the views start null.
     */
    public StudentHomeWorkGridViewHolder(StudentHomeWorkGridAdapter adapter, StudentHomeWorkGridViewHolder other) {
        this(adapter);
    }

}
