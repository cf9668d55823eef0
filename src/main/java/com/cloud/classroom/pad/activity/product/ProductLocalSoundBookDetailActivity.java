/*
 * Shows a locally stored sound-book product, with a chapter play list and a recording panel.
 * onCreate relies on getBundleExtras, then loadFromIntent reads the extras again. When a current
 * chapter and a non-empty play list are passed in, the recording panel opens on that chapter
 * directly. Otherwise the chapters are read from the local database and fed through
 * onProductSourceListFinish as a success result, which builds the list and opens the first
 * chapter. Broadcasts update the rating header or re-request details, and releaseResources cancels
 * any pending request entries.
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
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CollectionProductEntry;
import com.cloud.classroom.entry.CollectionProductEntry.CollectionBookListener;
import com.cloud.classroom.entry.ProductDetailEntry;
import com.cloud.classroom.entry.ProductDetailEntry.GetProductDetailListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

public class ProductLocalSoundBookDetailActivity extends ProductBaseActivity implements OnClickListener,CollectionBookListener,GetProductDetailListener{

	// 广播
	public static final String ProductMarkStatusAction = "ProductMarkStatusAction";
	public static final String ProductId = "ProductId";
	public static final String ProductMarkStatus = "ProductMarkStatus";
	public static final String ProductType = "ProductType";//产品类型
	public static final String fromSpeechValuation = "fromSpeechValuation";

	// 请求
	private CollectionProductEntry collectionEntry;
	/**
	 * The collection and detail request entries are cancelled and cleared in releaseResources.
	 */
	private ProductDetailEntry detailEntry;

	// 视图
	private LinearLayout bottomBarLayout;// 底部
	private View bottomBar;
	private LinearLayout shareLayout;// 底部分享
	private LinearLayout collectLayout;// 底部收藏
	private LinearLayout buyLayout;// 底部购买
	private ImageView leftIcon;// 左侧图标
	private ImageView middleIcon;// 中间图标
	private ImageView rightIcon;// 右侧图标
	private TextView leftText;// 左侧文本
	private TextView middleText;// 中间文本
	private TextView rightText;// 右侧文本
	private LinearLayout attachLayout;// 附件

	private TextView titleText;// 标题
	private TextView scoreText;// 评分
	private ImageView coverImage;// 封面
	private TextView typeText;// 类型
	private RadioGroup tabGroup;//头部tab
	private LinearLayout sideBar;//右侧

	private ProductAudioRecordFragment recordFragment;// 录音
	private SoundBookPlayListFragment playListFragment;// 模块列表

	/**
	 * 初始化视图
	 */
	private void initViews() {
		bottomBarLayout = (LinearLayout) findViewById(R.id.ll_buttom_bar);
		// Holds the view with id side_bar, which is hidden along with the bottom bar and tabs.
		bottomBar = findViewById(R.id.side_bar);
		leftIcon = (ImageView) findViewById(R.id.imageview_comment);
		middleIcon = (ImageView) findViewById(R.id.imageview_resurgence);
		rightIcon = (ImageView) findViewById(R.id.imageview_buy);
		leftText = (TextView) findViewById(R.id.tv_comment);
		middleText = (TextView) findViewById(R.id.tv_resurgence);
		rightText = (TextView) findViewById(R.id.tv_buy);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		collectLayout = (LinearLayout) findViewById(R.id.ll_collection);
		buyLayout = (LinearLayout) findViewById(R.id.ll_buy);

		titleText = (TextView) findViewById(R.id.tv_head);
		typeText = (TextView) findViewById(R.id.tv_head_type);
		scoreText = (TextView) findViewById(R.id.textview_score);
		coverImage = (ImageView) findViewById(R.id.imageview_head_img);
		attachLayout = (LinearLayout) findViewById(R.id.attach_layout);

		tabGroup = (RadioGroup) findViewById(R.id.rg_comment);
		tabGroup.setVisibility(View.GONE);
		bottomBarLayout.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
	}

	/**
	 * 根据传进来的参数，显示录音界面
	 */
	@SuppressWarnings("unchecked")
	private void loadFromIntent(Intent intent){
		Bundle extras = intent.getExtras();
		TextBookChapterBean textBookChapterBean = null;
		ArrayList<TextBookChapterBean> textBookChapterBeans = new ArrayList<TextBookChapterBean>();
		// Without a "ProductResourceBean" extra, the activity finishes and shows a toast.
		if(extras != null && extras.containsKey("ProductResourceBean")){
			mProductResourceBean = (ProductResourceBean)extras.getSerializable("ProductResourceBean");
			//是否传递进来一个当前课文
			if(extras != null && extras.containsKey("TextBookChapterBean")){
				textBookChapterBean = (TextBookChapterBean)extras.getSerializable("TextBookChapterBean");
			}
			//是否传递进来课本列表
			if(extras != null && extras.containsKey("PlayList")){
				textBookChapterBeans = (ArrayList<TextBookChapterBean>)extras.getSerializable("PlayList");
			}
			// The direct path needs both a chapter and a non-empty list. For example, a chapter
			// passed without "PlayList" leaves the list empty and falls back to the database path.
			if(textBookChapterBean != null && textBookChapterBeans.size() > 0){
				showRecordFragment(textBookChapterBean, mProductResourceBean, textBookChapterBeans);
				refreshHeader();
			}else{
				UserModule userModule = getUserModule();
				ArrayList<TextBookChapterBean> list = ProductSourceColumnDatabaseHelper.getTextBookChapterList(this, mProductResourceBean, userModule.getUserId());
				mProductResourceBean.setTextBookChapterBeanList(list);
				// This reuses the result handler with code "0" and the same bean, so the id check
				// there matches and both the list and the recording panel are shown.
				onProductSourceListFinish("0", "", mProductResourceBean);
				refreshHeader();
			}
		}else{
			finish();
			CommonUtils.showShortToast(ProductLocalSoundBookDetailActivity.this, "缺少商品主键参数");
		}
	}

	/**
	 * 显示模块列表
	 */
	private void showPlayList(ProductResourceBean productResourceBean) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Added only on the first call; later calls commit an empty transaction and keep the first
		// bean.
		if (playListFragment == null) {
			playListFragment = SoundBookPlayListFragment.newInstance(productResourceBean);
			transaction.add(R.id.fl_micro_video_play_list, playListFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 显示录音Fragment
	 */
	private void showRecordFragment(TextBookChapterBean textBookChapterBean,ProductResourceBean productResourceBean,ArrayList<TextBookChapterBean> textBookChapterBeans) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// The chapter and list only take effect when the fragment is first created; later calls
		// leave the recording panel as it is.
		if (recordFragment == null) {
			recordFragment = ProductAudioRecordFragment.newInstance(textBookChapterBean,productResourceBean,textBookChapterBeans);
			transaction.add(R.id.fl_record_fragment, recordFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	private void refreshHeader() {
		titleText.setText(CommonUtils.nullToString(mProductResourceBean.getProductName()));
		scoreText.setText(CommonUtils.nullToString(mProductResourceBean.getStarNum() + "分"));
		// The type label is fixed, whatever the product.
		typeText.setText(CommonUtils.nullToString("静听"));
		UrlImageViewHelper.setUrlDrawable(coverImage,
				CommonUtils.nullToString(mProductResourceBean.getProductIcon()), R.drawable.icon_resources_default, 3);
	}

	@Override
	public void releaseResources() {
		// Each entry is cancelled and then set to null, so repeat calls do nothing.
		if (detailEntry != null) {
			detailEntry.cancelEntry();
			detailEntry = null;
		}
		if (collectionEntry != null) {
			collectionEntry.cancelEntry();
			collectionEntry = null;
		}
	}

	@Override
	public void onClick(View v) {
		UserModule userModule = getUserModule();
		switch (v.getId()) {
		case R.id.ll_share:
			if (!TextUtils.isEmpty(userModule.getUserId())) {
				if (mProductResourceBean != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean", mProductResourceBean);
					openActivity(ShareInnerActivity.class,bundle);
				}
			} else {
				startLoginActivity();
			}
			break;
		case R.id.ll_buy:
			// Buying needs no login check here, only a loaded product.
			if (mProductResourceBean != null) {
				getProduct(mProductResourceBean);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onProductSourceListFinish(String responseCode, String message, ProductResourceBean productResourceBean) {
		dismissProgressDialog();
		if (responseCode.equals("-2")) {
			CommonUtils.showShortToast(this, message);
		} else if (responseCode.equals("-1")) {
			CommonUtils.showShortToast(this, message);
		} else if (responseCode.equals("0")) {
			// A result for the current product replaces the bean. A result matching the parent id
			// only copies the parent details and downloads the current product.
			if(mProductResourceBean.getProductId().equals(productResourceBean.getProductId())){
				mProductResourceBean = productResourceBean;
				refreshHeader();
				// 显示播放列表
				showPlayList(mProductResourceBean);
				// 显示录音
				ArrayList<TextBookChapterBean> textBookChapterBeans = productResourceBean.getTextBookChapterBeanList();
				// The chapter list must be non-null; an empty list leaves out the recording panel.
				if(textBookChapterBeans.size() > 0){
					showRecordFragment(textBookChapterBeans.get(0), mProductResourceBean,textBookChapterBeans);
				}
			}else if(mProductResourceBean.getParentId().equals(productResourceBean.getProductId())){//说明是刷新父产品
				mProductResourceBean.setParentIcon(productResourceBean.getProductIcon());
				mProductResourceBean.setParentName(productResourceBean.getProductName());
				ProductOperationUtils.downLoadFile(mProductResourceBean);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_product_sound_word_detail);
		getBundleExtras();
		// 注册广播接收者
		registBaseReceiver(broadcastReceiverActions, false, false);
		initTitleBar();
		setTitleLeftWithArrowBack("返回");
		// Views must be found before loadFromIntent, because it calls refreshHeader, which writes
		// to them.
		initViews();
		loadFromIntent(getIntent());
		// loadFromIntent may have finished the activity without setting a bean, so the title is
		// set only when one exists.
		if (mProductResourceBean != null) {
			setTitle(CommonUtils.nullToString(mProductResourceBean.getProductName()));
		}
	}


	@Override
	public void onChangeUserInfo() {

	}

	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle data = intent.getExtras();
		if (mProductResourceBean != null) {
			// Rating broadcasts only touch the header when their product id matches the current
			// one.
			if (action.equals(ProductMarkStatusAction)) {
				String productId = data.getString(ProductId);
				String markStatus = data.getString(ProductMarkStatus);
				if (productId.equals(mProductResourceBean.getProductId())) {
					mProductResourceBean.setMarkStatus(markStatus);
					refreshHeader();
				}
			} else if (action.equals("ProductCommentAction")) {
				if (data != null && data.containsKey("startNum")) {
					float startNum = data.getFloat("startNum");
					String productId = data.getString(ProductId);
					if (productId.equals(mProductResourceBean.getProductId())) {
						mProductResourceBean.setStarNum(startNum);
						refreshHeader();
					}
				}
			} else if (action.equals("ProductPayAction")) {
				if (data != null && data.containsKey("ProductOrderState")) {
					ProductToPayOrderBean productToPayOrderBean = (ProductToPayOrderBean) data
							.getSerializable("ProductToPayOrderBean");
					int orderStatus = data.getInt("ProductOrderState");
					// A paid order (state 2) for this product code triggers a fresh detail
					// request.
					if (productToPayOrderBean.getGoodsId().equals(
							mProductResourceBean.getProductCode())
							&& orderStatus == 2) {
						getProductDetail(mProductResourceBean.getProductId(),false);
					}
				}
			}
		}
	}

	@Override
	public void onProductStateChange() {
		refreshHeader();
	}
}
