/*
 * A tree node with links both ways: a child records its parent when it is added, while the checked
 * and expanded flags are plain per-node values that callers set and read.
 */
package com.cloud.classroom.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表中的一个节点(如班级和其中的学生), 可展开和勾选
 */
public class TreeElement {

	private String id = "";
	private String title = "";
	private boolean checked;
	private boolean expanded;
	private TreeElement parent;
	private List<TreeElement> childList = new ArrayList<TreeElement>();

	public TreeElement(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void addChild(TreeElement child) {
		// addChild is the only place parent is set, so a node added under two parents points to
		// the last one while both lists hold it.
		child.parent = this;
		childList.add(child);
	}

	public List<TreeElement> getChildList() {
		// The live list is returned; adding to it directly leaves the child's parent unset.
		return childList;
	}

	public TreeElement getParent() {
		return parent;
	}

	public boolean isHasParent() {
		return parent != null;
	}

	public boolean isHasChild() {
		return childList.size() > 0;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
