/*
 * Loads one user's posts page by page into a pull-to-refresh list, and shows that user's name and
 * photo from each response. onCreate builds the views and starts the first load.
 * getFriendsCirclrBlogList works out the next page from the last loaded post and asks
 * GetFriendsCircleDetailData for it; onFinish then appends the posts or shows an empty or error
 * state. Praise and reply actions from the adapter come back through the listener methods, which
 * update the matching post in blogList or open the detail screen. The static accessors let the
 * separate listener classes reach the list, the adapter and the activity launcher.
 */
package com.cloud.classroom.pad.activity.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetFriendsCircleDetailData;
import com.cloud.classroom.entry.GetFriendsCircleDetailData.GetFriendsCircleUserBlogListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.FriendsCircleCenterListAdapter;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClearAndReloadUserCenterClickListener;
import unnamed.ScrollToTopUserCenterClickListener;
import unnamed.ShowLogoImageClickListener;
import unnamed.UserCenterRefreshListener;

/**
 * 一个用户发表的帖子（分页），extra "UserID"。点头像看大图。
 */
public class FriendsCircleUserCenterActivity extends FriendsCircleBaseActivity implements GetFriendsCircleUserBlogListener {

	/**
	 * Read from the "UserID" extra in onCreate, which needs getExtras() to be non-null.
	 */
	private String userId = "";
	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private ImageView userPhoto;
	private TextView userName;
	private FriendsCircleCenterListAdapter blogAdapter;
	/**
	 * The adapter shares this list through setDataList, and listener classes read it through
	 * getBlogList; inside this class it is only appended to.
	 */
	private ArrayList<FriendsCirclrBlogBean> blogList = new ArrayList<FriendsCirclrBlogBean>();
	private GetFriendsCircleDetailData dataLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendscircle_user_center);
		userId = getIntent().getExtras().getString("UserID");
		initTitleBar();
		setTitleLeftWithArrowBack("返回");
		setTitle("个人主页");
		findViewById(R.id.title_bar_title).setOnClickListener(new ScrollToTopUserCenterClickListener(this));
		userPhoto = (ImageView) findViewById(R.id.friendscircle_author_head);
		userName = (TextView) findViewById(R.id.course_homepage_publisher_name);
		loadingView = (LoadingCommonView) findViewById(R.id.friendcircle_ll_loading_view);
		loadingView.setErrorLayoutClick(new ClearAndReloadUserCenterClickListener(this));
		listView = (PullToRefreshListView) findViewById(R.id.friendcircle_lv_details);
		blogAdapter = new FriendsCircleCenterListAdapter(this);
		blogAdapter.setOnFriendsCircleClickListener(this);
		blogAdapter.setDataList(blogList, null);
		listView.getRefreshableView().setAdapter(blogAdapter);
		// Mode.BOTH turns on both pull-down and pull-up, and both go to UserCenterRefreshListener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new UserCenterRefreshListener(this));
		initAudioBoard(findViewById(R.id.play_audio_board));
		getFriendsCirclrBlogList();
	}

	public void getFriendsCirclrBlogList() {
		if (dataLoader == null) {
			dataLoader = new GetFriendsCircleDetailData(this, this);
		}
		// The page number comes from the data. When posts are loaded, the next page is the last
		// post's page number plus one, so a last post from page 2 requests page 3. With an empty
		// list it requests page 1 and shows the loading view.
		int page = 1;
		if (blogList.size() > 0) {
			page = blogList.get(blogList.size() - 1).getPageNumber() + 1;
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载,请稍后...");
		}
		dataLoader.getUserFriendSendInfoList(userId, page + "");
	}

	public void toFriendsCircleTopPosition() {
		listView.getRefreshableView().setSelection(0);
	}

	@Override
	public void onFinish(String resultCode, String message, UserModule userModule, List<FriendsCirclrBlogBean> blogBeans,
			int pageIndex) {
		// The refresh indicator and loading view are cleared before the result is checked, so they
		// never stay up after a response.
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// User info is applied whenever it is present, even when the result code reports a
		// failure.
		if (userModule != null) {
			userName.setText(CommonUtils.nullToString(userModule.getUserName()));
			UrlImageViewHelper.setUrlDrawable(userPhoto, CommonUtils.nullToString(userModule.getLogoUrl()),
					R.drawable.default_user_photo, 2);
			userPhoto.setOnClickListener(new ShowLogoImageClickListener(this, userModule));
		}
		if (resultCode.equals("0")) {
			// New posts go after those already loaded; blogBeans must not be null when the code is
			// "0".
			blogList.addAll(blogBeans);
			blogAdapter.notifyDataSetChanged();
		} else if (blogList.size() > 0) {
			CommonUtils.showShortToast(this, resultCode.equals("-2") ? "没有更多新鲜事" : message);
		} else {
			// With an empty list, the loading view shows a no-data state for "-2" and an error
			// state with the server message for any other code.
			loadingView.setVisibility(View.VISIBLE);
			if (resultCode.equals("-2")) {
				loadingView.setNodataState(-1, "暂无新鲜事");
			} else {
				loadingView.setErrorState(-1, message);
			}
		}
	}

	/**
	 * Searches by post id one by one and returns null when the post is no longer in the list.
	 */
	private FriendsCirclrBlogBean findBlog(String sendId) {
		for (FriendsCirclrBlogBean blogBean : blogList) {
			if (blogBean.getId().equals(sendId)) {
				return blogBean;
			}
		}
		return null;
	}

	@Override
	public void onCommitFriendsCircleFinish(int operateType, String resultCode, String message, int praiseNum,
			String markStatus, String sendId) {
		FriendsCirclrBlogBean blogBean = findBlog(sendId);
		// An unknown post or a nonzero result both show the message and leave the list unchanged.
		if (!resultCode.equals("0") || blogBean == null) {
			CommonUtils.showShortToast(this, message);
			return;
		}
		// Applies the returned praise count and mark status to the found post, then redraws the
		// list.
		applyCircleOperate(blogBean, operateType, praiseNum, markStatus, sendId);
		blogAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDeleteFriendCircleFinish(String resultCode, String message, int type) {
	}

	/**
	 * Opens FriendsCircleDetailActivity for the post; the "ShowReplayContent" flag is true only
	 * when it is opened through OnReplay.
	 */
	private void openDetail(FriendsCirclrBlogBean blogBean, boolean showReplay) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("FriendsCirclrBlogBean", blogBean);
		bundle.putBoolean("ShowReplayContent", showReplay);
		openActivity(FriendsCircleDetailActivity.class, bundle);
	}

	@Override
	public void OnFriendsCirclrBlogBeanDetail(FriendsCirclrBlogBean blogBean) {
		openDetail(blogBean, false);
	}

	@Override
	public void OnReplay(FriendsCirclrBlogBean blogBean) {
		openDetail(blogBean, true);
	}

	/**
	 * Callbacks for single replies are ignored on this screen.
	 */
	@Override
	public void OnReplay(FriendsCirclrBlogReplayBean replayBean) {
	}

	@Override
	public void OnFriendsCirclrBlogReplayBeanDetail(FriendsCirclrBlogReplayBean replayBean) {
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	/**
	 * Cancels the loader after the base cleanup and drops it, so a later getFriendsCirclrBlogList
	 * creates a new one.
	 */
	@Override
	public void releaseResources() {
		super.releaseResources();
		if (dataLoader != null) {
			dataLoader.cancelEntry();
			dataLoader = null;
		}
	}

	/** 供监听类读取 */
	public static ArrayList<FriendsCirclrBlogBean> getBlogList(FriendsCircleUserCenterActivity activity) {
		return activity.blogList;
	}

	public static FriendsCircleCenterListAdapter getBlogAdapter(FriendsCircleUserCenterActivity activity) {
		return activity.blogAdapter;
	}

	/**
	 * Lets outside listener classes start an activity for a result through this activity's
	 * openActivityForResult.
	 */
	public static void launchActivityForResult(FriendsCircleUserCenterActivity activity, Class<?> cls, Bundle bundle,
			int requestCode) {
		activity.openActivityForResult(cls, bundle, requestCode);
	}
}
