/*
 * Tracks the fragments of one container as a list whose last entry is the one shown. addFragment
 * and removeFragment record hide, show, add and remove steps on a transaction the caller began,
 * and then commit it, so the caller must not commit it again.
 */
package com.cloud.classroom.pad.application;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 同一容器中的Fragment堆栈：新加入的显示，其余隐藏
 */
public class FragmentManagerStack {
	private final int containerId;
	/**
	 * Holds no duplicates, because addFragment removes a fragment before appending it again.
	 */
	private final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public FragmentManagerStack(int containerId) {
		this.containerId = containerId;
	}

	public BaseFragment getTopFragment() {
		return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
	}

	/**
	 * 隐藏当前顶部Fragment，显示（必要时加入）新的Fragment并提交
	 */
	public void addFragment(FragmentTransaction ft, BaseFragment fragment, boolean addToBackStack) {
		BaseFragment top = getTopFragment();
		// Adding the fragment already on top changes nothing but still commits the transaction.
		if (top == fragment) {
			ft.commit();
			return;
		}
		if (top != null) {
			ft.hide(top);
		}
		// Removing before appending moves a fragment already in the list to the top instead of
		// listing it twice.
		fragments.remove(fragment);
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(containerId, fragment);
		}
		fragments.add(fragment);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	/**
	 * 移除顶部Fragment，显示其下的Fragment
	 */
	public void removeFragment(FragmentTransaction ft) {
		BaseFragment top = getTopFragment();
		if (top != null) {
			fragments.remove(top);
			ft.remove(top);
			// The fragment below the removed one, if any, is shown again in the same transaction.
			BaseFragment next = getTopFragment();
			if (next != null) {
				ft.show(next);
			}
		}
		ft.commit();
	}

	public void clearFragment(FragmentManager fragmentManager) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Every tracked fragment is removed in a single transaction and the list is emptied.
		for (BaseFragment fragment : fragments) {
			ft.remove(fragment);
		}
		fragments.clear();
		ft.commit();
	}
}
