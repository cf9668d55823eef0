/*
 * Turns a tap on a calendar grid cell into a callback that carries the adapter's shown year and
 * month plus the tapped day. All three values are read from the view's adapter at click time.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.ui.MyCalendarView;

public class CalendarDayClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyCalendarView calendarView;

    public CalendarDayClickListener(MyCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // Only the text before the first dot is kept, so "15.2" gives "15", and a string with no
        // dot passes through whole.
        String date = calendarView.getCalendarAdapter().getDateByClickItem(postion).split("\\.")[0];
        String year = calendarView.getCalendarAdapter().getShowYear();
        String month = calendarView.getCalendarAdapter().getShowMonth();

        if (calendarView.getItemClickListener() != null) {
            calendarView.getItemClickListener().OnMyCalendarViewItemClick(year, month, date); //这一句是选中后的执行动作
        }
    }
}
