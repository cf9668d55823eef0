/*
 * Drives a fixed strip of five menu cells that already exist in a layout, acting as a
 * single-selection tab bar. The constructor finds the cells and their icon, badge and label views
 * by tag, and registers itself as each cell's click listener. setSlidingMenuDataList then fills
 * the cells from beans and reapplies the selection. Selection is 1-based and kept in
 * clickPosition: setCheckPosition resets all five cells to the normal icon and grey text, then
 * gives the chosen cell its click icon and green text, and onClick forwards a change to the item
 * click listener.
 */
package com.cloud.classroom.pad.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PreparationViewAdapter implements View.OnClickListener {
    private ArrayList<HomeViewHolder> homeMenuHolderList = new ArrayList<HomeViewHolder>(5);
    private ArrayList<PreparationMenuBean> slidingMenuDataList = new ArrayList<PreparationMenuBean>(5);

    /**
     * 1-based index of the selected cell; it starts at 1, so the first cell is highlighted once
     * data is set.
     */
    private int                                                clickPosition                  = 1;
    private AdapterView.OnItemClickListener                    onItemClickListener;

    public static class PreparationMenuBean implements Serializable {
        private static final long serialVersionUID = -3663859144882495818L;

        public PreparationMenuBean(String text, int id, int normalIcon, int clickIcon, int number) {
            super();
            this.text = text;
            this.id = id;
            this.normalIcon = normalIcon;
            this.clickIcon = clickIcon;
            this.number = number;
        }

        public String text      = "";
        public String webUrl    = "";
        public int    id        = -1;
        public int    normalIcon = -1;
        public int    clickIcon = -1;
        public int    number    = -1;
    }

    public PreparationViewAdapter(Activity activity, LinearLayout sudokuView) {
        bindViewData(sudokuView);
    }

    public void bindViewData(LinearLayout sudokuView) {
        // Cells are tagged "1" to "5" and their children "menuN_image", "menuN_notif" and
        // "menuN_text"; holder index i-1 belongs to tag i.
        for (int i = 1; i < 6; i++) {
            HomeViewHolder mHomeViewHolder = new HomeViewHolder();

            mHomeViewHolder.mainHomeView = (RelativeLayout) sudokuView.findViewWithTag("" + i);
            mHomeViewHolder.mainHomeImage = (ImageView) mHomeViewHolder.mainHomeView.findViewWithTag("menu" + i
                    + "_image");
            mHomeViewHolder.mainHomeNotif = (TextView) mHomeViewHolder.mainHomeView.findViewWithTag("menu" + i
                    + "_notif");
            mHomeViewHolder.mainHomeName = (TextView) mHomeViewHolder.mainHomeView.findViewWithTag("menu" + i + "_text");
            mHomeViewHolder.mainHomeView.setOnClickListener(this);
            homeMenuHolderList.add(mHomeViewHolder);
        }
    }

    public void setSlidingMenuDataList(ArrayList<PreparationMenuBean> slidingMenuDataList) {
        this.slidingMenuDataList = slidingMenuDataList;
        int i = 0;
        // Beans are paired with cells in list order, so the first bean fills the cell tagged "1".
        for (PreparationMenuBean mHomeMenuBean : slidingMenuDataList) {
            HomeViewHolder mHomeViewHolder = homeMenuHolderList.get(i++);
            bindViewData(mHomeViewHolder, mHomeMenuBean);
        }
        setCheckPosition(clickPosition);
    }

    private void bindViewData(HomeViewHolder mHomeViewHolder, PreparationMenuBean mHomeMenuBean) {
        UrlImageViewHelper.setUrlDrawable(mHomeViewHolder.mainHomeImage, mHomeMenuBean.webUrl,mHomeMenuBean.normalIcon, 3);
        mHomeViewHolder.mainHomeName.setText(CommonUtils.nullToString(mHomeMenuBean.text));
        mHomeViewHolder.mainHomeName.setTextColor(Color.parseColor("#b3b3b3"));
        // The badge is shown only for a positive count and is capped at 89: a count of 5 shows
        // "5", and 120 shows "89+". Zero or less hides it as INVISIBLE, which keeps its space in
        // the layout.
        if (mHomeMenuBean.number > 0) {
            String number = "";
            if (mHomeMenuBean.number > 89) {
                number = (number + "89+");
            } else {
                number = (number + mHomeMenuBean.number);
            }

            mHomeViewHolder.mainHomeNotif.setText(number);
            mHomeViewHolder.mainHomeNotif.setVisibility(View.VISIBLE);
        } else {
            mHomeViewHolder.mainHomeNotif.setVisibility(View.INVISIBLE);
        }
    }

    public void setCheckPosition(int position) {
        // This loop reads five beans, so the data list must hold at least five entries before any
        // selection is applied.
        for (int i = 0; i < 5; i++) {
            HomeViewHolder mHomeViewHolder = homeMenuHolderList.get(i);
            PreparationMenuBean mHomeMenuBean = slidingMenuDataList.get(i);
            UrlImageViewHelper.setUrlDrawable(mHomeViewHolder.mainHomeImage, mHomeMenuBean.webUrl,mHomeMenuBean.normalIcon, 3);
            mHomeViewHolder.mainHomeName.setTextColor(Color.parseColor("#b3b3b3"));
        }

        // Converts the 1-based position to a list index: position 3 picks holder and bean 2.
        HomeViewHolder mHomeViewHolder = homeMenuHolderList.get(position - 1);
        PreparationMenuBean mHomeMenuBean = slidingMenuDataList.get(position - 1);
        UrlImageViewHelper.setUrlDrawable(mHomeViewHolder.mainHomeImage, mHomeMenuBean.webUrl,mHomeMenuBean.clickIcon, 3);
        clickPosition = position;
        mHomeViewHolder.mainHomeName.setTextColor(Color.parseColor("#1e911c"));

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The cell's tag string is its 1-based position, parsed back here; a click on the already
        // selected cell does nothing.
        int position = Integer.parseInt((String) view.getTag());
        if (clickPosition != position) {
            clickPosition = position;
            setCheckPosition(position);

            if (onItemClickListener != null) {
                // No AdapterView exists here, so the parent is null and the position doubles as
                // the id.
                onItemClickListener.onItemClick(null, view, position, position);
            }
        }
    }

    public int getClickPosition() {
        return clickPosition;
    }


    public class HomeViewHolder {
        public RelativeLayout mainHomeView;
        public ImageView      mainHomeImage;
        public TextView       mainHomeNotif;
        public TextView       mainHomeName;
    }
}
