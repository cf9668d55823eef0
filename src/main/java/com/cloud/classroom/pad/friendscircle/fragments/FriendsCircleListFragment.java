/*
 * Shows one friends-circle group's posts as a paged pull-to-refresh list, caching each group's
 * loaded posts in a map keyed by group id. Loads go through getFriendsCirclrBlogList, which asks
 * the data loader for the next page; results come back in onFinish, which merges them into the
 * cache and hands the list to the adapter. Taps on posts come in through the click-listener
 * methods and either open other screens or send praise, fine or top requests; their results return
 * in onCommitFriendsCircleFinish. Broadcast callbacks such as onFriendsCircleDelete patch the
 * shown list in place, and releaseResources cancels pending requests.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitFriendsCircleState;
import com.cloud.classroom.entry.CommitFriendsCircleState.CommitFriendsCircleListener;
import com.cloud.classroom.entry.CommitSaveFriendFollowInfo.CommitSaveFriendFollowInfoListener;
import com.cloud.classroom.entry.GetFriendsCircleData;
import com.cloud.classroom.entry.GetFriendsCircleData.GetFriendsCircleDataListener;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleUserCenterActivity;
import com.cloud.classroom.pad.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FriendsCircleListClearClickListener;
import unnamed.FriendsCirclePullRefreshListener;

public class FriendsCircleListFragment extends FriendsCircleBaseFragment 
	implements CommitFriendsCircleListener,CommitSaveFriendFollowInfoListener,
	GetFriendsCircleDataListener,FriendsCircleBaseListener$OnFriendsCircleClickListener{
	
	public static final String TAG = FriendsCircleListFragment.class.getSimpleName();
	private PullToRefreshListView listView;
	private FriendsCircleListAdapter adapter;
	private LoadingCommonView loadingView;
	private CommitFriendsCircleState commitState;
	/**
	 * Cache of loaded posts per group id; after a successful load the entry for the current group
	 * is the very list object held in blogList, so changes to one show in the other.
	 */
	private HashMap<String, ArrayList<FriendsCirclrBlogBean>> circleListMap 
		= new HashMap<String, ArrayList<FriendsCirclrBlogBean>>();
	/**
	 * Posts of the group now on screen, in load order; the last item's page number decides which
	 * page is fetched next.
	 */
	private ArrayList<FriendsCirclrBlogBean> blogList = new ArrayList<FriendsCirclrBlogBean>();
	private GetFriendsCircleData dataLoader;
	private PlayAudioRecordBottomBoardControl audioControl;
	private View audioBoardView;
	
	// 供外部监听器访问
	public static ArrayList<FriendsCirclrBlogBean> getBlogList(FriendsCircleListFragment fragment) {
		return fragment.blogList;
	}

	public static FriendsCircleListAdapter getAdapter(FriendsCircleListFragment fragment) {
		return fragment.adapter;
	}
	
	/**
	 * Arguments are an empty Bundle, so the fragment carries no state of its own until a group is
	 * chosen.
	 */
	public static FriendsCircleListFragment newInstance(){
		FriendsCircleListFragment listFragment = new FriendsCircleListFragment();
		Bundle args = new Bundle();
		listFragment.setArguments(args);
		return listFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view 
			= inflater.inflate(R.layout.friendcircle_base, container,false);
		// The receiver is registered before the views exist, so broadcast callbacks can arrive at
		// any time after this.
		registBaseReceiver(FriendsCircleManager.broadcastReceiverAction,false,false);
		initViews(view);
		// Must run after initViews, because it attaches listeners to loadingView and listView,
		// which initViews assigns.
		refreshBriefView();
		return view;
	}
	
	@Override
	protected void onFriendsCircleDelete(String circleBlogID,String mess) {
		// Lookup is a linear scan by id; when no post matches, the list stays as it was and the
		// adapter is still told to redraw.
		Iterator<FriendsCirclrBlogBean> iterator = blogList.iterator();
		while (iterator.hasNext()) {
			FriendsCirclrBlogBean blogBean = iterator
					.next();
			if (circleBlogID.equals(blogBean.getId())) {
				// Removal goes through the list and not the iterator, so the break right after it
				// is what keeps the iterator from being advanced over a changed list.
				blogList.remove(blogBean);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onFriendsCircleFine(String circleBlogID) {
		Iterator<FriendsCirclrBlogBean> iterator = blogList.iterator();
		while(iterator.hasNext()){
			FriendsCirclrBlogBean blogBean = iterator.next();
			if(blogBean.getId().equals(circleBlogID)){
				// Essence flag "1" marks the post as a fine post; only the first post with the id
				// is changed.
				blogBean.setEssenceFlag("1");
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onFriendsCirclePraiseNum(String circleBlogID,int praiseNum,String share) {
		Iterator<FriendsCirclrBlogBean> iterator = blogList.iterator();
		while(iterator.hasNext()){
			FriendsCirclrBlogBean blogBean = iterator.next();
			if(blogBean.getId().equals(circleBlogID)){
				blogBean.setPraiseNums(praiseNum);
				blogBean.setMarkStatus(share);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onFriendsCircleReplay(String circleBlogID,int totalPage) {
		Iterator<FriendsCirclrBlogBean> iterator = blogList.iterator();
		while(iterator.hasNext()){
			FriendsCirclrBlogBean blogBean = iterator.next();
			if(blogBean.getId().equals(circleBlogID)){
				// The reply count is set from the value passed in, not incremented locally.
				blogBean.setReplyNums(totalPage);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onFriendsCircleTop(String filedGroupID) {
		// Pinning changes post order, so the list is emptied and reloaded from page 1 (an empty
		// list makes getFriendsCirclrBlogList request page 1).
		blogList.clear();
		adapter.notifyDataSetChanged();
		getFriendsCirclrBlogList(mFriendsCircleBriefBean);
	}
	
	@Override
	public void releaseResources() {
		//清除数据
		clearAllCircleData();
		//取消命令执行
		if(commitState!=null){
			// Each helper is cancelled and then nulled, so the next load or commit builds a new
			// one.
			commitState.cancelEntry();
			commitState = null;
		}
		if(dataLoader!=null){
			dataLoader.cancelEntry();
			dataLoader = null;
		}
		if(audioControl!=null){
			audioControl.stopPlayAudio();
		}
	}

	/**
	 * 创建基本视图
	 * @param view
	 */
	private void initViews(View view) {
		audioBoardView = view.findViewById(R.id.play_audio_board);
		audioControl = new PlayAudioRecordBottomBoardControl(getActivity());
		audioControl.onCreateView(audioBoardView);
		
		initFriendscircleBriefView(view);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.friendcircle_lv_details);
		loadingView = (LoadingCommonView) view
				.findViewById(R.id.friendcircle_ll_loading_view);
		adapter = new FriendsCircleListAdapter(getActivity());
		listView.getRefreshableView().setAdapter(adapter);
		adapter.setOnFriendsCircleClickListener(this);
		// BOTH turns on pull-down and pull-up; the refresh listener set in refreshBriefView
		// handles both.
		listView.setMode(Mode.BOTH);
	}
	
	private void refreshBriefView(){
		loadingView.setErrorLayoutClick(new FriendsCircleListClearClickListener(
				FriendsCircleListFragment.this));
		listView.setOnRefreshListener(new FriendsCirclePullRefreshListener(this));
	}
	
	@Override
	public void fragmentVisiable() {
		// Showing the fragment again redraws cached posts without a network call; only an empty
		// list triggers a load.
		if(blogList!=null && blogList.size() > 0){
			adapter.notifyDataSetChanged();
		}else{
			getFriendsCirclrBlogList(mFriendsCircleBriefBean);
		}
	}
	
	@Override
	public void fragmentInVisiable() {
	}
	
	public void clearAllCircleData(){
		circleListMap.clear();
	}
	
	public void clearFriendsCircleListByCircleId(String circleId){
		// Stores an empty list for the id instead of removing it, so containsKey still reports the
		// group as known.
		circleListMap.put(circleId, new ArrayList<FriendsCirclrBlogBean>());
	}
	
	/**
	 * Appends a new page to a group's cached list, creating the entry on the first page.
	 */
	public void addFriendsCircleListMap(String circleId,List<FriendsCirclrBlogBean> blogList){
		Iterator<Map.Entry<String, ArrayList<FriendsCirclrBlogBean>>> iterator 
						= circleListMap.entrySet().iterator();
		boolean flag = false;
		ArrayList<FriendsCirclrBlogBean> list1 = new ArrayList<FriendsCirclrBlogBean>();
		while (iterator.hasNext()) {
			Map.Entry<String, ArrayList<FriendsCirclrBlogBean>> entry = iterator.next();
			// When the key is found, list1 is the stored list, so addAll below changes the cache
			// directly and no put is needed.
			if(entry.getKey().toString().equals(circleId)){
				flag = true;
				list1 = entry.getValue();
				break;
			}
		}
		if(flag){
			list1.addAll(blogList);
		}else{
			list1.addAll(blogList);
			circleListMap.put(circleId, list1);
		}
	}
	
	/**
	 * Returns the stored list itself, so callers share it with the cache; for an unknown id it
	 * returns a new empty list that is not added to the map.
	 */
	public ArrayList<FriendsCirclrBlogBean> getFriendsCircleListByCircleId(String circleId){
		ArrayList<FriendsCirclrBlogBean> list 
			= new ArrayList<FriendsCirclrBlogBean>();
		if(circleListMap.containsKey(circleId)){
			list = circleListMap.get(circleId);
		}
		return list;
	}
	
	/**
	 * Does nothing when no group is selected, since the group id is needed for the request.
	 */
	public void getFriendsCirclrBlogList(FriendsCircleBriefBean briefBean) {
		if (briefBean != null) {
			if (dataLoader == null) {
				dataLoader = new GetFriendsCircleData(getActivity(), this);
			}
			int pageIndex = 1;
			if (blogList.size() > 0) {
				// Example: if the last post came from page 2, the request asks for page "3"; an
				// empty list starts at page 1.
				pageIndex = blogList.get(blogList.size() - 1).getPageNumber() + 1;
			} else {
				// The full-screen loading view is shown only for a first page, so paging through
				// existing posts leaves the list visible.
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setLoadingState("正在加载新鲜事,请稍后...");
			}
			dataLoader.getFriendSendInfoList(briefBean.getId(),pageIndex + "");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// After request code 11 returns OK, the list is dropped and reloaded from page 1.
			case 11: {
				blogList.clear();
				adapter.notifyDataSetChanged();
				getFriendsCirclrBlogList(mFriendsCircleBriefBean);
			}
				break;
			}
		}
	}
	
	@Override
	public void OnAttach(int position, List<AttachBean> attachBeanList) {
		// position indexes the full attachment list, which may mix images and sounds.
		AttachBean attachBean = attachBeanList.get(position);
		if (attachBean.getFileType().equals("image")) {
			Bundle bundle = new Bundle();
			ArrayList<AttachBean> attachBeans = CommonUtils.getAttachBeanTypeList(
					attachBeanList, "image");
			// The browser only gets the image attachments, so the start index is recalculated in
			// that filtered list: with [sound, image A, image B] and position 2, the filtered list
			// is [A, B] and the index passed is 1.
			bundle.putInt("initImageBrowsePosition", attachBeans.indexOf(attachBean));
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList", attachBeans);
			openActivity(BrowseImageFileActivity.class, bundle);
		}else if(attachBean.getFileType().equals("sound")) {
			// Sounds play in the bottom audio board instead of opening a new screen.
			if(audioControl!=null){
				audioControl.startAudioFileUrl(attachBean.getBrowFileUrl());
			}
		}
	}
	
	@Override
	public void OnShareProduct(FriendsCirclrBlogBean blogBean,
			ProductResourceBean resourceBean) {
		ProductOperationUtils.openProductResource(getActivity(), resourceBean,null);
	}
	@Override
	public void OnShareAttendLessonsNotes(FriendsCirclrBlogBean blogBean,
			AttendClassNoteBean classNote) {
	}
	@Override
	public void OnShareHomeWorkDetail(FriendsCirclrBlogBean friendsBean,
			HomeWorkDetailBean homeWorkDetail) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("HomeWorkDetailBean", homeWorkDetail);
		openActivity(ParentLookStudentHomeWorkActivity.class,bundle);
	}
	
	@Override
	public void OnFriendsCirclrBlogBeanDetail(FriendsCirclrBlogBean blogBean) {
		openFriendsCircleDetail(blogBean,false);
	}
	
	@Override
	public void OnFriendsCirclrBlogReplayBeanDetail(
			FriendsCirclrBlogReplayBean replayBean) {
	}
	
	@Override
	public void OnReplay(FriendsCirclrBlogBean blogBean) {
		// Replying needs a logged-in user; the detail screen is opened with its second argument
		// set to true, while OnFriendsCirclrBlogBeanDetail passes false.
		if(!TextUtils.isEmpty(getUserModule().getUserId())){
			openFriendsCircleDetail(blogBean,true);
		}else{
			gotoLogin();
		}
	}
	
	@Override
	public void OnReplay(FriendsCirclrBlogReplayBean replayBean) {
	}
	
	@Override
	public void OnPraise(FriendsCirclrBlogBean blogBean) {
		if(TextUtils.isEmpty(getUserModule().getUserId()))
			gotoLogin();
		else
			commitCircleOperate(blogBean, 0);
	}
	
	@Override
	public void OnDeleteFriendsCirclrBlog(FriendsCirclrBlogBean blogBean) {
		UserModule userModule = getUserModule();
		if(TextUtils.isEmpty(userModule.getUserId())){
			gotoLogin();
		}else if(blogBean.getUserId().equals(userModule.getUserId())){
			deleteFriendSendInfoDialog(blogBean.getId());
		}
	}
	
	@Override
	public void OnTop(FriendsCirclrBlogBean blogBean) {
		if(TextUtils.isEmpty(getUserModule().getUserId()))
			gotoLogin();
		else
			commitCircleOperate(blogBean,2);
	}
	
	@Override
	public void OnFine(FriendsCirclrBlogBean blogBean) {
		if(TextUtils.isEmpty(getUserModule().getUserId()))
			gotoLogin();
		else
			commitCircleOperate(blogBean, 1);
	}
	
	/**
	 * type is the operation code sent to the server: 0 for praise, 1 for fine and 2 for top, as
	 * used by OnPraise, OnFine and OnTop.
	 */
	public void commitCircleOperate(FriendsCirclrBlogBean blogBean,int type){
		UserModule userModule = getUserModule();
		if(TextUtils.isEmpty(userModule.getUserId())){
			startLoginActivity();
		}else{
			if(commitState==null){
				commitState = new CommitFriendsCircleState(getActivity(), this);
			}
			String userId = userModule.getUserId();
			// Reads the id of the selected group, so this path needs mFriendsCircleBriefBean to be
			// set.
			String groupId = mFriendsCircleBriefBean.getId();
			commitState.commitCircleOperate(userId, groupId, blogBean.getId(), type);
		}
	}
	
	@Override
	public void OnTextToClipboard(View view,String chatText) {
		showClipboard(view, getActivity(), chatText);
	}
	
	@Override
	public void OnUserPhotoClick(String userId) {
		Bundle bundle = new Bundle();
		bundle.putString("UserID", userId);
		openActivity(FriendsCircleUserCenterActivity.class, bundle);
	}
	
	@Override
	public void onCommitFriendsCircleFinish(int commitState, String messType,
			String mess, int praiseNums,String praiseflag,String friendSendInfoId) {
		// Only a messType of "0" is acted on; any other result leaves the list unchanged and shows
		// nothing.
		if(messType.equals("0")){
			if(commitState == 0){
				adapter.notifyDataSetChanged();
				// The praise broadcast lets other screens update, and the local call then writes
				// the new count and flag into this list.
				FriendsCircleManager.sendFriendsCirclePraiseBroastcast(getActivity(), 
						praiseNums, praiseflag,friendSendInfoId);
				onFriendsCirclePraiseNum(friendSendInfoId,praiseNums,praiseflag);
			}else if(commitState == 1){
				adapter.notifyDataSetChanged();
				FriendsCircleManager.sendFineAction(getActivity(), friendSendInfoId);
				markEssenceById(friendSendInfoId);
			}else if(commitState == 2){
				// A pinned post moves in order, so instead of patching one item the list is
				// reloaded from page 1.
				FriendsCircleManager.sendTopAction(getActivity(), friendSendInfoId);
				blogList.clear();
				adapter.notifyDataSetChanged();
				getFriendsCirclrBlogList(mFriendsCircleBriefBean);
			}
		}
	}
	
	private void markEssenceById(String friendSendInfoId){
		for(FriendsCirclrBlogBean groupBean : blogList){
			if(groupBean.getId().equals(friendSendInfoId)){
				groupBean.setEssenceFlag("1");
				break;
			}
		}
	}
	
	@Override
	public void onDeleteFriendCircleFinish(String messType, String mess,
			int messagePosition) {
		// A successful delete reloads from page 1 rather than removing one item; failures show the
		// server message as a toast.
		if(messType.equals("0")){
			blogList.clear();
			adapter.notifyDataSetChanged();
			getFriendsCirclrBlogList(mFriendsCircleBriefBean);
		}else{
			CommonUtils.showShortToast(getActivity(), CommonUtils.nullToString(mess));
		}
	}
	
	@Override
	public void onFinish(String messageType,String message,String friendCirclrId, 
			List<FriendsCirclrBlogBean> blogBeans,
			List<FriendsCirclrBlogBean> topBlogBeans,int pageIndex,
			FriendsCirclePowerBean powerBean) {
		// The list is made visible and the pull-to-refresh spinner stopped before the message type
		// is checked, so every outcome ends the refresh.
		setHeaderData();
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.onRefreshComplete();
		// "-2" means no more posts: with nothing shown it fills the screen with a no-data state,
		// otherwise it only shows a toast.
		if (messageType.equals("-2")) {
			// 没有更多数据
			if(blogList.size()==0){
				loadingView.setVisibility(View.VISIBLE);
				if (mFriendsCircleBriefBean!=null) {
					loadingView.setNodataState(-1, mFriendsCircleBriefBean.getTitle()+"暂无新鲜事");
				}else{
					loadingView.setNodataState(-1, "暂无新鲜事");
				}
			}else{
				if (mFriendsCircleBriefBean!=null) {
					CommonUtils.showShortToast(getActivity(), mFriendsCircleBriefBean.getTitle()+"没有更多新鲜事");
				}else{
					CommonUtils.showShortToast(getActivity(), "没有更多新鲜事");
				}
			}
		}
		if (messageType.equals("-1")) {
			// On an error the full-screen error state appears only when no posts are shown yet;
			// the toast appears in both cases.
			if (blogList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, message);
			}
			CommonUtils.showShortToast(getActivity(), message);
		}
		// 有数据
		if (messageType.equals("0")) {
			if(topBlogBeans==null)
				topBlogBeans = new ArrayList<FriendsCirclrBlogBean>();
			setFriendsCircleTopGrid(topBlogBeans);
			setHeaderData();
			// A posting value of "0" hides the new-post button; INVISIBLE keeps its layout space.
			if(powerBean!=null && powerBean.getPosting().equals("0")){
				newBlog.setVisibility(View.INVISIBLE);
			}else{
				newBlog.setVisibility(View.VISIBLE);
			}
			
			if(blogBeans!=null && blogBeans.size() > 0){
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// On the first page for a group that has no cache entry yet, the posts already on
				// screen are stored as the entry, so the new page is appended after them instead
				// of replacing them.
				if (!circleListMap.containsKey(friendCirclrId) && blogList.size() > 0
						&& mFriendsCircleBriefBean != null
						&& friendCirclrId.equals(mFriendsCircleBriefBean.getId())) {
					circleListMap.put(friendCirclrId, blogList);
				}
				addFriendsCircleListMap(friendCirclrId, blogBeans);
				// blogList now points at the cached list for this group, which
				// addFriendsCircleListMap has just extended.
				blogList = getFriendsCircleListByCircleId(friendCirclrId);
				adapter.setDataList(blogList,powerBean);
			}else{
				// An empty "0" result is treated like "-2": a no-data screen when nothing is
				// shown, otherwise a toast.
				if(blogList.size()==0){
					loadingView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					if (mFriendsCircleBriefBean!=null) {
						loadingView.setNodataState(-1, mFriendsCircleBriefBean.getTitle()+"暂无新鲜事");
					}else{
						loadingView.setNodataState(-1, "暂无新鲜事");
					}
				}else{
					if (mFriendsCircleBriefBean!=null) {
						CommonUtils.showShortToast(getActivity(), mFriendsCircleBriefBean.getTitle()+"没有更多新鲜事");
					}else{
						CommonUtils.showShortToast(getActivity(), "没有更多新鲜事");
					}
				}
			}
		}
	}
	
	@Override
	protected void switchFriendsCircleBriefBean(FriendsCircleBriefBean briefBean) {
		if (briefBean != null) {
			// The shown list is emptied before switching; because blogList can be the cached list
			// of the current group, that cache entry is emptied as well.
			blogList.clear();
			adapter.notifyDataSetChanged();
			boolean flag = false;
			if (mFriendsCircleBriefBean != null) {
				// Choosing the current group again reloads it from page 1, since the list was just
				// cleared.
				if (briefBean.getId().equals(mFriendsCircleBriefBean.getId())) {
					flag = true;
					getFriendsCirclrBlogList(mFriendsCircleBriefBean);
				}
				if (!flag) {
					// A different group first uses its cached posts; only when none are cached is
					// page 1 requested.
					blogList = getFriendsCircleListByCircleId(briefBean.getId());
					mFriendsCircleBriefBean = briefBean;
					if(blogList.size()==0){
						getFriendsCirclrBlogList(mFriendsCircleBriefBean);
					}else{
						adapter.notifyDataSetChanged();
						adapter.setDataList(blogList);
					}
					setHeaderData();
				}
			} else {
				// With no group selected before, the new group is set and loaded straight away.
				mFriendsCircleBriefBean = briefBean;
				setHeaderData();
				getFriendsCirclrBlogList(mFriendsCircleBriefBean);
			}
		}
	}
}
