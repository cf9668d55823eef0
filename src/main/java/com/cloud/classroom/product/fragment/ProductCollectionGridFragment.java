/*
 * Shows the user's collected products in a pull-to-refresh grid split into category tabs; the
 * "offLine" tab instead shows a separate container driven by ProductOffLineManager. Each category
 * keeps its own cached list in productsByCategory. Switching tabs or becoming visible first drops
 * items whose mark status is not "1". If anything remains it is shown; otherwise
 * GetMyProductResourceList is asked for a page, and onTextBookListFinish files the reply under the
 * category recorded when the request was sent. Collect and un-collect results update the bean and
 * broadcast "ProductMarkStatusAction", whose receiver applies the new status across every category
 * list.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CollectionProductEntry;
import com.cloud.classroom.entry.CollectionProductEntry.CollectionBookListener;
import com.cloud.classroom.entry.GetMyProductResourceList;
import com.cloud.classroom.entry.GetMyProductResourceList.GetMyProductResourceListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.CollectionOfflineGridAdapter$OnOfflineProductClickListener;
import com.cloud.classroom.pad.adapter.ProductCollectionGridAdapter;
import com.cloud.classroom.pad.adapter.ProductCollectionGridAdapter.OnProductCollectAdapterClickListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup.OnOpenBookAnimalListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ProductCollectionClearClickListener;
import unnamed.ProductCollectionActionClickListener;
import unnamed.ProductCollectionEditToggleListener;
import unnamed.ProductCollectionMoreClickListener;
import unnamed.ProductCollectionRefreshListener;

/**
 * Implements all its callback interfaces itself, so the radio group, collection entry,
 * resource-list request, offline manager, grid adapter and user-account callbacks all land in this
 * one object.
 */
public class ProductCollectionGridFragment extends BaseFragment implements
		OnCheckedChangeListener, CollectionBookListener,
		GetMyProductResourceListListener, CollectionOfflineGridAdapter$OnOfflineProductClickListener,
		OnProductCollectAdapterClickListener, OnUserInfoListener {

	private RadioGroup categoryGroup;
	private View offLineContainer;
	private FrameLayout onlineContainer;

	private PullToRefreshGridView gridView;
	private ProductCollectionGridAdapter adapter;
	private BookAnimalViewGroup.OnOpenBookAnimalListener openAnimalListener;
	/**
	 * Item view hidden while an ebook or apk open animation runs; fragmentVisiable shows it again
	 * and clears the reference.
	 */
	private View pendingView;
	private CollectionProductEntry collectionEntry;

	private GetMyProductResourceList resourceList;
	/**
	 * Category of the request in flight, captured in loadProductList so a reply that arrives after
	 * a tab switch lands in the right list; onTextBookListFinish resets it to null.
	 */
	private String requestCategory;
	private TextView titleText;
	private TextView backText;
	private Button actionButton;
	private ProductHomeFragment$OnProductTitleBarListener titleBarListener;
	private LoadingCommonView loadingView;
	private RelativeLayout loginHintLayout;
	private Button loginButton;
	private TextView loginHintText;
	private ProductOffLineManager offLineManager;
	/**
	 * Starts as "offLine", so the first display shows the offline container and sends no network
	 * request.
	 */
	private String currentCategory = "offLine";
	/**
	 * Holds one list per entry of categories, created by resetCategories; every lookup in this
	 * class expects the key to be present.
	 */
	private HashMap<String, List<ProductResourceBean>> productsByCategory = new HashMap<String, List<ProductResourceBean>>();
	/**
	 * Order matters: onCheckedChanged maps each radio button to an index here, and
	 * setProductMarkStatus walks all six keys.
	 */
	private final String[] categories = { "apk", "reading", "sound",
			"microclass", "ebook", "offLine" };

	/**
	 * Read and written only through the static getLoadFlag and setLoadFlag accessors.
	 */
	private Boolean loadFlag = false;
	private TextView manageText;
	/**
	 * Passed to registBaseReceiver in onCreateView; sendMarkStatusBroadcast uses the same action
	 * name, and onReceiver handles it.
	 */
	private String[] receiverActions = new String[] { "ProductMarkStatusAction" };

	/**
	 * Replaces every category list with a fresh empty one, so each category key maps to a list
	 * again.
	 */
	private void resetCategories() {
		productsByCategory.clear();
		for (String category : categories) {
			List<ProductResourceBean> products = new ArrayList<ProductResourceBean>();
			productsByCategory.put(category, products);
		}
	}

	/**
	 * Must run after onCreateView has assigned loginButton, because its click listener is attached
	 * here; header, tab group, grid and adapter are wired in one pass.
	 */
	private void initViews(View view) {
		resetCategories();
		backText = (TextView) view.findViewById(R.id.activity_header_showmore);
		titleText = (TextView) view.findViewById(R.id.activity_header_title);
		titleText.setText("我的课程");
		backText.setText("返回");
		actionButton = (Button) view
				.findViewById(R.id.activity_header_clearregister);
		backText.setOnClickListener(new ProductCollectionMoreClickListener(this));

		actionButton
				.setOnClickListener(new ProductCollectionClearClickListener(
						this));
		loginButton.setOnClickListener(new ProductCollectionActionClickListener(
				this));
		categoryGroup = (RadioGroup) view.findViewById(R.id.massage_radiogroup);
		categoryGroup.setOnCheckedChangeListener(this);
		manageText = (TextView) view.findViewById(R.id.massage_mainpage_manage);
		gridView = (PullToRefreshGridView) view
				.findViewById(R.id.massage_mainpage_gridview);
		loadingView = (LoadingCommonView) view.findViewById(R.id.common_loading);
		// Pauses image loading while the grid scrolls and while it flings, so loading restarts
		// only when the grid settles.
		gridView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));
		adapter = new ProductCollectionGridAdapter(getActivity());
		// BOTH lets a pull from either the top or the bottom of the grid fire the refresh
		// listener.
		gridView.setMode(Mode.BOTH);
		manageText.setOnClickListener(new ProductCollectionEditToggleListener(
				this));
		gridView.setOnRefreshListener(new ProductCollectionRefreshListener(this));
		gridView.getRefreshableView().setAdapter(adapter);
		adapter.setOnProductClickListener(this);
	}

	/**
	 * Sends the product id, new mark status and product type as extras; onReceiver reads these
	 * three keys back and passes them to setProductMarkStatus.
	 */
	private void sendMarkStatusBroadcast(ProductResourceBean bean,
			String markStatus) {
		Intent intent = new Intent("ProductMarkStatusAction");
		Bundle bundle = new Bundle();
		bundle.putString("ProductId", bean.getProductId());
		bundle.putString("ProductMarkStatus", markStatus);
		bundle.putString("ProductType", bean.getProductType());
		intent.putExtras(bundle);
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Prunes unmarked items from the given category, then shows what is left; when nothing is left
	 * it hands the empty list to the adapter and asks loadProductList for a page.
	 */
	private void refreshCategory(String category) {
		keepMarkedProducts(category);
		List<ProductResourceBean> products = productsByCategory.get(category);
		if (products.size() == 0) {
			adapter.setDataList(products);
			loadProductList();
		} else {
			loadingView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			adapter.setDataList(products);
			// refreshing content
		}
	}

	/**
	 * Creates the request object once and reuses it. The page asked for is one past the page of
	 * the last cached item; for example, a last item on page 2 gives "3". An empty list asks for
	 * page 1 and shows the loading view.
	 */
	private void loadProductList() {
		if (resourceList == null) {
			resourceList = new GetMyProductResourceList(getActivity());
			resourceList.setProductResourceListener(this);
		}
		// updateLoginState runs even when no request follows, so the correct container is always
		// made visible.
		if (!TextUtils.isEmpty(currentCategory)) {
			updateLoginState();
			UserModule module = getUserModule();
			// Nothing is sent for the offline tab or when the user id is empty; the login hint set
			// just above covers the signed-out case.
			if (!currentCategory.equals("offLine")
					&& !TextUtils.isEmpty(module.getUserId())) {
				List<ProductResourceBean> products = productsByCategory
						.get(currentCategory);
				int page = 1;
				if (products.size() > 0) {
					page = products.get(products.size() - 1).getCurrentPage() + 1;
				} else {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setLoadingState("正在加载...");
				}
				requestCategory = currentCategory;
				resourceList.getMyProductResourceList(module.getUserId(),
						currentCategory, String.valueOf(page));
			}
		}
	}

	/**
	 * The offline tab shows only the offline container and tells the manager it is visible. Any
	 * other tab hides the manager, shows the online grid, and shows the login hint only when the
	 * user id is empty.
	 */
	private void updateLoginState() {
		if (currentCategory.equals("offLine")) {
			onlineContainer.setVisibility(View.GONE);
			offLineContainer.setVisibility(View.VISIBLE);
			loginHintLayout.setVisibility(View.GONE);
			offLineManager.fragmentVisiable();
		} else {
			offLineManager.fragmentInVisiable();
			onlineContainer.setVisibility(View.VISIBLE);
			offLineContainer.setVisibility(View.GONE);
			UserModule module = getUserModule();
			if (TextUtils.isEmpty(module.getUserId())) {
				loginHintLayout.setVisibility(View.VISIBLE);
			} else {
				loginHintLayout.setVisibility(View.GONE);
			}
		}
	}

	// Accessors used by the listener classes
	public static ProductHomeFragment$OnProductTitleBarListener getTitleBarListener(
			ProductCollectionGridFragment fragment) {
		return fragment.titleBarListener;
	}

	public static void setLoadFlag(ProductCollectionGridFragment fragment,
			Boolean loadFlag) {
		fragment.loadFlag = loadFlag;
	}

	public static void openLoginActivity(ProductCollectionGridFragment fragment) {
		fragment.startLoginActivity();
	}

	public static Boolean getLoadFlag(ProductCollectionGridFragment fragment) {
		return fragment.loadFlag;
	}

	public static TextView getManageText(ProductCollectionGridFragment fragment) {
		return fragment.manageText;
	}

	public static ProductCollectionGridAdapter getAdapter(
			ProductCollectionGridFragment fragment) {
		return fragment.adapter;
	}

	public static ProductOffLineManager getOffLineManager(
			ProductCollectionGridFragment fragment) {
		return fragment.offLineManager;
	}

	public static HashMap getProductsByCategory(
			ProductCollectionGridFragment fragment) {
		return fragment.productsByCategory;
	}

	public static String getCurrentCategory(
			ProductCollectionGridFragment fragment) {
		return fragment.currentCategory;
	}

	/**
	 * Static entry to loadProductList for code outside this class.
	 */
	public static void requestProductList(ProductCollectionGridFragment fragment) {
		fragment.loadProductList();
	}

	/**
	 * Attaches an empty argument bundle; nothing in this class reads its arguments.
	 */
	public static ProductCollectionGridFragment newInstance() {
		ProductCollectionGridFragment f = new ProductCollectionGridFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	/**
	 * Ebook and apk items are hidden and handed to the open-animation listener, with the view kept
	 * in pendingView until fragmentVisiable restores it; other types are opened directly through
	 * ProductOperationUtils.
	 */
	@Override
	public void OnProductClick(View view, ProductResourceBean bean) {
		if (bean.getProductType().equals("ebook")) {
			pendingView = view;
			pendingView.setVisibility(View.INVISIBLE);
			if (openAnimalListener != null) {
				openAnimalListener.onOpenAnimal(pendingView, bean);
			}
		} else if (bean.getProductType().equals("apk")) {
			pendingView = view;
			pendingView.setVisibility(View.INVISIBLE);
			if (openAnimalListener != null) {
				openAnimalListener.onOpenAnimal(pendingView, bean);
			}
		} else {
			ProductOperationUtils.openProductResource(getActivity(), bean, null);
		}
	}

	@Override
	public void OnProductUnCollectClick(ProductResourceBean bean) {
		collectionProduct(bean);
	}

	/**
	 * Mark status "1" gives tags true; "0" or any other value leaves it false. The outcome arrives
	 * in onCollectionBookFinish or onUnCollectionBookFinish.
	 */
	protected void collectionProduct(ProductResourceBean bean) {
		if (collectionEntry == null) {
			collectionEntry = new CollectionProductEntry(getActivity(), this);
		}
		boolean tags = false;
		if (bean.getMarkStatus().equals("0")) {
			tags = false;
		} else if (bean.getMarkStatus().equals("1")) {
			tags = true;
		}
		UserModule module = getUserModule();
		collectionEntry.collecResource(bean, module.getUserId(), tags);
	}

	/**
	 * Deletes the local database row for this user and product, then has the offline manager
	 * reload its data so the grid reflects the deletion.
	 */
	@Override
	public void deleteOfflineProductClick(View view, ProductResourceBean bean) {
		UserModule module = getUserModule();

		ProductSourceColumnDatabaseHelper
				.delete(getActivity(), module.getUserId(), bean.getProductId());
		offLineManager.loadOffLineData();
	}

	@Override
	public void fragmentInVisiable() {
		offLineManager.fragmentInVisiable();
	}

	/**
	 * Restores any item hidden for the open animation, then redisplays the current tab with the
	 * same prune-then-show-or-fetch steps as refreshCategory.
	 */
	@Override
	public void fragmentVisiable() {
		offLineManager.fragmentVisiable();
		if (pendingView != null) {
			pendingView.setVisibility(View.VISIBLE);
			pendingView = null;
		}
		if (!TextUtils.isEmpty(currentCategory)) {
			// 展示几个状态
			keepMarkedProducts(currentCategory);
			List<ProductResourceBean> products = productsByCategory
					.get(currentCategory);
			if (products.size() == 0) {
				adapter.setDataList(products);
				loadProductList();
			} else {
				loadingView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				adapter.setDataList(products);
				// refreshing content
			}
		}

	}

	/**
	 * Account changes only switch the containers and the login hint; cached lists are left as they
	 * are.
	 */
	@Override
	public void onChangeUserInfo() {
		updateLoginState();
	}

	/**
	 * A checkedId that matches none of the six buttons leaves currentCategory unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.collect_resource) {
			currentCategory = categories[0];
		} else if (checkedId == R.id.collect_reading) {
			currentCategory = categories[1];

		} else if (checkedId == R.id.collect_sound) {
			currentCategory = categories[2];
		} else if (checkedId == R.id.collect_microclass) {
			currentCategory = categories[3];
		} else if (checkedId == R.id.collect_reading_ebook) {
			currentCategory = categories[4];
		} else if (checkedId == R.id.collect_reading_offline) {
			currentCategory = categories[5];
		}
		// Online tabs reuse the pruned cache when it has items; an empty cache triggers a fetch,
		// and loadProductList updates the login state itself. The offline tab only switches
		// containers.
		if (!currentCategory.equals("offLine")) {
			keepMarkedProducts(currentCategory);
			List<ProductResourceBean> products = productsByCategory
					.get(currentCategory);
			if (products.size() == 0) {
				adapter.setDataList(products);
				loadProductList();
			} else {
				updateLoginState();
				adapter.setDataList(products);
				loadingView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
			}
		} else {
			updateLoginState();
		}
	}

	/**
	 * Status "0" means the collect succeeded: the bean becomes marked, the change is broadcast so
	 * every list holding this product updates, and the bean's category is redrawn.
	 */
	@Override
	public void onCollectionBookFinish(ProductResourceBean bean,
			String statusCode, String message) {
		dismissProgressDialog();
		if (statusCode.equals("0")) {
			bean.setMarkStatus("1");
			sendMarkStatusBroadcast(bean, "1");
			refreshCategory(bean.getProductType());
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps this fragment object, and with it the cached category lists, across activity
		// re-creation.
		setRetainInstance(true);
		View view = inflater.inflate(R.layout.product_collection_container,
				container, false);
		// These views and offLineManager are set up before initViews, because initViews uses
		// loginButton and updateLoginState uses the containers and the manager.
		loginHintLayout = (RelativeLayout) view
				.findViewById(R.id.collection_hint);
		loginButton = (Button) view.findViewById(R.id.common_nodata_action);
		loginHintText = (TextView) view.findViewById(R.id.common_nodata_message);
		loginHintText.setText("您还没有登录，登录后方可使用该功能");
		offLineContainer = view.findViewById(R.id.collection_offline_view);
		onlineContainer = (FrameLayout) view
				.findViewById(R.id.collection_online);
		offLineManager = new ProductOffLineManager(getActivity(),
				offLineContainer);
		offLineManager.setOnOfflineProductClickListener(this);
		initViews(view);
		registBaseReceiver(receiverActions, false, false);
		return view;
	}

	/**
	 * Same branching as OnProductClick, except that other product types open from the local cache.
	 */
	@Override
	public void onOfflineProductClick(View view, ProductResourceBean bean) {
		if (bean.getProductType().equals("ebook")) {
			pendingView = view;
			pendingView.setVisibility(View.INVISIBLE);
			if (openAnimalListener != null) {
				openAnimalListener.onOpenAnimal(pendingView, bean);
			}
		} else if (bean.getProductType().equals("apk")) {
			pendingView = view;
			pendingView.setVisibility(View.INVISIBLE);
			if (openAnimalListener != null) {
				openAnimalListener.onOpenAnimal(pendingView, bean);
			}
		} else {
			ProductOperationUtils.openLocalCacheProductResource(getActivity(),
					bean, null);
		}
	}

	@Override
	public void onReceiver(Intent intent) {
		if (intent.getAction().equals("ProductMarkStatusAction")) {
			Bundle bundle = null;
			if (intent != null) {
				bundle = intent.getExtras();
			}
			setProductMarkStatus(bundle.getString("ProductId"),
					bundle.getString("ProductMarkStatus"),
					bundle.getString("ProductType"));
		}
	}

	@Override
	public void onSwitchAccount() {
		updateLoginState();
	}

	/**
	 * Status codes: "-1" failure, "-2" no more data, "0" success. With nothing cached a full-view
	 * state is shown; otherwise only a toast. Results go to the tab that made the request; the
	 * views change only when that tab is current.
	 */
	@Override
	public void onTextBookListFinish(String statusCode, String message,
			List<ProductResourceBean> products) {
		// The pull indicator and the loading view are reset for every status, before any branch is
		// taken.
		gridView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// Falls back to currentCategory when no request was recorded.
		String category = requestCategory != null ? requestCategory
				: currentCategory;
		requestCategory = null;
		List<ProductResourceBean> currentProducts = productsByCategory
				.get(category);
		// A reply for another tab is only appended to that tab's cache on success, and the grid is
		// left alone. For example, a "sound" reply arriving while "ebook" is shown fills the sound
		// list for its next visit.
		if (!category.equals(currentCategory)) {
			if (statusCode.equals("0") && products != null) {
				currentProducts.addAll(products);
			}
			return;
		}
		if (statusCode.equals("-1")) {
			if (currentProducts.size() == 0) {
				// fail view
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, message);
			} else {
				CommonUtils.showShortToast(getActivity(), message);
			}
		}
		if (statusCode.equals("-2")) {
			if (currentProducts.size() == 0) {
				// no data view
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, "您的书架为空，赶紧去收集吧");

			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多产品信息了");
			}
		}
		// A "0" status with a null list is handled like a failure: the error view shows when the
		// cache is empty, otherwise a toast.
		if (statusCode.equals("0")) {
			if (products != null) {
				loadingView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				currentProducts.addAll(products);
				adapter.setDataList(currentProducts);
			} else {
				if (currentProducts.size() == 0) {
					// fail view
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setErrorState(-1, message);

				} else {
					CommonUtils.showShortToast(getActivity(), message);
				}
			}

		}
	}

	/**
	 * Status "0": the bean is unmarked and broadcast, and refreshCategory then drops it from its
	 * category list, since only status "1" items are kept.
	 */
	@Override
	public void onUnCollectionBookFinish(ProductResourceBean bean,
			String statusCode, String message) {
		dismissProgressDialog();
		if (statusCode.equals("0")) {
			bean.setMarkStatus("0");
			sendMarkStatusBroadcast(bean, "0");
			refreshCategory(bean.getProductType());
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	/**
	 * Cancels outstanding requests and nulls them so later calls build new ones; it also empties
	 * the category map and releases the offline manager.
	 */
	@Override
	public void releaseResources() {
		offLineManager.releaseResources();
		productsByCategory.clear();
		if (resourceList != null) {
			resourceList.cancelEntry();
			resourceList = null;
		}
		if (collectionEntry != null) {
			collectionEntry.cancelEntry();
			collectionEntry = null;
		}
	}

	/**
	 * Replaces the category's list with a new list holding only items whose mark status is "1";
	 * for example, statuses 1, 0, 1 leave two items. Callers then pass the new list to the
	 * adapter.
	 */
	public void keepMarkedProducts(String category) {
		List<ProductResourceBean> products = productsByCategory.get(category);
		List<ProductResourceBean> lastProduct = new ArrayList<ProductResourceBean>();
		for (ProductResourceBean bean : products) {
			if (bean.getMarkStatus().equals("1")) {
				lastProduct.add(bean);
			}
		}
		productsByCategory.put(category, lastProduct);
	}

	public void setOnOpenBookAnimalListener(OnOpenBookAnimalListener listener) {
		openAnimalListener = listener;
	}

	public void setOnProductTitleBarListener(
			ProductHomeFragment$OnProductTitleBarListener listener) {
		titleBarListener = listener;
	}

	/**
	 * In each category list, sets the status on the first item with a matching id, then prunes and
	 * redisplays only the current tab. An un-collected product therefore leaves the current grid
	 * at once and leaves other tabs when they are next shown. productType must be non-empty but
	 * does not choose the lists.
	 */
	public void setProductMarkStatus(String productId, String markStatus,
			String productType) {
		// 是否收藏状态该变
		if (productsByCategory != null && !TextUtils.isEmpty(productType)) {
			String category = "";
			for (String key : categories) {
				category = key;
				List<ProductResourceBean> products = productsByCategory
						.get(category);
				for (ProductResourceBean bean : products) {
					if (bean.getProductId().equals(productId)) {
						bean.setMarkStatus(markStatus);
						break;
					}
				}
			}
			// filter
			keepMarkedProducts(currentCategory);
			List<ProductResourceBean> products = productsByCategory
					.get(currentCategory);
			adapter.setDataList(products);
		}

	}

}
