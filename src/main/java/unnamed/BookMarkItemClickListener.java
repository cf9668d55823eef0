/*
 * Passes a tapped bookmark row to the fragment's listener. The position indexes the fragment's
 * bookmark list, and the element is cast to BookMarkBean before OnBookMarkBean is called.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.pad.fragments.TxtBookMoreInfoFragment;

public class BookMarkItemClickListener implements AdapterView.OnItemClickListener {

    final TxtBookMoreInfoFragment fragment;

    public BookMarkItemClickListener(TxtBookMoreInfoFragment txtBookMoreInfoFragment) {
        this.fragment = txtBookMoreInfoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With no listener set, the tap is ignored and the bookmark list is not read at all.
        if (TxtBookMoreInfoFragment.getListener(fragment) != null) {
            BookMarkBean bean = (BookMarkBean) TxtBookMoreInfoFragment.getBookMarks(fragment).get(position);
            TxtBookMoreInfoFragment.getListener(fragment).OnBookMarkBean(bean);
        }
    }
}
