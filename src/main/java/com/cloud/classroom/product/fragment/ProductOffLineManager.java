/*
 * Fills the offline shelf grid with products the current user saved in the local database that can
 * still be opened from device storage. loadOffLineData reads the user's rows and folds child rows
 * into their parent product. It drops duplicate product ids and anything isOffLine rejects, then
 * hands the list to the adapter or shows an empty-state message. fragmentVisiable loads once per
 * visibility cycle; the visible flag blocks reloads until fragmentInVisiable clears it.
 */
package com.cloud.classroom.product.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.CollectionOfflineGridAdapter;
import com.cloud.classroom.pad.adapter.CollectionOfflineGridAdapter$OnOfflineProductClickListener;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程中的“离线”书架：本机数据库中保存、且本地可打开的产品
 */
public class ProductOffLineManager {
	private Activity activity;
	private GridView gridView;
	private LoadingCommonView loadingView;
	private CollectionOfflineGridAdapter adapter;
	/**
	 * Set on the first fragmentVisiable and cleared by fragmentInVisiable, so a reload happens
	 * only when the shelf becomes visible again.
	 */
	private boolean visible = false;

	public ProductOffLineManager(Activity activity, View offLineView) {
		this.activity = activity;
		gridView = (GridView) offLineView.findViewById(R.id.collection_offline_grid);
		loadingView = (LoadingCommonView) offLineView.findViewById(R.id.collection_offline_loading);
		adapter = new CollectionOfflineGridAdapter(activity);
		gridView.setAdapter(adapter);
	}

	public void setOnOfflineProductClickListener(CollectionOfflineGridAdapter$OnOfflineProductClickListener listener) {
		adapter.setOnOfflineProductClickListener(listener);
	}

	public CollectionOfflineGridAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 单个产品要本地文件已下载；专辑、静听、微课要本机保存了子项
	 */
	private boolean isOffLine(String userId, ProductResourceBean bean) {
		String type = bean.getProductType();
		// A sound book counts as offline when at least one of its chapters is stored for this
		// user.
		if (type.equals("sound")) {
			return ProductSourceColumnDatabaseHelper.getTextBookChapterList(activity, bean, userId).size() > 0;
		}
		// Albums (isSub "1") and micro-lessons count as offline when any child row is stored, or
		// when the product's own file exists.
		if ("1".equals(bean.getIsSub()) || type.equals("microclass")) {
			return ProductSourceColumnDatabaseHelper.getSubProductResourceList(activity, userId, bean.getProductId()).size() > 0
					|| ProductOperationUtils.isProductFileExist(activity, userId, bean);
		}
		// Other single products need their downloaded file. Apk products are never listed.
		return !type.equals("apk") && ProductOperationUtils.isProductFileExist(activity, userId, bean);
	}

	public void loadOffLineData() {
		String userId = UserAccountManage.getUserModule(activity).getUserId();
		List<ProductResourceBean> products = new ArrayList<ProductResourceBean>();
		// Ids already added. The first qualifying row for an id wins, in database order.
		List<String> listed = new ArrayList<String>();
		for (ProductResourceBean bean : ProductSourceColumnDatabaseHelper.getProductResourceList(activity, userId)) {
			// An album or sound book has no row of its own: a lesson's row stands for its album (kept
			// in its parent fields), a chapter's row for its sound book; each is listed once.
			if (!TextUtils.isEmpty(bean.getParentId())) {
				// The bean is rewritten in place. It takes the parent's id, and the parent's name
				// and icon only when those are non-empty. isSub "1" sends it down the album branch
				// of isOffLine.
				bean.setProductId(bean.getParentId());
				bean.setProductName(TextUtils.isEmpty(bean.getParentName()) ? bean.getProductName() : bean.getParentName());
				bean.setProductIcon(TextUtils.isEmpty(bean.getParentIcon()) ? bean.getProductIcon() : bean.getParentIcon());
				bean.setIsSub("1");
			}
			// The duplicate check runs before isOffLine, so repeated children skip the database
			// and file checks. For example, two lessons of album A yield A once.
			if (!listed.contains(bean.getProductId()) && isOffLine(userId, bean)) {
				listed.add(bean.getProductId());
				products.add(bean);
			}
		}
		adapter.setDataList(products);
		// An empty result shows the no-data message over the grid; a non-empty one hides the
		// loading view.
		if (products.size() == 0) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "您还没有离线的课程");
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}

	public void fragmentVisiable() {
		if (!visible) {
			visible = true;
			loadOffLineData();
		}
	}

	public void fragmentInVisiable() {
		visible = false;
	}

	public void releaseResources() {
		// Empties the grid by giving the adapter a new empty list.
		adapter.setDataList(new ArrayList<ProductResourceBean>());
	}
}
