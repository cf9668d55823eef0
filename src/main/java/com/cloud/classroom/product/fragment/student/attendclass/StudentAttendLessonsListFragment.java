/*
 * Shows a paged, pull-to-refresh list of lessons in one of three modes (student lessons, teacher
 * lessons, or lesson history), chosen by the two flags passed to newInstance and read back in
 * onCreate. Every load goes through getGoLessonsList, which uses the rownum of the last loaded row
 * as its paging cursor, and the reply arrives in onGetPreparationLessonsFinish, which appends the
 * page to the shared list. A full reload always follows the same three steps: clear
 * mPrepareLessonsBeanList, hand it to the adapter, then call getGoLessonsList. Class changes,
 * discipline picks, error retry, pull-down, and successful delete or archive all use it. Delete
 * and archive share one lazily created PreparationLessonsControl, whose callbacks close the
 * progress dialog.
 */
package com.cloud.classroom.product.fragment.student.attendclass;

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
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 上课列表
 *
 */
public class StudentAttendLessonsListFragment extends BaseFragment implements
        GetPreparationLessons.GetPreparationLessonsListener,
        PreparationLessonsControl.OnDeleteGoLesLessonsListener,
        PreparationLessonsControl.OnSaveArchiveLessonsListener,
        HomeWorkDisciplineListPopuWindow$OnHomeWorkDisciplineListItemClickListener {
    /**
     * Its layout tag must hold a numeric string giving the number of items per row; initView
     * parses it into itemCount.
     */
    private PullToRefreshListView preparationLessonsList;
    private AttendLessonsAdapter mAttendLessonsAdapter;
    /**
     * Rows gathered across all loaded pages. The same list is handed to the adapter after each
     * change, and its last element supplies the paging cursor.
     */
    private List<PrepareLessonsBean> mPrepareLessonsBeanList = new ArrayList<PrepareLessonsBean>();
    private GetPreparationLessons mGetPreparationLessons;
    private LoadingCommonView mLoadingCommonView;
    /**
     * Never assigned in this class, so the teacher query always sends this empty name.
     */
    private String lsnsName = "";
    private PreparationLessonsControl mPreparationLessonsControl;
    private HomeWorkDisciplineListPopuWindow mHomeWorkDisciplineListPopuWindow; // 科目下拉列表
    private PopuTypeSelectionView mPopuTypeSelectionView; // 科目选择条件

    // 班级Id
    private String classId = "";
    // 班组Id
    private String groupId = "";

    // 科目代码
    private String disciplineCode = "";
    // 是否是学生上课，否则老师上课
    private boolean isStudentGoLesson = true;
    // 是否是上课记录
    private boolean isGoLessonHistory = false;

    // 查询科目分类，
    // 第一项是学科，
    private String[] disciplineCategory = {"学科"};

    // 每行显示的条目数，由列表的tag决定
    private int itemCount = 2;

    /**
     * Receives requests to open a lesson's detail; it may be null, and the click handler checks
     * for that.
     */
    private OnStudentAttendClassFragmentListener mListener;

    public void setListener(OnStudentAttendClassFragmentListener listener) {
        this.mListener = listener;
    }

    /**
     * The flags are stored in the arguments bundle rather than in fields, so onCreate can read
     * them back whenever the fragment is created.
     */
    public static StudentAttendLessonsListFragment newInstance(
            boolean isStudentGoLesson, boolean isGoLessonHistory) {
        StudentAttendLessonsListFragment f = new StudentAttendLessonsListFragment();
        Bundle b = new Bundle();
        b.putBoolean("isStudentGoLesson", isStudentGoLesson);
        b.putBoolean("isGoLessonHistory", isGoLessonHistory);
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
        // 获取传过来的参数
        Bundle bundle = getArguments();
        // getArguments() is null unless the fragment came from newInstance or had setArguments
        // called, and then this line throws; a missing key reads as false.
        isStudentGoLesson = bundle.getBoolean("isStudentGoLesson");
        isGoLessonHistory = bundle.getBoolean("isGoLessonHistory");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_attendlessons_list,
                container, false);
        initView(mRootView);
        return mRootView;
    }

    private void initView(View view) {

        mPopuTypeSelectionView = (PopuTypeSelectionView) view.findViewById(R.id.disciplineType);

        mPopuTypeSelectionView.setConditions(disciplineCategory);
        UserModule mUserModule = getUserModule();

        // Passing this as the listener routes discipline picks to
        // OnHomeWorkDisciplineListItemClick.
        mHomeWorkDisciplineListPopuWindow = new HomeWorkDisciplineListPopuWindow(
                getActivity(), this, mUserModule.getUserId());

        preparationLessonsList = (PullToRefreshListView) view.findViewById(R.id.preparationlessonslist);
        mLoadingCommonView = (LoadingCommonView) view
                .findViewById(R.id.loadingcommon);
        mAttendLessonsAdapter = new AttendLessonsAdapter(getActivity(),
                isStudentGoLesson);

        String tag = (String) preparationLessonsList.getTag();
        // Integer.valueOf throws NumberFormatException if the tag is missing or not a number, so
        // the layout must supply it.
        itemCount = Integer.valueOf(tag);

        mAttendLessonsAdapter.setItemCount(itemCount);

        preparationLessonsList.getRefreshableView()
                .setAdapter(mAttendLessonsAdapter);
        // BOTH enables both gestures: pulling down reloads from the first page, and pulling up
        // fetches the next page.
        preparationLessonsList.setMode(PullToRefreshBase.Mode.BOTH);
        preparationLessonsList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Builds the "last updated" label from the current date and time with
                        // abbreviated names.
                        String label = DateUtils.formatDateTime(
                                getActivity().getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // 更新显示的label
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Emptying the list first makes getGoLessonsList send an empty cursor and
                        // show the loading view, so loading restarts from the first page.
                        mPrepareLessonsBeanList.clear();
                        mAttendLessonsAdapter
                                .setDatalist(mPrepareLessonsBeanList);
                        getGoLessonsList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The list is kept, so the cursor is the last row's rownum and the next
                        // page is appended.
                        getGoLessonsList();
                    }
                });

        mAttendLessonsAdapter
                .setListener(new AttendLessonsAdapter.OnAttendLessonsItemClickListener() {
                    @Override
                    public void OnCacheLsns(
                            PrepareLessonsBean mPrepareLessonsBean) {
                        saveArchive(mPrepareLessonsBean.getId());
                    }

                    @Override
                    public void OnAttendLessonsItem(
                            PrepareLessonsBean mPrepareLessonsBean) {

                        if (mListener != null) {
                            mListener.OnAttendLessonsDetail(
                                    mPrepareLessonsBean, isGoLessonHistory);
                        }
                    }

                    @Override
                    public void DeleteCacheLsns(
                            PrepareLessonsBean mPrepareLessonsBean) {
                        // Deletes at once, with no confirmation, unlike showDeleteLesson.
                        deletePreparationLessons(mPrepareLessonsBean.getId());
                    }
                });

        mPopuTypeSelectionView
                .setListener(new PopuTypeSelectionView.OnPopuTypeSelectionViewItemClick() {

                    @Override
                    public void OnItemClick(View view, int position, String text) {
                        // Only position 0 (the discipline condition) has an action; any other
                        // position is ignored.
                        switch (position) {
                            case 0:
                                if (mHomeWorkDisciplineListPopuWindow != null) {
                                    mHomeWorkDisciplineListPopuWindow
                                            .show(view);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });

        // Retry from the error layout runs the usual clear-and-reload sequence.
        mLoadingCommonView.setErrorLayoutClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrepareLessonsBeanList.clear();
                mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
                getGoLessonsList();
            }
        });
    }

    /**
     * 设置班级,班组信息
     *
     * @param classId
     * @param groupId
     */
    public void setClassInfo(String classId, String groupId) {
        // Uses the adapter, so it must not be called before onCreateView has run initView; classId
        // and groupId only affect the teacher query.
        this.groupId = groupId;
        this.classId = classId;

        mPrepareLessonsBeanList.clear();
        mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);

        getGoLessonsList();
    }

    /**
     * 设置科目
     *
     * @param disciplineCode
     */
    public void setDisciplineCode(String disciplineCode) {
        // Like setClassInfo, it needs the view already built, and it restarts loading from the
        // first page with the new filter.
        this.disciplineCode = disciplineCode;

        mPrepareLessonsBeanList.clear();
        mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);

        getGoLessonsList();
    }

    /**
     * Picks the query from the mode flags and pages with the last row's rownum. For example, if
     * the loaded rows end with rownum "20", the next request sends "20"; with no rows loaded it
     * sends "".
     */
    private void getGoLessonsList() {
        // Created lazily; releaseAsyncTask sets it to null, so the next load creates a new one.
        if (mGetPreparationLessons == null) {
            mGetPreparationLessons = new GetPreparationLessons(getActivity(),
                    this);
        }

        UserModule mUserModule = getUserModule();

        String lastRecordId = "";

        if (mPrepareLessonsBeanList.size() > 0) {
            lastRecordId = mPrepareLessonsBeanList.get(mPrepareLessonsBeanList
                    .size() - 1).getRownum();
        } else {
            // The full-screen loading state appears only for a first-page load, since an appended
            // page is already shown by the pull-to-refresh footer.
            mLoadingCommonView.setVisibility(View.VISIBLE);
            mLoadingCommonView.setLoadingState("正在加载...");
        }

        // History and student modes make the same student query; outside this method the history
        // flag only decides what is passed to OnAttendLessonsDetail.
        if (isGoLessonHistory) { // 学生上课记录
            mGetPreparationLessons.getStudentGoClassList(
                    mUserModule.getUserId(), disciplineCode, lastRecordId);
        } else { // 上课
            if (isStudentGoLesson) { // 学生上课
                mGetPreparationLessons.getStudentGoClassList(
                        mUserModule.getUserId(), disciplineCode, lastRecordId);
            } else { // 老师上课
                // The page size is a multiple of the items per row: 2 per row gives 20 (10 full
                // rows), 3 per row gives 21 (7 full rows), and any other count keeps 20.
                int pageSize = 20;

                if (itemCount == 2) {
                    pageSize = 20;
                } else if (itemCount == 3) {
                    pageSize = 21;
                }

                mGetPreparationLessons.getGoClassList(mUserModule.getUserId(),
                        lsnsName, lastRecordId, classId, groupId, pageSize);
            }
        }
    }

    /**
     * code must not be null. "-2" means no data, "-1" an error with a message, and "0" a page of
     * rows; for any other code only the refresh indicator stops.
     */
    @Override
    public void onGetPreparationLessonsFinish(String code, String message,
                                              List<PrepareLessonsBean> prepareLessonsBeanList) {
        // Runs for every code so the pull gesture never stays stuck in the refreshing state.
        preparationLessonsList.onRefreshComplete();
        if (code.equals("-2")) {
            // An empty list shows the "no data" screen; otherwise rows remain and only a "no more
            // data" toast appears.
            if (mPrepareLessonsBeanList.size() == 0) {
                mLoadingCommonView.setVisibility(View.VISIBLE);
                mLoadingCommonView.setNodataState(-1, "暂无数据");
            } else {
                CommonUtils.showShortToast(getActivity(), "没有更多数据");
            }
        }

        if (code.equals("-1")) {
            if (mPrepareLessonsBeanList.size() == 0) {
                // With nothing loaded, the list is hidden so the error layout and its retry click
                // take the screen.
                preparationLessonsList.setVisibility(View.GONE);
                mLoadingCommonView.setVisibility(View.VISIBLE);
                mLoadingCommonView.setErrorState(-1, message);
            } else {
                CommonUtils.showShortToast(getActivity(), message);
            }
        }

        if (code.equals("0")) {
            if (prepareLessonsBeanList != null) {
                mLoadingCommonView.setVisibility(View.GONE);
                preparationLessonsList.setVisibility(View.VISIBLE);
                // Appends rather than replaces; resetting for a first-page load is done by the
                // callers, which clear the list beforehand.
                mPrepareLessonsBeanList.addAll(prepareLessonsBeanList);
                mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
            }
        }
    }

    /**
     * Clears the data without telling the adapter; because the list is now empty, the next
     * fragmentVisiable triggers a reload.
     */
    public void clearLessonsList() {
        mPrepareLessonsBeanList.clear();
    }

    /**
     * Copies discipline code, discipline name, description and name into each loaded row whose id
     * equals the given one (every match if ids repeat), then re-sends the list to the adapter.
     */
    public void notifiData(PrepareLessonsBean mPrepareLessonsBean) {
        for (PrepareLessonsBean mPrepareLessonsBeanTemp : mPrepareLessonsBeanList) {
            if (mPrepareLessonsBean.getId().equals(
                    mPrepareLessonsBeanTemp.getId())) {
                mPrepareLessonsBeanTemp
                        .setDisciplineCode(mPrepareLessonsBean
                                .getDisciplineCode());
                mPrepareLessonsBeanTemp
                        .setDisciplineName(mPrepareLessonsBean
                                .getDisciplineName());
                mPrepareLessonsBeanTemp.setLsnsDesc(mPrepareLessonsBean
                        .getLsnsDesc());
                mPrepareLessonsBeanTemp
                        .setLsnsName(mPrepareLessonsBean.getLsnsName());
            }
        }
        mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
    }

    /**
     * 显示是否删除上课信息的弹窗
     *
     * @param id
     */
    public void showDeleteLesson(final String id) {
        // The dialog is dismissed on either button, and the delete runs only when isOk is true.
        showCommitDialog(getActivity(), "提示", "是否删除该条上课信息?",
                "确定", "取消", new CommonDialog$OnCommonDialog() {

                    @Override
                    public void OnClick(boolean isOk, CommonDialog dialog) {
                        dialog.dismiss();
                        if (isOk) {
                            deletePreparationLessons(id);
                        }
                    }
                });
    }

	/*
     * 删除上课信息
	 */
    private void deletePreparationLessons(String id) {
        // Delete and archive share this control, and whichever runs first creates it.
        if (mPreparationLessonsControl == null) {
            mPreparationLessonsControl = new PreparationLessonsControl(
                    getActivity());
        }
        // The listener is set on every call because the control may have been newly created after
        // releaseAsyncTask.
        mPreparationLessonsControl.setDeleteOnGoLesLessonsLessonsListener(this);
        showProgressDialog("正在删除该条上课信息");
        mPreparationLessonsControl.deleteGoLes(id);
    }

	/*
	 * 存档上课信息
	 */
    private void saveArchive(String id) {
        if (mPreparationLessonsControl == null) {
            mPreparationLessonsControl = new PreparationLessonsControl(
                    getActivity());
        }
        mPreparationLessonsControl.setOnSaveArchiveLessonsListener(this);
        showProgressDialog("正在存档该条上课信息");
        mPreparationLessonsControl.saveArchive(id);
    }

    @Override
    public void onSaveArchiveLessonsFinish(String code, String message) {
        dismissProgressDialog();
        // The test is endsWith("0"), so "0" counts as success and "-1" or "-2" do not. On success
        // the rows have changed, so the list reloads from the first page.
        if (code.endsWith("0")) {
            CommonUtils.showShortToast(getActivity(), "存档成功");
            mPrepareLessonsBeanList.clear();
            mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
            getGoLessonsList();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    @Override
    public void onDeleteGoLesLessonsFinish(String code, String message) {
        dismissProgressDialog();
        // Same rule as archive: a code ending in "0" is success and triggers a full reload, and
        // anything else shows the server message.
        if (code.endsWith("0")) {
            CommonUtils.showShortToast(getActivity(), "删除成功");
            mPrepareLessonsBeanList.clear();
            mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
            getGoLessonsList();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * Cancels both tasks and sets them to null so later calls create new ones; the popup is kept
     * and only told to stop its own task.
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

    /**
     * Also drops the popup, after which a position-0 click on the selection bar does nothing,
     * because of the null check there.
     */
    public void release() {
        dismissProgressDialog();
        releaseAsyncTask();
        mHomeWorkDisciplineListPopuWindow = null;
    }

    @Override
    public void OnHomeWorkDisciplineListItemClick(
            DisciplineCodeGroupBean.DisciplineCodeGroupData mDisciplineCodeGroupData) {
        // A null pick is ignored. Otherwise setDisciplineCode reloads the list, and the bar's
        // first label shows the chosen discipline name.
        if (mDisciplineCodeGroupData != null) {
            mHomeWorkDisciplineListPopuWindow.dismiss();
            setDisciplineCode(mDisciplineCodeGroupData.getDisciplineCode());
            mPopuTypeSelectionView.setFirstTypeText(mDisciplineCodeGroupData
                    .getDisciplineName());
        }
    }

    @Override
    public void fragmentVisiable() {
        // Loads only when nothing is shown, so becoming visible again keeps the rows already
        // loaded; after clearLessonsList this forces a reload.
        if (mPrepareLessonsBeanList.size() == 0) {
            mPrepareLessonsBeanList.clear();
            mAttendLessonsAdapter.setDatalist(mPrepareLessonsBeanList);
            getGoLessonsList();
        }
    }

    @Override
    public void fragmentInVisiable() {

    }

}
