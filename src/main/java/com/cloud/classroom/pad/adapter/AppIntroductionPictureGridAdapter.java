/*
 * Shows a list of picture URLs as image cells of a fixed pixel width that fill the row height,
 * loading each from its URL with a grey placeholder. Each cell is a bare ImageView tagged with
 * itself, so recycled cells are reused without a separate holder.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;

import java.util.ArrayList;

/**
 *  应用介绍图片，自定义适配器
 */
public class AppIntroductionPictureGridAdapter extends BaseAdapter
{
    private Context context;
    /**图片宽度，单位pix*/
    private int imageWidth;
    /**图片列表*/
    private ArrayList<ProductResourceBean.ProductMorePicUrlBean> pictureList = new ArrayList<ProductResourceBean.ProductMorePicUrlBean>();
    
    /**
     * The given list is kept as is and replaces the default empty one; imageWidth sets every
     * cell's width.
     */
    public AppIntroductionPictureGridAdapter(Context context, ArrayList<ProductResourceBean.ProductMorePicUrlBean> pictureList, int imageWidth)
    {
        this.context = context;
        this.imageWidth = imageWidth;
        this.pictureList = pictureList;
    }
    
    @Override
    public int getCount()
    {
        return pictureList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the picture bean.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProductResourceBean.ProductMorePicUrlBean productMorePicUrlBean = pictureList.get(position);
        ImageView imageView;
        if (convertView == null) {
            imageView = createImageView(position);
            // Tagging the view with itself lets the recycled branch below recover it the way a
            // holder would.
            imageView.setTag(imageView);
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        UrlImageViewHelper.setUrlDrawable(imageView, productMorePicUrlBean.getUrl(), R.drawable.img_huiseknown, 3);
        return convertView;
    }

    /**
     * 创建 ImageView
     * @param position 图片在列表中的位置，用作 ImageView 的 id
     * @return ImageView 创建的ImageView
     */
    private ImageView createImageView(int position) {
        ImageView imageView = new ImageView(context);
        AbsListView.LayoutParams abpParames = new AbsListView.LayoutParams(imageWidth, AbsListView.LayoutParams.MATCH_PARENT);
        // The id is set only at creation, so a recycled view keeps the id of the position it was
        // first made for.
        imageView.setId(position);
        imageView.setLayoutParams(abpParames);
        imageView.setContentDescription("图片");
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
