/*
 * Turns a click on a published homework row into a request to open that homework's details, and
 * hands the bean given at construction to the listener held by the list adapter.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.adapter.PublishTaskListAdapter;

public class HomeWorkDetailClickListener implements View.OnClickListener {

    final PublishTaskListAdapter adapter;
    private final PublishTaskBean bean;

    public HomeWorkDetailClickListener(PublishTaskListAdapter adapter, PublishTaskBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        // Does nothing when the adapter has no listener; the listener is fetched a second time for
        // the call itself.
        if (PublishTaskListAdapter.getListener(adapter) != null) {
            PublishTaskListAdapter.getListener(adapter).OnHomeWorkListDetailItemClick(bean);
        }
    }

}
