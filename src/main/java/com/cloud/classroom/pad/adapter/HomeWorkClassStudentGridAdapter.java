/*
 * Backs a grid of student avatars and names, in one of two modes fixed by the constructor. In
 * select mode (the context-only constructor, filled later by setStudentBeanList), the first cell
 * is a select-all button and the students follow shifted by one, each showing a check mark from
 * its StudentHomeWorkInfo. In view mode every cell is a student, the name can use a given color,
 * and taps go to a student-info listener class. The separate click-listener classes receive this
 * adapter and use the static accessors to reach its listeners, its student list and setAllChecked.
 * Only references are copied in, so checking a student changes the StudentHomeWorkInfo object it
 * shares with the caller.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkStudentCheckClickListener;
import unnamed.HomeWorkStudentGridSelectClickListener;
import unnamed.HomeWorkStudentInfoClickListener;

/**
 * <p>
 * 当前作业状态下的班级学生信息GridViewAdapter
 * </p>
 */
public class HomeWorkClassStudentGridAdapter extends BaseAdapter
{
    /** 选择项点击监听事件接口 */
    public interface OnSelectStudentHomeWorkInfoListener
    {
        public void onSelectStudentHomeWorkInfo();
    }

    /** 学生个人信息监听事件接口 */
    public interface OnStudentHomeWorkInfoListener
    {
        public void onStudentHomeWorkInfo(StudentHomeWorkInfo studentHomeWorkInfo,
                ArrayList<StudentHomeWorkInfo> studentHomeWorkInfos);
    }

    private LayoutInflater inflater;

    /** 学生个人信息数据 */
    private ArrayList<StudentHomeWorkInfo> students = new ArrayList<StudentHomeWorkInfo>();

    /** 学生个人信息监听 */
    private OnStudentHomeWorkInfoListener studentInfoListener;

    /** 模式 true:多选(首项为全选按钮) false:查看 */
    private boolean selectAllMode = false;

    /** 姓名颜色 */
    private String nameColor = "";

    /** 标注区域单击事件监听 **/
    private OnSelectStudentHomeWorkInfoListener selectListener;

    /**
     * <p>
     * 当前作业状态下的班级学生信息GridViewAdapter
     * </p>
     * <p>
     * 选择多学生
     * </p>
     * 
     * @param context <br>
     */
    public HomeWorkClassStudentGridAdapter(Context context)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Select mode starts with no students, so getCount returns 0 until setStudentBeanList adds
        // some.
        selectAllMode = true;
    }

    /**
     * <p>
     * 当前作业状态下的班级学生信息GridViewAdapter
     * </p>
     * <p>
     * 查看学生
     * </p>
     * 
     * @param context
     * @param list <br>
     */
    public HomeWorkClassStudentGridAdapter(Context context, List<StudentHomeWorkInfo> list)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copies the entries into the adapter's own list. The StudentHomeWorkInfo objects stay
        // shared with the caller, and a null list throws NullPointerException.
        students.addAll(list);
        selectAllMode = false;
    }

    /**
     * <p>
     * 当前作业状态下的班级学生信息GridViewAdapter
     * </p>
     * <p>
     * 查看学生,按指定颜色显示姓名
     * </p>
     * 
     * @param context
     * @param list
     * @param color <br>
     */
    public HomeWorkClassStudentGridAdapter(Context context, List<StudentHomeWorkInfo> list,
            String color)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        students.addAll(list);
        selectAllMode = false;
        // Used only in view mode. It must be a string Color.parseColor accepts, otherwise getView
        // throws IllegalArgumentException.
        nameColor = color;
    }

    /** 供点击监听类读取选择项监听器 */
    public static OnSelectStudentHomeWorkInfoListener getSelectListener(
            HomeWorkClassStudentGridAdapter adapter)
    {
        return adapter.selectListener;
    }

    /** 供点击监听类设置全部选中或取消 */
    public static void selectAll(HomeWorkClassStudentGridAdapter adapter, boolean flage)
    {
        // Changes the flags without notifyDataSetChanged, so the marks appear only after a later
        // refresh.
        adapter.setAllChecked(flage);
    }

    /**
     * <p>
     * 设置item集合的值选中全部标注或取消标注
     * </p>
     * 
     * @param flage <br>
     */
    private void setAllChecked(boolean flage)
    {
        for (StudentHomeWorkInfo info : students)
        {
            info.setChecked(flage);
        }
    }

    /**
     * <p>
     * 判断item集合是否全部选中
     * </p>
     * 
     * @return <br>
     */
    private boolean isAllChecked()
    {
        // Starts as true, so an empty list counts as all checked; any unchecked student turns it
        // false.
        boolean flage = true;
        for (StudentHomeWorkInfo info : students)
        {
            if (info.isChecked() == false)
            {
                flage = false;
            }
        }

        return flage;
    }

    /** 供点击监听类读取学生信息监听器 */
    public static OnStudentHomeWorkInfoListener getStudentInfoListener(
            HomeWorkClassStudentGridAdapter adapter)
    {
        return adapter.studentInfoListener;
    }

    /** 供点击监听类读取学生数据 */
    public static ArrayList getStudents(HomeWorkClassStudentGridAdapter adapter)
    {
        // Returns the live internal list, not a copy, so changes made through it alter what the
        // grid shows.
        return adapter.students;
    }

    /**
     * <p>
     * 清空班级学生信息数据
     * </p>
     */
    public void clearStudentData()
    {
        students.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        int count = 0;
        if (selectAllMode)
        {
            // In select mode one extra cell holds the select-all button, so 3 students give 4
            // cells. With no students the button is left out too and the count is 0.
            count = students.size() > 0 ? students.size() + 1 : 0;
        }
        else
        {
            count = students.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Items are not exposed; getView indexes students directly, offset by one in select mode.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.classworkcorrect_class_item, null);
            holder = new ViewHolder();

            holder.functionButton = (Button)convertView.findViewById(R.id.functionButton);
            holder.studentBoard = (LinearLayout)convertView.findViewById(R.id.studentboard);
            holder.studentheader = (ImageView)convertView.findViewById(R.id.studentone);
            holder.studentName = (TextView)convertView.findViewById(R.id.classname);

            holder.studentHeaderChecked = (ImageView)convertView.findViewById(R.id.studentoneCheck);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // 选择多学生
        if (selectAllMode)
        {
            // 全选
            if (position == 0)
            {
                // Cell 0 hides the student board but keeps its space, and shows the button in its
                // place.
                holder.studentBoard.setVisibility(View.INVISIBLE);
                holder.functionButton.setVisibility(View.VISIBLE);

                // The button's tag records its current meaning for the click listener. It is -1
                // while every student is checked and the label reads cancel all, and 0 otherwise
                // with the label reading select all.
                if (isAllChecked())
                {
                    holder.functionButton.setBackgroundResource(R.drawable.button_white_selector);
                    holder.functionButton.setText(CommonUtils.nullToString("取消全选"));
                    holder.functionButton.setTag(Integer.valueOf(-1));
                }
                else
                {
                    holder.functionButton.setBackgroundResource(R.drawable.button_white_selector);
                    holder.functionButton.setText(CommonUtils.nullToString("全选"));
                    holder.functionButton.setTag(Integer.valueOf(0));
                }

                // 点击事件
                holder.functionButton.setOnClickListener(new HomeWorkStudentGridSelectClickListener(this));
                // Clears a student listener that a recycled view may still carry from showing a
                // student, so in cell 0 only the button reacts.
                convertView.setOnClickListener(null);
            }
            else
            {
                holder.studentBoard.setVisibility(View.VISIBLE);
                holder.functionButton.setVisibility(View.INVISIBLE);

                // Cell p shows students.get(p - 1), so cell 2 is the second student.
                StudentHomeWorkInfo studentInfo = students.get(position - 1);

                // 下载学生头像
                LogUtil.v(CommonUtils.nullToString(studentInfo.getLogoUrl()));

                UrlImageViewHelper.setUrlDrawable(holder.studentheader,
                        CommonUtils.nullToString(studentInfo.getLogoUrl()),
                        R.drawable.letterimage,
                        2);
                holder.studentName.setText(CommonUtils.nullToString(studentInfo.getUserName()));

                // item是否选中
                if (studentInfo.isChecked())
                {
                    // item选中
                    holder.studentHeaderChecked.setVisibility(View.VISIBLE);
                }
                else
                {
                    // item未选中
                    holder.studentHeaderChecked.setVisibility(View.INVISIBLE);
                }

                // A new listener per bind ties the cell to the student it now shows.
                convertView.setOnClickListener(new HomeWorkStudentCheckClickListener(this,
                        studentInfo));
            }
        }
        else
        {
            // The color is applied only when one was given; it is fixed per adapter, so recycled
            // views need no reset.
            if (!TextUtils.isEmpty(nameColor))
            {
                // 设置姓名颜色
                holder.studentName.setTextColor(Color.parseColor(nameColor));

            }
            holder.studentBoard.setVisibility(View.VISIBLE);
            holder.functionButton.setVisibility(View.INVISIBLE);

            StudentHomeWorkInfo studentInfo = students.get(position);

            // 下载学生头像
            UrlImageViewHelper.setUrlDrawable(holder.studentheader,
                    CommonUtils.nullToString(studentInfo.getLogoUrl()),
                    R.drawable.letterimage,
                    2);
            holder.studentName.setText(CommonUtils.nullToString(studentInfo.getUserName()));

            // The tap is handed to HomeWorkStudentInfoClickListener along with this adapter and
            // the student shown.
            convertView.setOnClickListener(new HomeWorkStudentInfoClickListener(this, studentInfo));
        }
        return convertView;
    }

    /**
     * <p>
     * 设置选择项点击监听事件
     * </p>
     * 
     * @param listener <br>
     */
    public void setOnSelectStudentHomeWorkInfoListener(OnSelectStudentHomeWorkInfoListener listener)
    {
        selectListener = listener;
    }

    // 学生item学生信息监听事件
    public void setOnStudentHomeWorkInfoListener(OnStudentHomeWorkInfoListener listener)
    {
        studentInfoListener = listener;
    }

    /**
     * <p>
     * 设置学生集合数据
     * </p>
     * 
     * @param list <br>
     */
    public void setStudentBeanList(List<StudentHomeWorkInfo> list)
    {
        // 清除原有数据
        students.clear();
        // Works in either mode. A null list throws NullPointerException from addAll after the old
        // data has already been cleared.
        students.addAll(list);

        notifyDataSetChanged();
    }

    /** ******************************** 界面绑定 *************************************** */
    /** 当前作业状态下的班级学生信息控件 */
    public class ViewHolder
    {
        // 功能快捷键
        public Button functionButton;

        // 学生姓名
        public TextView studentName;

        // 学生版面
        public LinearLayout studentBoard;

        // 学生头像
        public ImageView studentheader;

        // 学生选项单击标志
        public ImageView studentHeaderChecked;
    }

}
