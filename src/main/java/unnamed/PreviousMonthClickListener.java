/*
 * Moves the calendar one month back. It lowers the static month offset, builds a fresh adapter
 * from the year and month offsets, attaches it to the grid, and refreshes the shown date.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.cloud.classroom.pad.adapter.CalendarAdapter;
import com.cloud.classroom.pad.ui.MyCalendarView;

public class PreviousMonthClickListener implements View.OnClickListener {

    final MyCalendarView calendarView;
    private final Context context;

    public PreviousMonthClickListener(MyCalendarView calendarView, Context context) {
        this.calendarView = calendarView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The offset is static and shared by every MyCalendarView. It can go below zero, for
        // example from 0 to -1, and is passed to the adapter unwrapped.
        MyCalendarView.setMonthOffset(MyCalendarView.getMonthOffset() - 1);
        calendarView.setCalendarAdapter(
                new CalendarAdapter(context, MyCalendarView.getYearOffset(), MyCalendarView.getMonthOffset()));
        calendarView.getGridView().setAdapter(calendarView.getCalendarAdapter());
        calendarView.refreshDate();
    }
}
