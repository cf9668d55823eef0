/*
 * Turns a click on a textbook resource row into an expand-quality request for the resource bean
 * given at construction, and hands it to the listener held by the quality list adapter.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.adapter.ProductQualityListAdapter;

public class QualityExpandClickListener implements View.OnClickListener {
    private final ProductResourceBean bean;
    final ProductQualityListAdapter adapter;

    public QualityExpandClickListener(ProductQualityListAdapter adapter, ProductResourceBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the adapter has no listener; the listener is fetched a second time for
        // the call itself.
        if (ProductQualityListAdapter.getListener(adapter) != null) {
            ProductQualityListAdapter.getListener(adapter).OnTextBookExpandQualityClick(bean);
        }
    }
}
