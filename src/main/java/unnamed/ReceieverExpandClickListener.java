/*
 * Expands or collapses one node of the receiver tree on a click. It then rebuilds the visible rows
 * from the roots so that the node's children appear or disappear.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.ReceieverListAdapter;
import com.cloud.classroom.utils.TreeElement;

public class ReceieverExpandClickListener implements View.OnClickListener {
    private final TreeElement element;
    final ReceieverListAdapter adapter;

    public ReceieverExpandClickListener(ReceieverListAdapter adapter, TreeElement element) {
        this.adapter = adapter;
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        // Clicks on nodes without children are ignored. For other nodes the expanded flag flips,
        // and the visible list is only rebuilt in that case.
        if (element.isHasChild()) {
            if (element.isExpanded()) {
                element.setExpanded(false);
            } else {
                element.setExpanded(true);
            }

            // 清空可视节点
            ReceieverListAdapter.getVisibleElements(adapter).clear();

            // 重新填充可视节点
            ReceieverListAdapter.fillVisibleElements(adapter, ReceieverListAdapter.getRootElements(adapter));

            adapter.notifyDataSetChanged();
        }
    }
}
