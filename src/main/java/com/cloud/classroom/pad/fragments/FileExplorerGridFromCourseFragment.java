/*
 * Scans the SD card, up to a fixed folder depth, for files of one category. It skips paths the
 * caller has already attached, sorts the results by date and shows them in a grid. Taps add or
 * remove paths in selectFilePathList up to limitNumber, and the host is told the new count after
 * every tap. A long press opens the image browser for that single file with deletion disabled. The
 * host reads the final choice through getSelectFilePathList.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ImageFileExplorerGridAdapter;
import com.cloud.classroom.pad.adapter.ImageFileExplorerGridAdapter.OnImageFileItemListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.util.fileutil.FileCategoryHelper;
import com.cloud.classroom.util.fileutil.FileSortHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图库：存储卡上该类别的文件（已添加的除外），最新的在前；单击选中或取消（不超过限制数），长按浏览
 */
public class FileExplorerGridFromCourseFragment extends BaseFragment implements OnImageFileItemListener {

	public interface FileExplorerGridFragmentListener {
		void checkedFilePath(int checkedCount);
	}

	private int fileCategoryType;
	/**
	 * The initial 1 is replaced in onCreate. If the argument is missing, getInt returns 0, and
	 * every new selection is refused.
	 */
	private int limitNumber = 1;
	private ArrayList<String> selectFilePathList = new ArrayList<String>();
	/**
	 * Paths already attached by the caller. Files at these exact paths are left out of the scan.
	 */
	private ArrayList<String> attachedFilePathList = new ArrayList<String>();
	private List<FileInfo> fileList = new ArrayList<FileInfo>();
	private FileExplorerGridFragmentListener listener;

	public static FileExplorerGridFromCourseFragment newInstance(int fileCategoryType, int limitNumber,
			ArrayList<String> filePathList) {
		FileExplorerGridFromCourseFragment fragment = new FileExplorerGridFromCourseFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("FileCategoryType", fileCategoryType);
		bundle.putInt("LimitNumber", limitNumber);
		bundle.putStringArrayList("FilePathList", filePathList);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FileExplorerGridFragmentListener) {
			listener = (FileExplorerGridFragmentListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fileCategoryType = getArguments().getInt("FileCategoryType");
		limitNumber = getArguments().getInt("LimitNumber");
		if (getArguments().getStringArrayList("FilePathList") != null) {
			// The null check allows newInstance to be called with a null list.
			attachedFilePathList.addAll(getArguments().getStringArrayList("FilePathList"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_file_explorer_grid, container, false);
		GridView gridView = (GridView) view.findViewById(R.id.file_explorer_grid);
		TextView emptyView = (TextView) view.findViewById(R.id.file_explorer_empty);
		// Cleared so that recreating the view does not add every file a second time.
		fileList.clear();
		collectFiles(new File(SDFileManager.SdCardPath), 0);
		FileSortHelper sortHelper = new FileSortHelper();
		sortHelper.setSortMethod(FileSortHelper.SortMethod.date);
		Collections.sort(fileList, sortHelper.getComparator());
		ImageFileExplorerGridAdapter adapter = new ImageFileExplorerGridAdapter(getActivity(), fileList);
		adapter.setListener(this);
		gridView.setAdapter(adapter);
		emptyView.setVisibility(fileList.size() == 0 ? View.VISIBLE : View.GONE);
		if (listener != null) {
			// Reports the current count right away. selectFilePathList is a field, so selections
			// made before a view recreation are still counted.
			listener.checkedFilePath(selectFilePathList.size());
		}
		return view;
	}

	private void collectFiles(File folder, int depth) {
		File[] files = folder.listFiles();
		// listFiles returns null for an unreadable folder. Depth starts at 0 for the SD card root,
		// so files are collected from folders up to five levels below it. A call at depth 6
		// returns at once.
		if (files == null || depth > 5) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collectFiles(file, depth + 1);
			} else if (FileCategoryHelper.getCategoryFromPath(file.getPath()).getValue() == fileCategoryType
					&& !attachedFilePathList.contains(file.getPath())) {
				FileInfo info = new FileInfo();
				info.fileName = file.getName();
				info.filePath = file.getPath();
				info.fileSize = file.length();
				info.ModifiedDate = file.lastModified();
				fileList.add(info);
			}
		}
	}

	public ArrayList<String> getSelectFilePathList() {
		return selectFilePathList;
	}

	@Override
	public void onFileItemClick(String filePath) {
		// Toggles the path. For example, with limitNumber 3 and three paths selected, tapping a
		// fourth shows the toast and leaves the list unchanged, while tapping a selected one
		// removes it.
		if (selectFilePathList.contains(filePath)) {
			selectFilePathList.remove(filePath);
		} else if (selectFilePathList.size() >= limitNumber) {
			CommonUtils.showShortToast(getActivity(), "最多只能选择" + limitNumber + "个");
		} else {
			selectFilePathList.add(filePath);
		}
		// The count is reported after every tap, including a refused one.
		if (listener != null) {
			listener.checkedFilePath(selectFilePathList.size());
		}
	}

	@Override
	public void browseFile(String filePath) {
		ArrayList<AttachBean> attachList = new ArrayList<AttachBean>();
		// The browser gets a one-item list typed "image", and fileCanDelete is false so it cannot
		// remove the file.
		attachList.add(new AttachBean(filePath, "image"));
		Bundle bundle = new Bundle();
		bundle.putSerializable(BrowseImageFileActivity.filePathList, attachList);
		bundle.putBoolean(BrowseImageFileActivity.fileCanDelete, false);
		openActivity(BrowseImageFileActivity.class, bundle);
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
