/*
 * Applies a checkbox change to the receiver tree. It sets the state on the matching node, passes
 * it down to the node's children and up to its parent, then rebuilds the list of visible rows from
 * the roots and redraws the list.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.pad.adapter.ReceieverListAdapter;
import com.cloud.classroom.utils.TreeElement;

public class ReceieverCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ReceieverListAdapter adapter;
    private final TreeElement element;

    public ReceieverCheckedChangeListener(ReceieverListAdapter adapter, TreeElement element) {
        this.adapter = adapter;
        this.element = element;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 在整个树形结构中找到这个节点
        TreeElement e = ReceieverListAdapter.findElement(adapter, ReceieverListAdapter.getRootElements(adapter), element);
        // The state is set on the node found by searching from the roots, not on the captured
        // element, and that node must be non-null here.
        e.setChecked(isChecked);

        // 如果当前节点有子节点，子节点也改变相同的状态
        if (e.isHasChild()) {
            ReceieverListAdapter.setChildrenChecked(adapter, e, isChecked);
        }
        // 如果当前节点有父节点，父节点的checkbox的状态也要改变
        if (e.isHasParent()) {
            // The parent's checkbox is updated through the adapter, which is given the parent node
            // and the new state.
            adapter.treeParentNodeChecked(e.getParent(), isChecked);
        }

        // The visible list is cleared and then refilled from the roots, so the rows reflect the
        // changed check states before the redraw.
        ReceieverListAdapter.getVisibleElements(adapter).clear();
        ReceieverListAdapter.fillVisibleElements(adapter, ReceieverListAdapter.getRootElements(adapter));
        adapter.notifyDataSetChanged();
    }
}
