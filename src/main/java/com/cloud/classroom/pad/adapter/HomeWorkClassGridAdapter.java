/*
 * Shows classes as a grid of buttons. The entry at checkedPosition is drawn in the blue selected
 * style and the rest in white. Each bind gives the button a new HomeWorkClassGridClickListener
 * carrying this adapter, the class and its position. That listener reaches the registered
 * OnHomeWorkClassGridItemClickListener through the static getItemClickListener. The selection
 * changes only through setCheckPosition, which redraws the grid.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkClassGridClickListener;

/**
 * <p>
 * 作业批改,班级GridViewAdapter
 * </p>
 */
public class HomeWorkClassGridAdapter extends BaseAdapter
{
    /** 作业批改项点击事件接口 */
    public interface OnHomeWorkClassGridItemClickListener
    {
        public void onHomeWorkClassGridItemClick(GroupAndClassBean classInfo);
    }

    /** 作业批改项点击监听 */
    private OnHomeWorkClassGridItemClickListener itemClickListener;

    private LayoutInflater inflater;

    /** 作业批改班级数据 */
    private List<GroupAndClassBean> classes = new ArrayList<GroupAndClassBean>();

    /** 当前点击位置 */
    private int checkedPosition = 0;

    /**
     * <p>
     * 作业批改,班级GridViewAdapter
     * </p>
     * 
     * @param context
     * @param classes <br>
     */
    public HomeWorkClassGridAdapter(Context context, List<GroupAndClassBean> classes)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept by reference. clearClassData therefore empties that same list,
        // and changes made outside show on the next refresh.
        this.classes = classes;
    }

    /** 供班级项点击监听类读取监听器 */
    public static OnHomeWorkClassGridItemClickListener getItemClickListener(
            HomeWorkClassGridAdapter adapter)
    {
        // Static accessor that lets the separate click-listener class read the private listener;
        // it returns null if none was set.
        return adapter.itemClickListener;
    }

    /**
     * <p>
     * 清空班级数据
     * </p>
     */
    public void clearClassData()
    {
        classes.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return classes.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Items are not exposed; getView reads classes directly.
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
        GroupAndClassBean classInfo = classes.get(position);

        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.homeworkcorrect_class_item, null);
            holder = new ViewHolder();
            holder.className = (Button)convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.className.setText(CommonUtils.nullToString(classInfo.showName()));
        // 添加选中状态显示样式
        // 如果当前的postion 等于点击的position则改变背景显示为选中样式
        if (position == checkedPosition)
        {
            // Position 0 stays selected until setCheckPosition is called; a position outside the
            // list leaves every button white.
            holder.className.setTextColor(Color.parseColor("#ffffff"));
            holder.className.setBackgroundResource(R.drawable.list_shapeshape_blue);
        }
        // 否则正常显示样式
        else
        {
            holder.className.setTextColor(Color.parseColor("#111111"));
            holder.className.setBackgroundResource(R.drawable.list_shapeshape_white);
        }
        // A new listener per bind keeps a recycled button tied to the class and position it now
        // shows.
        holder.className.setOnClickListener(new HomeWorkClassGridClickListener(this, classInfo,
                position));
        return convertView;
    }

    /**
     * <p>
     * 设置当前选中项
     * </p>
     * 
     * @param position <br>
     */
    public void setCheckPosition(int position)
    {
        // Only stores the position and redraws; the item listener is not called.
        checkedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * <p>
     * 作业批改班级项点击设置
     * </p>
     * 
     * @param listener <br>
     */
    public void setOnHomeWorkClassGridItemClickListener(OnHomeWorkClassGridItemClickListener listener)
    {
        itemClickListener = listener;
    }

    /** **************************************** 界面绑定 ***************************************************** */
    /** 作业批改班级项控件集合 */
    public class ViewHolder
    {
        // 作业批改班级项
        public Button className;
    }

}
