/*
 * Lets a teacher pick the students who receive something, from a tree of groups, classes and
 * students loaded from the server. onCreate takes the preselected receivers, and the grade and
 * discipline code, from the arguments. onCreateView builds the adapter and starts the query at
 * once, showing the loading view. onFinish then shows a no-data state, an error state or the
 * filled list, depending on the web code, and hands the preselected receivers to the adapter.
 * getReceievers and getReceieverIds read the checked students back from the adapter, and
 * releaseResources cancels a pending query.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ReceieverListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送对象树
 * 
 * @namespace com.cloud.classroom.pad.fragments
 * @extends BaseFragment
 * @implements GetGroupClassBeanListener
 */
public class ReceieveSelectFragment extends BaseFragment implements GetGroupAndClass.GetGroupClassBeanListener {

    /**
     * 学科编码
     */
    private String disciplineCode = "";

    /**
     * 选中班级信息的ListView
     */
    private ListView receiverListView;

    /**
     * 选中的班级列表
     */
    private ArrayList<StudentHomeWorkInfo> receiveList = new ArrayList<StudentHomeWorkInfo>();

    /**
     * 发送班级的查询器
     */
    private GetGroupAndClass groupClassLoader;

    /**
     * 班级适配器
     */
    private ReceieverListAdapter receiverAdapter;

    /**
     * 年级
     */
    private String grade = "";

    /**
     * LoadingCommonView
     */
    private LoadingCommonView loadingView;

    /**
     * 返回学生列表的关键字
     * 
     * @return 关键字
     */
    public String getReceieverIds() {
        // Joins the user IDs of the checked students with ";" and drops the trailing separator.
        // For example, students "a" and "b" give "a;b;" and then "a;b". When getReceievers returns
        // null, the result is the empty string.
        String keyIds = "";
        ArrayList<StudentHomeWorkInfo> keyIdList = getReceievers();
        if (keyIdList != null) {
            for (StudentHomeWorkInfo temp : keyIdList) {
                keyIds += temp.getUserId() + ";";
            }
        }

        if (keyIds != null && keyIds.endsWith(";")) {
            keyIds = keyIds.substring(0, keyIds.length() - 1);
        }

        return keyIds;
    }

    /**
     * 返回接收对象学生列表
     * 
     * @return 学生列表，没有根节点时为null
     */
    public ArrayList<StudentHomeWorkInfo> getReceievers() {
        ArrayList<StudentHomeWorkInfo> idList = null;

        // The result stays null until the adapter has root nodes, so a caller gets null before the
        // query result has been applied. Otherwise the checked state is recomputed from the root
        // nodes before the student list is read.
        if (receiverAdapter.getRootNodeList().size() > 0) {
            // 根据RootNode对象更新选中结果
            receiverAdapter.initCheckedResult(receiverAdapter.getRootNodeList());

            // 获取最小子类学生列表
            idList = receiverAdapter.getStudentLists();
        }

        return idList;
    }

    /**
     * 请求分组班级
     */
    private void requestGroupAndClass() {
        // The loader is created once and then reused. releaseResources sets it back to null, so a
        // later request builds a new one.
        if (groupClassLoader == null) {
            groupClassLoader = new GetGroupAndClass(getActivity(), this);
        }

        // The list is hidden while the query runs. onFinish decides which view shows afterwards.
        loadingView.setVisibility(View.VISIBLE);
        receiverListView.setVisibility(View.GONE);

        loadingView.setLoadingState("正在查询班级及学生信息，请稍后...");
        UserModule module = getUserModule();
        // Queries by the logged-in user's ID, together with the grade and discipline code that
        // onCreate set from the arguments.
        groupClassLoader.getTeacherGroupClassInfo(module.getUserId(),grade, disciplineCode);
    }

    @Override
    public void fragmentInVisiable() {

    }

    @Override
    public void fragmentVisiable() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // newInstance always stores "ReceieveList", so when the fragment is created that way this
        // key is present even when the list passed in was null.
        if (args != null && args.containsKey("ReceieveList")) {
            receiveList = (ArrayList<StudentHomeWorkInfo>) args.getSerializable("ReceieveList");
        }

        // Without a "TeacherDisciplineBean", the grade and discipline code go back to empty
        // strings before the query uses them.
        if (args != null && args.containsKey("TeacherDisciplineBean")) {
            TeacherClassInfoBean teacherBean = (TeacherClassInfoBean) args.getSerializable("TeacherDisciplineBean");
            disciplineCode = teacherBean.getDisciplineCode();
            grade = teacherBean.getGrade();
        } else {
            disciplineCode = "";
            grade = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.receieve_lay, container, false);
        loadingView = (LoadingCommonView) view.findViewById(R.id.receieve_load);
        receiverListView = (ListView) view.findViewById(R.id.receieve_list);

        // The adapter must exist before requestGroupAndClass runs, because onFinish and
        // getReceievers both use it.
        receiverAdapter = new ReceieverListAdapter(getActivity());
        receiverListView.setAdapter(receiverAdapter);

        // 请求任务
        requestGroupAndClass();

        return view;
    }

    @Override
    public void onFinish(String webCode, String info, List<GroupAndClassBean> receieverClassBeans) {
        // The default is the list shown and the loading view hidden. Any web code other than "-2",
        // "-1" and "0" keeps this state.
        loadingView.setVisibility(View.INVISIBLE);
        receiverListView.setVisibility(View.VISIBLE);

        // "-2" means no classes were found, so the loading view shows a no-data message in place
        // of the list.
        if (webCode.equals("-2")) {
            loadingView.setVisibility(View.VISIBLE);
            receiverListView.setVisibility(View.GONE);
            loadingView.setNodataState(-1, "没有查询到您的班级及学生信息");
        }

        // "-1" is a failed query. The server's info text is shown both in the error state and as a
        // toast.
        if (webCode.equals("-1")) {
            // 查询失败
            loadingView.setVisibility(View.VISIBLE);
            receiverListView.setVisibility(View.GONE);
            loadingView.setErrorState(-1, info);
            CommonUtils.showShortToast(getActivity(), info);
        }

        if (webCode.equals("0")) {
            // A "0" code with a null list only shows a toast, leaving the list visible but
            // unchanged. A non-null list is loaded together with the preselected receivers.
            if (receieverClassBeans != null) {
                loadingView.setVisibility(View.GONE);
                receiverListView.setVisibility(View.VISIBLE);

                receiverAdapter.setReceieverClassBeans(receieverClassBeans, receiveList);
            } else {
                CommonUtils.showShortToast(getActivity(), "没有查询到您的班级及学生信息");
            }
        }
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void releaseResources() {
        // Cancels a pending query and drops the loader, so a late result does not reach this
        // fragment through it.
        if (groupClassLoader != null) {
            groupClassLoader.cancelEntry();
            groupClassLoader = null;
        }
    }

    /**
     * 设置选中接收的学生信息列表
     * 
     * @param lists
     *            学生列表
     */
    public void setReceieveList(ArrayList<StudentHomeWorkInfo> lists) {
        // The new list takes effect the next time onFinish passes it to the adapter. It does not
        // change a list that is already shown.
        receiveList = lists;
    }

    /**
     * 新建
     * 
     * @param receieveClass
     *            接收对象列表
     * @param disciplineModule
     *            学科实体类
     * @return
     */
    public static ReceieveSelectFragment newInstance(ArrayList<StudentHomeWorkInfo> receieveClass,
        TeacherClassInfoBean disciplineModule) {

        ReceieveSelectFragment fragment = new ReceieveSelectFragment();

        Bundle args = new Bundle();
        // The discipline bean is optional. Without it, onCreate queries with an empty grade and
        // discipline code.
        if (disciplineModule != null) {
            args.putSerializable("TeacherDisciplineBean", disciplineModule);
        }

        args.putSerializable("ReceieveList", receieveClass);

        fragment.setArguments(args);

        return fragment;
    }

}
