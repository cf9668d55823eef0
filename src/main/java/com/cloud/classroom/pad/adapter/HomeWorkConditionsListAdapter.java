/*
 * Shows a list of condition strings with one row marked as chosen. The row whose position equals
 * index gets the selected image, and every other row the unselected one. setDatalist and setIndex
 * change the data or the choice and then refresh. An index of -1 marks no row; that is the value
 * after construction and after clearDatalist.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.HomeWorkConditionViewHolder;

/**
 * <p>
 * 作业筛选条件List Adapter
 * </p>
 */
public class HomeWorkConditionsListAdapter extends BaseAdapter
{
    /** 监听事件 */
    public CompoundButton.OnCheckedChangeListener listener;

    /** 当前条件数据 */
    private ArrayList<String> items = new ArrayList<String>();

    /**
     * Public and writable, but assigning it directly does not redraw, unlike setIndex. A value
     * outside 0 to count-1 matches no row.
     */
    public int index = -1;

    private LayoutInflater inflater;

    /**
     * @param context <br>
     */
    public HomeWorkConditionsListAdapter(Context context)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * <p>
     * 清空数据
     * </p>
     */
    public void clearDatalist()
    {
        // Replaces the list instead of clearing it, so a list passed in through setDatalist is
        // left intact.
        items = new ArrayList<String>();
        index = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public String getItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HomeWorkConditionViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.homeworkconditions_list, null);
            holder = new HomeWorkConditionViewHolder(this, null);
            holder.text = (TextView)convertView.findViewById(R.id.textview1);
            holder.icon = (ImageView)convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        }
        else
        {
            holder = (HomeWorkConditionViewHolder)convertView.getTag();
        }

        // Entries pass through nullToString before display, so a null entry does not reach setText
        // directly.
        holder.text.setText(CommonUtils.nullToString(items.get(position)));
        if (index == position)
        {
            holder.icon.setImageResource(R.drawable.select_img);
        }
        else
        {
            holder.icon.setImageResource(R.drawable.no_select_img);
        }

        return convertView;
    }

    /**
     * <p>
     * 设置数据
     * </p>
     * 
     * @param items
     * @param index <br>
     */
    public void setDatalist(ArrayList<String> items, int index)
    {
        // Keeps the caller's list itself, so later changes to it show after the next refresh.
        this.items = items;
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * <p>
     * 设置当前项
     * </p>
     * 
     * @param index <br>
     */
    public void setIndex(int index)
    {
        this.index = index;
        notifyDataSetChanged();
    }
}
