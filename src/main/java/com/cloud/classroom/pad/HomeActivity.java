/*
 * Main screen that switches among five content areas from a sliding menu whose positions 1 to 5
 * map to product, homework, friends-circle, discovery and mine managers. `onCreate` runs
 * `initViews`, `initInterface` and `firstLoadData` in that order, because the managers need the
 * tab views and `switchHomeMenu` dereferences every manager without null checks. It also binds the
 * audio playback service through the application object and unbinds it in `onDestroy`. It opens a
 * product named by a data URI, and it dispatches push messages carried in intent extras on
 * creation and on each new intent. The static accessors give helper listener classes, which are
 * constructed with this activity, access to its private state and protected methods.
 */
package com.cloud.classroom.pad;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.BaiduPushManager;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.PadAudioService$MusicPlaybackLocalBinder;
import com.cloud.classroom.bean.HomePageDataBean$BannerBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.PushMessageBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPadHomeWorkActivity;
import com.cloud.classroom.pad.adapter.HomeViewAdapter;
import com.cloud.classroom.pad.adapter.HomeViewAdapter.HomeMenuBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.pad.discovery.fragments.DiscoveryManager;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.pad.homework.fragments.HomeWorkManager;
import com.cloud.classroom.pad.mine.fragments.MineManager;
import com.cloud.classroom.product.fragment.ProductManager;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.LogUtil;
import com.melvoza.pad.MyPushMessageReceiever;

import java.util.ArrayList;

import unnamed.HomeMusicServiceConnection;
import unnamed.HomeModelNumberListener;
import unnamed.HomeNotificationClickListener;
import unnamed.HomePlaybackStateListener;
import unnamed.SoundBookPlayClickListener;

public class HomeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnUserInfoListener {

	/**
	 * One manager per content area; only the product manager is created without a tab view.
	 */
	private ProductManager productManager;
	private HomeWorkManager homeWorkManager;
	private FriendsCircleManager friendsCircleManager;
	private DiscoveryManager discoveryManager;
	private MineManager mineManager;
	private View productTabView;
	private View homeWorkTabView;
	private View friendsCircleTabView;
	private View mineTabView;
	private View discoveryTabView;

	/**
	 * Handed to `HomeViewAdapter`, which builds the menu inside it.
	 */
	private LinearLayout slidingMenuContainer;// 侧滑菜单部分
	private HomeViewAdapter menuAdapter;
	/**
	 * Filled once by `initMenu` with entries whose ids run 1 to 5. `switchAccountData` zeroes the
	 * counters of entries 2, 3 and 5 in place.
	 */
	private ArrayList<HomeMenuBean> menuItems = new ArrayList<HomeMenuBean>();

	private TextView messageText;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	private FrameLayout loadingContainer;
	private FrameLayout messageLayout;

	/**
	 * Null until `setPlaybackBinder` assigns it.
	 */
	private PadAudioService$MusicPlaybackLocalBinder playbackBinder;

	/**
	 * Opens an activity through the protected `BaseActivity` method on behalf of callers outside
	 * this class.
	 */
	public static void startActivityWithBundle(HomeActivity activity,
			Class classActivity, Bundle bundle) {
		activity.openActivity(classActivity, bundle);
	}

	public static void setPlaybackBinder(HomeActivity activity,
			PadAudioService$MusicPlaybackLocalBinder padBinder) {
		activity.playbackBinder = padBinder;
	}

	public static PadAudioService$MusicPlaybackLocalBinder getPlaybackBinder(
			HomeActivity activity) {
		return activity.playbackBinder;
	}

	public static TextView getMessageTextView(HomeActivity activity) {
		return activity.messageText;
	}

	public static HomeViewAdapter getMenuAdapter(HomeActivity activity) {
		return activity.menuAdapter;
	}

	public static ArrayList<HomeMenuBean> getMenuItems(HomeActivity activity) {
		return activity.menuItems;
	}

	public static MineManager getMineManager(HomeActivity activity) {
		return activity.mineManager;
	}

	public static FriendsCircleManager getFriendsCircleManager(
			HomeActivity activity) {
		return activity.friendsCircleManager;
	}

	public static UserModule getUserModuleOf(HomeActivity activity) {
		return activity.getUserModule();
	}

	public static void showLoadingFor(HomeActivity activity) {
		activity.showLoading();
	}

	public static void hideLoadingFor(HomeActivity activity) {
		activity.hideLoading();
	}

	/**
	 * Created per activity instance. The same object must reach `unbindService` in `onDestroy`,
	 * since unbinding matches on the connection instance.
	 */
	private ServiceConnection	serviceConnection				= new HomeMusicServiceConnection(
			this);
	private OnPlaybackStateChangeListener	playbackStateListener	= new HomePlaybackStateListener(
			this);

	public static OnPlaybackStateChangeListener getPlaybackStateListener(
			HomeActivity activity) {
		return activity.playbackStateListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before `initViews`, whose `findViewById` calls need the inflated layout.
		setContentView(R.layout.activity_home);
		// 默认隐藏输入法
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// `initViews` must precede `initInterface`, which sets listeners on `messageLayout` and
		// `loadingImage`, and `firstLoadData`, which passes the tab views to the managers.
		initViews();
		initInterface();
		firstLoadData();
		// 验证用户登录情况，是否是未知用户
		if (getUserModule().getUserType().equals(UserBeanFactory.UnKonwUser)) {
			// 弹出登录框
			UserAccountManage.startLoginActivity(this,
					HomeActivity.class.getSimpleName(), true);
		}

		// 初始化播放服务和绑定
		startService();
		// 设置默认显示的主页界面
		switchHomeMenu(1, true);
		// 打开指定产品ID
		Uri dataUri = ClassRoomApplication.getInstance().getDataStringUri();
		// Cleared after use so the same product is not opened again by a later creation of this
		// activity.
		if (dataUri != null) {
			openProductFromUri(dataUri);
			ClassRoomApplication.getInstance().setDataStringUri(null);
		}
		// 欢迎界面或通知带来的推送消息
		handleIntent();

		// Started only after the intent has been handled.
		BaiduPushManager.startBaiDuPushMessage(this);
	}

	/**
	 * 重写OnNewIntent方法
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.v(MyPushMessageReceiever.TAG, "HomeActivity--onNewIntent");
		// `handleIntent` reads `getIntent()`, so the new intent must be stored first or the old
		// push message would be handled again.
		setIntent(intent);
		handleIntent();
	}

	/**
	 * Creates every manager. It must run after `initViews`, or the tab views passed in are null,
	 * and before any `switchHomeMenu` call.
	 */
	public void firstLoadData() {
		friendsCircleManager = new FriendsCircleManager(this,
				getFragmentManager(), friendsCircleTabView);
		homeWorkManager = new HomeWorkManager(this, getFragmentManager(),
				homeWorkTabView);
		mineManager = new MineManager(this, getFragmentManager(), mineTabView);
		productManager = new ProductManager(this, getFragmentManager());
		discoveryManager = new DiscoveryManager(this, getFragmentManager(),
				discoveryTabView);
	}

	/**
	 * 设置监听
	 */
	public void initInterface() {
		// Wires helper listeners that receive this activity, and registers this activity for the
		// account callbacks handled in `onSwitchAccount`.
		setOnModleNumberListener(new HomeModelNumberListener(this));
		messageLayout.setOnClickListener(new HomeNotificationClickListener(this));
		loadingImage.setOnClickListener(new SoundBookPlayClickListener(this));
		setOnGetUserInfoListener(this);
	}

	@Override
	public void onReceiver(Intent data) {
	}

	public void startService() {
		// Binding and unbinding both go through the application object, so the two calls must keep
		// using the same context.
		Intent intent = new Intent(ClassRoomApplication.getInstance(),
				PadAudioService.class);
		ClassRoomApplication.getInstance().bindService(intent,
				serviceConnection, Service.BIND_AUTO_CREATE);
	}

	/**
	 * Resets per-account state: refreshes counts, clears every manager's fragments, zeroes the
	 * menu counters and reloads the menu position that was selected.
	 */
	public void switchAccountData() {
		Log.v("account", "切换用户数据");
		// 获取一次数目
		getModelNumber();
		// 清除所有Fragment
		if (productManager != null) {
			productManager.clearFragment(this, getFragmentManager());
		}
		if (homeWorkManager != null) {
			homeWorkManager.clearFragment(this, getFragmentManager());
		}
		if (friendsCircleManager != null) {
			friendsCircleManager.clearFragment(this, getFragmentManager());
		}
		if (mineManager != null) {
			mineManager.clearFragment(this, getFragmentManager());
		}
		if (discoveryManager != null) {
			discoveryManager.clearFragment(this, getFragmentManager());
		}
		// 清空数目
		for (HomeMenuBean model : menuItems) {
			// Only entries 2, 3 and 5 are reset; entries 1 and 4 keep their numbers. For entry 3
			// the zero is also pushed to the friends-circle manager's unread display.
			if (model.id == 2) {
				model.number = 0;
			}
			if (model.id == 3) {
				model.number = 0;
				if (friendsCircleManager != null) {
					friendsCircleManager.showUnReadMessage(model.number);
				}
			}
			if (model.id == 5) {
				model.number = 0;
			}
		}
		// Hands the updated counters back to the adapter.
		menuAdapter.setSlidingMenuDataList(menuItems);
		// 重新加载当前的Fragment
		switchHomeMenu(menuAdapter.getClickPosition(), false);
	}

	/**
	 * 切换菜单
	 */
	public void switchHomeMenu(int position, boolean isFirst) {
		// Hides every manager first, then shows the matching tab view and fragment. Any position
		// outside 1 to 5 leaves all of them hidden.
		productManager.setVisibility(View.GONE);
		homeWorkManager.setVisibility(View.GONE);
		friendsCircleManager.setVisibility(View.GONE);
		discoveryManager.setVisibility(View.GONE);
		mineManager.setVisibility(View.GONE);
		// Refreshes the menu counts on every switch, including the first one at startup.
		getModelNumber();
		switch (position) {
		case 1:
			homeWorkTabView.setVisibility(View.GONE);
			friendsCircleTabView.setVisibility(View.GONE);
			mineTabView.setVisibility(View.GONE);
			discoveryTabView.setVisibility(View.GONE);
			productTabView.setVisibility(View.VISIBLE);
			// 产品
			productManager.showProductFragment(getFragmentManager());
			break;
		case 2:
			productTabView.setVisibility(View.GONE);
			friendsCircleTabView.setVisibility(View.GONE);
			mineTabView.setVisibility(View.GONE);
			discoveryTabView.setVisibility(View.GONE);
			homeWorkTabView.setVisibility(View.VISIBLE);
			// 作业
			homeWorkManager.showHomeWorkFragment(getFragmentManager());
			break;
		case 3:
			productTabView.setVisibility(View.GONE);
			homeWorkTabView.setVisibility(View.GONE);
			mineTabView.setVisibility(View.GONE);
			discoveryTabView.setVisibility(View.GONE);
			friendsCircleTabView.setVisibility(View.VISIBLE);
			// 学习圈
			friendsCircleManager.addFriendsCircleFragment(getFragmentManager());
			break;
		case 4:
			productTabView.setVisibility(View.GONE);
			homeWorkTabView.setVisibility(View.GONE);
			friendsCircleTabView.setVisibility(View.GONE);
			mineTabView.setVisibility(View.GONE);
			discoveryTabView.setVisibility(View.VISIBLE);
			// 发现
			discoveryManager.showDiscoveryFragment(getFragmentManager());
			break;
		case 5:
			// Only the "我" entry refreshes user info and explicitly makes its manager visible
			// before showing its fragment.
			getUserInfo();
			productTabView.setVisibility(View.GONE);
			homeWorkTabView.setVisibility(View.GONE);
			friendsCircleTabView.setVisibility(View.GONE);
			discoveryTabView.setVisibility(View.GONE);
			mineTabView.setVisibility(View.VISIBLE);
			// 个人中心
			mineManager.setVisibility(View.VISIBLE);
			mineManager.showFragment(getFragmentManager());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are dropped before any manager sees them.
		if (resultCode != RESULT_OK)
			return;

		// Forwards the result only to the manager of the currently selected position. Positions 1
		// and 4 receive nothing, so a result started from those areas is ignored here.
		int currentPosition = menuAdapter.getClickPosition();
		switch (currentPosition) {
		case 2:
			if (homeWorkManager != null) {
				homeWorkManager.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case 3:
			if (friendsCircleManager != null) {
				friendsCircleManager.onActivityResult(requestCode, resultCode,
						data);
			}
			break;
		case 5:
			if (mineManager != null) {
				mineManager.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's click position is used directly as the menu id, e.g. position 2 opens
		// homework.
		switchHomeMenu(position, true);
	}

	/**
	 * 初始化侧滑菜单
	 */
	private void initMenu() {
		// Clearing first keeps repeated calls from appending a second set of five entries.
		menuItems.clear();
		HomeMenuBean productModel = new HomeMenuBean("课程",
				1,
				R.drawable.sliding_menu_product_selector,
				R.drawable.sliding_menu_product_checked,
				0);
		menuItems.add(productModel);

		HomeMenuBean homeworkModel = new HomeMenuBean("作业",
				2,
				R.drawable.sliding_menu_heimwork_selector,
				R.drawable.sliding_menu_heimwork_checked,
				0);
		menuItems.add(homeworkModel);

		HomeMenuBean circleFriendsModel = new HomeMenuBean(
				"学习圈",
				3,
				R.drawable.sliding_menu_friends_circle_selector,
				R.drawable.sliding_menu_friends_circle_checked,
				0);
		menuItems.add(circleFriendsModel);
		HomeMenuBean discoryModel = new HomeMenuBean("发现",
				4,
				R.drawable.sliding_menu_discovry_selector,
				R.drawable.sliding_menu_discovry_checked,
				0);
		menuItems.add(discoryModel);

		HomeMenuBean mineModel = new HomeMenuBean("我",
				5,
				R.drawable.sliding_menu_mine_selector,
				R.drawable.sliding_menu_mine_checked,
				0);
		menuItems.add(mineModel);

		menuAdapter.setSlidingMenuDataList(menuItems);
	}

	private void initViews() {
		messageText = (TextView) findViewById(R.id.home_bottom_text);
		loadingImage = (ImageView) findViewById(R.id.home_bottom_image);
		loadingContainer = (FrameLayout) findViewById(R.id.home_bottom_container);
		messageLayout = (FrameLayout) findViewById(R.id.home_bottom_layout_message);

		discoveryTabView = findViewById(R.id.home_discovery);
		productTabView = findViewById(R.id.home_product);
		homeWorkTabView = findViewById(R.id.home_homewrok);
		friendsCircleTabView = findViewById(R.id.home_circle_friends);
		mineTabView = findViewById(R.id.home_mine);
		slidingMenuContainer = (LinearLayout) findViewById(R.id.slidingmenu);

		// Clicks are routed back to `onItemClick`.
		menuAdapter = new HomeViewAdapter(this, slidingMenuContainer);
		menuAdapter.setOnItemClickListener(this);

		// Must follow the adapter creation, since `initMenu` ends by pushing the list into
		// `menuAdapter`.
		initMenu();
	}

	/**
	 * 解析推送消息
	 */
	private void handleIntent() {
		// Order of precedence: a data URI wins; otherwise a push message is read from the extras.
		// "push_product" and "push_url" are handled regardless of login, while the notice, task
		// and record types act only when the user id is non-empty.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		UserModule module = getUserModule();
		Uri dataUri = getIntent().getData();
		if (dataUri != null) {
			openProductFromUri(dataUri);
		} else {
			PushMessageBean pushBean = null;
			// Looks for the push bean as a direct intent extra first, then falls back to the
			// extras bundle under the same key.
			if (intent.hasExtra(PushMessageBean.className)) {
				pushBean = (PushMessageBean) intent
						.getSerializableExtra(PushMessageBean.className);
			} else {
				if (bundle != null
						&& bundle.containsKey(PushMessageBean.className)) {
					pushBean = (PushMessageBean) bundle
							.getSerializable(PushMessageBean.className);
				}
			}
			// Intents with neither a URI nor a push message, such as an ordinary launch, end here.
			if (pushBean == null) {
				return;
			}
			if (pushBean.getModel().equals("push_product")) {
				// 打开指定产品
				ProductResourceBean bean = pushBean.prasePushProduct();
				if (bean != null) {
					ProductOperationUtils.openProductResource(this, bean, null);
				}
			} else if (pushBean.getModel().equals("push_url")) {
				// 打开指定页面
				HomePageDataBean$BannerBean banner = pushBean.prasePushURL();
				if (banner != null) {
					Bundle action = new Bundle();
					action.putSerializable("BannerBean", banner);
					openActivity(WebViewActivity.class, action);
				}
				
			} else if (pushBean.getModel().equals("push_notice")
					|| pushBean.getModel().equals(
							"push_notice_reply")) {
				if (!TextUtils.isEmpty(module.getUserId())) {
					// Switches to the "我" area before asking its manager for the notification
					// view, so that area is visible.
					switchHomeMenu(5, true);
					mineManager.showNotificationFragemnt();
				}
				// 打开消息界面
			} else if (pushBean.getModel().equals("push_task")) {
				// 打开作业详情
				if (!TextUtils.isEmpty(module.getUserId())) {
					PublishTaskBean task = pushBean
							.praseHomeWorkFromTreacher(this);
					if (task != null) {
						Bundle action = new Bundle();
						action.putSerializable("PublishTaskBean", task);
						openActivity(StudentDoHomeWorkActivity.class, action);
					}
				}
			} else if (pushBean.getModel().equals("push_record")) {
				// 打开学生作业批改
				if (!TextUtils.isEmpty(module.getUserId())) {
					Bundle bundlePush = pushBean
							.praseHomeWorkFromStudent(this);
					// The parse returns a bundle, and the checking screen opens only if that
					// bundle holds a task.
					if (bundlePush.getSerializable("PublishTaskBean") != null) {
						PublishTaskBean task = (PublishTaskBean) bundlePush
								.getSerializable("PublishTaskBean");
						Bundle action = new Bundle();
						action.putSerializable("PublishTaskBean", task);
						openActivity(
								TeacherCheckStudentPadHomeWorkActivity.class,
								action);
					}
				}
			}
		}
	}

	/**
	 * Builds a product only when "product", "isSub" and "productType" are all non-empty;
	 * "productName" may be absent. For example, "?product=12&isSub=1&productType=3" yields a bean
	 * with a null name, while dropping "isSub" opens nothing. Any exception while reading the
	 * query resets the bean to null, so nothing opens.
	 */
	private void openProductFromUri(Uri dataUri) {
		if (dataUri != null) {
			ProductResourceBean productBean = null;
			try {
				String productId = dataUri.getQueryParameter("product");
				String isSub = dataUri.getQueryParameter("isSub");
				String productType = dataUri.getQueryParameter("productType");
				String productName = dataUri.getQueryParameter("productName");

				if (!TextUtils.isEmpty(productId)
						&& !TextUtils.isEmpty(isSub)
						&& !TextUtils.isEmpty(productType)) {
					productBean = new ProductResourceBean();
					productBean.setProductId(productId);
					productBean.setIsSub(isSub);
					productBean.setProductType(productType);
					productBean.setProductName(productName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				productBean = null;
			}
			if (productBean != null) {
				// 打开指定产品
				ProductOperationUtils.openProductResource(this,
						productBean, null);
			}
		}
	}

	@Override
	public void onChangeUserInfo() {

	}

	@Override
	public void onSwitchAccount() {
		switchAccountData();
	}

	@Override
	public void releaseResources() {

	}

	@Override
	protected void onDestroy() {
		// Unbinds before `super.onDestroy()`, using the same application object that bound the
		// service.
		ClassRoomApplication.getInstance().unbindService(serviceConnection);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always calls `exitApplication` and reports the event as consumed; every
		// other key goes to the default handling.
		boolean isDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApplication();
			isDown = true;
		} else {
			isDown = super.onKeyDown(keyCode, event);
		}

		return isDown;
	}

	/**
	 * 显示提示加载
	 */
	private void showLoading() {
		// Sets the animation drawable on every call and starts it only if it is not already
		// running, so repeated calls do not restart it.
		loadingContainer.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.setImageResource(R.drawable.cmgame_sdk_loading_anim);
		// Kept in a field so `hideLoading` can stop the same animation.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		if (loadingAnimation != null && !loadingAnimation.isRunning()) {
			loadingAnimation.start();
		}
	}

	/**
	 * 隐藏提示加载
	 */
	private void hideLoading() {
		loadingImage.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.GONE);
		// Null when `showLoading` has never run.
		if (loadingAnimation != null) {
			loadingAnimation.stop();
		}
	}
}
