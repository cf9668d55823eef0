/*
 * Shows a teacher's past lessons as a paged, pull-to-refresh list that can be filtered by a name
 * keyword and by a class picked from a popup. Every reload path clears mPrepareLessonsBeanList,
 * gives the empty list to the adapter and calls getArchiveList, which asks GetPreparationLessons
 * for the page after the last loaded row. Results come back through onGetPreparationLessonsFinish
 * and are appended to the list. Tapping a row passes its bean to the registered listener. A long
 * press asks for confirmation, then deletes the row through PreparationLessonsControl and reloads
 * from the start. lsnsName, classId and groupId are the filter state that every fetch reads.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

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
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the fetch result, the delete result and the class popup pick, so
 * all three come back to the methods below.
 */
public class AttendLessonsHistoryListFragment extends BaseFragment implements
        GetPreparationLessons.GetPreparationLessonsListener, PreparationLessonsControl.OnDeleteGoLesLessonsListener,HomeWorkClassListPopuWindow$OnHomeWorkClassListItemClickListener {
    /**
     * Every row fetched so far, in arrival order. The adapter is always handed this same list, and
     * the rownum of its last entry is the paging cursor.
     */
    private List<PrepareLessonsBean> mPrepareLessonsBeanList = new ArrayList<PrepareLessonsBean>();
    private GetPreparationLessons mGetPreparationLessons;

    private PullToRefreshListView preparationLessonsList;
    private AttendLessonsHistoryAdapter mAttendLessonsAdapter;
    private SearchViewBar mSearchViewBar;
    private PreparationLessonsControl mPreparationLessonsControl;
    private LoadingCommonView mLoadingCommonView;
    /**
     * Name keyword sent with each fetch. It is empty until a search sets it, and cancel resets it
     * to empty.
     */
    private String lsnsName = "";
    private View searchView;
    private PopuTypeSelectionView mPopuTypeSelectionView;
    private HomeWorkClassListPopuWindow mHomeWorkClassListPopuWindow;
    /**
     * Single condition label for the selector. Index 0 is the entry whose click opens the class
     * popup.
     */
    private String[] disciplineCategory = { "班级" };
    /**
     * Receives row taps. It stays null until setTeacherAttendClassFragmentListener is called.
     */
    private OnTeacherAttendClassFragmentListener mListener;
    /**
     * Class and group filters sent with each fetch. Both stay empty until a class is picked from
     * the popup.
     */
    private String classId = "",groupId="";

    /**
     * The arguments bundle is empty. All state is set later through the setters.
     */
    public static AttendLessonsHistoryListFragment newInstance() {

        AttendLessonsHistoryListFragment f = new AttendLessonsHistoryListFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Override
    public void fragmentVisiable() {

    }

    @Override
    public void fragmentInVisiable() {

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
        View mRootView = inflater.inflate(
                R.layout.fragment_attendlessons_list, container, false);
        initView(mRootView);
        // This must come after initView, because initView assigns searchView.
        mSearchViewBar = new SearchViewBar(getActivity(), searchView);
        mSearchViewBar.setSearchViewCallBack(new SearchViewBar.SearchViewCallBack() {

            @Override
            public void OnSearch(String searchKey) {

                // An empty key is rejected with a toast and leaves the current filter and rows
                // untouched.
                if (searchKey.equals("")) {
                    CommonUtils.showShortToast(getActivity(), "请输入搜索的关键词");
                } else {
                    lsnsName = searchKey;
                    // Clearing first makes getArchiveList send an empty cursor and show the
                    // loading view. Rows for the new keyword then replace the old ones instead of
                    // being appended after them.
                    mPrepareLessonsBeanList.clear();
                    mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
                    getArchiveList();
                }

            }

            @Override
            public void OnCancel() {

                // Cancel drops the keyword and reloads from the first page, so the unfiltered list
                // comes back.
                mSearchViewBar.clearData();
                mSearchViewBar.clearFocus();
                lsnsName = "";
                mPrepareLessonsBeanList.clear();
                mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
                getArchiveList();
            }
        });
        // The first page is requested as soon as the view exists. The list is empty here, so the
        // loading view is shown.
        getArchiveList();
        return mRootView;
    }

    private void initView(View view) {

        mPopuTypeSelectionView = (PopuTypeSelectionView) view
                .findViewById(R.id.disciplineType);
        mPopuTypeSelectionView.setConditions(disciplineCategory);

        UserModule mUserModule = this.getUserModule();
        // Created once with the user's id. The selector's index 0 shows it, and picks are reported
        // to OnHomeWorkClassListItemClick.
        mHomeWorkClassListPopuWindow = new HomeWorkClassListPopuWindow(getActivity(), this,
                mUserModule.getUserId(), "", "");

        searchView = view.findViewById(R.id.search_view_bar);
        searchView.setVisibility(View.VISIBLE);
        preparationLessonsList = (PullToRefreshListView) view
                .findViewById(R.id.preparationlessonslist);
        mLoadingCommonView = (LoadingCommonView) view
                .findViewById(R.id.loadingcommon);

        mAttendLessonsAdapter = new AttendLessonsHistoryAdapter(getActivity());
        preparationLessonsList.getRefreshableView().setAdapter(
                mAttendLessonsAdapter);
        // BOTH enables the pull-down gesture (reset and reload) and the pull-up gesture (next
        // page), both handled below.
        preparationLessonsList.setMode(PullToRefreshBase.Mode.BOTH);
        preparationLessonsList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // Stamps the pull header with the current date and time, abbreviated, as
                        // the last update label.
                        String label = DateUtils.formatDateTime(getActivity()
                                        .getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);

                        // A pull-down starts over, so the cursor becomes empty and the first page
                        // replaces all rows.
                        mPrepareLessonsBeanList.clear();
                        mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
                        getArchiveList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // The list is not cleared here. The last row's rownum is therefore sent,
                        // and the new page is appended.
                        getArchiveList();
                    }
                });
        preparationLessonsList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The refreshable list counts one row before the data rows, so position 1 maps to
                // entry 0. Without the subtraction the wrong bean would be picked.
                PrepareLessonsBean mPrepareLessonsBean = mPrepareLessonsBeanList.get(arg2 - 1);
                showDeleteLesson(mPrepareLessonsBean.getId());

                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
        preparationLessonsList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                PrepareLessonsBean mPrepareLessonsBean = mPrepareLessonsBeanList
                        .get(position - 1);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("PrepareLessonsBean",
                        mPrepareLessonsBean);
                // Without a registered listener the tap does nothing.
                if (mListener != null) {
                    mListener.OnAttendLessonsDetail(mPrepareLessonsBean,true);
                }

            }
        });
        mPopuTypeSelectionView
                .setListener(new PopuTypeSelectionView.OnPopuTypeSelectionViewItemClick() {

                    @Override
                    public void OnItemClick(View view, int position,
                                            String text) {

                        // Only position 0 is handled, matching the single entry in
                        // disciplineCategory.
                        switch (position) {
                            case 0:

                                if (mHomeWorkClassListPopuWindow != null) {
                                    mHomeWorkClassListPopuWindow.show(view);
                                }

                                break;
                            default:
                                break;
                        }

                    }
                });
        // Tapping the error layout retries from the first page, the same way a pull-down does.
        mLoadingCommonView.setErrorLayoutClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mPrepareLessonsBeanList.clear();
                mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
                getArchiveList();
            }
        });

    }

    /**
     * Builds one page request. The fetcher is created on first use and reused after that. With
     * rows present, the cursor is the last row's rownum; with none, it is empty. For example,
     * after a page whose last row has rownum "20", a pull-up sends "20", and after any reset it
     * sends "".
     */
    private void getArchiveList() {

        if (mGetPreparationLessons == null) {
            mGetPreparationLessons = new GetPreparationLessons(getActivity(),
                    this);
        }
        UserModule mUserModule = this.getUserModule();
        String lastRecordId = "";
        if (mPrepareLessonsBeanList.size() > 0) {
            lastRecordId = mPrepareLessonsBeanList.get(
                    mPrepareLessonsBeanList.size() - 1).getRownum();
        } else {
            // The loading overlay appears only for a first page. Later pages rely on the pull
            // footer instead.
            mLoadingCommonView.setVisibility(View.VISIBLE);
            mLoadingCommonView.setLoadingState("正在加载...");
        }
        mGetPreparationLessons.getArchiveList(mUserModule.getUserId(),
                lsnsName, lastRecordId, classId,groupId);

    }

    /**
     * Handles three codes. "-2" shows the no-data state when nothing is loaded, and otherwise
     * shows a no-more-data toast. "-1" shows the returned message in the same two ways. "0" hides
     * the overlay and appends the page. Any other code only ends the refresh.
     */
    @Override
    public void onGetPreparationLessonsFinish(String code, String message,
                                              List<PrepareLessonsBean> prepareLessonsBeanList) {

        // Called first, so the pull indicators stop whatever code arrives.
        preparationLessonsList.onRefreshComplete();
        if (code.equals("-2")) {
            if (mPrepareLessonsBeanList.size() == 0) {
                mLoadingCommonView.setVisibility(View.VISIBLE);
                mLoadingCommonView.setNodataState(-1, "暂无数据");
            } else {
                CommonUtils.showShortToast(getActivity(), "没有更多数据");
            }
        }
        if (code.equals("-1")) {
            if (mPrepareLessonsBeanList.size() == 0) {
                mLoadingCommonView.setVisibility(View.VISIBLE);
                mLoadingCommonView.setNodataState(-1, message);
            } else {

                CommonUtils.showShortToast(getActivity(), message);
            }

        }
        if (code.equals("0")) {
            // A null page under code "0" leaves the screen as it was.
            if (prepareLessonsBeanList != null) {
                mLoadingCommonView.setVisibility(View.GONE);
                preparationLessonsList.setVisibility(View.VISIBLE);
                // The page is appended, not swapped in. Callers that want a fresh list clear it
                // before fetching.
                mPrepareLessonsBeanList.addAll(prepareLessonsBeanList);
                mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);

            }
        }

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void releaseResources() {

    }

    /**
     * Copies the discipline code and name and the lesson description and name from an edited bean
     * onto each loaded row with the same id, then refreshes the adapter. Rows are matched by
     * calling equals on the passed bean's id, so that id must not be null.
     */
    public void notifiData(PrepareLessonsBean mPrepareLessonsBean) {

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
        mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);

    }

    public void showDeleteLesson(final String id) {

        // The dialog closes on either button. Only the confirm button starts the delete, using the
        // id captured from the pressed row.
        showCommitDialog(getActivity(), "提示", "是否删除该条上课信息?", "确定", "取消",
                new CommonDialog$OnCommonDialog() {

                    @Override
                    public void OnClick(boolean isOk, CommonDialog dialog) {

                        dialog.dismiss();
                        if (isOk) {
                            deletePreparationLessons(id);
                        }
                    }
                });
    }

    /**
     * The control is created on the first delete and reused after that. The progress dialog shown
     * here stays up until onDeleteGoLesLessonsFinish dismisses it.
     */
    private void deletePreparationLessons(String id) {

        if (mPreparationLessonsControl == null) {
            mPreparationLessonsControl = new PreparationLessonsControl(
                    getActivity());
            mPreparationLessonsControl.setDeleteOnGoLesLessonsLessonsListener(AttendLessonsHistoryListFragment.this);
        }
        mPreparationLessonsControl
                .setDeleteOnGoLesLessonsLessonsListener(this);
        showProgressDialog("正在删除该条上课信息...");
        mPreparationLessonsControl.deleteGoLes(id);
    }

    @Override
    public void onDeleteGoLesLessonsFinish(String code, String message) {

        dismissProgressDialog();
        // A code ending in "0" counts as success. The list is then cleared and refetched from the
        // first page, so the deleted row disappears and paging restarts. Any other code only
        // toasts the returned message and keeps the rows.
        if (code.endsWith("0")) {
            CommonUtils.showShortToast(getActivity(), "删除成功");
            mPrepareLessonsBeanList.clear();
            mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
            getArchiveList();
            return;
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    /**
     * Stores the receiver for row taps. It replaces any earlier listener.
     */
    public void setTeacherAttendClassFragmentListener(OnTeacherAttendClassFragmentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Stores the new class filter and reloads from the first page. The current keyword in lsnsName
     * still applies. This uses the adapter, so it can only be called after onCreateView has run.
     */
    public void setClassInfo(String classId,String groupId) {
        this.groupId = groupId;
        this.classId = classId;
        mPrepareLessonsBeanList.clear();
        mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
        getArchiveList();
    }

    @Override
    public void OnHomeWorkClassListItemClick(GroupAndClassBean mGroupAndClassBean) {
        // A null pick is ignored. Otherwise the popup closes, the list reloads for that class, and
        // the selector shows the class's display name.
        if (mGroupAndClassBean != null) {
            mHomeWorkClassListPopuWindow.dismiss();
            setClassInfo(mGroupAndClassBean.getClassId(), mGroupAndClassBean.getGroupId());
            mPopuTypeSelectionView.setFirstTypeText(mGroupAndClassBean.showName());
        }
    }
}
