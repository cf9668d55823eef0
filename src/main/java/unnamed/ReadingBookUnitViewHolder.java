/*
 * Keeps a title view and a subtitle view for one row of the reading book unit list.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.pad.adapter.ReadingBookUnitListAdapter;

/**
 * Both views are private and are reached only through the static getters and setters below, which
 * take the holder as their first argument. Each getter returns null until its matching setter has
 * run on that holder.
 */
public class ReadingBookUnitViewHolder {

    final ReadingBookUnitListAdapter adapter;

    private TextView titleView;

    private TextView subtitleView;

    public ReadingBookUnitViewHolder(ReadingBookUnitListAdapter adapter) {
        this.adapter = adapter;
    }

    public static TextView getSubtitleView(ReadingBookUnitViewHolder holder) {
        return holder.subtitleView;
    }

    public static void setTitleView(ReadingBookUnitViewHolder holder, TextView titleView) {
        holder.titleView = titleView;
    }

    public static TextView getTitleView(ReadingBookUnitViewHolder holder) {
        return holder.titleView;
    }

    public static void setSubtitleView(ReadingBookUnitViewHolder holder, TextView subtitleView) {
        holder.subtitleView = subtitleView;
    }

}
