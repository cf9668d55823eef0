/*
 * Turns a long press on a bookmark row into a delete request. The position picks the bean from the
 * fragment's bookmark list, and deleteRecordDialog is asked to confirm the deletion.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.pad.fragments.TxtBookMoreInfoFragment;

public class BookMarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TxtBookMoreInfoFragment fragment;

    public BookMarkItemLongClickListener(TxtBookMoreInfoFragment txtBookMoreInfoFragment) {
        this.fragment = txtBookMoreInfoFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        BookMarkBean bean = (BookMarkBean) TxtBookMoreInfoFragment.getBookMarks(fragment).get(position);
        fragment.deleteRecordDialog(bean);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
