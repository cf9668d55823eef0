/*
 * Shows an editable list of lesson conditions framed by a fixed title row at the top and an add
 * row at the bottom. setLessonsConditionsList rebuilds the list by wrapping the caller's beans
 * between these two marker beans. getView tells the three kinds of row apart through the isEmpty
 * and isTitle flags and shows one of three sections of the same layout. Button taps on a condition
 * row, and taps on the add image, go to the single OnAddButtonCilckListener together with the
 * row's bean.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cloud.classroom.pad.bean.LessonsConditionsBean;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class LessonsConditionsListAdapter extends BaseAdapter {
    /**
     * Once filled, index 0 is the title marker, the last index is the add-row marker, and the
     * caller's conditions lie in between. Before the first fill the list is empty and shows no
     * rows.
     */
    private List<LessonsConditionsBean> mLessonsConditionsList = new ArrayList<LessonsConditionsBean>();
    private LayoutInflater inflater;

    /**
     * Target of every button tap in the list. While it is null, taps are ignored.
     */
    private OnAddButtonCilckListener listener;

    /**
     * The three add methods and delete receive the bean of the condition row whose button was
     * tapped, and the three add methods also receive the tapped button view. addItem takes no
     * arguments because it comes from the trailing add row.
     */
    public interface OnAddButtonCilckListener {
        public void addClass(View view, LessonsConditionsBean mLessonsConditionsBean);

        public void addDate(View view, LessonsConditionsBean mLessonsConditionsBean);

        public void addFestival(View view, LessonsConditionsBean mLessonsConditionsBean);

        public void addItem();

        public void delete(LessonsConditionsBean mLessonsConditionsBean);
    }

    public void setListener(OnAddButtonCilckListener listener) {
        this.listener = listener;
    }

    public void setLessonsConditionsList(List<LessonsConditionsBean> mLessonsConditionsList) {
        // A null argument leaves the previous rows and skips the refresh. Example: two conditions
        // give a count of 4, with position 0 the title, positions 1 and 2 the conditions, and
        // position 3 the add row. An empty list gives just the title and add rows.
        if (mLessonsConditionsList != null) {
            this.mLessonsConditionsList.clear();
            // 添加标题
            this.mLessonsConditionsList.add(new LessonsConditionsBean(true, true));
            this.mLessonsConditionsList.addAll(mLessonsConditionsList);
            // 添加按钮栏
            this.mLessonsConditionsList.add(new LessonsConditionsBean(true, false));
            notifyDataSetChanged();
        }
    }

    public LessonsConditionsListAdapter(Context context) {
        super();
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The bean decides the row type, so a recycled row may switch between title, condition and
        // add-row sections, and each branch below sets all three sections' visibility.
        final LessonsConditionsBean mLessonsConditionsBean = mLessonsConditionsList.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_lessons_conditions_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTitleView = (LinearLayout) convertView.findViewById(R.id.lessons_conditions_title);
            viewHolder.mAddButtonView = (RelativeLayout) convertView.findViewById(R.id.lessons_conditions_content);
            viewHolder.addClassButton = (Button) convertView.findViewById(R.id.classselect);
            viewHolder.addDateButton = (Button) convertView.findViewById(R.id.date);
            viewHolder.addFestivalButton = (Button) convertView.findViewById(R.id.festival);
            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.delete);
            viewHolder.addItem = (ImageView) convertView.findViewById(R.id.lessons_add_conditions_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Empty with title shows only the title section, and empty without title shows only the
        // add image. Any other bean is treated as a real condition and shows its three selector
        // buttons and delete button.
        if (mLessonsConditionsBean.isEmpty() && mLessonsConditionsBean.isTitle()) {
            viewHolder.mTitleView.setVisibility(View.VISIBLE);
            viewHolder.mAddButtonView.setVisibility(View.GONE);
            viewHolder.addItem.setVisibility(View.GONE);
        } else if (mLessonsConditionsBean.isEmpty() && !mLessonsConditionsBean.isTitle()) {
            viewHolder.mTitleView.setVisibility(View.GONE);
            viewHolder.mAddButtonView.setVisibility(View.GONE);
            viewHolder.addItem.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTitleView.setVisibility(View.GONE);
            viewHolder.mAddButtonView.setVisibility(View.VISIBLE);
            viewHolder.addItem.setVisibility(View.GONE);
            // The button captions come from the bean's display getters, so changes to a condition
            // show after the next refresh.
            viewHolder.addClassButton.setText(mLessonsConditionsBean.showClassName());
            viewHolder.addDateButton.setText(mLessonsConditionsBean.getGoclassTimeName());
            viewHolder.addFestivalButton.setText(mLessonsConditionsBean.getWhoClassName());

            // The listeners are set again on every bind so that a recycled row's buttons report
            // the bean now in the row, not the one it showed before.
            viewHolder.addClassButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.addClass(view, mLessonsConditionsBean);
                    }
                }
            });

            viewHolder.addDateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.addDate(view, mLessonsConditionsBean);
                    }
                }
            });

            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.delete(mLessonsConditionsBean);
                    }
                }
            });
            viewHolder.addFestivalButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.addFestival(view, mLessonsConditionsBean);
                    }
                }
            });
        }

        // This listener is attached on every row, but the add image is visible only on the add-row
        // marker, so only that row can fire addItem.
        viewHolder.addItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addItem();
                }
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return mLessonsConditionsList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Holds the title section, the condition section with its four buttons, and the add image of
     * one inflated row.
     */
    private class ViewHolder {
        public LinearLayout mTitleView;
        public RelativeLayout mAddButtonView;
        public Button addClassButton;
        public Button addDateButton;
        public Button addFestivalButton;
        public Button deleteButton;
        public ImageView addItem;
    }

}
