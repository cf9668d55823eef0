/*
 * Shows a drama product's detail card (name, star score, icon, favourite mark, price and an action
 * button) above three tabbed fragment lists. onCreate reads the extras, registers receivers, binds
 * views in initViews and draws the inherited mProductResourceBean with refreshView. It then either
 * plays the book opening animation or shows the plain root view. Broadcasts handled in onReceiver
 * keep that shared bean and the views in step: mark status, star score, install state and paid
 * orders. A result code "0" in onProductSourceListFinish replaces the bean or fills in its parent
 * fields.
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
import com.cloud.classroom.product.fragment.ProductDramaListFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

public class ProductDramaDetailActivity extends ProductBaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, DownLoadFileListener {

	private ImageView shareButton;
	private ImageView markButton;
	private TextView nameView, priceView, scoreView;
	private ImageView iconView;
	private LinearLayout ratingLayout;
	private IndicateLayoutControl ratingControl;
	private CircularProgressButton actionButton;
	private RadioGroup tabGroup;
	/**
	 * Each tab fragment is created on its first selection and then kept, so switching tabs hides
	 * and shows it rather than rebuilding it.
	 */
	private ProductReCommentListFragment reCommentFragment;
	private ProductCommentListFragment commentFragment;
	private ProductDramaListFragment dramaFragment;

	/**
	 * Binds this screen's views, including three inherited ones used by the open animation.
	 * Registers this activity as the one click and tab listener, so onClick and onCheckedChanged
	 * dispatch by view id.
	 */
	private void initViews() {
		dataBoard = (FrameLayout) findViewById(R.id.product_card_info);
		bookAnimalViewGroup = (BookAnimalViewGroup) findViewById(R.id.book_animal_viewgroup);
		commonRootView = (LinearLayout) findViewById(R.id.common_root_view);
		shareButton = (ImageView) findViewById(R.id.product_share);
		markButton = (ImageView) findViewById(R.id.mark_product);
		nameView = (TextView) findViewById(R.id.product_name);
		priceView = (TextView) findViewById(R.id.product_price);
		scoreView = (TextView) findViewById(R.id.product_rating);
		iconView = (ImageView) findViewById(R.id.product_icon);
		ratingLayout = (LinearLayout) findViewById(R.id.indicate_container);
		ratingControl = new IndicateLayoutControl(ratingLayout);
		actionButton = (CircularProgressButton) findViewById(R.id.action);
		tabGroup = (RadioGroup) findViewById(R.id.tabs);
		tabGroup.setOnCheckedChangeListener(this);
		shareButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		commonRootView.setOnClickListener(this);
		markButton.setOnClickListener(this);
	}

	/**
	 * The product flag picks the price text and button label: "free" and "vip" read as free and
	 * hide the button, "charge" shows the sale price with a buy label, and "paid" shows it with a
	 * bought label. Any other flag leaves both views untouched.
	 */
	private void updatePrice(ProductResourceBean mProductResourceBean) {
		if (mProductResourceBean.getProductFlag().equals("free")
				|| mProductResourceBean.getProductFlag().equals("vip")) {
			priceView.setText("免费");
			// INVISIBLE keeps the button's space in the layout, so the card does not shift.
			actionButton.setVisibility(View.INVISIBLE);
		} else if (mProductResourceBean.getProductFlag().equals("charge")) {
			// The price is concatenated to text before nullToString runs, so a sale price of 12.5
			// shows "￥12.5".
			priceView.setText("￥"
					+ CommonUtils.nullToString(mProductResourceBean
							.getSalePrice() + ""));
			actionButton.setText("购买");
		} else if (mProductResourceBean.getProductFlag().equals("paid")) {
			priceView.setText("￥"
					+ CommonUtils.nullToString(mProductResourceBean
							.getSalePrice() + ""));
			actionButton.setText("已购买");
		}
	}

	/**
	 * Acts only for products of type "apk". The dataString argument is not read, so any package
	 * change re-checks this product's own package. The label becomes open if the app is installed,
	 * install if the file already exists for the current user, and download otherwise. Each branch
	 * also resets progress to 0.
	 */
	private void refreshInstallState(String dataString) {
		if (mProductResourceBean == null) {
			return;
		}
		if (mProductResourceBean.getProductType().equals("apk")) {
			if (CommonUtils.checkAPPExist(this,
					mProductResourceBean.getPackageName())) {
				actionButton.setIdleText("打开");
				actionButton.setProgress(0);
			} else {
				if (ProductOperationUtils.isProductFileExist(this,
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
	 * Needs a non-null bean and initViews already run. A star number of 4.5 shows "4.5分" and
	 * drives the rating indicator with the same value. Mark status "0" and "1" pick the two
	 * selectors, and other values keep the current image. The price and button are redrawn last.
	 */
	private void refreshView() {
		nameView.setText(CommonUtils.nullToString(mProductResourceBean
				.getProductName()));
		scoreView.setText(CommonUtils.nullToString(mProductResourceBean
				.getStarNum() + "分"));
		ratingControl.setRating(mProductResourceBean.getStarNum());
		UrlImageViewHelper.setUrlDrawable(iconView, CommonUtils
				.nullToString(mProductResourceBean.getProductIcon()),
				R.drawable.default_image, 3);
		if (mProductResourceBean.getMarkStatus().equals("0")) {
			markButton.setImageResource(R.drawable.collect_shelf_selector);
		} else if (mProductResourceBean.getMarkStatus().equals("1")) {
			markButton.setImageResource(R.drawable.collect_selector);
		}
		updatePrice(mProductResourceBean);
	}

	/**
	 * All three tab methods share one pattern: hide the other two fragments if they exist, then
	 * add the wanted one to product_details_fragment on first use or show it later.
	 * commitAllowingStateLoss lets the commit proceed even after the activity state has been
	 * saved.
	 */
	private void showDramaTab() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
		if (reCommentFragment != null) {
			transaction.hide(reCommentFragment);
		}
		if (dramaFragment == null) {
			// The drama list receives the whole bean, while both comment lists receive only the
			// product id.
			dramaFragment = ProductDramaListFragment
					.newInstance(mProductResourceBean);
			transaction.add(R.id.product_details_fragment, dramaFragment);
		} else {
			transaction.show(dramaFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Same hide, add-or-show pattern, with the recommendation list as the visible fragment.
	 */
	private void showReCommentTab() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
		if (dramaFragment != null) {
			transaction.hide(dramaFragment);
		}
		if (reCommentFragment == null) {
			reCommentFragment = ProductReCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.product_details_fragment, reCommentFragment);
		} else {
			transaction.show(reCommentFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Same pattern again, showing the comment list.
	 */
	private void showCommentTab() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (reCommentFragment != null) {
			transaction.hide(reCommentFragment);
		}
		if (dramaFragment != null) {
			transaction.hide(dramaFragment);
		}
		if (commentFragment == null) {
			commentFragment = ProductCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.product_details_fragment, commentFragment);
		} else {
			transaction.show(commentFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_drama_detail_activity);
		// Extras are read before anything touches the bean. initViews precedes
		// onProductStateChange because refreshView writes into the views it binds.
		getBundleExtras();
		registerAppInstallBoradCastReceiver();
		registBaseReceiver(broadcastReceiverActions, true, false);
		initViews();
		onProductStateChange();
		// With an anchor rectangle the card opens through the book animation and the root view
		// stays hidden. Otherwise the root view is shown directly.
		if (anchorRect != null) {
			bookAnimalViewGroup.setVisibility(View.VISIBLE);
			if (commonRootView != null) {
				commonRootView.setVisibility(View.GONE);
			}
			openBookAnimal(mProductResourceBean);
		} else {
			bookAnimalViewGroup.setVisibility(View.GONE);
			if (commonRootView != null) {
				commonRootView.setVisibility(View.VISIBLE);
			}
			// When the previous activity, compared by simple class name, is one of the three
			// product detail screens, the root background is made transparent.
			String activityName = ClassRoomApplication.getInstance()
					.getLastActivityName();
			if (activityName
					.equals(ProductApplicationDetailActivity.class
							.getSimpleName())
					|| activityName.equals(ProductDramaDetailActivity.class
							.getSimpleName())
					|| activityName
							.equals(ProductEBookDetailActivity.class
									.getSimpleName())) {
				commonRootView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			}
		}
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Any product state change redraws the whole card from the current bean.
	 */
	@Override
	public void onProductStateChange() {
		refreshView();
	}

	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Every broadcast is ignored until a bean exists, since each branch reads or writes it.
		if (mProductResourceBean == null) {
			return;
		}
		if (action.equals("ProductMarkStatusAction")) {
			String productId = bundle.getString("ProductId");
			String markStatus = bundle.getString("ProductMarkStatus");
			// Mark broadcasts can concern another product, so the id must match before the icon
			// changes. Only the mark image is redrawn here.
			if (productId.equals(mProductResourceBean.getProductId())) {
				mProductResourceBean.setMarkStatus(markStatus);
				// 刷新收藏的状态
				if (mProductResourceBean.getMarkStatus().equals("0")) {
					markButton.setImageResource(R.drawable.collect_shelf_selector);
				} else if (mProductResourceBean.getMarkStatus().equals("1")) {
					markButton.setImageResource(R.drawable.collect_selector);
				}
			}
		} else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// Added and removed packages share one refresh, which recomputes the label from the
			// current state.
			refreshInstallState(intent.getDataString());
		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			refreshInstallState(intent.getDataString());
		} else if (action.equals("ProductCommentAction")) {
			// A comment broadcast carries the new star number under "startNum". A match triggers a
			// full redraw so the text and the indicator both update.
			if (bundle != null && bundle.containsKey("startNum")) {
				float startNum = bundle.getFloat("startNum");
				String productId = bundle.getString("ProductId");
				if (productId.equals(mProductResourceBean.getProductId())) {
					mProductResourceBean.setStarNum(startNum);
					refreshView();
				}
			}
		} else if (action.equals("ProductPayAction")) {
			if (bundle != null
					&& bundle.containsKey("ProductOrderState")) {
				ProductToPayOrderBean mProductToPayOrderBean = (ProductToPayOrderBean) bundle
						.getSerializable("ProductToPayOrderBean");
				int orderState = bundle.getInt("ProductOrderState");
				// The order's goods id is compared with the product code, not the product id. Only
				// order state 2 reloads the detail, and other states are ignored.
				if (mProductToPayOrderBean.getGoodsId().equals(
						mProductResourceBean.getProductCode())) {
					if (orderState == 2) {
						getProductDetail(mProductResourceBean.getProductId(),
								false);
					}
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids other than the three tabs do nothing.
		switch (checkedId) {
		case R.id.drama:
			showDramaTab();
			break;
		case R.id.comment:
			showCommentTab();
			break;
		case R.id.re_comment:
			showReCommentTab();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Root view clicks close the animation or finish the activity. Share and mark both need a
		// non-empty user id and otherwise open the login screen.
		UserModule mUserModule = getUserModule();
		switch (v.getId()) {
		case R.id.common_root_view:
			if (anchorRect != null) {
				closeBookAnimal(mProductResourceBean);
			} else {
				finish();
			}
			break;
		case R.id.product_share:
			if (!TextUtils.isEmpty(mUserModule.getUserId())) {
				if (mProductResourceBean != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean",
							mProductResourceBean);
					openActivity(ShareInnerActivity.class, bundle);
				}
			} else {
				startLoginActivity();
			}
			break;
		case R.id.action:
			if (mProductResourceBean != null) {
				// A "vip" product with an empty user id is sent to log in first; the rest are got.
				if (mProductResourceBean.getProductFlag().equals("vip") && TextUtils.isEmpty(mUserModule.getUserId())) {
					startLoginActivity(true);
				} else {
					getProduct(mProductResourceBean);
				}
			}
			break;
		case R.id.mark_product:
			if (!TextUtils.isEmpty(mUserModule.getUserId())) {
				if (mProductResourceBean != null) {
					collectionProduct(mProductResourceBean);
				}
			} else {
				startLoginActivity();
			}
			break;
		}
	}

	@Override
	public void onProductSourceListFinish(String resultCode,
			String resultMsg, ProductResourceBean mProductResourceBean) {
		dismissProgressDialog();
		// Code "-2" shows a fixed no-permission or withdrawn message, "-1" shows the message from
		// the result, and other codes besides "0" do nothing beyond closing the dialog.
		if (resultCode.equals("-2")) {
			CommonUtils
					.showShortToast(this, "该资源您无查看权限，或者该资源已下架");
		} else if (resultCode.equals("-1")) {
			CommonUtils.showShortToast(this, resultMsg);
		} else if (resultCode.equals("0")) {
			// The same product replaces the bean, opens the drama tab and redraws. A result that
			// is the current bean's parent instead lends its icon and name to the bean before the
			// file download starts.
			if (this.mProductResourceBean.getProductId().equals(
					mProductResourceBean.getProductId())) {
				this.mProductResourceBean = mProductResourceBean;
				showDramaTab();
				refreshView();
			} else {
				if (this.mProductResourceBean.getParentId().equals(
						mProductResourceBean.getProductId())) {
					this.mProductResourceBean.setParentIcon(mProductResourceBean
							.getProductIcon());
					this.mProductResourceBean.setParentName(mProductResourceBean
							.getProductName());
					ProductOperationUtils.downLoadFile(this.mProductResourceBean);
				}
			}
		}
	}

	/**
	 * The download callbacks are empty; the button label changes only in updatePrice and
	 * refreshInstallState.
	 */
	@Override
	public void onDownLoadStart(String id) {

	}

	@Override
	public void onDownLoadLoading(String id, long total, long current,
			long speed) {

	}

	@Override
	public void onDownLoadSuccess(String id) {

	}

	@Override
	public void onDownLoadStop(String id) {

	}

	@Override
	public void onDownLoadFinish(String id) {

	}

	@Override
	public void onDownLoadFailure(String id, String msg) {

	}

	@Override
	public void onChangeUserInfo() {

	}

	/**
	 * Reloads the current product through the same call the pay broadcast uses, so a bean must
	 * already be set.
	 */
	public void switchAccount() {
		getProductDetail(mProductResourceBean.getProductId(), false);
	}
}
