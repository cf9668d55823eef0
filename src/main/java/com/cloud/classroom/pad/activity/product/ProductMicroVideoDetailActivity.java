/*
 * Shows the detail screen for a micro-video product: a player at the top, a play list at the side,
 * and three tabs below for introduction, user comments and recommendations. onCreate reads the
 * product bean, binds the views, fills the header and starts the player. When the detail request
 * reports success in onProductSourceListFinish, the bean is replaced and the play list and
 * introduction tab appear. Broadcasts for mark status, comments and payment update the shared
 * mProductResourceBean and redraw the header. Player, play list and attachment popup call back
 * into this activity for playing, downloading, opening files and full-screen toggling.
 */
package com.cloud.classroom.pad.activity.product;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.adapter.MicroVideoAttachListAdapter.OnOperateFileClickListener;
import com.cloud.classroom.pad.ui.IndicateLayoutControl;
import com.cloud.classroom.pad.ui.ProductVideoAttachListPopupWindow;
import com.cloud.classroom.product.fragment.MicroVideoPlayListFragment;
import com.cloud.classroom.product.fragment.MicroVideoPlayListFragment.OnMicroVideoPlayListClickListener;
import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;
import com.cloud.classroom.product.fragment.PlayMicroVideoFragment.OnPlayMicroVideoListener;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 微视频详情页面
 */
public class ProductMicroVideoDetailActivity extends ProductBaseActivity implements OnClickListener, OnCheckedChangeListener, DownLoadFileListener, OnOperateFileClickListener,
		OnMicroVideoPlayListClickListener, OnPlayMicroVideoListener {

	/**
	 * Created on the first attachment click and then reused, so the display mode chosen at
	 * creation stays fixed for later clicks. Download progress callbacks are forwarded to it only
	 * after it exists.
	 */
	private ProductVideoAttachListPopupWindow attachListPopup;
	private LinearLayout backLayout;
	private ImageView productIcon;
	private TextView productNameText;
	private TextView typeLabel;
	private TextView starScoreText;
	private LinearLayout ratingLayout;
	private ImageView shareIcon;
	private ImageView markIcon;
	private ImageView buyIcon;
	private TextView shareLabel;
	private TextView markLabel;
	private TextView priceText;
	private LinearLayout shareLayout;
	private LinearLayout collectLayout;
	private LinearLayout buyLayout;
	private RadioGroup tabGroup;
	private IndicateLayoutControl ratingControl;
	private ProductReCommentListFragment reCommentFragment;
	private ProductCommentListFragment commentFragment;
	private ProductIntroductionFragment introductionFragment;
	/**
	 * Added once to the play container; later selections swap its bean instead of adding another
	 * fragment.
	 */
	private PlayMicroVideoFragment playFragment;
	/**
	 * Created at most once, after the first successful detail load.
	 */
	private MicroVideoPlayListFragment playListFragment;

	// 固定广播列表
	private String[] receiverActions = new String[] { "ProductMarkStatusAction",
			"ProductCommentAction", "ProductPayAction" };
	private LinearLayout titleBarLayout;
	private LinearLayout bottomBarLayout;
	private LinearLayout sideBarLayout;
	/**
	 * Holds the product id only when the opened product is not a sub item (isSub "0"); otherwise
	 * it stays empty when handed to the play list.
	 */
	private String parentProductId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pad_product_microvideo_detail);

		// 获取intent传递参数
		getBundleExtras();
		// mProductResourceBean is dereferenced here, so getBundleExtras must have set it before
		// this point.
		if (mProductResourceBean.getIsSub().equals("0")) {
			parentProductId = mProductResourceBean.getProductId();
		}

		// 注册固定广播
		registBaseReceiver(receiverActions, true, false);

		// Views must be bound before onProductStateChange, because refreshProductInfo writes into
		// these widgets.
		bindViews();
		initTitleBar();
		setTitleLeftWithArrowBack("返回");

		// Fills the header from the bean passed in the intent, before any detail response has
		// arrived.
		onProductStateChange();
		// 播放微视频
		showPlayFragment(mProductResourceBean);
	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {

		// 标题和底部端菜单
		titleBarLayout = (LinearLayout) findViewById(R.id.pad_product_microvideo_playfragment_title_bar);
		// The title bar, bottom bar and play-list side bar are the three views that onFullScreen
		// hides and shows together.
		bottomBarLayout = (LinearLayout) findViewById(R.id.pad_product_microvideo_playfragment_bottom_bar);

		sideBarLayout = (LinearLayout) findViewById(R.id.pad_product_microvideo_detail_playlist_layout);
		backLayout = (LinearLayout) findViewById(R.id.commom_titlebar_layout);

		backLayout.setOnClickListener(this);

		// 绑定 图片和标题，评价，分数
		productIcon = (ImageView) findViewById(R.id.pad_product_microvideo_item_icon);
		productNameText = (TextView) findViewById(R.id.pad_product_microvideo_item_title);
		typeLabel = (TextView) findViewById(R.id.pad_product_microvideo_type);
		starScoreText = (TextView) findViewById(R.id.pad_product_microvideo_star_score);
		ratingLayout = (LinearLayout) findViewById(R.id.pad_product_microvideo_rating_layout);
		// The rating row is drawn by IndicateLayoutControl, and refreshProductInfo passes it the
		// star score.
		ratingControl = new IndicateLayoutControl(ratingLayout);

		// 绑定底部菜单
		shareIcon = (ImageView) findViewById(R.id.pad_product_microvideo_share_icon);
		markIcon = (ImageView) findViewById(R.id.pad_product_microvideo_mark_icon);
		buyIcon = (ImageView) findViewById(R.id.pad_product_microvideo_buy_icon);
		shareLabel = (TextView) findViewById(R.id.pad_product_microvideo_share_text);
		markLabel = (TextView) findViewById(R.id.pad_product_microvideo_mark_text);
		priceText = (TextView) findViewById(R.id.pad_product_microvideo_buy_text);
		shareLayout = (LinearLayout) findViewById(R.id.pad_product_microvideo_detail_shareLayout);
		collectLayout = (LinearLayout) findViewById(R.id.pad_product_microvideo_collect_layout);
		buyLayout = (LinearLayout) findViewById(R.id.pad_product_microvideo_buy_layout);
		tabGroup = (RadioGroup) findViewById(R.id.pad_product_microvideo_detail_tab_group);
		// Tab changes go to onCheckedChanged, which swaps the fragment in the shared info
		// container.
		tabGroup.setOnCheckedChangeListener(this);
		collectLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		findViewById(R.id.pad_product_microvideo_detail_buy_button).setOnClickListener(this);
	}

	/**
	 * 设置费用
	 * 
	 * @param productResourceBean
	 */
	private void showPrice(ProductResourceBean productResourceBean) {
		// Chooses the price label from the product flag, which is compared against "free",
		// "charge" and "paid". Any other flag, such as "vip", leaves the label unchanged. A null
		// flag would throw here.
		if (productResourceBean.getProductFlag().equals("free")) {
			priceText.setText("免费");
		} else if (productResourceBean.getProductFlag().equals("charge")) {
			priceText.setText("￥"
					+ CommonUtils.nullToString(productResourceBean.getSalePrice() + ""));
			priceText.setText("购买");
		} else if (productResourceBean.getProductFlag().equals("paid")) {
			priceText.setText("￥"
					+ CommonUtils.nullToString(productResourceBean.getSalePrice() + ""));
		}
	}

	/**
	 * 刷新资源详情信息
	 */
	private void refreshProductInfo() {

		// Redraws the whole header from mProductResourceBean. It is called after loading and after
		// every broadcast that changes mark status or score.
		productNameText.setText(CommonUtils.nullToString(mProductResourceBean
				.getProductName()));
		starScoreText.setText(CommonUtils.nullToString(mProductResourceBean.getStarNum()
				+ "分"));
		typeLabel.setText(CommonUtils.nullToString("微课"));
		ratingControl.setRating(mProductResourceBean.getStarNum());
		UrlImageViewHelper.setUrlDrawable(productIcon, CommonUtils.nullToString(mProductResourceBean.getProductIcon()),
				R.drawable.common_icon_bg, 3);
		// Mark status "1" shows the checked icon and "0" the normal one. Any other value keeps
		// whichever icon is already shown.
		if (mProductResourceBean.getMarkStatus().equals("0")) {
			markIcon.setImageResource(R.drawable.pad_product_mark_normal_gray);
		} else if (mProductResourceBean.getMarkStatus().equals("1")) {
			markIcon.setImageResource(R.drawable.pad_product_mark_check_gray);
		}
		showPrice(mProductResourceBean);
	}

	/**
	 * 播放视频 +PlayMicroVideoFragment productResourceBean资源详情bean
	 * 
	 * @param productResourceBean
	 */
	private void showPlayFragment(ProductResourceBean productResourceBean) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// The first call adds the fragment with this bean. Later calls only update it if it is
		// attached, so a fragment that exists but is not yet added ignores the new bean.
		if (playFragment == null) {
			playFragment = PlayMicroVideoFragment
					.newInstance(productResourceBean);
			transaction.add(R.id.pad_product_microvideo_play_layout,
					playFragment);
			transaction.commitAllowingStateLoss();
		} else if (playFragment.isAdded()) {
			playFragment.setProductResourceBean(productResourceBean, false);
		}
	}

	/**
	 * 显示微视频播放列表 +MicroVideoPlayListFragment playListFragment微课播放列表
	 */
	private void showPlayList() {
		// The list is built from the current bean and the parent id, and this activity is
		// registered as its click listener so it can play or download items.
		if (playListFragment == null) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			playListFragment = MicroVideoPlayListFragment.newInstance(
					mProductResourceBean, parentProductId, true);
			playListFragment.setMicroVideoPlayListClickListener(this);
			transaction.add(R.id.pad_product_microvideo_playlist_layout,
					playListFragment);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 显示资源介绍 +ProductIntroductionFragment introductionFragment 资源介绍
	 */
	private void showIntroduction() {
		// The three tab methods share one container. Each hides the other two fragments, then
		// either adds its own on first use or shows the existing one. Hiding instead of replacing
		// keeps each tab's loaded state when the user switches back.
		FragmentManager fragmentManager = this.getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
		if (reCommentFragment != null) {
			transaction.hide(reCommentFragment);
		}
		if (introductionFragment == null) {
			introductionFragment = ProductIntroductionFragment
					.newInstance(mProductResourceBean);
			transaction.add(R.id.pad_product_microvideo_detail_info_layout,
					introductionFragment);
		} else {
			transaction.show(introductionFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	// +ProductReCommentListFragment reCommentFragment 资源推荐列表
	private void showReComments() {
		FragmentManager fragmentManager = this.getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
		if (introductionFragment != null) {
			transaction.hide(introductionFragment);
		}
		if (reCommentFragment == null) {
			reCommentFragment = ProductReCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.pad_product_microvideo_detail_info_layout,
					reCommentFragment);
		} else {
			transaction.show(reCommentFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	// + ProductCommentListFragment commentFragment 用户评论列表
	private void showComments() {
		FragmentManager fragmentManager = this.getFragmentManager();
		FragmentTransaction transaction = fragmentManager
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
			transaction.add(R.id.pad_product_microvideo_detail_info_layout,
					commentFragment);
		} else {
			transaction.show(commentFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 资源点击下载时回调
	 */
	@Override
	public void OnDownLoadFile(ProductAttachInfoBean productAttachInfoBean) {
		if(mProductResourceBean != null){
			UserModule userModule = getUserModule();
			//若为VIP资源且用户未登录，转到登录页面，否则下载附件。
			if (mProductResourceBean.getProductFlag().equals("vip")&&TextUtils.isEmpty(userModule.getUserId())) {
				//转到登录页面
				startLoginActivity(true);
			}else{
				// Attachments are downloaded under the "microClass" category using their own URL
				// and name.
				downLoadFile(productAttachInfoBean.getAttachUrl(),productAttachInfoBean.getAttachName(),"microClass");
			}
		}
	}

	/**
	 * 资源点击打开时回调
	 */
	@Override
	public void OnOpenFile(String fileUrl, String fileName, String fileType) {
		// The final false argument is passed unchanged to IntentBuilder.viewFile.
		IntentBuilder.viewFile(this, fileUrl,fileName,fileType, false);
	}

	@Override
	public void onChangeUserInfo() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.pad_product_microvideo_detail_info_text:
			showIntroduction();
			break;
		case R.id.pad_product_microvideo_detail_comment_text:
			showComments();
			break;
		case R.id.pad_product_microvideo_detail_recommet_text:
			showReComments();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		UserModule user = getUserModule();
		switch (v.getId()) {
		case R.id.commom_titlebar_layout:
			finish();
			break;
		// 点击标记图标
		case R.id.pad_product_microvideo_collect_layout:
			// Collecting and sharing both require a non-empty user id; without one the login
			// screen opens instead.
			if (!TextUtils.isEmpty(user.getUserId())) {
				if (mProductResourceBean != null) {
					// 标记和取消标记
					collectionProduct(mProductResourceBean);
				}
			} else {
				startLoginActivity();
			}
			break;
		// 点击分享图标
		case R.id.pad_product_microvideo_detail_shareLayout:
			if (!TextUtils.isEmpty(user.getUserId())) {
				if (mProductResourceBean != null) {
					bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean",
							mProductResourceBean);
					// The whole bean is passed serialized under "ProductResourceBean" to the share
					// screen.
					openActivity(ShareInnerActivity.class, bundle);
				}
			} else {
				startLoginActivity();
			}
			break;
		// 点击购买图标
		case R.id.pad_product_microvideo_detail_buy_button:
			// Buying follows the same rule as attachment downloads: a "vip" product without a
			// logged-in user goes to login with true, and everything else goes to getProduct.
			if (mProductResourceBean.getProductFlag().equals("vip")&&TextUtils.isEmpty(user.getUserId())) {
			startLoginActivity(true);
			
					}else{
					if (mProductResourceBean != null) {
						getProduct(mProductResourceBean);
					}
				}				
			
			break;
		}
	}

	/**
	 * 附件点击回调
	 */
	@Override
	public void onProductMicroAttachClick(ImageView parentView,
			ProductResourceBean productResourceBean) {
		// The popup mode depends on whether the rating row is showing: 1 when it is gone, 2 when
		// it is visible. It is decided only at creation.
		if (ratingLayout.getVisibility() == View.GONE) {
			if (attachListPopup == null) {
				attachListPopup = new ProductVideoAttachListPopupWindow(this,
						this, 1);
			}
		} else if (ratingLayout.getVisibility() == View.VISIBLE) {
			if (attachListPopup == null) {
				attachListPopup = new ProductVideoAttachListPopupWindow(this,
						this, 2);
			}
		}
		attachListPopup.show(parentView,
				productResourceBean.getProductAttachInfoBeanList());
	}

	/**
	 * 微课播放列表子项点击回调
	 */
	@Override
	public void onProductMicroVideoClick(
			ProductResourceBean productResourceBean, Boolean isAutoPlay) {
		// The local database record is updated from both the clicked item and the current bean
		// before the null check. The player switches only when the clicked item is present.
		updateLocalDBData(productResourceBean, mProductResourceBean);
		if(productResourceBean != null){
			showPlayFragment(productResourceBean);
		}
	}

	/**
	 * 微课播放列表子项下载回调
	 */
	@Override
	public void onProductMicroVideoDownLoad(
			ProductResourceBean productResourceBean) {
		if(productResourceBean != null){
			UserModule userModule = getUserModule();
			//若为VIP资源且用户未登录，转到登录页面，否则下载该资源。
			if (productResourceBean.getProductFlag().equals("vip")&&TextUtils.isEmpty(userModule.getUserId())) {
				//转到登录页面
				startLoginActivity();
					     	}else{
				// Before the download starts, the item is stamped with the parent product's icon
				// and name.
				productResourceBean.setParentIcon(mProductResourceBean
						.getProductIcon());
				productResourceBean.setParentName(mProductResourceBean
						.getProductName());
				ProductOperationUtils.downLoadFile(productResourceBean);
			}
		}
	}

	/**
	 * 获取作品详情回调成功回调
	 */
	@Override
	public void onProductSourceListFinish(String code, String errorMsg,
			ProductResourceBean productResourceBean) {
		// The progress dialog is dismissed for every code. "-2" and "-1" only show the error
		// message, and any other code besides "0" is ignored.
		dismissProgressDialog();
		if (code.equals("-2")) {
			CommonUtils.showShortToast(this, errorMsg);
		} else if (code.equals("-1")) {
			CommonUtils.showShortToast(this, errorMsg);
		} else if (code.equals("0")) {
			// Returning here keeps fragment transactions and view updates from running on an
			// activity that is already closing.
			if (this.isFinishing()) {
				return;
			}
			// The bean is replaced first, because showPlayList, showIntroduction and
			// refreshProductInfo all read mProductResourceBean.
			mProductResourceBean = productResourceBean;
			showPlayList();

			showIntroduction();
			setTitle(productResourceBean.getProductName());
			refreshProductInfo();
		}
	}

	/**
	 * 资源状态改变回调
	 */
	@Override
	public void onProductStateChange() {
		refreshProductInfo();
	}

	/**
	 * 播放完成回调
	 */
	@Override
	public void onPlayFinish() {
	}

	/**
	 * 全屏回调
	 */
	@Override
	public void onFullScreen() {
		// Toggles full-screen mode by flipping the title bar, bottom bar and side bar together.
		// The title bar's state decides the direction; if it is INVISIBLE, nothing changes.
		if(titleBarLayout.getVisibility() == View.GONE){
			// 标题和底部端菜单
			titleBarLayout.setVisibility(View.VISIBLE);
			bottomBarLayout.setVisibility(View.VISIBLE);
			sideBarLayout.setVisibility(View.VISIBLE);
		}else if(titleBarLayout.getVisibility() == View.VISIBLE){
			// 标题和底部端菜单
			titleBarLayout.setVisibility(View.GONE);
			bottomBarLayout.setVisibility(View.GONE);
			sideBarLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * 当用户切换账号时回调
	 */
	public void switchAccount() {
		// Reloads the detail for the same product id, so the header and purchase state match the
		// new account.
		getProductDetail(mProductResourceBean.getProductId(),
				false);
	}

	@Override
	public void onReceiver(Intent intent) {
		String lastActionString = intent.getAction();
		Bundle bundle = intent.getExtras();
		// 获取到资源详情后才处理广播
		if (mProductResourceBean != null) {
			if (lastActionString.equals("ProductMarkStatusAction")) {
				// 重置当前当期资源状态
				String productIdString = bundle.getString("ProductId");
				String markStatusString = bundle.getString("ProductMarkStatus");
				if (productIdString
						.equals(mProductResourceBean.getProductId())) {
					mProductResourceBean.setMarkStatus(markStatusString);
					refreshProductInfo();
				}
			} else if (lastActionString.equals("ProductCommentAction")) {
				// Only comment broadcasts that carry "startNum" change the score. For example, a
				// startNum of 4.5 sets the star number to 4.5, and the header then reads "4.5分".
				if (bundle != null && bundle.containsKey("startNum")) {
					float startNum = bundle.getFloat("startNum");
					// 重置当前资源评分
					String productIdString = bundle.getString("ProductId");
					if (productIdString.equals(mProductResourceBean
							.getProductId())) {
						mProductResourceBean.setStarNum(startNum);
						refreshProductInfo();
					}
				}
			} else if (lastActionString.equals("ProductPayAction")) {
				// A payment broadcast is matched by order goods id against the product code, not
				// the product id. Only order state 2 triggers a fresh detail load.
				if (bundle != null && bundle.containsKey("ProductOrderState")) {
					ProductToPayOrderBean productToPayOrderBean = (ProductToPayOrderBean) bundle
							.getSerializable("ProductToPayOrderBean");
					int productOrderState = bundle.getInt("ProductOrderState");
					if (productToPayOrderBean.getGoodsId().equals(
							mProductResourceBean.getProductCode())
							&& productOrderState == 2) {
						getProductDetail(mProductResourceBean.getProductId(),
								false);
					}
				}
			}
		}
	}

	@Override
	public void onDownLoadStart(String filePath) {
		// Download events reach the popup only after it has been created; events that arrive
		// earlier are dropped.
		if(attachListPopup != null){
			attachListPopup.onDownLoadStart(filePath);
		}
	}

	@Override
	public void onDownLoadStop(String filePath) {
		if(attachListPopup != null){
			attachListPopup.onDownLoadStop(filePath);
		}
	}

	@Override
	public void onDownLoadSuccess(String filePath) {
		if(attachListPopup != null){
			attachListPopup.onDownLoadSuccess(filePath);
		}
	}

	@Override
	public void onDownLoadFinish(String filePath) {
		if(attachListPopup != null){
			attachListPopup.onDownLoadFinish(filePath);
		}
	}

	/**
	 * Download failures and progress updates are not passed on to the popup.
	 */
	@Override
	public void onDownLoadFailure(String filePath, String errorInfo) {
	}

	@Override
	public void onDownLoadLoading(String filePath, long current, long total,
			long speed) {
	}

}
