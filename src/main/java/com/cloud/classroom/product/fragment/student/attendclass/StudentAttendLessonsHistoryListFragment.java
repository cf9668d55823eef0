/*
 * Shows a student's lesson history in a pull-to-refresh list that can be narrowed by a search
 * keyword and a discipline filter, and supports long-press deletion. All handlers share
 * mPrepareLessonsBeanList. A fresh reload clears it before calling getStudentArchiveList, while
 * pulling up keeps it so the next page is requested. Results come back through
 * onGetPreparationLessonsFinish, which appends them and refreshes the adapter. A delete goes from
 * the confirm dialog to PreparationLessonsControl, then to onDeleteGoLesLessonsFinish, which
 * reloads from the first page. release and releaseAsyncTask cancel pending requests.
 */
package com.cloud.classroom.product.fragment.student.attendclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cloud.classroom.pad.adapter.AttendLessonsHistoryAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetPreparationLessons;
import com.cloud.classroom.entry.PreparationLessonsControl;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.ui.HomeWorkDisciplineListPopuWindow;
import com.cloud.classroom.pad.ui.HomeWorkDisciplineListPopuWindow$OnHomeWorkDisciplineListItemClickListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PopuTypeSelectionView;
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课列表
 * 
 * 
 */
public class StudentAttendLessonsHistoryListFragment extends BaseFragment
		implements GetPreparationLessons.GetPreparationLessonsListener,
		PreparationLessonsControl.OnDeleteGoLesLessonsListener,
		HomeWorkDisciplineListPopuWindow$OnHomeWorkDisciplineListItemClickListener {

	/**
	 * 学案列表对象
	 */
	private List<PrepareLessonsBean> mPrepareLessonsBeanList = new ArrayList<PrepareLessonsBean>();
	/**
	 * 学案列表适配器
	 */
	private AttendLessonsHistoryAdapter mAttendLessonsAdapter;
	/**
	 * 获取学案列表
	 */
	private GetPreparationLessons mGetPreparationLessons;
	/**
	 * 搜索关键字
	 */
	private String lsnsName = "";
	/**
	 * 删除
	 */
	private PreparationLessonsControl mPreparationLessonsControl;
	/**
	 * Receives item taps. It stays null until setOnAttendClassFragmentListener is called, and taps
	 * are ignored while it is null.
	 */
	private OnAttendClassFragmentListener mListener;
	/**
	 * Holds a single label, so the selection view has one condition and only position 0 is handled
	 * in its click listener.
	 */
	private String[] disciplineCategory = { "学科" };
	/**
	 * 上课筛选条件
	 */
	private String classId = "";
	private String groupId = "";
	/**
	 * 学科筛选条件
	 */
	private String disciplineCode = "";
	/**
	 * 自定义搜索控件
	 */
	private SearchViewBar mSearchViewBar;
	/**
	 * 筛选条件布局
	 */
	private PopuTypeSelectionView mPopuTypeSelectionView;
	/**
	 * 学科列表条想框
	 */
	private HomeWorkDisciplineListPopuWindow mHomeWorkDisciplineListPopuWindow;
	/**
	 * 搜索栏
	 */
	private View searchView;
	/**
	 * 下拉刷新控件,学案列表
	 */
	private PullToRefreshListView preparationLessonsList;
	private LoadingCommonView mLoadingCommonView;

	/**
	 * Attaches an empty argument bundle, so the fragment reads no arguments.
	 */
	public static StudentAttendLessonsHistoryListFragment newInstance() {
		final StudentAttendLessonsHistoryListFragment fragment = new StudentAttendLessonsHistoryListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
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
		View mRootView = inflater.inflate(R.layout.fragment_attendlessons_list,
				container, false);
		// Must run before the SearchViewBar is built, because initView assigns searchView, which
		// the bar wraps.
		initView(mRootView);
		mSearchViewBar = new SearchViewBar(getActivity(), searchView);
		mSearchViewBar.setSearchViewCallBack(new SearchViewBar.SearchViewCallBack() {

			@Override
			public void OnSearch(String searchKey) {
				// An empty keyword only shows a toast and sends no request, so the current list
				// and filter stay as they are.
				if (searchKey.equals("")) {
					CommonUtils.showShortToast(getActivity(), "请输入搜索的关键词");
				} else {
					lsnsName = searchKey;
					// Clearing first makes getStudentArchiveList send an empty last-record id, so
					// the search starts at the first page.
					mPrepareLessonsBeanList.clear();
					mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
					getStudentArchiveList();
				}
			}

			@Override
			public void OnCancel() {
				// Cancel drops the keyword and reloads the unfiltered first page. The discipline
				// filter is kept.
				mSearchViewBar.clearData();
				mSearchViewBar.clearFocus();
				lsnsName = "";
				mPrepareLessonsBeanList.clear();
				mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
				getStudentArchiveList();
			}
		});

		// Loads the first page as soon as the view is created, since the list is still empty.
		getStudentArchiveList(); // 获取学案列表
		return mRootView;
	}

	private void initView(View view) {
		mPopuTypeSelectionView = (PopuTypeSelectionView) view
				.findViewById(R.id.disciplineType);
		mPopuTypeSelectionView.setConditions(disciplineCategory);
		UserModule mUserModule = getUserModule();
		mHomeWorkDisciplineListPopuWindow = new HomeWorkDisciplineListPopuWindow(
				getActivity(), this, mUserModule.getUserId());

		searchView = view.findViewById(R.id.search_view_bar);
		searchView.setVisibility(View.VISIBLE);

		preparationLessonsList = (PullToRefreshListView) view
				.findViewById(R.id.preparationlessonslist);
		mLoadingCommonView = (LoadingCommonView) view
				.findViewById(R.id.loadingcommon);

		mAttendLessonsAdapter = new AttendLessonsHistoryAdapter(getActivity());
		// The adapter is set on the inner ListView that the pull-to-refresh wrapper returns.
		preparationLessonsList.getRefreshableView().setAdapter(
				mAttendLessonsAdapter);

		// 设置下拉刷新
		preparationLessonsList.setMode(PullToRefreshBase.Mode.BOTH);
		preparationLessonsList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Stamps the refresh header with the current date and time before
						// reloading.
						String label = DateUtils
								.formatDateTime(
										getActivity().getApplicationContext(),
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						mPrepareLessonsBeanList.clear();
						mAttendLessonsAdapter
								.setDatalist(mPrepareLessonsBeanList);
						getStudentArchiveList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The list is not cleared here, so the request carries the last row's
						// rownum and the results are appended as the next page.
						getStudentArchiveList();
					}

				});

		preparationLessonsList.getRefreshableView()
				.setOnItemLongClickListener(
						new AdapterView.OnItemLongClickListener() {
							public boolean onItemLongClick(
									AdapterView<?> parent, View view,
									int position, long id) {
								// Subtracts one from the clicked position, treating the ListView's
								// first row as a header ahead of the data. Data item 0 arrives as
								// position 1.
								PrepareLessonsBean mPrepareLessonsBean = mPrepareLessonsBeanList
										.get(position - 1);
								// Long-press only asks for confirmation. Nothing is deleted until
								// the dialog is accepted.
								showDeleteLesson(mPrepareLessonsBean.getId());
								return true;
							}
						});

		preparationLessonsList.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PrepareLessonsBean mPrepareLessonsBean = mPrepareLessonsBeanList
								.get(position - 1);
						Bundle bundle = new Bundle();
						bundle.putSerializable("PrepareLessonsBean",
								mPrepareLessonsBean);
						if (mListener != null) {
							// Passes the tapped bean and true to the host listener, which handles
							// the detail view.
							mListener.OnAttendLessonsDetail(
									mPrepareLessonsBean, true);
						}
					}
				});

		mPopuTypeSelectionView
				.setListener(new PopuTypeSelectionView.OnPopuTypeSelectionViewItemClick() {
					@Override
					public void OnItemClick(View view, int position,
							String text) {
						switch (position) {
						case 0:
							// The popup is set to null by release, so after that a tap on the
							// condition does nothing.
							if (mHomeWorkDisciplineListPopuWindow != null) {
								mHomeWorkDisciplineListPopuWindow.show(view);
							}
							break;
						default:
							break;
						}
					}
				});

		// 数据单击加载
		mLoadingCommonView.setErrorLayoutClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the error layout retries from the first page.
				mPrepareLessonsBeanList.clear();
				mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
				getStudentArchiveList();
			}
		});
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

	/**
	 * 获取学案列表
	 */
	private void getStudentArchiveList() {
		// Creates the request object lazily. releaseAsyncTask nulls it, so a later call builds a
		// new one.
		if (mGetPreparationLessons == null) {
			mGetPreparationLessons = new GetPreparationLessons(getActivity(),
					this);
		}
		UserModule mUserModule = getUserModule();
		// The paging cursor is the rownum of the last loaded row. An empty list sends an empty
		// cursor and shows the loading view, which is what happens on every fresh reload.
		String lastRecordId = "";
		if (mPrepareLessonsBeanList.size() > 0) {
			lastRecordId = mPrepareLessonsBeanList.get(
					mPrepareLessonsBeanList.size() - 1).getRownum();
		} else {
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setLoadingState("正在加载...");
		}
		// The current discipline code and keyword go with every request, so a page fetched by
		// pull-up keeps the active filters.
		mGetPreparationLessons.getStudentArchiveList2(mUserModule.getUserId(),
				disciplineCode, lsnsName, lastRecordId);
	}

	/**
	 * 获取学案回调
	 */
	@Override
	public void onGetPreparationLessonsFinish(String code, String message,
			List<PrepareLessonsBean> datalist) {
		// Stops the refresh animation for every code, including codes not handled below.
		preparationLessonsList.onRefreshComplete();
		// A code of "-2" means nothing came back. It shows the no-data view when the list is
		// empty, otherwise a "no more" toast, so the first page and later pages are told apart by
		// the list size.
		if (code.equals("-2")) {
			if (mPrepareLessonsBeanList.size() == 0) {
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setNodataState(-1, "暂无数据");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多数据");
			}
		}
		// A code of "-1" shows the server message, as a full-screen state on an empty list or as a
		// toast over existing rows.
		if (code.equals("-1")) {
			if (mPrepareLessonsBeanList.size() == 0) {
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setNodataState(-1, message);
			} else {
				CommonUtils.showShortToast(getActivity(), message);
			}
		}
		if (code.equals("0")) {
			if (datalist != null) {
				mLoadingCommonView.setVisibility(View.GONE);
				preparationLessonsList.setVisibility(View.VISIBLE);
				// Appends instead of replacing, because fresh loads have already cleared the list.
				// Pages therefore build up in request order.
				mPrepareLessonsBeanList.addAll(datalist);
				mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
			}
		}
	}

	/**
	 * 更新学案数据
	 * 
	 * @param mPrepareLessonsBean
	 */
	public void notifiData(PrepareLessonsBean mPrepareLessonsBean) {
		// Updates every row whose id matches, copying discipline code, discipline name,
		// description and name in place. Other fields and the row order stay as they are.
		for (PrepareLessonsBean mPrepareLessonsBeanTemp : mPrepareLessonsBeanList) {
			if (mPrepareLessonsBean.getId().equals(
					mPrepareLessonsBeanTemp.getId())) {
				mPrepareLessonsBeanTemp.setDisciplineCode(mPrepareLessonsBean
						.getDisciplineCode());
				mPrepareLessonsBeanTemp.setDisciplineName(mPrepareLessonsBean
						.getDisciplineName());
				mPrepareLessonsBeanTemp.setLsnsDesc(mPrepareLessonsBean
						.getLsnsDesc());
				mPrepareLessonsBeanTemp.setLsnsName(mPrepareLessonsBean
						.getLsnsName());
			}
		}
		// The same list instance is passed back so the adapter redraws the edited rows.
		mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
	}

	public void showDeleteLesson(final String id) {
		showCommitDialog(getActivity(), "提示", "是否删除该条笔记信息?", "确定", "取消",
				new CommonDialog$OnCommonDialog() {

					@Override
					public void OnClick(boolean isOk, CommonDialog dialog) {
						// The dialog is dismissed on both buttons. Only isOk true goes on to
						// delete.
						dialog.dismiss();
						if (isOk) {
							deletePreparationLessons(id); // 删除备课
						}
					}
				});
	}

	/**
	 * 删除备课
	 * 
	 * @param id
	 */
	private void deletePreparationLessons(String id) {
		if (mPreparationLessonsControl == null) {
			mPreparationLessonsControl = new PreparationLessonsControl(
					getActivity());
		}
		// The listener is set on each call, including when the control object is reused.
		mPreparationLessonsControl
				.setDeleteOnGoLesLessonsLessonsListener(this);
		// The progress dialog stays open until onDeleteGoLesLessonsFinish dismisses it.
		showProgressDialog("正在删除该条上课信息");
		mPreparationLessonsControl.deleteGoLes(id);
	}

	/**
	 * 删除备课回调
	 */
	@Override
	public void onDeleteGoLesLessonsFinish(String code, String message) {
		dismissProgressDialog();
		// A code ending in "0", such as "0", counts as success. It clears the list and reloads the
		// first page instead of removing a single row.
		if (code.endsWith("0")) {
			CommonUtils.showShortToast(getActivity(), "删除成功");
			mPrepareLessonsBeanList.clear();
			mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
			getStudentArchiveList();
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	public void setOnAttendClassFragmentListener(
			OnAttendClassFragmentListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 学科筛选
	 */
	public void setDisciplineCode(String disciplineCode) {
		// Changing the filter always discards the loaded rows and reloads the first page with the
		// new code.
		this.disciplineCode = disciplineCode;
		mPrepareLessonsBeanList.clear();
		mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
		getStudentArchiveList();
	}

	/**
	 * 学科回调
	 */
	@Override
	public void OnHomeWorkDisciplineListItemClick(
			DisciplineCodeGroupBean.DisciplineCodeGroupData mDisciplineCodeGroupData) {
		// A null selection is ignored and leaves the popup open.
		if (mDisciplineCodeGroupData != null) {
			mHomeWorkDisciplineListPopuWindow.dismiss();
			setDisciplineCode(mDisciplineCodeGroupData.getDisciplineCode());
			// Shows the chosen discipline's name as the condition label.
			mPopuTypeSelectionView.setFirstTypeText(mDisciplineCodeGroupData
					.getDisciplineName());
		}
	}

	@Override
	public void releaseResources() {
	}

	/**
	 * Cancels whichever requests exist and nulls them, so a later load or delete creates fresh
	 * ones. The popup only has its own task released and is kept.
	 */
	public void releaseAsyncTask() {
		if (mGetPreparationLessons != null) {
			mGetPreparationLessons.cancelTask();
			mGetPreparationLessons = null;
		}
		if (mPreparationLessonsControl != null) {
			mPreparationLessonsControl.cancelTask();
			mPreparationLessonsControl = null;
		}
		if (mHomeWorkDisciplineListPopuWindow != null) {
			mHomeWorkDisciplineListPopuWindow.releaseAsyncTask();
		}
	}

	public void release() {
		// Closes any open progress dialog before the delete request is cancelled, since its
		// callback would otherwise be the one to close it.
		dismissProgressDialog();
		releaseAsyncTask();
		// Dropping the popup after releasing its task disables the discipline picker for the rest
		// of the fragment's life.
		mHomeWorkDisciplineListPopuWindow = null;
	}
}
