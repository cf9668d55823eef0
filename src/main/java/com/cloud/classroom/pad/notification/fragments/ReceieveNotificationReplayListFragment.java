/*
 * Shows the replies to one received notification as a paged pull-to-refresh list and lets the user
 * send a reply made of text, one uploaded attachment, or both. setNotificationChatBean picks the
 * conversation and clears the list, then loadMoreReplies asks GetNotificationListEntry for the
 * next page. onFinish either appends the page or switches to an empty or error screen. An
 * attachment passes through upLoadAttach, and the upload callbacks reach setUpLoadFileResult,
 * which calls replayNotification once a web URL exists. A successful reply broadcasts
 * ReplayNotificationAction and reloads from page one, and the static accessors let listener
 * classes in another package reach the fragment's private state.
 */
package com.cloud.classroom.pad.notification.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.cloud.classroom.entry.GetNotificationListEntry.GetNotificationChatListListener;
import com.cloud.classroom.entry.NotificationReplayEntry;
import com.cloud.classroom.entry.NotificationReplayEntry.NotificationReplayListener;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.NotificationReplayListAdapter;
import com.cloud.classroom.pad.adapter.NotificationReplayListAdapter$onNotificationReplayListItemListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;
import com.cloud.classroom.utils.SDFileManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraClickListener;
import unnamed.PhotoClickListener;
import unnamed.PhotoPickListener;
import unnamed.RecordTouchListener;
import unnamed.RecorderServiceConnection2;
import unnamed.ReplayEditorActionListener;
import unnamed.ReplayListClearClickListener;
import unnamed.ReplayListRefreshListener;
import unnamed.TakePhotoListener;

public class ReceieveNotificationReplayListFragment extends BaseFragment
		implements GetNotificationListEntry.GetNotificationChatListListener, NotificationReplayEntry.NotificationReplayListener,
		NotificationReplayListAdapter$onNotificationReplayListItemListener, UpLoadFileListener {
	private PullToRefreshListView replyListView;
	private LoadingCommonView loadingView;
	private RelativeLayout replyLayout;
	private EditText replyEditText;
	private NotificationChatBean chatBean;
	private NotificationReplayListAdapter replyAdapter;
	/**
	 * Pages accumulate here in arrival order, and the page number of the last item decides which
	 * page is requested next. Clearing the list therefore restarts paging at page 1.
	 */
	private List<NotificationChatBean> replyList = new ArrayList<NotificationChatBean>();
	private GetNotificationListEntry notificationListEntry;
	private NotificationReplayEntry replayEntry;

    private ImageView recordButton;
    private ImageView photoButton;
    private ImageView fileButton;
    private RichMediaToolsUtils richMediaTools;

    /** 消息附件 */
    private AttachBean attachBean;
    
    private PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener attachAudioClickListener;
    /**
     * Set to true before bindService and back to false on unbind, so unbindRecorderService only
     * unbinds after a bind call.
     */
    private boolean recording = false;
    /**
     * Only read and written through the static getLastAcceptId and setLastAcceptId accessors.
     */
    private String lastAcceptId = "";
    
    /**  消息回复ACTION */
    public static final String ReplayNotificationAction = "ReplayNotificationAction";
    public static final String pushMessageAction = "pushMessageAction";
    
    /**
     * Static, so every instance shares it. setNotificationChatBean updates it only when the new
     * bean is non-null, which means a null bean leaves the previous ID in place.
     */
    public static String accpetId = "";
    
    /**
     * Attaches an empty arguments Bundle, so nothing about the conversation is passed at
     * construction; it arrives later through setNotificationChatBean.
     */
    public static ReceieveNotificationReplayListFragment newInstance() {
    	ReceieveNotificationReplayListFragment fragment = new ReceieveNotificationReplayListFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_replay_notification_layout, container, false);
		registBaseReceiver(null, false, true);
		// Must run before bindListeners, because bindListeners dereferences every view that
		// findViews looks up.
		findViews(view);
		bindListeners();
		return view;
	}
	
	private void findViews(View view) {
		replyEditText = (EditText) view.findViewById(R.id.frg_notification_replay_edit);
		replyLayout = (RelativeLayout) view.findViewById(R.id.frg_notification_replay_layout);
		recordButton = (ImageView) view.findViewById(R.id.frg_notification_replay_record);
		photoButton = (ImageView) view.findViewById(R.id.frg_notification_replay_photo);
		fileButton = (ImageView) view.findViewById(R.id.frg_notification_replay_file);
		loadingView = (LoadingCommonView) view.findViewById(R.id.frg_replay_loading);
		replyListView = (PullToRefreshListView) view.findViewById(R.id.frg_replay_listview);
	}
	
	private void bindListeners() {
		replyEditText.setOnEditorActionListener(new ReplayEditorActionListener(this));
		photoButton.setOnClickListener(new PhotoClickListener(this));
		fileButton.setOnClickListener(new CameraClickListener(this));
		
		// The adapter exists only after onCreateView. Methods that call replyAdapter, such as
		// setNotificationChatBean and clearNotificationReplayList, therefore need the view to be
		// created first.
		replyAdapter = new NotificationReplayListAdapter(getActivity());
		replyAdapter.setListener(this);
		replyListView.getRefreshableView().setAdapter(replyAdapter);
		// Mode.BOTH allows pulling from either end, and what each pull does is decided by
		// ReplayListRefreshListener.
		replyListView.setMode(PullToRefreshBase.Mode.BOTH);
		replyListView.setOnRefreshListener(new ReplayListRefreshListener(this));
		loadingView.setErrorLayoutClick(new ReplayListClearClickListener(this));
		recordButton.setOnTouchListener(new RecordTouchListener(this));
     
        // onActivityResult forwards every result to this object, so it has to exist before any
        // picked or taken photo comes back.
        richMediaTools = new RichMediaToolsUtils(getActivity());
        richMediaTools.setOnGetPhotoListener(new PhotoPickListener(this));
        richMediaTools.setOnTakePhotoListener(new TakePhotoListener(this));
	}
	
	// 供外部监听器访问内部成员
	public static RichMediaToolsUtils getRichMediaTools(ReceieveNotificationReplayListFragment fragment) {
		return fragment.richMediaTools;
	}

	public static List<NotificationChatBean> getReplyList(ReceieveNotificationReplayListFragment fragment) {
		return fragment.replyList;
	}

	public static NotificationReplayListAdapter getReplyAdapter(ReceieveNotificationReplayListFragment fragment) {
		return fragment.replyAdapter;
	}

	public static NotificationChatBean getChatBeanOf(ReceieveNotificationReplayListFragment fragment) {
		return fragment.chatBean;
	}

	/**
	 * Lets external listeners, such as the refresh listener, trigger the private paging logic.
	 */
	public static void loadMoreRepliesOf(ReceieveNotificationReplayListFragment fragment) {
		fragment.loadMoreReplies();
	}

	public static ImageView getRecordButton(ReceieveNotificationReplayListFragment fragment) {
		return fragment.recordButton;
	}

	/**
	 * Records the recording flag and binds RecorderService; unbindRecorderOf undoes this only
	 * while the flag is still true.
	 */
	public static void bindRecorderOf(ReceieveNotificationReplayListFragment fragment) {
		fragment.bindRecorderService();
	}

	public static void unbindRecorderOf(ReceieveNotificationReplayListFragment fragment) {
		fragment.unbindRecorderService();
	}

	public static String getLastAcceptId(ReceieveNotificationReplayListFragment fragment) {
		return fragment.lastAcceptId;
	}

	public static void setLastAcceptId(ReceieveNotificationReplayListFragment fragment, String lastAcceptId) {
		fragment.lastAcceptId = lastAcceptId;
	}

	/**
	 * Lets outside code reset the flag without unbinding, which makes a later unbindRecorderOf do
	 * nothing.
	 */
	public static void setRecording(ReceieveNotificationReplayListFragment fragment, boolean recording) {
		fragment.recording = recording;
	}

	public static SDFileManager fileManagerOf(ReceieveNotificationReplayListFragment fragment) {
		return fragment.getSDFileManager();
	}
	
	/**
	 * Needs chatBean to be non-null because it is dereferenced without a check. If the last loaded
	 * item has page number 3, page "4" is requested. An empty list requests page "1" and first
	 * swaps the list for the loading view.
	 */
	private void loadMoreReplies() {
		int count = 1;
		if (replyList.size() > 0) {
			count = replyList.get(replyList.size() - 1).getPageNumber() + 1;
		} else {
			replyListView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询回复信息");
		}
		UserModule module = UserAccountManage.getUserModule(getActivity());
		// requestReplyList uses only the page argument and reads the accept ID and user ID again
		// itself.
		requestReplyList(chatBean.getAccpetId(), module.getUserId(), count + "");
	}
	
	/**
	 * Creates the entry lazily and reuses it for later pages. After cancelTask nulls it, the next
	 * call builds a new one.
	 */
	private void requestReplyList(String accpetId, String userId, String page) {
		if (notificationListEntry == null) {
			notificationListEntry = new GetNotificationListEntry(getActivity(), this);
		}
		UserModule module = UserAccountManage.getUserModule(getActivity());
		notificationListEntry.getAcceptNotificationDetailList(chatBean.getAccpetId(), module.getUserId(), page);
	}
	
	/**
	 * Empties the list without reloading, so the next loadNotificationReplayList call starts again
	 * from page 1.
	 */
	public void clearNotificationReplayList() {
		replyList.clear();
		replyAdapter.notifyDataSetChanged();
	}
	
	public NotificationChatBean getNotificationChatBean() {
		return chatBean;
	}
	
	/**
	 * Clearing first makes loadMoreReplies see an empty list, so it shows the loading view and
	 * requests page 1.
	 */
	public void getNotificationReplayListByClear() {
		replyList.clear();
		replyAdapter.notifyDataSetChanged();
		loadMoreReplies();
	}
	
	/**
	 * The list is cleared before the bean is swapped so pages from the old conversation are never
	 * mixed with the new one. With a null bean the list stays empty and nothing loads.
	 */
	public void setNotificationChatBean(NotificationChatBean chatBean) {
		replyList.clear();
		replyAdapter.notifyDataSetChanged();
		this.chatBean = chatBean;
		if (this.chatBean != null) {
			accpetId = this.chatBean.getAccpetId();
		}
		loadNotificationReplayList();
	}
	
	public void setOnAttachAudioClickListener(PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener l) {
		attachAudioClickListener = l;
	}
	
	/**
	 * Loads only into an empty list, so calling this again after data has arrived does not fetch
	 * page 1 a second time.
	 */
	public void loadNotificationReplayList() {
		if (replyList.size() == 0 && chatBean != null) {
			loadMoreReplies();
		}
	}
	
	/**
	 * Cancels only the pending list request; a reply already sent through replayEntry is not
	 * affected.
	 */
	public void cancelTask() {
		if (notificationListEntry != null) {
			notificationListEntry.cancelEntry();
			notificationListEntry = null;
		}
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent arg0) {
	}

	/**
	 * Status "-2" means no data, "-1" means an error, and "0" means a page arrived. The list is
	 * always made visible first. With nothing loaded yet, "-2" or "-1" replaces it with a
	 * full-screen state and hides the reply bar; otherwise only a toast appears and the loaded
	 * replies stay.
	 */
	@Override
	public void onFinish(String status, String message, int totalPage,
			List<NotificationChatBean> list) {
		replyListView.onRefreshComplete();
		replyListView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		if (status.equals("-2")) {
			if (replyList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				replyListView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, "没有回复信息");
				replyLayout.setVisibility(View.GONE);
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多回复信息");
			}
		}
		
		if (status.equals("-1")) {
			if (replyList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				replyListView.setVisibility(View.GONE);
				loadingView.setErrorState(-1, message);
				replyLayout.setVisibility(View.GONE);
			} else {
				CommonUtils.showShortToast(getActivity(), message);
			}
		}
		
		if (status.equals("0")) {
			if (list != null) {
				// The accumulated list itself is handed to the adapter again after each page is
				// appended.
				replyList.addAll(list);
				replyAdapter.setDataList(replyList);
				// The reply bar becomes visible only after a successful page, so a conversation
				// that fails on its first load offers no input.
				replyLayout.setVisibility(View.VISIBLE);
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多回复信息");
			}
		}
	}
	
	/**
	 * 回复消息
	 */
	public void replayNotification() {
		// The entry is created lazily and reused for later replies.
		if (replayEntry == null) {
			replayEntry = new NotificationReplayEntry(getActivity(), this);
		}
		String acceptId = chatBean.getAccpetId();
		String userId = getUserModule().getUserId();
		String content = replyEditText.getText().toString();
		String imageUrl = "";
		// If the attachment has no web URL yet, the method returns silently; setUpLoadFileResult
		// calls it again once the upload succeeds.
		if (attachBean != null) {
			if (!attachBean.isWebUrl()) {
				return;
			} else {
				List<AttachBean> attachBeanList = new ArrayList<AttachBean>();
				attachBeanList.add(attachBean);
				imageUrl = CommonUtils.getAttachCommitUrls(attachBeanList);
			}
		}
		
		// A reply needs text or an uploaded attachment; when both are empty only a toast is shown.
		if (content.equals("") && imageUrl.equals("")) {
			CommonUtils.showShortToast(getActivity(), "请输入内容");
			return;
		}
		showProgressDialog("正在提交回复信息...");
		replayEntry.replayNotification(content, userId, acceptId, imageUrl);
	}
	
	/**
	 * The recorded file becomes a "sound" attachment and its upload starts. When the upload
	 * succeeds the reply is sent automatically, together with whatever text is in the edit box at
	 * that moment.
	 */
	public void onStopRecord(String file) {
		upLoadAttach(file, "sound");
	}
	
	@Override
	public void onNotificationReplayFinish(String status, String message) {
		dismissProgressDialog();
		// On success the fragment broadcasts the conversation bean, resets the attachment and the
		// text box, and reloads the replies from page 1 so the new reply appears.
		if (status.equals("0")) {
			Intent intent = new Intent(ReplayNotificationAction);
			Bundle bundle = new Bundle();
			bundle.putSerializable("NotificationChatBean", chatBean);
			intent.putExtras(bundle);
			getActivity().sendBroadcast(intent); 
			attachBean = null;
			replyEditText.setText("");
			getNotificationReplayListByClear();
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		richMediaTools.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Replaces any earlier attachment. Its state is 11 while uploading, 12 after success and 13
	 * after failure, and the loading view covers the list until setUpLoadFileResult hides it.
	 */
	public void upLoadAttach(String path, String type) {
		attachBean = new AttachBean(path, type);
		attachBean.setFileState(11);
		upLoadFile(attachBean.getSdCardFileSDPath(), "notification");
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在上传文件，请稍后...");
	}

	/**
	 * An empty URL is how a failure is reported to setUpLoadFileResult.
	 */
	@Override
	public void onUpLoadFailure(String filePath) {
		setUpLoadFileResult(filePath, "");
	}

	@Override
	public void onUpLoadLoading(String filePath, long total, long current) {

	}

	@Override
	public void onUpLoadStart(String filePath) {

	}

	@Override
	public void onUpLoadSuccess(String filePath, String webUrl) {
		setUpLoadFileResult(filePath, webUrl);
	}
	
	/**
	 * A result is applied only when its path matches the current attachment, so a late result for
	 * a file that has since been replaced is ignored and the loading view stays up.
	 */
	public void setUpLoadFileResult(String filePath, String webUrl) {
		//如果附件错误，不需要处理
		if (attachBean != null) {
			if (attachBean != null) {
				if (attachBean.getSdCardFileSDPath().equals(filePath)) {
					loadingView.setVisibility(View.GONE);
					//成功
					if (webUrl != null && !webUrl.equals("")) {
						attachBean.setFileState(12);
						attachBean.setFileWebUrl(webUrl);
						// A successful upload sends the reply straight away, without the user
						// submitting again.
						replayNotification();
					}
					//失败
					else {
						attachBean.setFileState(13);
						attachBean.setFileWebUrl("");
						CommonUtils.showShortToast(getActivity(), "文件上传失败");
						// Dropping the attachment means the next reply can carry text only.
						attachBean = null;
					}
				}
			}
		}
	}
	
	
	
	
	/** 录音采集服务连接 */
	ServiceConnection recorderConnection = new RecorderServiceConnection2(this);

	/**
	 * 绑定Recorder
	 */
	private void bindRecorderService() {
		// 通知正在播放的语音停止
		getActivity().startService(new Intent("com.cloud.pad.classroom.audiorecord.action.PAUSE").setClass(getActivity(), PadAudioService.class));
		// The flag is set before binding, so unbindRecorderService unbinds even if the connection
		// callback has not arrived yet.
		recording = true;
		Intent intent = new Intent(getActivity(), RecorderService.class);
		getActivity().bindService(intent, recorderConnection, Context.BIND_AUTO_CREATE);
	}
	/**
	 * 解除Recorder绑定
	 */
	private void unbindRecorderService() {
		// The check keeps unbindService from being called without a matching bind.
		if (recording) {
			recording = false;
			getActivity().unbindService(recorderConnection);
		}
	}
	@Override
	public void OnAttachBean(int position, ArrayList<AttachBean> attachs) {
		AttachBean attach = attachs.get(position);
		if (attach.getFileType().equals("image")) {
			Bundle bundle = new Bundle();
			ArrayList<AttachBean> imageAttachList = CommonUtils.getAttachBeanTypeList(attachs, "image");
			// The start index is taken within the image-only list. For example, in [sound, image,
			// image] a tap at position 2 opens at index 1.
			bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(imageAttachList, attach));
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList", imageAttachList);
			openActivityForResult(BrowseImageFileActivity.class, bundle,
					18);
		} else if (attach.getFileType().equals("sound")) {
			if (attachAudioClickListener != null) {
				attachAudioClickListener.onAttachAucio(attach);
			}
		}
	}
	
}
