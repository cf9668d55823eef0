/*
 * Shows a paged, pull-to-refresh list of lesson records for the current user, fetches pages
 * through GetPreparationLessons and archives or deletes single records through
 * PreparationLessonsControl. The two flags passed to newInstance pick one of three fetch calls in
 * getGoLessonsList: archive history, student lessons, or teacher lessons filtered by class and
 * group. Changing a filter, retrying after an error, pulling down, or a successful archive or
 * delete clears mPrepareLessonsBeanList and refetches from the first page. Pulling up appends a
 * page, using the last loaded item's rownum as the cursor. Every fetch result returns through
 * onGetPreparationLessonsFinish, which switches the loading view between loading, empty, error and
 * list states.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.pad.adapter.AttendLessonsAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetPreparationLessons;
import com.cloud.classroom.entry.PreparationLessonsControl;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.ui.HomeWorkClassListPopuWindow;
import com.cloud.classroom.pad.ui.HomeWorkClassListPopuWindow$OnHomeWorkClassListItemClickListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PopuTypeSelectionView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for the fetch, delete, archive and class-picker callbacks, so
 * all results come back to the methods below.
 */
public class AttendLessonsListFragment extends BaseFragment implements GetPreparationLessons.GetPreparationLessonsListener, PreparationLessonsControl.OnDeleteGoLesLessonsListener, PreparationLessonsControl.OnSaveArchiveLessonsListener, HomeWorkClassListPopuWindow$OnHomeWorkClassListItemClickListener
{
	private LoadingCommonView mLoadingCommonView;
	private GetPreparationLessons mGetPreparationLessons;
    /**
     * 类型选择
     */
	private PopuTypeSelectionView mPopuTypeSelectionView;
	
    /**
     * 班级列表弹出窗口
     */
    private HomeWorkClassListPopuWindow mHomeWorkClassListPopuWindow;
	
	private AttendLessonsAdapter mAttendLessonsAdapter;
	private PullToRefreshListView preparationLessonsList;
	/**
	 * Holds every loaded page in fetch order. Its last element's rownum is the paging cursor, and
	 * when it is empty the next fetch starts from the first page and shows the loading view.
	 */
	private List<PrepareLessonsBean> mPrepareLessonsBeanList = new ArrayList<PrepareLessonsBean>();
	
	
	private PreparationLessonsControl mPreparationLessonsControl;
	
	/**
	 * Only used to forward item clicks in teacher mode.
	 */
	private OnTeacherAttendClassFragmentListener mListener;
	
	private String lsnsName = "";
    /**
     * classId and groupId are sent only by the teacher fetch. disciplineCode is sent only by the
     * history and student fetches.
     */
    private String classId = "";
    private String groupId = "";
    private String disciplineCode = "";
    private boolean isStudentGoLesson = false;
    private boolean isGoLessonHistory = false;
	
	/**
	 * The flags go into the arguments Bundle so they are restored if the fragment is recreated.
	 * onCreate reads them back.
	 */
	public static AttendLessonsListFragment newInstance(boolean isStudentGoLesson, boolean isGoLessonHistory)
	{
		AttendLessonsListFragment mAttendLessonsListFragment = new AttendLessonsListFragment();
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("isStudentGoLesson", isStudentGoLesson);
		mBundle.putBoolean("isGoLessonHistory", isGoLessonHistory);
		mAttendLessonsListFragment.setArguments(mBundle);
		return mAttendLessonsListFragment;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments() is only non-null when the fragment was built through newInstance, so
		// other construction paths fail here.
		this.isStudentGoLesson = getArguments().getBoolean("isStudentGoLesson");
		this.isGoLessonHistory = getArguments().getBoolean("isGoLessonHistory");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		 View mRootView = inflater.inflate(R.layout.fragment_attendlessons_list, container, false);
		 initView(mRootView);
		 return mRootView;
	}

	/**
	 * There is a single condition, so position 0 in the selection listener is the only case that
	 * does anything.
	 */
	private String[] disciplineCategory = new String[]
	{
	    "班级"
	};
	
	private void initView(View view)
	{
	    mPopuTypeSelectionView = (PopuTypeSelectionView) view.findViewById(R.id.disciplineType);
        mPopuTypeSelectionView.setConditions(disciplineCategory);
	    
        UserModule mUserModule = getUserModule();
        mHomeWorkClassListPopuWindow = new HomeWorkClassListPopuWindow(getActivity(), this, mUserModule.getUserId(), "", "");
        
		preparationLessonsList = (PullToRefreshListView) view.findViewById(R.id.preparationlessonslist);
		mLoadingCommonView = (LoadingCommonView) view.findViewById(R.id.loadingcommon);
		
		mAttendLessonsAdapter = new AttendLessonsAdapter(getActivity(), isStudentGoLesson);
		// the list's tag holds the number of items per row
		String tag = (String) preparationLessonsList.getTag();
		// The layout must give the list a numeric string tag. A missing or non-numeric tag throws
		// here before any listener is set.
		itemCount = Integer.valueOf(tag);
		mAttendLessonsAdapter.setItemCount(itemCount);
		
		preparationLessonsList.getRefreshableView().setAdapter(mAttendLessonsAdapter);
		
		// BOTH enables pull-down to reload and pull-up to load the next page.
		preparationLessonsList.setMode(PullToRefreshBase.Mode.BOTH);
		preparationLessonsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
            @Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Clearing first makes getGoLessonsList send an empty cursor, so the list reloads
				// from page one instead of appending.
				mPrepareLessonsBeanList.clear();
				mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
				getGoLessonsList();
			}

            @Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// The list is kept, so the cursor is the last item's rownum and the new page is
				// appended.
				getGoLessonsList();
			}
		});

		mAttendLessonsAdapter.setListener(new AttendLessonsAdapter.OnAttendLessonsItemClickListener()
		{
			@Override
			public void OnCacheLsns(PrepareLessonsBean mPrepareLessonsBean)
			{
				saveArchive(mPrepareLessonsBean.getId());
			}

			@Override
			public void OnAttendLessonsItem(PrepareLessonsBean mPrepareLessonsBean)
			{
			    // In student mode taps are ignored. In teacher mode the record and the history
			    // flag go to the host listener.
			    if (!isStudentGoLesson)
                {
                    if (mListener != null)
                    {
                        mListener.OnAttendLessonsDetail(mPrepareLessonsBean, isGoLessonHistory);
                    }
                }
			}

			@Override
			public void DeleteCacheLsns(PrepareLessonsBean mPrepareLessonsBean)
			{
				deletePreparationLessons(mPrepareLessonsBean.getId());
			}
		});
		
		mPopuTypeSelectionView.setListener(new PopuTypeSelectionView.OnPopuTypeSelectionViewItemClick()
		{
			@Override
			public void OnItemClick(View view, int position, String id)
			{
				switch (position)
				{
				case 0:
				    if (mHomeWorkClassListPopuWindow != null)
                    {
                        mHomeWorkClassListPopuWindow.show(view);
                    }
				    break;
				default:
					break;
				}
			}
		});

		// Retrying after an error reloads from the first page with the current filters.
		mLoadingCommonView.setErrorLayoutClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
			    mPrepareLessonsBeanList.clear();
                mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
			    getGoLessonsList();
			}
		});
	}
	
	/**
	 * Default row width. initView overwrites it from the list tag before any fetch can use it.
	 */
	private int itemCount = 2;
	
	/**
	 * Called when a class is picked in the popup. It replaces both filters and reloads from page
	 * one.
	 */
	public void setClassInfo(String classId, String groupId)
    {
        this.groupId = groupId;
        this.classId = classId;
        
        mPrepareLessonsBeanList.clear();
        mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
        getGoLessonsList();
    }
	
	public void setDisciplineCode(String disciplineCode)
    {
	    this.disciplineCode = disciplineCode;
	    
	    mPrepareLessonsBeanList.clear();
        mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
        getGoLessonsList();
    }
	
	/**
	 * Lazily creates the fetcher and keeps it for reuse until releaseAsyncTask clears it. The
	 * cursor is empty for the first page, otherwise it is the last item's rownum. For example,
	 * with 20 items loaded it is item 19's rownum.
	 */
	private void getGoLessonsList()
	{
		if (mGetPreparationLessons == null)
		{
			mGetPreparationLessons = new GetPreparationLessons(getActivity(), this);
		}
		
		UserModule mUserModule = getUserModule();
		
		String lastRecordId = "";
		if (mPrepareLessonsBeanList.size() > 0)
		{
			lastRecordId = mPrepareLessonsBeanList.get(mPrepareLessonsBeanList.size() - 1).getRownum();
		}
		else
		{
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setLoadingState("正在加载...");
		}
		
		// The history flag takes precedence: if both flags are true, the archive list is fetched,
		// not the student list.
		if (isGoLessonHistory)
		{
			mGetPreparationLessons.getStudentArchiveList2(mUserModule.getUserId(), disciplineCode, lsnsName, lastRecordId);
		}
		else
		{
		    if (isStudentGoLesson)
            {
                mGetPreparationLessons.getStudentGoClassList(mUserModule.getUserId(), disciplineCode, lastRecordId);
            }
		    else
            {
		        // Page size follows the row width. 2 per row gives 20 (10 full rows) and 3 per row
		        // gives 21 (7 full rows). Any other width keeps 20.
		        int pageSize = 20;
		        if (itemCount == 2)
                {
                    pageSize = 20;
                }
                else if (itemCount == 3)
                {
                    pageSize = 21;
                }
		        mGetPreparationLessons.getGoClassList(mUserModule.getUserId(), lsnsName, lastRecordId, classId, groupId, pageSize);
            }
		}
	}
	
	@Override
	public void onGetPreparationLessonsFinish(String code, String message, List<PrepareLessonsBean> prepareLessonsBeanList)
	{
		// The refresh spinner is stopped first so it ends for every code, including ones not
		// handled below.
		preparationLessonsList.onRefreshComplete();
		
		if (code.equals("-2"))
		{
			// For "-2" an empty list shows the no-data state, while a non-empty list means paging
			// reached the end.
			if (mPrepareLessonsBeanList.size() == 0)
			{
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setNodataState(-1, "暂无数据");
			}
			else
			{
				CommonUtils.showShortToast(getActivity(), "没有更多数据");
			}
		}

		if (code.equals("-1"))
		{
			if (mPrepareLessonsBeanList.size() == 0)
			{
				// The list view is hidden only when nothing is loaded. The "0" branch makes it
				// visible again.
				preparationLessonsList.setVisibility(View.GONE);
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setErrorState(-1, message);
			}
			else
			{
				CommonUtils.showShortToast(getActivity(), message);
			}
		}

		if (code.equals("0"))
		{
			// On success the page is appended to the existing items and the adapter is handed the
			// whole list.
			if (prepareLessonsBeanList != null)
			{
				mLoadingCommonView.setVisibility(View.GONE);
				preparationLessonsList.setVisibility(View.VISIBLE);
				mPrepareLessonsBeanList.addAll(prepareLessonsBeanList);
				mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
			}
		}
	}

	/**
	 * Empties the backing list without calling setDatalist, so the next fetch starts from page
	 * one.
	 */
	public void clearLessonsList()
	{
		mPrepareLessonsBeanList.clear();
	}

	/**
	 * Copies discipline code, discipline name, description and name onto every loaded record with
	 * the same id, then refreshes the adapter. An unmatched id changes nothing.
	 */
	public void notifiData(PrepareLessonsBean mPrepareLessonsBean)
	{
		for (PrepareLessonsBean mPrepareLessonsBeanTemp : mPrepareLessonsBeanList)
		{
			if (mPrepareLessonsBean.getId().equals(mPrepareLessonsBeanTemp.getId()))
			{
				mPrepareLessonsBeanTemp.setDisciplineCode(mPrepareLessonsBean.getDisciplineCode());
				mPrepareLessonsBeanTemp.setDisciplineName(mPrepareLessonsBean.getDisciplineName());
				mPrepareLessonsBeanTemp.setLsnsDesc(mPrepareLessonsBean.getLsnsDesc());
				mPrepareLessonsBeanTemp.setLsnsName(mPrepareLessonsBean.getLsnsName());
			}
		}
		mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
	}
	
	
	/**
	 * The dialog is dismissed on either button, and the delete request runs only when the user
	 * confirms.
	 */
	public void showDeleteLesson(final String id)
	{
		showCommitDialog(getActivity(), "提示", "是否删除该条上课信息?", "确定", "取消", new CommonDialog$OnCommonDialog()
		{
			@Override
			public void OnClick(boolean isOk, CommonDialog dialog)
			{
				dialog.dismiss();

				if (isOk)
				{
					deletePreparationLessons(id);
				}
			}
		});
	}
	
	/**
	 * The control object is shared with saveArchive and created on first use. Its delete listener
	 * is set on every call before the request.
	 */
	private void deletePreparationLessons(String id)
	{
		if (mPreparationLessonsControl == null)
		{
			mPreparationLessonsControl = new PreparationLessonsControl(getActivity());
		}
		mPreparationLessonsControl.setDeleteOnGoLesLessonsLessonsListener(this);
		
		// The progress dialog stays up until onDeleteGoLesLessonsFinish dismisses it.
		showProgressDialog("正在删除该条上课信息");
		mPreparationLessonsControl.deleteGoLes(id);
	}
	
	private void saveArchive(String id)
	{
		if (mPreparationLessonsControl == null)
		{
			mPreparationLessonsControl = new PreparationLessonsControl(getActivity());
		}
		mPreparationLessonsControl.setOnSaveArchiveLessonsListener(this);

		showProgressDialog("正在存档该条上课信息");
		mPreparationLessonsControl.saveArchive(id);
	}
	
	@Override
	public void onSaveArchiveLessonsFinish(String code, String message)
	{
		dismissProgressDialog();
		
		// On a code ending in "0" the list is reloaded from page one so the archived record shows
		// its new state. Otherwise the server message is shown.
		if (code.endsWith("0"))
		{
			CommonUtils.showShortToast(getActivity(), "存档成功");
			
			mPrepareLessonsBeanList.clear();
			mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
			getGoLessonsList();
		}
		else
		{
			CommonUtils.showShortToast(getActivity(), message);
		}
	}
	
	@Override
	public void onDeleteGoLesLessonsFinish(String code, String message)
	{
		dismissProgressDialog();
		
		// Same handling as archiving: reload from page one after a successful delete, or show the
		// message.
		if (code.endsWith("0"))
		{
			CommonUtils.showShortToast(getActivity(), "删除成功");
			
			mPrepareLessonsBeanList.clear();
			mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
			getGoLessonsList();
		}
		else
		{
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	/**
	 * Cancels running requests and drops both helpers so the next fetch, archive or delete
	 * recreates them. The class popup is kept, and only its own tasks are cancelled.
	 */
	public void releaseAsyncTask()
	{
		if (mGetPreparationLessons != null)
		{
			mGetPreparationLessons.cancelTask();
			mGetPreparationLessons = null;
		}

		if (mPreparationLessonsControl != null)
		{
			mPreparationLessonsControl.cancelTask();
			mPreparationLessonsControl = null;
		}
		
		if (mHomeWorkClassListPopuWindow != null)
        {
            mHomeWorkClassListPopuWindow.releaseAsyncTask();
        }
	}

	/**
	 * After this the popup reference is null, so tapping the class condition does nothing because
	 * of the null check in the selection listener.
	 */
	public void release()
	{
		dismissProgressDialog();
		releaseAsyncTask();
		mHomeWorkClassListPopuWindow = null;
	}
	
	/**
	 * A null selection is ignored. Otherwise the popup closes, the list reloads for the chosen
	 * class and group, and the condition label shows the chosen name.
	 */
	@Override
	public void OnHomeWorkClassListItemClick(GroupAndClassBean mGroupAndClassBean)
    {
        if (mGroupAndClassBean != null)
        {
            mHomeWorkClassListPopuWindow.dismiss();
            
            setClassInfo(mGroupAndClassBean.getClassId(), mGroupAndClassBean.getGroupId());
            
            mPopuTypeSelectionView.setFirstTypeText(mGroupAndClassBean.showName());
        }
    }
	
	/**
	 * Loads only when nothing is loaded yet, so returning to the fragment keeps already fetched
	 * pages and the scroll content.
	 */
	@Override
    public void fragmentVisiable()
    {
        if (mPrepareLessonsBeanList.size() == 0)
        {
            mPrepareLessonsBeanList.clear();
            mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
            getGoLessonsList();
        }
    }
	
	public void setListener(OnTeacherAttendClassFragmentListener listener)
	{
		this.mListener = listener;
	}
	
	/**
	 * Hiding the fragment leaves the loaded list and any running request untouched.
	 */
	@Override
	public void fragmentInVisiable()
	{
		
	}

    @Override
    public void releaseResources()
    {
        
    }

    @Override
    public void onReceiver(Intent intent)
    {
        
    }
}
