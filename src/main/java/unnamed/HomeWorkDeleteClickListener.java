/*
 * Turns a click on a published homework row into a delete request for the homework bean given at
 * construction, and hands that request to the listener held by the list adapter.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.adapter.PublishTaskListAdapter;

public class HomeWorkDeleteClickListener implements View.OnClickListener {
    final PublishTaskListAdapter adapter;
    private final PublishTaskBean bean;

    public HomeWorkDeleteClickListener(PublishTaskListAdapter adapter, PublishTaskBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        // Does nothing when the adapter has no listener; the listener is fetched a second time for
        // the call itself.
        if (PublishTaskListAdapter.getListener(adapter) != null) {
            PublishTaskListAdapter.getListener(adapter).OnDeleteHomeWorkItemClick(bean);
        }
    }

}
