/*
 * Lists the logged-in student's homework page by page in a pull-to-refresh list and handles each
 * task's attachments. getStudentHomeWrok asks GetStudentHomeWrok for the page after the last
 * loaded task, and onFinish appends the returned tasks to taskList or sets the loading view to an
 * error or no-data state. Opening a file attachment uses a cached copy or starts a download. The
 * download callbacks set a state on every attachment with the matching web URL across all loaded
 * tasks, then refresh the adapter.
 */
package com.cloud.classroom.pad.homework.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.GetStudentHomeWrok;
import com.cloud.classroom.entry.GetStudentHomeWrok.GetStudentHomeWrokListener;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.HomeWorkParentTaskListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachBeanClickListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.pad.ui.PopuMenuWindow;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParentLookHomeWorkItemClickListener;
import unnamed.ParentLookHomeWorkPopuMenuListener;
import unnamed.ParentLookHomeWorkRefreshClickListener;
import unnamed.ParentLookHomeWorkRefreshListener;

public class ParentLookHomeWorkListFragment extends BaseFragment implements
		OnAttachBeanClickListener, DownLoadFileListener,
		GetStudentHomeWrokListener {
	private PullToRefreshListView listView;
	private HomeWorkParentTaskListAdapter adapter;
	/**
	 * Holds every loaded page in load order. The next page number and the download callbacks are
	 * both read from this list, and it is the list passed to the adapter.
	 */
	private List<PublishTaskBean> taskList = new ArrayList<PublishTaskBean>();
	private LoadingCommonView loadingView;
	private GetStudentHomeWrok homeWorkRequest;
	private String searchDate = "";
	private PlayAudioRecordBottomBoardControl audioControl;

	public ParentLookHomeWorkListFragment() {
	}

	public static List<PublishTaskBean> getTaskList(ParentLookHomeWorkListFragment fragment) {
		return fragment.taskList;
	}

	public static HomeWorkParentTaskListAdapter getAdapter(ParentLookHomeWorkListFragment fragment) {
		return fragment.adapter;
	}

	public static void launchActivityForResult(ParentLookHomeWorkListFragment fragment, Class<?> activityClass, Bundle bundle, int requestCode) {
		fragment.openActivityForResult(activityClass, bundle, requestCode);
	}

	public static ParentLookHomeWorkListFragment newInstance() {
		ParentLookHomeWorkListFragment instance = new ParentLookHomeWorkListFragment();
		return instance;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * Shows the loading view, creates the request object on first use and asks for the next page.
	 * The reply arrives through onFinish.
	 */
	public void getStudentHomeWrok() {
		String studentId = getUserModule().getUserId();
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载您的作业，请稍后...");

		if (homeWorkRequest == null)
			homeWorkRequest = new GetStudentHomeWrok(getActivity(), this);

		// next page follows the page number of the last loaded task
		int currentPage = 1;
		// With no tasks loaded, page 1 is requested; if the last task came from page 3, page 4 is
		// requested. Emptying taskList therefore restarts paging at page 1.
		if (taskList.size() > 0) {
			PublishTaskBean task = taskList.get(taskList.size() - 1);
			currentPage = task.getPageNumber() + 1;
		}
		homeWorkRequest
				.studentLookHomeWrok(studentId, "", "", "", "",
						String.valueOf(currentPage), studentId, searchDate);
	}

	private void initViews(View view) {
		audioControl = new PlayAudioRecordBottomBoardControl(getActivity());
		audioControl.onCreateView(view);
		loadingView = (LoadingCommonView) view
				.findViewById(R.id.homeWorkLoadingView);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.homeWorkListView);
		adapter = new HomeWorkParentTaskListAdapter(getActivity());
		adapter.setOnAttachBeanClickListener(this);

		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new ParentLookHomeWorkRefreshListener(
				this));
		listView.getRefreshableView().setOnItemClickListener(
				new ParentLookHomeWorkItemClickListener(this));
		listView.getRefreshableView().setAdapter(adapter);
		// The list stays hidden until onFinish receives a non-empty page, so the loading view is
		// what shows first.
		listView.setVisibility(View.GONE);

		loadingView.setErrorLayoutClick(new ParentLookHomeWorkRefreshClickListener(this));
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		// The request is cancelled and dropped, so the next getStudentHomeWrok builds a new one.
		// Any attachment audio still playing is stopped.
		if (homeWorkRequest != null) {
			homeWorkRequest.cancelEntry();
			homeWorkRequest = null;
		}
		if (audioControl != null) {
			audioControl.stopPlayAudio();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_parent_look_home_work,
				container, false);
		registBaseReceiver(null, true, false);

		// initViews must run first, because getStudentHomeWrok uses loadingView at once.
		initViews(view);
		getStudentHomeWrok();

		return view;
	}

	@Override
	public void onFileAttachBean(AttachBean attachBean) {
		// The browse URL maps to a path in the homeWork cache folder. An existing file opens
		// directly; otherwise a download starts and reports back through the callbacks below.
		String filePath = CommonUtils.getLocalCacheFilePath(attachBean
				.getBrowFileUrl(), "homeWork");
		if (CommonUtils.isFileExist(filePath)) {
			CommonUtils.openAttachBean(getActivity(), attachBean);
		} else
			downLoadFile(attachBean.getBrowFileUrl(), "",
					"homeWork");
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> listAttachBean,
			AttachBean imageAttchBean) {
		Bundle bundle = new Bundle();
		int position = CommonUtils.getAttachBeanIndex(listAttachBean,
				imageAttchBean);
		ArrayList<AttachBean> imageList = CommonUtils.getAttachBeanTypeList(
				listAttachBean, "image");
		bundle.putInt("initImageBrowsePosition", position);
		bundle.putSerializable("filePathList", imageList);
		openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> listAttachBean,
			AttachBean audoAttachBean) {
		audioControl.startAudioFileUrl(audoAttachBean.getBrowFileUrl());
	}

	/**
	 * Each download callback sets a numeric state on the matching attachments: start 1, loading 2,
	 * stop 3, success 4, finish 5, failure 6. Matching is by web URL over all loaded tasks, so
	 * every copy of one file changes together.
	 */
	@Override
	public void onDownLoadStart(String fileWebUrl) {
		for (AttachBean attachBean : collectAttachBeans()) {
			if (attachBean.getFileWebUrl().equals(fileWebUrl)) {
				attachBean.setFileState(1);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadLoading(String fileWebUrl, long fileSize,
			long downLoadSize, long speed) {
		for (AttachBean attachBean : collectAttachBeans()) {
			if (attachBean.getFileWebUrl().equals(fileWebUrl)) {
				attachBean.setFileState(2);
				// Progress is a whole percent: 512 of 2048 bytes gives 25. A zero total skips the
				// update, so the last value stays while the state still becomes 2.
				if (fileSize != 0) {
					int progress = (int) (downLoadSize * 100f / fileSize);
					attachBean.setFileProgress(progress);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStop(String fileWebUrl) {
		for (AttachBean attachBean : collectAttachBeans()) {
			if (attachBean.getFileWebUrl().equals(fileWebUrl)) {
				attachBean.setFileState(3);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadSuccess(String fileWebUrl) {
		for (AttachBean attachBean : collectAttachBeans()) {
			if (attachBean.getFileWebUrl().equals(fileWebUrl)) {
				attachBean.setFileState(4);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadFailure(String fileWebUrl, String errorMessage) {
		for (AttachBean attachBean : collectAttachBeans()) {
			if (attachBean.getFileWebUrl().equals(fileWebUrl)) {
				attachBean.setFileState(6);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadFinish(String downLoadTag) {
		for (AttachBean attachBean : collectAttachBeans()) {
			if (attachBean.getFileWebUrl().equals(downLoadTag)) {
				attachBean.setFileState(5);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds a new flat list of all tasks' attachments, in task order, on each call. Nothing is
	 * cached, so tasks loaded later are included.
	 */
	private List<AttachBean> collectAttachBeans() {
		List<AttachBean> attchList = new ArrayList<AttachBean>();
		for (PublishTaskBean task : taskList) {
			attchList.addAll(task.getAttachBeanList());
		}
		return attchList;
	}

	/**
	 * Shows the menu from the array resource, anchored on the pressed view. The chosen item goes
	 * to a listener bound to this fragment and that attachment.
	 */
	public void popuMenuWindow(View anchor, AttachBean currentAttchBean) {
		String[] menuItems = getActivity().getResources().getStringArray(
				R.array.home_work_popu_menu_list);
		new PopuMenuWindow(getActivity())
				.setListener(
						new ParentLookHomeWorkPopuMenuListener(this,
								currentAttchBean)).show(anchor, menuItems);
	}

	@Override
	public void onAttachItemLongClick(View v, AttachBean currentAttchBean) {
		popuMenuWindow(v, currentAttchBean);
	}

	/**
	 * Empties taskList and the adapter, so the reload starts again at page 1 with the new date.
	 */
	public void setSearchDate(String searchDate) {
		this.searchDate = searchDate;
		taskList.clear();
		adapter.setDataList(taskList);
		getStudentHomeWrok();
	}

	/**
	 * Stops the pull-to-refresh indicator first, whatever the reply. A null, empty or -1 code is
	 * then treated as an error, -2 as no more data and 0 as a page of tasks.
	 */
	@Override
	public void onFinish(String responeCode, String errorMessage,
			List<PublishTaskBean> lisTaskBean) {
		listView.onRefreshComplete();
		if (responeCode == null || responeCode.equals("") || responeCode.equals("-1")) {
			CommonUtils.showShortToast(getActivity(), errorMessage);
			loadingView.setErrorState(-1, errorMessage);
		}

		// On an empty list, -2 sets the no-data state. With tasks already loaded, it only hides
		// the loading view and reports that there are no more.
		if ("-2".equals(responeCode)) {
			if (taskList.size() == 0) {
				loadingView.setNodataState(-1, "还没有作业");
			} else {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业");
			}
		}

		// A success with tasks appends them and shows the list. A success with an empty list is
		// handled like the end of the data.
		if ("0".equals(responeCode)) {
			if (lisTaskBean.size() > 0) {
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				taskList.addAll(lisTaskBean);
				adapter.setDataList(taskList);
			} else {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业");
			}

		}
	}
}
