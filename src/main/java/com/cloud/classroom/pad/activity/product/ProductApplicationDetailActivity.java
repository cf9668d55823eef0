/*
 * Shows the detail page of one product resource: icon, name, star score, price, collect and share
 * buttons, one action button whose label follows the product's local state, and three tabs that
 * swap fragments. The product lives in mProductResourceBean, which this class reads and replaces
 * but does not declare, as it does anchorRect, bookAnimalViewGroup and commonRootView. Broadcasts,
 * download callbacks, unzip callbacks and detail responses each update that bean or the button.
 * refreshProductInfo redraws the header and ends in updatePrice, which calls updateActionButton
 * for some price flags to choose the button label.
 */
package com.cloud.classroom.pad.activity.product;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.download.button.CircularProgressButton;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;
import com.cloud.classroom.pad.ui.IndicateLayoutControl;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 产品中应用详情
 */
public class ProductApplicationDetailActivity extends ProductBaseActivity
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		DownLoadFileListener {

	private ImageView iconView;

	private TextView titleView;

	private TextView priceView;

	private TextView starScoreView;

	private LinearLayout ratingLayout;

	/**
	 * Built in initViews around ratingLayout and fed the bean's star number on each refresh.
	 */
	private IndicateLayoutControl ratingControl;

	private ImageView shareButton;

	/**
	 * Its image follows the bean's mark status: "0" shows the not-collected icon, "1" the
	 * collected icon, and any other value leaves the current image.
	 */
	private ImageView collectButton;

	/**
	 * Its three radio buttons map to the introduction, comment and recommend fragments in
	 * onCheckedChanged.
	 */
	private RadioGroup tabGroup;

	/**
	 * Each tab fragment is created the first time its tab is shown, then only hidden and shown
	 * again, so it keeps its own state.
	 */
	private ProductIntroductionFragment introductionFragment;

	private ProductCommentListFragment commentFragment;

	private ProductReCommentListFragment reCommentFragment;

	/**
	 * One button serves buy, download, install, open, read and play; its idle text is set by
	 * updatePrice, updateActionButton, updateApkButton and the download and unzip callbacks, each
	 * resetting progress to 0.
	 */
	private CircularProgressButton actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_application_detail_layout);
		// Must run before refreshProductInfo is reached through onProductStateChange, which reads
		// mProductResourceBean directly.
		getBundleExtras();
		registerAppInstallBoradCastReceiver();
		registBaseReceiver(broadcastReceiverActions, true, false);
		// Views must be bound before onProductStateChange, because the refresh writes into them.
		initViews();
		onProductStateChange();
		// With an anchor rectangle the page opens through the book animation and the normal root
		// stays hidden until then.
		if (anchorRect != null) {
			bookAnimalViewGroup.setVisibility(View.VISIBLE);
			commonRootView.setVisibility(View.GONE);
			openBookAnimal(mProductResourceBean);
		} else {
			bookAnimalViewGroup.setVisibility(View.GONE);
			commonRootView.setVisibility(View.VISIBLE);
			String lastActivityName = ClassRoomApplication.getInstance()
					.getLastActivityName();
			// When the page was reached from one of the three product detail pages, the root
			// background is made transparent.
			if (lastActivityName
					.equals(ProductApplicationDetailActivity.class
							.getSimpleName())
					|| lastActivityName
							.equals(ProductDramaDetailActivity.class
									.getSimpleName())
					|| lastActivityName
							.equals(ProductEBookDetailActivity.class
									.getSimpleName())) {
				commonRootView.setBackgroundResource(android.R.color.transparent);
			}
		}
	}

	private void initViews() {
		dataBoard = (FrameLayout) findViewById(R.id.product_data_board_layout);
		dataBoard.setDrawingCacheEnabled(true);
		bookAnimalViewGroup = (BookAnimalViewGroup) findViewById(R.id.book_aniaml_view);
		commonRootView = (LinearLayout) findViewById(R.id.common_root_view);
		shareButton = (ImageView) findViewById(R.id.share_btn);
		collectButton = (ImageView) findViewById(R.id.collection_btn);
		titleView = (TextView) findViewById(R.id.title_tv);
		priceView = (TextView) findViewById(R.id.price_value_tv);
		starScoreView = (TextView) findViewById(R.id.star_score_tv);
		iconView = (ImageView) findViewById(R.id.icon_image);
		ratingLayout = (LinearLayout) findViewById(R.id.rating_layout);
		// Needs ratingLayout, so it is built only after that view is found.
		ratingControl = new IndicateLayoutControl(ratingLayout);
		actionButton = (CircularProgressButton) findViewById(R.id.action_btn);
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		tabGroup.setOnCheckedChangeListener(this);
		shareButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		// A click on the root area closes the page, see onClick.
		commonRootView.setOnClickListener(this);
		collectButton.setOnClickListener(this);
	}

	/**
	 * Chooses the price text and button label from the product flag. "free" and "vip" show 免费 and
	 * let updateActionButton decide the button. "charge" shows the price and 购买 with no file
	 * check. "paid" shows the price and 已购买, then updateActionButton may replace or hide it; for
	 * type "ebook" with a local file the label ends as 阅读. Any other flag leaves price and button
	 * untouched.
	 */
	private void updatePrice(ProductResourceBean productResourceBean) {
		if (!productResourceBean.getProductFlag().equals("free")
				&& !productResourceBean.getProductFlag().equals("vip")) {
			if (productResourceBean.getProductFlag().equals("charge")) {
				priceView.setText("￥"
						+ CommonUtils.nullToString(productResourceBean
								.getSalePrice() + ""));
				actionButton.setIdleText("购买");
				actionButton.setProgress(0);
			} else if (productResourceBean.getProductFlag().equals("paid")) {
				priceView.setText("￥"
						+ CommonUtils.nullToString(productResourceBean
								.getSalePrice() + ""));
				actionButton.setIdleText("已购买");
				actionButton.setProgress(0);
				updateActionButton(productResourceBean);
			}
		} else {
			priceView.setText("免费");
			updateActionButton(productResourceBean);
		}
	}

	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		if (mProductResourceBean != null) {
			if (action.equals("ProductMarkStatusAction")) {
				String currentProductId = extras
						.getString("ProductId");
				String currentMarkStatus = extras
						.getString("ProductMarkStatus");
				// Only this product's mark change is stored in the bean and shown on the collect
				// icon.
				if (currentProductId.equals(mProductResourceBean
						.getProductId())) {
					this.mProductResourceBean
							.setMarkStatus(currentMarkStatus);
					if (mProductResourceBean.getMarkStatus().equals("0")) {
						collectButton
								.setImageResource(R.drawable.application_icon_collect_not);
					} else if (mProductResourceBean.getMarkStatus()
							.equals("1")) {
						collectButton
								.setImageResource(R.drawable.application_icon_collect);
					}
				}
			} else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				// Install and uninstall both re-check the app state; the data string is passed
				// along but updateApkButton does not read it.
				updateApkButton(intent.getDataString());
			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				updateApkButton(intent.getDataString());
			} else if (action.equals("ProductCommentAction")) {
				if (extras != null
						&& extras
								.containsKey("startNum")) {
					// The new star number is stored and the whole header redrawn, so the score
					// text and rating bar both change.
					float starNum = extras
							.getFloat("startNum");
					String productId = extras
							.getString("ProductId");
					if (productId.equals(mProductResourceBean.getProductId())) {
						mProductResourceBean.setStarNum(starNum);
						refreshProductInfo();
					}
				}
			} else if (action.equals("ProductPayAction")) {
				if (extras != null
						&& extras
								.containsKey("ProductOrderState")) {
					ProductToPayOrderBean toPayOrderBean = (ProductToPayOrderBean) extras
							.getSerializable("ProductToPayOrderBean");
					int orderState = extras
							.getInt("ProductOrderState");
					// The order is matched by goods id against the product code, not the product
					// id; state 2 makes the page re-fetch the detail so price and button reflect
					// the purchase.
					if (toPayOrderBean.getGoodsId().equals(
							mProductResourceBean.getProductCode())
							&& orderState == 2) {
						getProductDetail(mProductResourceBean.getProductId(),
								false);
					}
				}
			}
		}
	}

	/**
	 * 更新通用直接对应的apk安装包按钮的状态
	 * 
	 * @param dataString
	 */
	private void updateApkButton(String dataString) {
		// Acts only for type "apk", in priority order: installed app gives 打开, a downloaded file
		// gives 安装, otherwise 下载. Unlike updateActionButton it neither checks the package name nor
		// changes visibility.
		if (mProductResourceBean != null) {
			if (mProductResourceBean.getProductType().equals("apk")) {
				if (CommonUtils.checkAPPExist(this,
						mProductResourceBean.getPackageName())) {
					actionButton.setIdleText("打开");
					actionButton.setProgress(0);
				} else if (ProductOperationUtils.isProductFileExist(
						ProductApplicationDetailActivity.this,
						getUserModule().getUserId(), mProductResourceBean)) {
					actionButton.setIdleText("安装");
					actionButton.setProgress(0);
				} else {
					actionButton.setIdleText("下载");
					actionButton.setProgress(0);
				}
			}
		}
	}

	/**
	 * Example: star number 4.5 gives the text "4.5分" and a rating bar at 4.5; the icon shows
	 * default_square until the URL loads.
	 */
	private void refreshProductInfo() {
		titleView.setText(CommonUtils.nullToString(mProductResourceBean
				.getProductName()));
		starScoreView.setText(CommonUtils.nullToString(mProductResourceBean
				.getStarNum() + "分"));
		ratingControl.setRating(mProductResourceBean.getStarNum());
		UrlImageViewHelper.setUrlDrawable(iconView, CommonUtils
				.nullToString(mProductResourceBean.getProductIcon()),
				R.drawable.default_square, 3);
		if (mProductResourceBean.getMarkStatus().equals("0")) {
			collectButton.setImageResource(R.drawable.application_icon_collect_not);
		} else if (mProductResourceBean.getMarkStatus().equals("1")) {
			collectButton.setImageResource(R.drawable.application_icon_collect);
		}
		updatePrice(mProductResourceBean);
	}

	/**
	 * 设置图书按钮信息
	 * 
	 * @param mProductResourceBean
	 */
	private void updateActionButton(ProductResourceBean mProductResourceBean) {
		// The button starts hidden, so types with no branch below stay hidden: "sound", unknown
		// types and "apk" without a package name. INVISIBLE keeps its layout space.
		actionButton.setVisibility(View.INVISIBLE);
		// An ebook reads as 阅读 once its file exists for the current user, otherwise 下载.
		if (mProductResourceBean.getProductType().equals("ebook")) {
			actionButton.setVisibility(View.VISIBLE);
			if (ProductOperationUtils.isProductFileExist(
					ProductApplicationDetailActivity.this,
					getUserModule().getUserId(), mProductResourceBean)) {
				actionButton.setIdleText("阅读");
				actionButton.setProgress(0);
			} else {
				actionButton.setIdleText("下载");
				actionButton.setProgress(0);
			}
		} else if (!mProductResourceBean.getProductType().equals("sound")) {
			// A micro class always shows 播放, with no local file check.
			if (mProductResourceBean.getProductType().equals("microclass")) {
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setIdleText("播放");
				actionButton.setProgress(0);
			} else if (mProductResourceBean.getProductType().equals("reading")) {
				actionButton.setVisibility(View.VISIBLE);
				if (ProductOperationUtils.isProductFileExist(
						ProductApplicationDetailActivity.this,
						getUserModule().getUserId(), mProductResourceBean)) {
					actionButton.setIdleText("打开");
					actionButton.setProgress(0);
				} else {
					actionButton.setIdleText("下载");
					actionButton.setProgress(0);
				}
			} else if (mProductResourceBean.getProductType().equals("apk")) {
				// Shown only when a package name is present; then installed app, downloaded file
				// and neither give 打开, 安装 and 下载.
				if (isInstallableApk(mProductResourceBean)) {
					actionButton.setVisibility(View.VISIBLE);
					if (CommonUtils.checkAPPExist(this,
							mProductResourceBean.getPackageName())) {
						actionButton.setIdleText("打开");
						actionButton.setProgress(0);
					} else if (ProductOperationUtils.isProductFileExist(
							ProductApplicationDetailActivity.this,
							getUserModule().getUserId(), mProductResourceBean)) {
						actionButton.setIdleText("安装");
						actionButton.setProgress(0);
					} else {
						actionButton.setIdleText("下载");
						actionButton.setProgress(0);
					}
				}
			}
		}
	}

	/**
	 * 判断是否可以直接打开
	 * 
	 * @param mProductResourceBean
	 */
	private boolean isInstallableApk(ProductResourceBean mProductResourceBean) {
		// Example: type "apk" with an empty package name returns false, so the action button stays
		// hidden.
		return mProductResourceBean.getProductType().equals("apk")
				&& !TextUtils.isEmpty(mProductResourceBean.getPackageName());
	}

	/**
	 * 展示内容简介
	 */
	private void showIntroductionFragment() {
		// Hides the other tab fragments that exist, then adds or shows the introduction;
		// commitAllowingStateLoss lets the switch commit even after the activity state was saved.
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
		if (reCommentFragment != null) {
			transaction.hide(reCommentFragment);
		}
		if (introductionFragment == null) {
			// Built from the whole bean; if it already exists it is only shown and keeps the bean
			// it was created with.
			introductionFragment = ProductIntroductionFragment
					.newInstance(mProductResourceBean);
			transaction.add(R.id.fragment_container, introductionFragment);
		} else {
			transaction.show(introductionFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 展示推荐给朋友的
	 */
	private void showReCommentFragment() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
		if (introductionFragment != null) {
			transaction.hide(introductionFragment);
		}
		if (reCommentFragment == null) {
			// Unlike the introduction, the list fragments receive only the product id.
			reCommentFragment = ProductReCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.fragment_container, reCommentFragment);
		} else {
			transaction.show(reCommentFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 展示评论列表
	 */
	private void showCommentFragment() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (reCommentFragment != null) {
			transaction.hide(reCommentFragment);
		}
		if (introductionFragment != null) {
			transaction.hide(introductionFragment);
		}
		if (commentFragment == null) {
			commentFragment = ProductCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.fragment_container, commentFragment);
		} else {
			transaction.show(commentFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 切换账号更新购买按钮的状态
	 */
	public void switchAccount() {
		// Re-fetches the detail so the price and button match the newly signed-in user.
		getProductDetail(mProductResourceBean.getProductId(), false);
	}

	@Override
	public void onDownLoadLoading(String tag, long totalSize,
			long downloadedSize, long downloadSpeed) {
		if (mProductResourceBean != null) {
			// Download events for other products are dropped by comparing the tag with this
			// product's download URL.
			if (tag.equals(ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean))) {
				// Float math turns bytes into a percent: 512 of 2048 gives 25, and the cast
				// truncates, so 2047 of 2048 gives 99.
				actionButton.setProgress((int) (downloadedSize * 100f / totalSize));
			}
		}
	}

	@Override
	public void onDownLoadStart(String tag) {
		if (mProductResourceBean != null) {
			if (tag.equals(ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean))) {
				actionButton.setProgress(0);
			}
		}
	}

	@Override
	public void onDownLoadSuccess(String tag) {
		if (mProductResourceBean != null) {
			if (tag.equals(ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean))) {
				// A zipped reading package must be unpacked before it can open; other types go
				// straight to the normal label.
				if (ProductOperationUtils.getProductLocalFilePath(
						mProductResourceBean).endsWith(".zip")
						&& mProductResourceBean.getProductType().equals(
								"reading")) {
					if (ProductOperationUtils.isProductFileExist(
							ProductApplicationDetailActivity.this,
							getUserModule().getUserId(), mProductResourceBean)) {
						// The label shows unpacking while unZipFile works with the handler; the
						// unzip callbacks set the final label.
						actionButton.setIdleText("解压中...");
						actionButton.setProgress(0);
						ProductOperationUtils.unZipFile(
								ProductOperationUtils
										.getProductLocalFilePath(mProductResourceBean),
								handler);
					} else {
						// If the download reported success but no file is found for this user, the
						// button offers 下载 again.
						actionButton.setIdleText("下载");
						actionButton.setProgress(0);
					}
				} else {
					// Recomputes the label from type and local files, then resets progress so the
					// idle text shows.
					updateActionButton(mProductResourceBean);
					actionButton.setProgress(0);
				}
			}
		}
	}

	@Override
	public void onDownLoadFailure(String tag, String errorRespon) {
		if (mProductResourceBean != null) {
			if (tag.equals(ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean))) {
				// A failed download returns the button to 下载 so it can be retried.
				actionButton.setIdleText("下载");
				actionButton.setProgress(0);
			}
		}
	}

	@Override
	public void onDownLoadStop(String tag) {
		if (mProductResourceBean != null) {
			if (tag.equals(ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean))) {
				actionButton.setProgress(0);
				// A stopped download is shown as paused.
				actionButton.setIdleText("暂停");
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_rb_1:
			showIntroductionFragment();
			break;
		case R.id.tab_rb_2:
			showCommentFragment();
			break;
		case R.id.tab_rb_3:
			showReCommentFragment();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Fetched once for all branches; an empty user id means no one is signed in.
		UserModule userModule = getUserModule();
		switch (v.getId()) {
		case R.id.action_btn: {
			if (mProductResourceBean != null) {
				// Only "vip" products need a sign-in before the action; all other flags go to
				// getProduct even when signed out.
				if (mProductResourceBean.getProductFlag().equals("vip")
						&& TextUtils.isEmpty(userModule.getUserId())) {
					startLoginActivity();
				} else {
					getProduct(mProductResourceBean);
				}
			}
			break;
		}
		case R.id.share_btn: {
			// Sharing and collecting need a sign-in; sharing passes the bean under the key
			// "ProductResourceBean".
			if (!TextUtils.isEmpty(userModule.getUserId())) {
				if (mProductResourceBean != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"ProductResourceBean",
							mProductResourceBean);
					openActivity(ShareInnerActivity.class, bundle);
				}
			} else {
				startLoginActivity();
			}
			break;
		}
		case R.id.collection_btn: {
			if (!TextUtils.isEmpty(userModule.getUserId())) {
				if (mProductResourceBean != null) {
					collectionProduct(mProductResourceBean);
				}
			} else {
				startLoginActivity();
			}
			break;
		}
		case R.id.common_root_view:
			// With an anchor rectangle the page closes through the reverse book animation,
			// otherwise it simply finishes.
			if (anchorRect != null) {
				closeBookAnimal(mProductResourceBean);
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onChangeUserInfo() {
	}

	@Override
	public void onProductStateChange() {
		// Redraws header, price and button from the current bean.
		refreshProductInfo();
	}

	@Override
	public void onProductSourceListFinish(String errorCode, String message,
			ProductResourceBean productResourceBean) {
		// Codes: "-2" shows a fixed no-permission or removed message, "-1" shows the server
		// message, "0" applies the result; any other code only closes the dialog.
		dismissProgressDialog();
		if (errorCode.equals("-2")) {
			CommonUtils.showShortToast(ProductApplicationDetailActivity.this,
					"该资源您无查看权限，或者该资源已下架");
		} else if (errorCode.equals("-1")) {
			CommonUtils.showShortToast(ProductApplicationDetailActivity.this,
					message);
		} else if (errorCode.equals("0")) {
			// The response may describe this product or its parent. Either way the updated current
			// bean is stored; a parent response only copies its icon and name into it and then
			// starts the download.
			if (mProductResourceBean.getProductId().equals(
					productResourceBean.getProductId())) {
				// The whole bean is replaced, saved with the current parent, and the introduction
				// is shown before the header is redrawn.
				mProductResourceBean = productResourceBean;
				updateLocalDBData(mProductResourceBean, mParentProductResourceBean);
				showIntroductionFragment();
				refreshProductInfo();
			} else if (mProductResourceBean.getParentId().equals(
					productResourceBean.getProductId())) {
				mProductResourceBean.setParentIcon(productResourceBean
						.getProductIcon());
				mProductResourceBean.setParentName(productResourceBean
						.getProductName());
				updateLocalDBData(mProductResourceBean, productResourceBean);
				ProductOperationUtils.downLoadFile(mProductResourceBean);
			}
		}
	}

	@Override
	public void unZipFileSuccess(String zipPath, String unZipFolderPath) {
		// The label follows what is on disk: an existing folder gives 打开, otherwise 解压.
		if (CommonUtils.isFileExist(unZipFolderPath)) {
			actionButton.setIdleText("打开");
			actionButton.setProgress(0);
		} else {
			actionButton.setIdleText("解压");
			actionButton.setProgress(0);
		}
	}

	@Override
	public void unZipFileFail(String zipPath, String unZipFolderPath) {
		// Same outcome as success, so a failure that still left the folder in place shows 打开.
		if (CommonUtils.isFileExist(unZipFolderPath)) {
			actionButton.setIdleText("打开");
			actionButton.setProgress(0);
		} else {
			actionButton.setIdleText("解压");
			actionButton.setProgress(0);
		}
	}
}
