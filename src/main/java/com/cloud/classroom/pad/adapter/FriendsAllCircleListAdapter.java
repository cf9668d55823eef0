/*
 * Shows friends-circle groups as an expandable list where every group has exactly one child row
 * holding a grid. The group row shows the bean's title with an arrow picked by expansion state. On
 * each bind the child row gets a new FriendsCircleChildListAdapter over the group's brief list,
 * with the stored child listener handed to it. The listener must therefore be set before children
 * are shown if it is to reach their grids.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.pad.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class FriendsAllCircleListAdapter extends BaseExpandableListAdapter {
    
    private List<FriendsCircleBean> groupList = new ArrayList<FriendsCircleBean>();
    
    private Context context;
    
    private LayoutInflater inflater;
    
    
    public FriendsAllCircleListAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Keeps the caller's list by reference. clear() runs on the previous list before the swap,
     * unless it is the same list object.
     */
    public void setListData(List<FriendsCircleBean> list){
        if (groupList != list) {
            groupList.clear();
        }
        groupList = list;
        this.notifyDataSetChanged();
    }
    
    public void clearData(){
        // Empties the list object last passed to setListData, which the caller may still hold.
        groupList.clear();
        this.notifyDataSetChanged();
    }
    
    public void setOnFriendsCircleBriefChildListener(FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener listener){
        childListener = listener;
    }
    
    /**
     * Passed to each child grid adapter when it is built; a listener set later reaches only grids
     * bound afterwards.
     */
    private FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener childListener;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
       // No child object is exposed; getChildView reads the child row's data from the group bean.
       return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        FriendsAllCircleListAdapter$ChildViewHolder viewHolder;
        // The child row renders the group bean itself, since each group has a single child;
        // childPosition is not used.
        FriendsCircleBean child = groupList.get(groupPosition);
        if(convertView == null){
            viewHolder = new FriendsAllCircleListAdapter$ChildViewHolder(this);
            convertView = inflater.inflate(R.layout.friendscircle_all_child_item, null);
            viewHolder.firendscircleGridview = (MyGridView) convertView.findViewById(R.id.friendscircle_all_gridview);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (FriendsAllCircleListAdapter$ChildViewHolder) convertView.getTag();
        }
        
        // A fresh grid adapter is built on every bind, so reused rows never keep another group's
        // items.
        FriendsCircleChildListAdapter adapter = new FriendsCircleChildListAdapter(context,child.getFriendsCircleBriefListBean());
        adapter.setOnFriendsCircleBriefChildListener(childListener);
        viewHolder.firendscircleGridview.setAdapter(adapter);
        
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one, giving each expanded group a single grid row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        FriendsAllCircleListAdapter$ParentViewHolder viewHolder;
        FriendsCircleBean parent1 = groupList.get(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.friendscircle_all_group_item, null);

            viewHolder = new FriendsAllCircleListAdapter$ParentViewHolder(this);
            viewHolder.firendscircleText = (TextView) convertView
                    .findViewById(R.id.friendscircle_all_group_text);
            viewHolder.friendscircleArrow = (ImageView) convertView
                    .findViewById(R.id.friendscircle_all_group_arrow);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendsAllCircleListAdapter$ParentViewHolder) convertView.getTag();
        }

        // The arrow image follows isExpanded on every bind, so recycled group rows show the right
        // direction.
        if (isExpanded) {
            viewHolder.friendscircleArrow
                    .setImageResource(R.drawable.friendscircle_group_arrow_expanded);
        } else {
            viewHolder.friendscircleArrow
                    .setImageResource(R.drawable.friendscircle_group_arrow_collapsed);
        }

        viewHolder.firendscircleText.setText(parent1.getTitle());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
