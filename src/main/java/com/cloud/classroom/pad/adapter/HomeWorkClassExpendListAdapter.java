/*
 * Presents one class's homework results as an expandable list. Each group is a title taken from
 * the StudentHomeWorkBean, and its single child is a grid of that group's students. The bean is
 * set by setStudentDoHomeWorkState and removed by clear; while it is null the group count is 0, so
 * no view method reads it. Each child view builds a new HomeWorkClassStudentGridAdapter with this
 * adapter as its student listener. A student tap therefore comes back to onStudentHomeWorkInfo,
 * which updates the check marks and then passes the tap on to the outer listener.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.StudentHomeWorkBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * <p>
 * 作业批改班级可扩展列表适配器
 * </p>
 */
public class HomeWorkClassExpendListAdapter extends BaseExpandableListAdapter implements
        HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener
{
    /** 当前班级作业信息 */
    private StudentHomeWorkBean studentHomeWorkBean;

    /** 当前作业状态 */
    private String homeWorkState = "";

    /** 标注状态 */
    private int stateType = -1;

    /** 学生个人信息监听 */
    private HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener studentInfoListener;

    private LayoutInflater inflater;

    /**
     * Kept only to construct the grid adapter for each child view.
     */
    private Context context;

    /**
     * <p>
     * 作业批改班级可扩展列表
     * </p>
     * 
     * @param context <br>
     */
    public HomeWorkClassExpendListAdapter(Context context, String homeWorkState, int stateType)
    {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.homeWorkState = homeWorkState;
        this.stateType = stateType;
    }

    /**
     * Dropping the bean makes getGroupCount return 0, so the list empties on refresh.
     */
    public void clear()
    {
        studentHomeWorkBean = null;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Group and child objects are not exposed; views are built from the bean by position.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {
        ChildViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ChildViewHolder();

            convertView = inflater.inflate(R.layout.classworkcorrect_item, null);

            // 作业状态学生
            holder.homeWorkStateGridview = (MyGridView)convertView.findViewById(R.id.correctgirdview);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ChildViewHolder)convertView.getTag();
        }

        // 作业状态学生适配器
        HomeWorkClassStudentGridAdapter adapter = new HomeWorkClassStudentGridAdapter(context,
                studentHomeWorkBean.getStudentHomeWorkInfoList(groupPosition, homeWorkState));
        // A fresh grid adapter is made on every bind, so a recycled child view always shows the
        // students of the group it is now bound to. Registering this adapter routes grid taps into
        // onStudentHomeWorkInfo.
        adapter.setOnStudentHomeWorkInfoListener(this);

        holder.homeWorkStateGridview.setAdapter(adapter);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Each group has exactly one child, the grid that holds all of its students.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return null;
    }

    @Override
    public int getGroupCount()
    {
        int count = 0;

        if (null != studentHomeWorkBean)
        {
            // With stateType 0 the state code decides: "0" gives 2 groups, "1" gives 4, and any
            // other code gives 0. Every other stateType gives 4. For example, stateType 0 with
            // state "1" yields titles for positions 0 to 3.
            if (stateType == 0)
            {
                // Writes the normalized value back into the field, so a null state from the
                // constructor is replaced before equals runs.
                homeWorkState = CommonUtils.nullToString(homeWorkState);
                if (homeWorkState.equals("0"))
                {
                    count = 2;
                }
                else if (homeWorkState.equals("1"))
                {
                    count = 4;
                }

            }
            else
            {
                count = 4;
            }
        }
        return count;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.classworkcorrect_title_item, null);

            holder = new GroupViewHolder();
            // 作业状态标题
            holder.homeWorkStateText = (TextView)convertView.findViewById(R.id.correcttitle);
            convertView.setTag(holder);

        }
        else
        {
            holder = (GroupViewHolder)convertView.getTag();

        }

        // 作业状态标题
        holder.homeWorkStateText.setText(studentHomeWorkBean.getTitle(groupPosition, homeWorkState));

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public void onStudentHomeWorkInfo(StudentHomeWorkInfo studentHomeWorkInfo,
            ArrayList<StudentHomeWorkInfo> studentHomeWorkInfos)
    {
        // Unchecks every student the bean lists for the current state before marking the tapped
        // one as checked.
        for (StudentHomeWorkInfo info : studentHomeWorkBean.getStudentHomeWorkInfoList(homeWorkState))
        {
            info.setChecked(false);
        }
        // 设置点击项项为选中
        studentHomeWorkInfo.setChecked(true);
        // The refresh rebuilds the child views and their grid adapters, which redraw the check
        // marks from the updated flags.
        notifyDataSetChanged();

        // The outer listener receives the tapped student and the grid's list unchanged, after the
        // check flags are updated.
        if (studentInfoListener != null)
        {
            // 学生点击监听事件
            studentInfoListener.onStudentHomeWorkInfo(studentHomeWorkInfo, studentHomeWorkInfos);
        }
    }

    // 学生点击监听事件
    public void setOnStudentHomeWorkInfoListener(
            HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener listener)
    {
        studentInfoListener = listener;
    }

    /**
     * <p>
     * 设置学生作业状态
     * </p>
     * 
     * @param studentDoHomeWorkBean <br>
     */
    public void setStudentDoHomeWorkState(StudentHomeWorkBean studentDoHomeWorkBean)
    {
        // A null bean is ignored rather than emptying the list; clear is the way to empty it.
        if (null != studentDoHomeWorkBean)
        {
            studentHomeWorkBean = studentDoHomeWorkBean;
            notifyDataSetChanged();
        }
    }

    /** 作业状态标题控件集合 */
    public class GroupViewHolder
    {
        // 作业状态标题
        public TextView homeWorkStateText;
    }

    /**
     * <p>
     * 当前作业状态下的班级学生信息
     * </p>
     */
    public class ChildViewHolder
    {
        // 当前作业状态下的班级学生信息
        public MyGridView homeWorkStateGridview;
    }
}
