/*
 * Keeps the course pages in the home_product container as a stack held by FragmentManagerStack.
 * The home fragment sits at the bottom; collection, "more" and search fragments are pushed above
 * it when title-bar callbacks fire. Each pushed fragment gets this object as both its title-bar
 * and its book-open listener, so navigation from any level comes back here. Pop and clear stop at
 * the home fragment. clearFragment drops the whole stack and forgets the home fragment, so the
 * next showProductFragment builds a fresh one.
 */
package com.cloud.classroom.product.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.FragmentManagerStack;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

/**
 * 课程：首页、显示全部、搜索、我的课程在同一容器中堆叠显示
 */
public class ProductManager implements ProductHomeFragment$OnProductTitleBarListener,
		BookAnimalViewGroup.OnOpenBookAnimalListener {

	private Activity activity;
	private FragmentManager fragmentManager;
	private FragmentManagerStack fragmentStack;
	/**
	 * Null until the first showProductFragment and again after clearFragment. Pop and clear use it
	 * as the bottom of the stack.
	 */
	private ProductHomeFragment homeFragment;

	public ProductManager(Activity activity, FragmentManager fragmentManager) {
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		fragmentStack = new FragmentManagerStack(R.id.home_product);
	}

	private void pushFragment(BaseFragment fragment) {
		fragmentStack.addFragment(fragmentManager.beginTransaction(), fragment, false);
	}

	public void showProductFragment(FragmentManager manager) {
		// The first call creates and pushes the home page. Later calls only unhide the current
		// top, which may be a pushed page rather than home.
		if (homeFragment == null) {
			homeFragment = ProductHomeFragment.newInstance();
			homeFragment.setOnProductTitleBarListener(this);
			homeFragment.setOnOpenBookAnimalListener(this);
			pushFragment(homeFragment);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * GONE隐藏、VISIBLE显示当前顶部的Fragment
	 */
	public void setVisibility(int visibility) {
		BaseFragment top = fragmentStack.getTopFragment();
		// Does nothing when the stack is empty or the top fragment is not yet added.
		if (top == null || !top.isAdded()) {
			return;
		}
		// Commits only when the state actually changes. commitAllowingStateLoss lets this run
		// after the activity has saved its state; in that case the change is not restored. Values
		// other than GONE and VISIBLE are ignored.
		if (visibility == View.GONE && !top.isHidden()) {
			fragmentManager.beginTransaction().hide(top).commitAllowingStateLoss();
		} else if (visibility == View.VISIBLE && top.isHidden()) {
			fragmentManager.beginTransaction().show(top).commitAllowingStateLoss();
		}
	}

	public void clearFragment(Activity activity, FragmentManager manager) {
		fragmentStack.clearFragment(fragmentManager);
		// Forgetting the home fragment makes the next showProductFragment create and push a new
		// one.
		homeFragment = null;
	}

	@Override
	public void onCollectionFragment(String tag) {
		ProductCollectionGridFragment fragment = ProductCollectionGridFragment.newInstance();
		fragment.setOnProductTitleBarListener(this);
		fragment.setOnOpenBookAnimalListener(this);
		pushFragment(fragment);
	}

	@Override
	public void onProductMoreFragment(String currentProductType, String currentProductName,
			String showValue, String showName) {
		ProductHomePageMoreFragment fragment = ProductHomePageMoreFragment.newInstance(
				currentProductType, currentProductName, showValue, showName);
		fragment.setOnProductTitleBarListener(this);
		fragment.setOnOpenBookAnimalListener(this);
		pushFragment(fragment);
	}

	@Override
	public void onProductSearchFragment(String keyword) {
		ProductHomePageSearchFragment fragment = ProductHomePageSearchFragment.newInstance(keyword);
		fragment.setOnProductTitleBarListener(this);
		fragment.setOnOpenBookAnimalListener(this);
		pushFragment(fragment);
	}

	@Override
	public void onHomeFragment() {
		onClearFragment();
	}

	@Override
	public void onPopFragment(String tag) {
		// A pop while home is on top is ignored, so back navigation never empties the stack below
		// home.
		if (fragmentStack.getTopFragment() != homeFragment) {
			fragmentStack.removeFragment(fragmentManager.beginTransaction());
		}
	}

	/**
	 * 回到课程首页
	 */
	@Override
	public void onClearFragment() {
		// Removes one fragment per pass. For example, a stack of home, more, search takes two
		// removals. The loop also stops if the stack empties without reaching home.
		while (fragmentStack.getTopFragment() != null && fragmentStack.getTopFragment() != homeFragment) {
			fragmentStack.removeFragment(fragmentManager.beginTransaction());
		}
	}

	@Override
	public void onOpenAnimal(View view, ProductResourceBean bean) {
		// The tapped view is either the cover ImageView itself or a container holding one with id
		// image_id.
		ImageView imageView = view instanceof ImageView ? (ImageView) view : (ImageView) view.findViewById(R.id.image_id);
		int location[] = new int[2];
		imageView.getLocationOnScreen(location);
		// Screen bounds of the cover. For example, location (100, 200) on an 80 × 120 image gives
		// Rect(100, 200, 180, 320).
		Rect rect = new Rect(location[0], location[1], location[0] + imageView.getWidth(),
				location[1] + imageView.getHeight());
		// 离线书架上的产品打开本地缓存
		if (bean.isLocal()) {
			ProductOperationUtils.openLocalCacheProductResource(activity, bean, null, rect);
		} else {
			ProductOperationUtils.openProductResource(activity, bean, null, rect);
		}
	}
}
