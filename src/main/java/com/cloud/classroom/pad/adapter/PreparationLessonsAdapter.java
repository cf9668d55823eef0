/*
 * Lists prepared lessons, showing each one's name, description, discipline and creation time.
 * setDatalist replaces the backing list and refreshes the rows. Each row has two tap targets: the
 * delete icon reports OnDeleteClick, and the rest of the row reports OnPreparationLessonsItem,
 * both with the row's PrepareLessonsBean.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class PreparationLessonsAdapter extends BaseAdapter {
    /**
     * Starts empty so that getCount returns 0 before setDatalist is called.
     */
    private List<PrepareLessonsBean> datalist = new ArrayList<PrepareLessonsBean>();
    private LayoutInflater inflater;

    public void setDatalist(List<PrepareLessonsBean> datalist) {
        // Keeps the caller's list object itself, so later changes the caller makes to it appear on
        // the next refresh.
        this.datalist = datalist;
        notifyDataSetChanged();
    }

    public PreparationLessonsAdapter(Context mContext) {
        super();
        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    public interface OnPreparationLessonsItemClickListener {
        public void OnPreparationLessonsItem(PrepareLessonsBean mPrepareLessonsBean);

        public void OnDeleteClick(PrepareLessonsBean mPrepareLessonsBean);
    }

    /**
     * Receives both tap callbacks. While it is null, taps on the row and on the delete icon do
     * nothing.
     */
    public OnPreparationLessonsItemClickListener listener;

    public void setListener(OnPreparationLessonsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // Fetched before the recycle check so that the text bindings and both click listeners use
        // the bean for this position.
        final PrepareLessonsBean mPrepareLessonsBean = datalist.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_preparationlessons_list_item, null);

            viewHolder = new ItemViewHolder();
            viewHolder.lsnsName = (TextView) convertView.findViewById(R.id.lsnsName);
            viewHolder.lsnsDesc = (TextView) convertView.findViewById(R.id.lsnsDesc);
            viewHolder.disciplineName = (TextView) convertView.findViewById(R.id.disciplineName);
            viewHolder.deleteLsns = (ImageView) convertView.findViewById(R.id.deleteIcon);
            viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // title
        viewHolder.lsnsName.setText(CommonUtils.nullToString(mPrepareLessonsBean.getLsnsName()));

        viewHolder.lsnsDesc.setText(CommonUtils.nullToString(mPrepareLessonsBean.getLsnsDesc()));

        viewHolder.disciplineName.setText(CommonUtils.nullToString
                (mPrepareLessonsBean.getDisciplineName()));

        viewHolder.createTime.setText(CommonUtils.nullToString
                (mPrepareLessonsBean.getCreateTime()));

        // Because the delete icon has its own click listener, taps on it go to OnDeleteClick and
        // not to the row listener below.
        viewHolder.deleteLsns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnDeleteClick(mPrepareLessonsBean);
                }
            }
        });

        // Set on every bind so that a recycled row reports the bean it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnPreparationLessonsItem(mPrepareLessonsBean);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the four text views and the delete icon of one inflated row and is stored as that
     * row's tag.
     */
    private class ItemViewHolder {
        public TextView lsnsName;
        public TextView lsnsDesc;
        public TextView disciplineName;
        public TextView createTime;
        public ImageView deleteLsns;
    }

}
