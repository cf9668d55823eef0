/*
 * Shows a teacher's prepared lessons in a pull-to-refresh list that pages, searches by name and
 * deletes rows. Every load goes through getPreparationLessons, which sends the rownum of the last
 * shown row, and onGetPreparationLessonsFinish appends the reply, so a fresh load must first clear
 * mPrepareLessonsBeanList. Searching, cancelling a search, pulling down and a successful delete
 * all clear and reload, while pulling up only appends. Row taps and the new-lesson button go out
 * through the listener set by setTeacherAttendClassFragmentListener. releaseAsyncTask cancels the
 * two request helpers, which are created again on next use.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.cloud.classroom.pad.adapter.PreparationLessonsAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetPreparationLessons;
import com.cloud.classroom.entry.PreparationLessonsControl;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class PreparationLessonsListFragment extends BaseFragment implements GetPreparationLessons.GetPreparationLessonsListener,PreparationLessonsControl.OnDeletePreparationLessonsListener{
    /**
     * Set from outside after creation and may stay null, so each use checks it first.
     */
    private OnTeacherAttendClassFragmentListener mListener;
	private PreparationLessonsAdapter mPreparationLessonsAdapter;
	/** 备课课程数组列表 */
	private List<PrepareLessonsBean> mPrepareLessonsBeanList=new ArrayList<PrepareLessonsBean>();
	/**
	 * Created on first load and set back to null by releaseAsyncTask.
	 */
	private GetPreparationLessons mGetPreparationLessons;
	private LoadingCommonView mLoadingCommonView;
	/**
	 * Search name sent with every page request; empty when no search is active.
	 */
	private String lsnsName="";
	private SearchViewBar mSearchViewBar;
	private PullToRefreshListView preparationLessonsList;
	private PreparationLessonsControl mPreparationLessonsControl;
    private Button newPreparation;

    public PreparationLessonsListFragment() {

    }

    public void setTeacherAttendClassFragmentListener(OnTeacherAttendClassFragmentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The arguments bundle is empty and nothing reads from it.
     */
    public static PreparationLessonsListFragment newInstance() {
        PreparationLessonsListFragment f = new PreparationLessonsListFragment();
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
                             Bundle savedInstanceState){
        // Inflate the layout for this fragment
        View mRootView = inflater.inflate(R.layout.fragment_preparationlessons_list, container,
                false);
        initView(mRootView);
        newPreparation=(Button)mRootView.findViewById(R.id.new_preparation_lessons);

        newPreparation.setText("新建备课");
        // The typeface comes from the base fragment and may be null, in which case the button
        // keeps its default font.
        Typeface typeFace = getDefaultTypeface();
        if(typeFace != null){
                newPreparation.setTypeface(typeFace);
        }
        newPreparation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(mListener != null){
                    mListener.NewPreparationLessons();
                }
            }
        });

        mSearchViewBar=new SearchViewBar(getActivity(), mRootView);
		mSearchViewBar.setSearchViewCallBack(new SearchViewBar.SearchViewCallBack() {
			
			@Override
			public void OnSearch(String searchKey) {
				// An empty key starts no search and leaves the current list and filter as they
				// are.
				if (searchKey.equals("")) {
					CommonUtils.showShortToast(getActivity(), "请输入搜索的关键词");
					return;
				}
				lsnsName=searchKey;
				// Clearing before the request makes getPreparationLessons send an empty cursor, so
				// the search result starts at its first page instead of being appended to the old
				// rows.
				mPrepareLessonsBeanList.clear();
				mPreparationLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
				getPreparationLessons();
			}
			
			@Override
			public void OnCancel() {
				mSearchViewBar.clearData();
				mSearchViewBar.clearFocus();
				// Cancel drops the filter and reloads the unfiltered list from its first page.
				lsnsName = "";
				mPrepareLessonsBeanList.clear();
				mPreparationLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
				getPreparationLessons();
			}
		});
        return mRootView;
    }

    /**
     * Resets search and list without fetching; it needs onCreateView to have run and must not
     * follow release, since it uses the search bar and adapter.
     */
    public void clearViewData(){
    	mSearchViewBar.clearData();
		mSearchViewBar.clearFocus();
		lsnsName = "";
		mPrepareLessonsBeanList.clear();
		mPreparationLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
    }

	private void initView(View view)
	{
		preparationLessonsList = (PullToRefreshListView) view.findViewById(R.id.preparationlessonslist);
		mLoadingCommonView = (LoadingCommonView) view.findViewById(R.id.loadingcommon);

		mPreparationLessonsAdapter = new PreparationLessonsAdapter(getActivity());

		preparationLessonsList.getRefreshableView().setAdapter(mPreparationLessonsAdapter);
		// 设置模式为：既可以下拉，也可以加载更多
		preparationLessonsList.setMode(PullToRefreshBase.Mode.BOTH);
		preparationLessonsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// 下拉刷新
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down throws away all loaded pages and fetches again from the start.
				mPrepareLessonsBeanList.clear();
				mPreparationLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
				getPreparationLessons();
			}

			// Pull-up keeps the rows and asks for the page after the last one.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// 加载
				getPreparationLessons();
			}

		});

		mPreparationLessonsAdapter.setListener(new PreparationLessonsAdapter.OnPreparationLessonsItemClickListener() {
			
			@Override
			public void OnPreparationLessonsItem(PrepareLessonsBean mPrepareLessonsBean) {
				if(mListener != null){
					// List taps always open the detail with editing turned off.
					mListener.OnPreparationLessonsDetail(mPrepareLessonsBean,false);
				}
			}

			@Override
			public void OnDeleteClick(PrepareLessonsBean mPrepareLessonsBean) {
				// Deleting goes through a confirmation dialog first; nothing is removed locally
				// until the server replies.
				showDeleteLesson(mPrepareLessonsBean.getId());
			}
		});


	}

	/***
	 * 获取备课文件列表
	 */
	private void getPreparationLessons()
	{
		// The request helper is made once and reused, with this fragment as its listener.
		if (mGetPreparationLessons == null)
		{
			mGetPreparationLessons = new GetPreparationLessons(getActivity(), this);
		}
		
		UserModule mUserModule = getUserModule();
		String lastRecordId = "";
		// With rows loaded, the cursor is the last row's rownum, so after a first page the next
		// request names that page's final row; with no rows the cursor stays empty and the loading
		// view is shown instead.
		if (mPrepareLessonsBeanList.size() > 0)
		{
			lastRecordId = mPrepareLessonsBeanList.get(mPrepareLessonsBeanList.size() - 1).getRownum();
		} else
		{
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setLoadingState("正在加载...");
		}

		// Sends the user id, the current search name and the cursor together; the reply arrives in
		// onGetPreparationLessonsFinish.
		mGetPreparationLessons.getPreLesList(mUserModule.getUserId(), lsnsName, lastRecordId);
		
	}
	
	/***
	 * 获取备课文件完成
	 */
	@Override
	public void onGetPreparationLessonsFinish(String code, String message,
			List<PrepareLessonsBean> prepareLessonsBeanList)
	{
		// Stops the pull indicator for every reply code.
		preparationLessonsList.onRefreshComplete();
		// On a first page "-2" and "-1" both show the no-data view. When rows are already shown,
		// "-2" toasts that no more data exists and "-1" toasts the server's message.
		if (code.equals("-2"))
		{
			if (mPrepareLessonsBeanList.size() == 0)
			{
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setNodataState(-1, "暂无数据");
			} else
			{
				CommonUtils.showShortToast(getActivity(), "没有更多数据");
			}
		}

		if (code.equals("-1"))
		{
			if (mPrepareLessonsBeanList.size() == 0)
			{
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setNodataState(-1, "暂无数据");
			} else
			{
				CommonUtils.showShortToast(getActivity(), message);
			}
		}

		// Only code 0 with a list appends rows; if the code is 0 but the list is null, no branch
		// runs and the loading view keeps its last state.
		if (code.equals("0") && prepareLessonsBeanList != null)
		{
			mLoadingCommonView.setVisibility(View.GONE);
			preparationLessonsList.setVisibility(View.VISIBLE);
			mPrepareLessonsBeanList.addAll(prepareLessonsBeanList);
			mPreparationLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
		}

	}
	
	/**
	 * Copies subject code, subject name, description and name from the edited bean onto each
	 * loaded row with the same id. The argument's id must be non-null. An id not in the list
	 * changes nothing, and the list never grows here.
	 */
	public void notifiData(PrepareLessonsBean mPrepareLessonsBean){
		for (PrepareLessonsBean mPrepareLessonsBeanTemp : mPrepareLessonsBeanList)
		{
			if(mPrepareLessonsBean.getId().equals(mPrepareLessonsBeanTemp.getId())){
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
		mPreparationLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
	}
	
	/****
	 * 确认删除备课文件
	 */
	public void showDeleteLesson(final String id)
	{
		// The dialog is dismissed on either button; only the confirm button starts the delete
		// request.
		showCommitDialog(getActivity(), "提示", "是否删除该条上课信息?", "确定", "取消",new CommonDialog$OnCommonDialog()
		{
			
			@Override
			public void OnClick(boolean isOk,CommonDialog dialog)
			{
				dialog.dismiss();
				if(isOk){
					deletePreparationLessons(id);
				}
			}
		});
	}

	private void deletePreparationLessons(String id)
	{
		// Created once and registered with this fragment as its delete callback.
		if(mPreparationLessonsControl == null){
			mPreparationLessonsControl = new PreparationLessonsControl(getActivity());
			mPreparationLessonsControl.setOnDeletePreparationLessonsListener(this);
		}
		// The progress dialog stays up until onDeletePreparationLessonsFinish dismisses it.
		showProgressDialog("正在删除该条备课信息");
		mPreparationLessonsControl.deletePreLes(id);
	}

	@Override
	public void onDeletePreparationLessonsFinish(String code, String message) {
		dismissProgressDialog();
		// When the reply code ends with 0, the whole list is reloaded from the first page so the
		// deleted row disappears; any other code shows the server message and keeps the rows.
		if(code.endsWith("0")){
			CommonUtils.showShortToast(getActivity(), "备课信息删除成功");
			mPrepareLessonsBeanList.clear();
			mPreparationLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
			getPreparationLessons();
		}else{
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

    public void releaseAsyncTask(){
        if(mGetPreparationLessons != null){
            // Each helper is cancelled and dropped, so the next load or delete creates a new one.
            mGetPreparationLessons.cancelTask();
            mGetPreparationLessons = null;
        }
		if(mPreparationLessonsControl != null){
			mPreparationLessonsControl.cancelTask();
			mPreparationLessonsControl = null;
		}
    }

	public void release()
	{
		dismissProgressDialog();
		releaseAsyncTask();
		// clearViewData must not be called after this, since it uses the search bar.
		mSearchViewBar = null;
	}

	@Override
	public void fragmentVisiable() {
		// Loads only when nothing is shown yet, so coming back to the fragment keeps the pages
		// already loaded.
		if (mPrepareLessonsBeanList.size() == 0) {
			getPreparationLessons();
		}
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
