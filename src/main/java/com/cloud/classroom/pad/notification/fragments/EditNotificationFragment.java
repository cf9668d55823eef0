/*
 * Edits a notification made of a title, a body, receivers and attachments, then sends it.
 * Attachments enter the shared attachments list from the camera, video, audio recording, the
 * application clipboard or a path list, and each local file is uploaded under "homework". The
 * upload callbacks find entries by SD-card path and update their state and progress, which the
 * grid adapter displays. sendNotification validates the input, holds back while an attachment is
 * not yet committed, and otherwise posts through a lazily created CommitNotification, whose
 * onFinish tells the host. setViewListener must follow initView, because it uses the adapter
 * created there.
 */
package com.cloud.classroom.pad.notification.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.entry.CommitNotification;
import com.cloud.classroom.entry.CommitNotification.CommitNotificationListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.AttachmentGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;
import com.cloud.classroom.pad.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditNotificationPhotoListener;
import unnamed.EditNotificationTakePhotoListener;
import unnamed.EditNotificationAudioListener;
import unnamed.EditNotificationVideoListener;
import unnamed.EditNotificationAttachClickListener;
import unnamed.EditNotificationAttachMenuListener;
import unnamed.DismissDialogListener;
import unnamed.AttachDialogClickListener2;

public class EditNotificationFragment extends BaseFragment implements
		View.OnClickListener, CommitNotification.CommitNotificationListener,
		UpLoadFileListener {

	private Button sendButton;
	private EditText titleEdit;
	private EditText contentEdit;
	private RichMediaToolsUtils mediaTools;
	private ImageView cameraButton;
	private ImageView shootButton;
	private ImageView recordAudioButton;
	private ImageView pasteButton;
	private MyGridView attachGrid;
	private LinearLayout attachContainer;
	/**
	 * The grid adapter receives this list through setUrlList. The upload callbacks match its
	 * entries by SD-card path, and sendNotification builds the commit URLs from it.
	 */
	private List<AttachBean> attachments = new ArrayList<AttachBean>();
	private AttachmentGridAdapter attachAdapter;
	/**
	 * sendNotification calls this without a null check, so the host must set it before the send
	 * button can be pressed.
	 */
	private EditNotificationFragment$OnSendNotificationMainFragmentListener sendListener;
	private PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener attachAudioListener;
	private CommitNotification commitHelper;

	/**
	 * These static helpers let listener classes outside this fragment reach its private fields and
	 * inherited methods.
	 */
	public static PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener getAttachAudioClickListener(EditNotificationFragment fragment) {
		return fragment.attachAudioListener;
	}

	// 供外部监听器访问
	public static void uploadFile(EditNotificationFragment fragment, AttachBean attachBean, String modularName) {
		fragment.upLoadFile(attachBean, modularName);
	}

	public static void downloadFile(EditNotificationFragment fragment, String fileUrl, String savePath, String fileName) {
		fragment.downLoadFile(fileUrl, savePath, fileName);
	}

	public static void openActivityForResult(EditNotificationFragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
		fragment.openActivityForResult(cls, bundle, requestCode);
	}

	public static EditNotificationFragment newInstance() {
		EditNotificationFragment fragment = new EditNotificationFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 添加富媒体对象到附件中
	 */
	public void addAttach(AttachBean attach) {
		// The cap check blocks at 10 or more entries.
		if (attachments.size() < 10) {
			// update to older attach
			for (AttachBean chooseAttach : attachments) {
				// A bean without a web URL whose SD path is already listed takes that entry's web
				// URL. It is still added as a second entry.
				if (!attach.isWebUrl() && chooseAttach.getSdCardFileSDPath().equals(
						attach.getSdCardFileSDPath())) {
					attach.setFileWebUrl(chooseAttach.getFileWebUrl());
					break;
				}
			}
			attachments.add(attach);
			// 12: 上传成功, 11: 上传中
			if (!attach.isWebUrl()
					&& attach.getFileState() != 12
					&& attach.getFileState() != 11) {
				// 上传文件
				upLoadFile(attach, "homework");
			}
			attachAdapter.setUrlList(attachments);
		} else {
			CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
		}

	}

	/**
	 * 拍照或服务器取得图片后添加到附件列表中，不覆盖已添加的附件
	 * 
	 * @param filePath
	 *            文件上传后在sdcard中的路径
	 * @param fileDes
	 *            文件描述
	 */
	public void addAttach(String filePath, String fileDes) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(filePath);
		// fileDes is passed on as the type argument of the list overload, which becomes the
		// AttachBean type.
		addAttach(list, fileDes);
	}

	/**
	 * 添加图片地址到附件中
	 * 
	 * @param urls
	 *            附件地址
	 * @param type
	 *            附件类型
	 */
	public void addAttach(ArrayList<String> urls, String type) {

		// Every path is added and uploaded; this overload does not apply the ten-entry cap used by
		// addAttach(AttachBean).
		uploadAttachList(urls, type);
		// notify
		attachAdapter.setUrlList(attachments);
	}

	/**
	 * 触发编辑附件或移除附件的dialog
	 */
	public void attachBeanAlertDialog(AttachBean attachBean,
			boolean iseditOrdelete) {

		// true selects the menu that includes delete; false selects the edit-only items.
		String[] editMenu = null;
		if (iseditOrdelete) {
			editMenu = getActivity().getResources().getStringArray(
					R.array.attach_delete_dialog_items);
		} else {
			editMenu = getActivity().getResources().getStringArray(
					R.array.attach_dialog_items);
		}

		// dialog title
		String fileDes = CommonUtils.nullToString(attachBean.getFileDes());
		// An attachment without a description is titled 图片 when its type is "image" and 音频 for any
		// other type.
		if (fileDes.equals("")) {
			if (attachBean.getFileType().equals("image")) {
				fileDes = "图片";
			} else {
				fileDes = "音频";
			}
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
				.setTitle(fileDes).setItems(editMenu,
						new AttachDialogClickListener2(this, iseditOrdelete, attachBean));
		dialog.create().show();
	}

	/**
	 * 发送消息
	 */
	public void commitNotification(String sponsorId, String title,
			String text, String studentIds, String attachs) {
		// Created on the first send and reused after that; results come back through onFinish.
		if (commitHelper == null) {
			commitHelper = new CommitNotification(getActivity(), this);
		}
		commitHelper.sendNotification(sponsorId, title, text, studentIds,
				attachs);
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	public void initView(View view) {
		sendButton = (Button) view.findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		titleEdit = (EditText) view.findViewById(R.id.content_title);
		contentEdit = (EditText) view.findViewById(R.id.content_txt);
		cameraButton = (ImageView) view
				.findViewById(R.id.chat_camare_photo_btn);
		shootButton = (ImageView) view.findViewById(R.id.shooting_btn);
		recordAudioButton = (ImageView) view.findViewById(R.id.recordaudio_btn);
		pasteButton = (ImageView) view.findViewById(R.id.paste_btn);
		attachContainer = (LinearLayout) view
				.findViewById(R.id.notification_attach_container);
		shootButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		recordAudioButton.setOnClickListener(this);
		pasteButton.setOnClickListener(this);
		attachGrid = (MyGridView) view.findViewById(R.id.notification_gridview);
		// The adapter is created here, so setViewListener and any addAttach call need initView to
		// have run first.
		attachAdapter = new AttachmentGridAdapter(getActivity(), false,
				R.drawable.add_attach, "notification");
		attachGrid.setAdapter(attachAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 18:// 选择附件
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The picker returns the beans to drop under "deletefilePathList"; they
						// are removed from the list here.
						if (bundle.containsKey("deletefilePathList")) {
							@SuppressWarnings("unchecked")
							ArrayList<AttachBean> deleteList = (ArrayList<AttachBean>) bundle
									.getSerializable("deletefilePathList");
							removeAttachment(deleteList);
						}

					}
				}
				break;

			default:
				break;
			}
		}
		// Every result reaches mediaTools, whatever its code or resultCode, so photo, video and
		// audio results are handled there. mediaTools exists only after setViewListener.
		mediaTools.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_btn:// 发送
			sendNotification();
			break;
		case R.id.chat_camare_photo_btn:// 拍照
			if (attachments.size() >= 10) {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			} else {
				// The camera is told how many slots remain. With 7 attachments it may return at
				// most 3 photos, and it also receives the existing image paths.
				mediaTools.cameraPhoto(10 - attachments.size(),
						CommonUtils.getAttachImageFilePath(attachments));
			}
			break;
		case R.id.shooting_btn:// 录像
			mediaTools.cameraShooting();
			break;
		case R.id.recordaudio_btn:// 录入语音
			if (attachments.size() < 10) {
				String text = contentEdit.getText().toString().trim();
				// 获取已存在的图片地址
				List<AttachBean> list = CommonUtils.getAttachTypeList(
						attachments, "image");
				// 传递已存在的图片
				mediaTools.recordAudio(600000,
						1, list, text);
			} else {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			}
			break;
		case R.id.paste_btn:
			AttachBean attachBean = ClassRoomApplication.getInstance()
					.getClickBoard();
			if (attachBean == null) {
				CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
			} else {
				// A pasted bean goes through the same cap and web-URL reuse as any other single
				// bean.
				addAttach(attachBean);
			}
			break;
		default:
			break;
		}
	}

	// 初始化
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.edit_notification_activity_main,
				container, false);
		registBaseReceiver(null, false, true);
		initView(view);
		// The order matters: setViewListener uses the adapter that initView creates.
		setViewListener();
		return view;
	}

	@Override
	public void onFinish(String stateCode, String msg) {
		dismissProgressDialog();
		// The server message is always shown; only state "0" reports success to the host.
		CommonUtils.showShortToast(getActivity(), msg);
		if (stateCode.equals("0")) {
			if (sendListener != null) {
				sendListener.sendNotificationScuess();
			}
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onUpLoadFailure(String filename) {
		// Only the first entry whose SD path matches is marked 13, the state this fragment uses
		// for a failed upload.
		for (AttachBean bean : attachments) {
			if (bean.getSdCardFileSDPath().equals(filename)) {
				bean.setFileState(13);
				attachAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onUpLoadLoading(String filename, long fileSize,
			long uploadFileSize) {
		for (AttachBean bean : attachments) {
			if (bean.getSdCardFileSDPath().equals(filename)) {
				bean.setFileState(11);
				// When the size is 0 the progress update is skipped. 512 of 2048 bytes gives
				// 512*100/2048 = 25.
				if (fileSize != 0) {
					float speed = (uploadFileSize * 100f) / fileSize;
					bean.setFileProgress((int) speed);
					attachAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	@Override
	public void onUpLoadStart(String filename) {
		for (AttachBean bean : attachments) {
			if (bean.getSdCardFileSDPath().equals(filename)) {
				// State 10 marks the start of an upload; onUpLoadLoading moves the entry to 11.
				bean.setFileState(10);
				attachAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onUpLoadSuccess(String filename, String webUrl) {
		setUpLoadFileResult(filename, webUrl);
	}

	/**
	 * Offers the same menu choice as attachBeanAlertDialog, but as a popup anchored to the pressed
	 * view.
	 */
	public void popuMenuWindow(View view, AttachBean about,
			boolean iseditOrdelete) {
		String[] editMenu = null;
		if (iseditOrdelete) {
			editMenu = getActivity().getResources().getStringArray(
					R.array.attach_delete_dialog_items);
		} else {
			editMenu = getActivity().getResources().getStringArray(
					R.array.attach_dialog_items);
		}
		PopuMenuWindow popuMenuWindow = new PopuMenuWindow(getActivity());
		popuMenuWindow
				.setListener(new EditNotificationAttachMenuListener(this,
						iseditOrdelete, about));
		popuMenuWindow.show(view, editMenu);
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * 从附件计算中去除此附件的记录
	 */
	public void removeAttachment(AttachBean attach) {
		// Removes by equals; the adapter is refreshed only if initView has already created it.
		attachments.remove(attach);
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachments);
		}
	}

	/**
	 * 从附件列表中去除这些附件记录
	 */
	protected void removeAttachment(ArrayList<AttachBean> addBeans) {
		for (AttachBean attachBean : addBeans) {
			// Each bean is looked up by CommonUtils.getAttachBeanIndex and removed at that index.
			int i = CommonUtils.getAttachBeanIndex(attachments, attachBean);
			attachments.remove(i);
		}
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachments);
		}
	}

	public void sendNotification() {
		String title = titleEdit.getText().toString().trim();
		String text = contentEdit.getText().toString().trim();
		String studentIds = sendListener.getChosenReceieverIds();
		// Checks run in order (title, body, receivers), and only the first failure is shown.
		if (title.equals("")) {
			CommonUtils.showShortToast(getActivity(), "通知标题不能为空");
		} else if (text.equals("")) {
			CommonUtils.showShortToast(getActivity(), "通知内容不能为空");
		} else if (studentIds == null || studentIds.equals("")) {
			CommonUtils.showShortToast(getActivity(), "没有选择收件人");
		} else {
			// Sending waits while CommonUtils.hasAttachNotCommit reports an attachment that is
			// still pending; the user is shown a dialog instead.
			if (attachments.size() > 0
					&& CommonUtils.hasAttachNotCommit(attachments)) {
				showAttachNotCommitDialog(getActivity());
			} else {
				String attachsUrl = CommonUtils.getAttachCommitUrls(attachments);
				// The progress dialog is dismissed in onFinish.
				showProgressDialog("正在发送通知,请稍后...");
				commitNotification(getUserModule().getUserId(), title, text,
						studentIds, attachsUrl);
			}
		}
	}

	public void setOnAttachAudioClickListener(
			PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener attachAudioListener) {
		this.attachAudioListener = attachAudioListener;
	}

	public void setSendNotificationMainFragmentListener(
			EditNotificationFragment$OnSendNotificationMainFragmentListener sendListener) {
		this.sendListener = sendListener;
	}

	public void setUpLoadFileResult(String fileName, String url) {
		boolean hasAttach = false;
		// Unlike the other upload callbacks, this loop updates every entry with the path.
		// addAttach can list the same path twice, and both entries get the result.
		for (AttachBean attach : attachments) {
			if (attach.getSdCardFileSDPath().equals(fileName)) {
				hasAttach = true;
				// 上传状态
				if (url != null && !url.equals("")) {
					attach.setFileState(12);
					attach.setFileWebUrl(url);
				} else {
					attach.setFileState(13);
					attach.setFileWebUrl("");
				}
			}
		}
		if (hasAttach) {
			if (attachments != null) {
				attachContainer.setVisibility(View.VISIBLE);
			} else {
				attachContainer.setVisibility(View.GONE);
			}
			attachAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 监听事件初始化
	 */
	public void setViewListener() {
		// Compression is turned on for both picked and captured photos. The listener objects route
		// the results back into this fragment's add methods.
		mediaTools = new RichMediaToolsUtils(getActivity());
		mediaTools.compressGetPhotoImage(true);
		mediaTools.compressTakePhotoImage(true);
		mediaTools.setOnGetPhotoListener(new EditNotificationPhotoListener(
				this));
		mediaTools.setOnTakePhotoListener(new EditNotificationTakePhotoListener(
				this));
		mediaTools
				.setOnRecordAudioListener(new EditNotificationAudioListener(
						this));
		mediaTools
		    .setOnRecordVideoListener(new EditNotificationVideoListener(this));
		attachAdapter
				.setOnAttachBeanClickListener(new EditNotificationAttachClickListener(
						this));
	}

	/**
	 * 展示未提交附件 无法提交成功
	 */
	public void showAttachNotCommitDialog(Context context) {
		showCommitDialog(getActivity(), "提示",
				"您还有附件尚未提交成功，请先处理这些未提交的附件!", "确认",
				new DismissDialogListener(this));
	}

	/**
	 * 添加对象到附件列表
	 */
	public void uploadAttachList(ArrayList<String> attachs, String type) {
		for (String str : attachs) {
			AttachBean attach = new AttachBean(str, type);
			// Each entry is marked 11 (uploading) as soon as it is listed, before the upload
			// reports its start.
			attach.setFileState(11);
			attachments.add(attach);
			upLoadFile(attach, "homework");
		}
		attachAdapter.setUrlList(attachments);
	}

}
