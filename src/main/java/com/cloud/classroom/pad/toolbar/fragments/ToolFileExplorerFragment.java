/*
 * Shows the files of one of three local cache folders (pictures, audio, video) in a grid and lets
 * the user open, describe or delete them. A tap on a type icon goes through onClick to
 * setFileType, which stores the folder and type, highlights the icon and reloads with
 * onRefreshFileList; that lists plain files newest first. The delete button toggles between
 * entering edit mode, which shows checkboxes, and deleting the checked files on a background
 * thread, which posts message 0 to the Handler so handleMessage can reload and leave edit mode.
 * filePath, fileType, mFileList and isEditState are shared by these paths, and onCreateView must
 * run first since it creates every view they use.
 */
package com.cloud.classroom.pad.toolbar.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.PlayAudioActivity;
import com.cloud.classroom.pad.PlayVideoActivity;
import com.cloud.classroom.pad.activity.homework.EditFileNameActivity;
import com.cloud.classroom.pad.adapter.FileExplorerGridAdapter;
import com.cloud.classroom.pad.adapter.FileExplorerGridAdapter$OnToolAttachmentGridListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.SDFileManager;
import com.melvoza.pad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ToolFileExplorerFragment extends BaseFragment implements Handler.Callback,
		View.OnClickListener {
	/**
	 * Created with the fragment, on the thread that constructs it, so handleMessage runs there and
	 * can update views after a background delete.
	 */
	private Handler mHandler = new Handler(this);
	/**
	 * Indexed 0 image, 1 audio, 2 video, the same order as fileTypeImages and the position
	 * argument of setFileType.
	 */
	public final static int[] fileImageChecked = {
			R.drawable.materiallibrary_type_image_checked,
			R.drawable.materiallibrary_type_audio_checked,
			R.drawable.materiallibrary_type_video_checked };
	public final static int[] fileImageUnChecked = {
			R.drawable.materiallibrary_type_image_unchecked,
			R.drawable.materiallibrary_type_audio_unchecked,
			R.drawable.materiallibrary_type_video_unchecked };
	private LoadingCommonView mLoadingCommonView;
	/**
	 * Refilled on each refresh; onPhoto also builds the image browser's list from it.
	 */
	private ArrayList<AttachBean> mFileList = new ArrayList<AttachBean>();
	private GridView fileExplorerGrid;
	private ImageView[] fileTypeImages;
	private FileExplorerGridAdapter fileListAdapter;
	private Button deleteFile;
	/**
	 * Set by setFileType; onCreateView's simulated click sets it to the picture cache folder.
	 */
	private String filePath = "";// 文件地址
	private String fileType = "";// 文件类型
	private boolean isEditState = false;// 是否是编辑状态
	private ImageView fragmentBack;
	private OnToolFileExplorerFragmentListener mListener;

	public void setOnToolFileExplorerFragmentListener(
			OnToolFileExplorerFragmentListener listener) {
		this.mListener = listener;
	}

	public void setFileExplorerGrid(GridView fileExplorerGrid) {
		this.fileExplorerGrid = fileExplorerGrid;
	}

	public boolean isEditState() {
		return isEditState;
	}

	public void setEditState(boolean isEditState) {
		this.isEditState = isEditState;
		// The adapter exists only after onCreateView, so an earlier call only records the flag,
		// which the adapter constructor then receives.
		if (fileListAdapter != null) {
			fileListAdapter.setShowCheckBox(isEditState);
		}
	}

	public static ToolFileExplorerFragment newInstance() {
		ToolFileExplorerFragment f = new ToolFileExplorerFragment();
		Bundle b = new Bundle();
		f.setArguments(b);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_tool_file_explorer,
				container, false);
		fileTypeImages = new ImageView[3];
		fileTypeImages[0] = (ImageView) mRootView.findViewById(R.id.image_image);
		fileTypeImages[1] = (ImageView) mRootView.findViewById(R.id.audio_image);
		fileTypeImages[2] = (ImageView) mRootView.findViewById(R.id.video_image);
		fileTypeImages[0].setOnClickListener(this);
		fileTypeImages[1].setOnClickListener(this);
		fileTypeImages[2].setOnClickListener(this);
		mLoadingCommonView = (LoadingCommonView) mRootView
				.findViewById(R.id.loadingcommon);
		deleteFile = (Button) mRootView.findViewById(R.id.delete_file);
		deleteFile.setOnClickListener(this);
		Typeface typeFace = getDefaultTypeface();
		// A null typeface leaves the button's own font.
		if (typeFace != null)
			deleteFile.setTypeface(typeFace);
		fileExplorerGrid = (GridView) mRootView
				.findViewById(R.id.file_explorer_grid);
		fragmentBack = (ImageView) mRootView.findViewById(R.id.fragment_back);
		fileListAdapter = new FileExplorerGridAdapter(getActivity(), false,
				isEditState);
		fileExplorerGrid.setAdapter(fileListAdapter);
		// 点击事件
		fileListAdapter
				.setOnToolAttachmentGridListener(new FileExplorerGridAdapter$OnToolAttachmentGridListener() {

					@Override
					public void onVideo(AttachBean mAttachBean) {
						Bundle bundle = new Bundle();
						bundle.putString("VideoPath",
								mAttachBean.getBrowFileUrl());
						openActivity(PlayVideoActivity.class, bundle);
					}

					@Override
					public void onPhoto(AttachBean mAttachBean) {
						Bundle bundle = new Bundle();
						// 返回删除文件的弹窗
						boolean candelete = true;
						ArrayList<AttachBean> mAttachImageList = new ArrayList<AttachBean>();
						// Only entries of type image are kept; in the picture folder every entry
						// has that type, so the index matches the position in mFileList.
						mAttachImageList = CommonUtils.getAttachBeanTypeList(
								mFileList, "image");
						int index = CommonUtils.getAttachBeanIndex(
								mAttachImageList, mAttachBean);
						bundle.putInt("initImageBrowsePosition", index);
						bundle.putBoolean("fileCanDelete", candelete);
						bundle.putSerializable("filePathList", mAttachImageList);
						// Request code 18 is the one handled in onActivityResult.
						openActivityForResult(BrowseImageFileActivity.class,
								bundle, 18);
					};

					@Override
					public void onAudio(AttachBean mAttachBean) {
						Bundle bundle = new Bundle();
						bundle.putString("AudioPath",
								mAttachBean.getBrowFileUrl());
						bundle.putString("AudioFileDes",
								mAttachBean.getFileDes());
						openActivity(PlayAudioActivity.class, bundle);
					}

					@Override
					public void onAudioDes(AttachBean mAttachBean) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("AttachBean", mAttachBean);
						openActivityForResult(EditFileNameActivity.class,
								bundle, 45);
					}
				});
		fragmentBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onFragmentBack();
			}
		});
		// Starts in normal mode: the button reads 编辑, its tag is false and checkboxes are hidden.
		chanegMode(true);
		// The simulated click selects the picture folder and loads it, which sets filePath and
		// fileType before any later refresh.
		fileTypeImages[0].performClick();
		return mRootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only request code 18 is handled; every other result, and anything not RESULT_OK, is
			// ignored.
			switch (requestCode) {
			// Matches the request code from onPhoto; the files the image browser reports deleted
			// are deleted from the card, then the folder reloads.
			case 18:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null
							&& bundle.containsKey("deletefilePathList")) {
						ArrayList<String> deletePaths = new ArrayList<String>();
						for (AttachBean attach : (ArrayList<AttachBean>) bundle.getSerializable("deletefilePathList")) {
							deletePaths.add(attach.getFileSdCardPath());
						}
						// Deletes on the UI thread here, unlike deleteFileList, which uses a
						// background thread.
						deleteCacheFile(deletePaths);
						onRefreshFileList(filePath);
					}
				}
				break;
			}
		}
	}

	/**
	 * 刷新文件列表
	 * */
	public boolean onRefreshFileList(String path) {
		LogUtil.v("path", path);
		mFileList.clear();
		String status = CommonUtils.getSDCardState();
		// "0" means the card is usable; any other status is shown as the no-data text, but the
		// method still goes on to check the folder.
		if (!status.equals("0")) {
			fileExplorerGrid.setVisibility(View.GONE);
			mLoadingCommonView.setNodataState(-1, status);
		}
		File file = new File(path);
		if (file.exists() && file.isDirectory()) {
			fileExplorerGrid.setVisibility(View.GONE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setLoadingState("加载文件中...");
		} else {
			// A missing path or a path that is not a folder returns false without touching the
			// loading view.
			return false;
		}
		mFileList.clear();
		File[] listFiles = file.listFiles();
		// listFiles gives null when the folder cannot be read, which ends in the 文件夹为空 branch.
		if (listFiles != null) {
			for (File subfile : listFiles) {
				// Subfolders are skipped and each file gets the current fileType, so the list
				// holds a single type.
				if (!subfile.isDirectory()) {
					AttachBean mAttachBean = new AttachBean(
							subfile.getAbsolutePath(), "");
					mAttachBean.setFileDes(subfile.getName());
					mAttachBean.setFileType(fileType);
					mFileList.add(mAttachBean);
				}
			}
			// An empty folder leaves the grid hidden and the 本文件夹为空 text shown, and the adapter is
			// not given a new list.
			if (mFileList.size() == 0) {
				mFileList = new ArrayList<AttachBean>();
				mLoadingCommonView.setNodataState(-1, "本文件夹为空");
				return true;
			}
			fileExplorerGrid.setVisibility(View.VISIBLE);
			mLoadingCommonView.setVisibility(View.GONE);
			Collections.sort(mFileList, new Comparator<AttachBean>() {
				@Override
				public int compare(final AttachBean object1,
						final AttachBean object2) {
					// Newest first by getSDCardFilePathDate: with dates 5 and 9, compare(5, 9)
					// returns 1, so the entry dated 9 comes first.
					return object1.getSDCardFilePathDate() > object2
							.getSDCardFilePathDate() ? -1 : (object1
							.getSDCardFilePathDate() < object2
							.getSDCardFilePathDate() ? 1 : 0);
				}
			});
			// The adapter gets the list only after sorting, so grid order equals mFileList order,
			// which the index in onPhoto relies on.
			fileListAdapter.setUrlList(mFileList);
		} else {
			mLoadingCommonView.setNodataState(-1, "文件夹为空");
		}
		return true;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs after the delete thread posts message 0: closes the dialog, reloads the current
		// folder and returns to normal mode.
		dismissProgressDialog();
		onRefreshFileList(filePath);
		fileListAdapter.setShowCheckBox(false);
		chanegMode(true);
		return false;
	}

	/**
	 * 删除文件列表
	 */
	private void deleteFileList(final ArrayList<String> fileDeleteList) {
		// The dialog stays up until handleMessage dismisses it.
		showProgressDialog("正在刷新，请稍后...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 删除文件
				deleteCacheFile(fileDeleteList);
				// The background thread does not touch views; the refresh is passed back through
				// the handler.
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	protected void deleteCacheFile(ArrayList<String> fileDeleteList) {
		// Paths are deleted one at a time; this loop has no error handling of its own.
		for (String filePath : fileDeleteList) {
			CommonUtils.deleteFile(filePath);
		}
	}

	@Override
	public void onClick(View v) {
		SDFileManager mSDFileManager = ClassRoomApplication.getInstance().getSdFileManager();
		switch (v.getId()) {
		case R.id.image_image:
			setFileType(0, mSDFileManager.getCachePicturePath(),
					"image");
			break;
		case R.id.audio_image:
			setFileType(1, mSDFileManager.getCacheAudioPath(),
					"sound");
			break;
		case R.id.video_image:
			setFileType(2, mSDFileManager.getCacheVideoPath(),
					"video");
			break;
		case R.id.delete_file:
			// The tag holds the next step: false means the button reads 编辑 and a tap enters edit
			// mode; true means it reads 删除 and a tap deletes the checked files.
			boolean mode = (Boolean) deleteFile.getTag();
			if (mode == false) {
				chanegMode(mode);
			} else {
				ArrayList<String> deleteFileList = fileListAdapter
						.getCheckFileList();
				deleteFileList(deleteFileList);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * true selects normal mode and false edit mode; the tag is set to the opposite of mode, so the
	 * next tap on the button performs the other step.
	 */
	private void chanegMode(boolean mode) {
		if (mode) {
			deleteFile.setText("编辑");
			deleteFile.setTag(false);
			setEditState(false);
		} else {
			deleteFile.setText("删除");
			setEditState(true);
			deleteFile.setTag(true);
		}
	}

	private void setFileType(int position, String filePath, String fileType) {
		this.filePath = filePath;
		this.fileType = fileType;
		int index = 0;
		// Resets every icon to its unchecked image, then marks only the chosen one; index walks in
		// step with fileImageUnChecked.
		for (ImageView imageView : fileTypeImages) {
			imageView.setImageResource(fileImageUnChecked[index++]);
		}
		fileTypeImages[position].setImageResource(fileImageChecked[position]);
		mFileList.clear();
		fileListAdapter.notifyDataSetInvalidated();
		onRefreshFileList(filePath);
	}

	public void releaseAsyncTask() {
		// Removes a refresh message still in the queue; a delete thread already running keeps
		// going.
		mHandler.removeMessages(0);
	}

	public static interface OnToolFileExplorerFragmentListener {
		public void onFragmentBack();
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void fragmentVisiable() {
		// Reloads the current folder each time the fragment becomes visible, so files changed
		// elsewhere appear.
		onRefreshFileList(filePath);
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void releaseResources() {

	}
}
