/*
 * Shows the application's queued downloads followed by its completed ones, and rebuilds that list
 * whenever handler message 1 arrives. Each job shown is registered once with a shared status
 * listener; releaseResources unregisters all of them and drops pending messages. Deleting a job
 * removes it from both application lists and from the database, deletes its files on a background
 * thread, refreshes the view and tells the host activity. Static accessors expose the handler, the
 * adapter and the update flag to the helper listener classes, which are built with this fragment.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.DownLoaderListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.db.DownLoadColumnDatabaseHelper;

import java.util.ArrayList;

import unnamed.DeleteFileRunnable;
import unnamed.DownloadDeleteDialogListener;
import unnamed.DownloadJobStatusListener;
import unnamed.DownloadListItemClickListener;
import unnamed.DownloadListItemLongClickListener;

/**
 * 离线下载列表：正在下载和已完成的任务；点击打开文件，长按删除任务和文件
 */
public class DownLoadFileFrament extends BaseFragment implements Handler.Callback {

	public interface OnDelteDownloadJobClickListener {
		void OnDelteDownloadJobClick();
	}

	private DownLoaderListAdapter adapter;
	private TextView emptyView;
	/**
	 * Starts true and is set back to true after each message-2 item refresh. Other code can read
	 * or clear it through the static accessors.
	 */
	private boolean updatePending = true;
	private boolean editMode = false;
	private OnDelteDownloadJobClickListener deleteListener;
	private DownloadJobStatusListener jobStatusListener = new DownloadJobStatusListener(this);
	/**
	 * Jobs that already carry jobStatusListener. It stops refresheds from adding the listener
	 * twice, and releaseResources uses it to remove every listener.
	 */
	private ArrayList<DownloadJob> listenedJobs = new ArrayList<DownloadJob>();
	/**
	 * Bound to the main looper, so handleMessage always runs on the UI thread and may touch views.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), this);

	public static DownLoadFileFrament newInstance() {
		DownLoadFileFrament fragment = new DownLoadFileFrament();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is optional. Without it, deleteListener stays null and deletions are not
		// reported.
		if (activity instanceof OnDelteDownloadJobClickListener) {
			deleteListener = (OnDelteDownloadJobClickListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_download_file, container, false);
		ListView listView = (ListView) view.findViewById(R.id.download_file_list);
		emptyView = (TextView) view.findViewById(R.id.download_file_empty);
		adapter = new DownLoaderListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DownloadListItemClickListener(this));
		listView.setOnItemLongClickListener(new DownloadListItemLongClickListener(this));
		refreshDownloadList();
		return view;
	}

	/**
	 * 正在下载的在前，已完成的在后；给新出现的任务加上状态监听
	 */
	private void refreshDownloadList() {
		// A new list is built so that appending completed jobs does not change the application's
		// queued list. Queued jobs come first.
		ArrayList<DownloadJob> jobs = new ArrayList<DownloadJob>(ClassRoomApplication.getInstance().getQueuedDownloads());
		jobs.addAll(ClassRoomApplication.getInstance().getCompletedDownloads());
		for (DownloadJob job : jobs) {
			// contains relies on DownloadJob equality. A job listed on every refresh gets the
			// listener only once.
			if (!listenedJobs.contains(job)) {
				listenedJobs.add(job);
				job.addDownloadJobListener(jobStatusListener);
			}
		}
		adapter.setList(jobs);
		emptyView.setVisibility(jobs.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 1 rebuilds the whole list. Message 2 asks the adapter to refresh the item
		// identified by the String in msg.obj.
		if (msg.what == 1) {
			refreshDownloadList();
		} else if (msg.what == 2) {
			adapter.renovationView((String) msg.obj);
			updatePending = true;
		}
		return true;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public void deleteDownLoadJob(DownloadJob job) {
		ClassRoomApplication application = ClassRoomApplication.getInstance();
		// Only a job still in the queue is stopped before it is removed. A completed job is simply
		// dropped from the completed list below.
		if (application.getQueuedDownloads().contains(job)) {
			job.stopDownLoad();
			application.getQueuedDownloads().remove(job);
		}
		application.getCompletedDownloads().remove(job);
		// Removes the stored record for this user and the job's URL, so the job does not come back
		// from the database.
		DownLoadColumnDatabaseHelper.delete(getActivity(), getUserModule().getUserId(), job.getDownLoadFileUrl());
		// Runs file deletion on a background thread so that deleting large files does not block
		// the UI thread.
		new Thread(new DeleteFileRunnable(this, job.getDownLoadFilesPath())).start();
		refreshDownloadList();
		if (deleteListener != null) {
			deleteListener.OnDelteDownloadJobClick();
		}
	}

	public static Handler getHandler(DownLoadFileFrament fragment) {
		return fragment.handler;
	}

	public static boolean isUpdatePending(DownLoadFileFrament fragment) {
		return fragment.updatePending;
	}

	public static void setUpdatePending(DownLoadFileFrament fragment, boolean updatePending) {
		fragment.updatePending = updatePending;
	}

	public static DownLoaderListAdapter getAdapter(DownLoadFileFrament fragment) {
		return fragment.adapter;
	}

	public static void showDeleteDialog(DownLoadFileFrament fragment, DownloadJob job) {
		fragment.showCommitDialog(fragment.getActivity(), "提示", "是否删除该下载任务及文件", "删除", "取消",
				new DownloadDeleteDialogListener(fragment, job));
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
		for (DownloadJob job : listenedJobs) {
			job.removeDownloadJobListener(jobStatusListener);
		}
		listenedJobs.clear();
		// Drops pending refreshes so that no message touches the adapter after teardown.
		handler.removeMessages(1);
		handler.removeMessages(2);
	}
}
