/*
 * Keeps the discovery screen's single DiscoveryHomeFragment in the host activity's container and
 * sets the title bar. showDiscoveryFragment adds the fragment the first time, or shows it later;
 * setVisibility hides or shows it; clearFragment removes it and drops the reference, so the next
 * show creates a new one. It is also the fragment's book-open listener: it turns the tapped cell's
 * image into a screen rectangle for ProductOperationUtils.
 */
package com.cloud.classroom.pad.discovery.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;
import com.cloud.classroom.pad.ui.TitleBar;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

/**
 * 发现
 * FileName: DiscoveryManager
 */
public class DiscoveryManager implements BookAnimalViewGroup.OnOpenBookAnimalListener {

    private DiscoveryHomeFragment homeFragment;

    private FragmentManager fragmentManager;

    private Activity activity;

    /**
     * The container id is set in the constructor; before that it holds -1.
     */
    private int containerId = -1;

    public TitleBar mTitleBar;

    /**
     * The given view must contain the discovery title bar, which is looked up and titled here.
     */
    public DiscoveryManager(Activity activity, FragmentManager manager, View view) {
        this.activity = activity;
        fragmentManager = manager;

        mTitleBar = (TitleBar) view.findViewById(R.id.discovery_title_bar);
        mTitleBar.setTitle("发现");
        containerId = R.id.discovery_main_fragment_container;

    }

    /**
     * Commits only when the fragment is added and hidden; otherwise the begun transaction is left
     * uncommitted. commitAllowingStateLoss lets this run after the activity has saved its state.
     */
    private void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null && fragment.isAdded() && fragment.isHidden()) {
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void hideFragment(BaseFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the fragment through the manager given to the constructor, then clears the
     * reference, so addOrShowHomeFragment creates a new one.
     */
    public void clearFragment(Activity activity, FragmentManager fragmentManager) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (homeFragment != null && homeFragment.isAdded()) {
            transaction.remove(homeFragment);
        }
        transaction.commitAllowingStateLoss();
        homeFragment = null;
    }

    /**
     * On first use it creates the fragment and registers this object as its listener before adding
     * it, so ebook and apk taps reach onOpenAnimal.
     */
    private void addOrShowHomeFragment(FragmentManager manager, int containerId) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (homeFragment == null) {
            homeFragment = DiscoveryHomeFragment.newInstance();
            homeFragment.setOnOpenBookAnimalListener(this);
        }
        if (!homeFragment.isAdded()) {
            transaction.add(containerId, homeFragment);
            transaction.commitAllowingStateLoss();
        } else {
            if (homeFragment.isHidden()) {
                transaction.show(homeFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onOpenAnimal(View view, ProductResourceBean bean) {
        // The tapped cell is a DiscoveryGridAdapter cell with its grid_textbook_select_img image. Its on-screen bounds become the
        // start rectangle passed to openProductResource.
        ImageView imageView = (ImageView) view.findViewById(R.id.grid_textbook_select_img);
        // location gets the image's top-left corner on screen. For example, (100, 300) with a
        // 150×200 image gives Rect(100, 300, 250, 500).
        int location[] = new int[2];
        imageView.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + imageView.getWidth(), location[1] + imageView.getHeight());
        ProductOperationUtils.openProductResource(activity, bean, null, rect);
    }

    /**
     * Only GONE and VISIBLE have any effect; INVISIBLE and other values are ignored.
     */
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            hideFragment(homeFragment);
        } else if (visibility == View.VISIBLE) {
            showFragment(homeFragment);
        }
    }

    public void showDiscoveryFragment(FragmentManager manager) {
        addOrShowHomeFragment(manager, containerId);

    }
}
