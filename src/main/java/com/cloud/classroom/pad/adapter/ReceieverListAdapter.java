/*
 * Shows a two-level tree of receiving classes or groups and their students for selection.
 * setReceieverClassBeans builds root TreeElements with one child per student, pre-checks the
 * students whose user ids appear in the selected list, and flattens the expanded nodes into
 * visibleElements, which is what the list displays. The listener classes reach the trees through
 * the static accessors. They change check and expand state, using setChildrenChecked to push a
 * state downward and treeParentNodeChecked to derive a parent's state upward. initCheckedResult
 * and getStudentLists turn the node states back into students.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.TreeElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ReceieverCheckedChangeListener;
import unnamed.ReceieverExpandClickListener;
import unnamed.ReceieverViewHolder;

/**
 * 接收对象树：班级（分组）和其中的学生，可展开、勾选
 */
public class ReceieverListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Root nodes, one per class or group. visibleElements is the flattened subset currently shown,
	 * rebuilt from these roots.
	 */
	private List<TreeElement> rootElements = new ArrayList<TreeElement>();
	private List<TreeElement> visibleElements = new ArrayList<TreeElement>();
	/** 学生节点对应的学生 */
	private Map<TreeElement, StudentHomeWorkInfo> students = new HashMap<TreeElement, StudentHomeWorkInfo>();

	public ReceieverListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * selected 中的学生（按 userId）初始为选中
	 */
	public void setReceieverClassBeans(List<GroupAndClassBean> classBeans, List<StudentHomeWorkInfo> selected) {
		rootElements.clear();
		students.clear();
		for (GroupAndClassBean classBean : classBeans) {
			// The root's id is the class id and group id concatenated as strings.
			TreeElement root = new TreeElement(classBean.getClassId() + classBean.getGroupId(), classBean.showName());
			// Starts true and is ANDed with each child's state, so a single unchecked student
			// leaves the class unchecked.
			boolean allChecked = true;
			for (StudentHomeWorkInfo student : classBean.getUserBeanList()) {
				TreeElement child = new TreeElement(student.getUserId(), student.getUserName());
				// A student is checked when any entry in selected has the same user id; a null
				// selected list leaves every student unchecked.
				if (selected != null) {
					for (StudentHomeWorkInfo temp : selected) {
						if (temp.getUserId().equals(student.getUserId())) {
							child.setChecked(true);
						}
					}
				}
				allChecked &= child.isChecked();
				root.addChild(child);
				students.put(child, student);
			}
			// The isHasChild test keeps a class with no students unchecked, even though allChecked
			// is still true because no child was seen.
			root.setChecked(root.isHasChild() && allChecked);
			rootElements.add(root);
		}
		// fillVisibleElements only appends, so the list must be cleared first or the rows would be
		// duplicated.
		visibleElements.clear();
		fillVisibleElements(this, rootElements);
		notifyDataSetChanged();
	}

	public List<TreeElement> getRootNodeList() {
		return rootElements;
	}

	/** 根据节点的勾选更新学生的选中状态 */
	public void initCheckedResult(List<TreeElement> elements) {
		for (TreeElement element : elements) {
			if (students.containsKey(element)) {
				students.get(element).setChecked(element.isChecked());
			}
			initCheckedResult(element.getChildList());
		}
	}

	/** 选中的学生 */
	public ArrayList<StudentHomeWorkInfo> getStudentLists() {
		// Only the students under the roots are examined. A student reached through two classes is
		// added once when both map to equal objects.
		ArrayList<StudentHomeWorkInfo> list = new ArrayList<StudentHomeWorkInfo>();
		for (TreeElement root : rootElements) {
			for (TreeElement child : root.getChildList()) {
				if (child.isChecked() && !list.contains(students.get(child))) {
					list.add(students.get(child));
				}
			}
		}
		return list;
	}

	/** 子节点全选时父节点选中，否则不选 */
	public void treeParentNodeChecked(TreeElement parent, boolean isChecked) {
		boolean allChecked = true;
		for (TreeElement child : parent.getChildList()) {
			allChecked &= child.isChecked();
		}
		parent.setChecked(allChecked);
		if (parent.isHasParent()) {
			treeParentNodeChecked(parent.getParent(), isChecked);
		}
	}

	@Override
	public int getCount() {
		return visibleElements.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleElements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceieverViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent view group, so the row's root layout parameters come from
			// the list.
			convertView = inflater.inflate(R.layout.receiever_tree_item, null);
			holder = new ReceieverViewHolder(this, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.receiever_item_layout);
			holder.indentLayout = (LinearLayout) convertView.findViewById(R.id.receiever_indent_layout);
			holder.iconView = (ImageView) convertView.findViewById(R.id.receiever_icon);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.receiever_check);
			holder.titleView = (TextView) convertView.findViewById(R.id.receiever_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.receiever_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (ReceieverViewHolder) convertView.getTag();
		}
		TreeElement element = visibleElements.get(position);
		// The indent shows only for nodes that have a parent, which is how student rows are set
		// apart from class rows.
		holder.indentLayout.setVisibility(element.isHasParent() ? View.VISIBLE : View.GONE);
		// INVISIBLE rather than GONE keeps the icon's space, so titles line up for nodes with and
		// without children.
		holder.iconView.setVisibility(element.isHasChild() ? View.VISIBLE : View.INVISIBLE);
		// A 90-degree turn marks an expanded node.
		holder.iconView.setRotation(element.isExpanded() ? 90 : 0);
		holder.titleView.setText(element.getTitle());
		holder.subtitleView.setText(element.isHasChild() ? element.getChildList().size() + "人" : "");
		// The old listener is removed before setChecked so that rebinding a recycled row does not
		// fire the previous element's listener with this element's state.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(element.isChecked());
		holder.checkBox.setOnCheckedChangeListener(new ReceieverCheckedChangeListener(this, element));
		holder.itemLayout.setOnClickListener(new ReceieverExpandClickListener(this, element));
		return convertView;
	}

	/** 供监听类使用 */
	public static TreeElement findElement(ReceieverListAdapter adapter, List<TreeElement> elements, TreeElement element) {
		for (TreeElement temp : elements) {
			if (temp == element) {
				return temp;
			}
			TreeElement found = findElement(adapter, temp.getChildList(), element);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static List<TreeElement> getRootElements(ReceieverListAdapter adapter) {
		return adapter.rootElements;
	}

	public static List<TreeElement> getVisibleElements(ReceieverListAdapter adapter) {
		return adapter.visibleElements;
	}

	/**
	 * Recursively gives every descendant the same checked state; it does not change the parents.
	 */
	public static void setChildrenChecked(ReceieverListAdapter adapter, TreeElement element, boolean isChecked) {
		for (TreeElement child : element.getChildList()) {
			child.setChecked(isChecked);
			setChildrenChecked(adapter, child, isChecked);
		}
	}

	/** 展开的节点其子节点也可见 */
	public static void fillVisibleElements(ReceieverListAdapter adapter, List<TreeElement> elements) {
		for (TreeElement element : elements) {
			adapter.visibleElements.add(element);
			if (element.isExpanded()) {
				fillVisibleElements(adapter, element.getChildList());
			}
		}
	}
}
