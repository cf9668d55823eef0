/*
 * Drives a fixed menu of five slots, found by tag inside the given LinearLayout, and keeps one
 * slot highlighted. The constructor collects the slots through bindViewData.
 * setSlidingMenuDataList must then supply at least five beans, because every later call to
 * setCheckPosition reads five of them. A tap on a slot is parsed from its tag into a 1-based
 * position. When that position changes, all slots are restyled and the registered item listener is
 * notified.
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

public class HomeViewAdapter implements View.OnClickListener
{
    /**
     * Called only from onClick, with a null parent and the 1-based slot position passed as both
     * position and id.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    private ArrayList<HomeViewHolder> holders = new ArrayList<HomeViewHolder>(5);

    private ArrayList<HomeMenuBean> menuBeans = new ArrayList<HomeMenuBean>(5);

    /**
     * 1-based to match the slot tags. Starting at 1 means the first slot is highlighted once data
     * arrives, and a first tap on it raises no callback.
     */
    private int clickPosition = 1;

    public HomeViewAdapter(Activity activity, LinearLayout homeView)
    {
        bindViewData(homeView);
    }

    /**
     * <p>
     * 绑定资料
     * </p>
     * 
     * @param holder <br>
     * @param bean
     */
    private void bindMenuItem(HomeViewHolder holder, HomeMenuBean bean)
    {
        // 下载图片
        UrlImageViewHelper.setUrlDrawable(holder.mainHomeImage,
                bean.webUrl,
                bean.normalIcon,
                3);
        holder.mainHomeName.setText(CommonUtils.nullToString(bean.text));
        // Every slot is first drawn in the grey unselected color; setCheckPosition recolors the
        // chosen one afterwards.
        holder.mainHomeName.setTextColor(Color.parseColor("#b3b3b3"));

        // A positive count shows the badge as a bare mark with its text cleared. Zero or the
        // default -1 hides it with INVISIBLE, which keeps its layout space.
        if (bean.number > 0)
        {
            if (bean.number <= 90)
            {
                String str = "" + bean.number;
            }
            // 消息提示只显示标记,不显示数字
            holder.mainHomeNotif.setText("");
            holder.mainHomeNotif.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mainHomeNotif.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * <p>
     * 绑定视图资源
     * </p>
     * 
     * @param homeView <br>
     */
    public void bindViewData(LinearLayout homeView)
    {
        // Slots are tagged "1" to "5", and their children "menuN_image", "menuN_notif" and
        // "menuN_text". Holders are appended in slot order, so holders index i serves slot i+1.
        for (int i = 1; i < 6; i++)
        {
            HomeViewHolder holder = new HomeViewHolder();
            holder.mainHomeView = (RelativeLayout)homeView.findViewWithTag("" + i);
            holder.mainHomeImage = (ImageView)holder.mainHomeView.findViewWithTag("menu" + i
                    + "_image");
            holder.mainHomeNotif = (TextView)holder.mainHomeView.findViewWithTag("menu" + i
                    + "_notif");
            holder.mainHomeName = (TextView)holder.mainHomeView.findViewWithTag("menu" + i
                    + "_text");
            holder.mainHomeView.setOnClickListener(this);
            holders.add(holder);
        }
    }

    public int getClickPosition()
    {
        return clickPosition;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        // The tag is the layout's string, e.g. "3" becomes position 3; a non-numeric tag throws
        // NumberFormatException.
        String str = (String)v.getTag();

        int pos = Integer.parseInt(str);

        // Tapping the slot that is already selected does nothing, so the listener fires only on a
        // change.
        if (clickPosition != pos)
        {
            clickPosition = pos;
            setCheckPosition(pos);
            if (itemClickListener != null)
            {
                itemClickListener.onItemClick(null, v, pos, pos);
            }
        }
    }

    /**
     * Resets all five slots to the normal icon and grey text, then gives the slot at the 1-based
     * position its click icon and green text. For position 2 this touches index 1 of both holders
     * and menuBeans. It needs a position from 1 to 5 and at least five beans, otherwise get throws
     * IndexOutOfBoundsException.
     */
    public void setCheckPosition(int position)
    {
        // 先将全部菜单恢复为未选中样式
        for (int i = 0; i < 5; i++)
        {
            HomeViewHolder holder = holders.get(i);
            HomeMenuBean bean = menuBeans.get(i);
            UrlImageViewHelper.setUrlDrawable(holder.mainHomeImage,
                    bean.webUrl,
                    bean.normalIcon,
                    3);
            holder.mainHomeName.setTextColor(Color.parseColor("#b3b3b3"));
        }
        HomeViewHolder holder = holders.get(position - 1);
        HomeMenuBean bean = menuBeans.get(position - 1);
        UrlImageViewHelper.setUrlDrawable(holder.mainHomeImage,
                bean.webUrl,
                bean.clickIcon,
                3);
        // Stored here as well, so that direct callers keep getClickPosition in step with the
        // highlight.
        clickPosition = position;
        holder.mainHomeName.setTextColor(Color.parseColor("#1e911c"));
    }

    /**
     * 设置菜单项点击监听器
     * 
     * @param itemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    /**
     * <p>
     * 设置滑动菜单数据
     * </p>
     * 
     * @param objects <br>
     */
    public void setSlidingMenuDataList(ArrayList<HomeMenuBean> objects)
    {
        // The caller's list is kept rather than copied, and setCheckPosition reads it again later.
        menuBeans = objects;
        int i = 0;
        // 绑定数据
        for (HomeMenuBean bean : menuBeans)
        {
            // Bean i goes to holder i; a sixth bean would make holders.get(5) throw.
            bindMenuItem(holders.get(i), bean);
            i++;
        }
        // Reapplies the remembered highlight, since bindMenuItem has just drawn every slot
        // unselected.
        setCheckPosition(clickPosition);
    }

    /**
     * Serializable menu entry. The constructor leaves webUrl empty, and number drives the badge in
     * bindMenuItem.
     */
    public static class HomeMenuBean implements Serializable
    {
        private static final long serialVersionUID = -3663859144882495818L;

        public HomeMenuBean(String text, int id, int normalIcon, int clickIcon, int number)
        {
            this.text = text;
            this.id = id;
            this.normalIcon = normalIcon;
            this.clickIcon = clickIcon;
            this.number = number;
        }

        public String text = "";

        public String webUrl = "";

        public int id = -1;

        public int normalIcon = -1;

        public int clickIcon = -1;

        public int number = -1;

    }

    /** **************************** 界面绑定项 ***************************** */
    class HomeViewHolder
    {
        // 菜单图标
        public ImageView mainHomeImage;

        // 消息提示
        public TextView mainHomeNotif;

        // 标题
        public TextView mainHomeName;

        /**
         * The tagged container: it receives the tap, and its tag is the value onClick parses.
         */
        public RelativeLayout mainHomeView;
    }
}
