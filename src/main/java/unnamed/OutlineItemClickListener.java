/*
 * Sends a tapped table-of-contents row to the fragment's listener. The position is resolved
 * through the catalog adapter's getItem, and the resulting bean is passed to OnOutlineItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.TxtCatalogBean;
import com.cloud.classroom.pad.fragments.TxtBookMoreInfoFragment;

public class OutlineItemClickListener implements AdapterView.OnItemClickListener {

    final TxtBookMoreInfoFragment fragment;

    public OutlineItemClickListener(TxtBookMoreInfoFragment txtBookMoreInfoFragment) {
        this.fragment = txtBookMoreInfoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Without a listener the tap is ignored before the adapter is queried.
        if (TxtBookMoreInfoFragment.getListener(fragment) != null) {
            TxtCatalogBean bean = TxtBookMoreInfoFragment.getCatalogAdapter(fragment).getItem(position);
            TxtBookMoreInfoFragment.getListener(fragment).OnOutlineItem(bean);
        }
    }
}
