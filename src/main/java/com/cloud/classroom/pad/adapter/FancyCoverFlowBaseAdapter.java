/*
 * Feeds a looping banner gallery: getCount reports Integer.MAX_VALUE and getView wraps the
 * position onto the banner list. Each call builds a new ImageView, sized from a 1024×260 design
 * rectangle and filled by an asynchronous URL load.
 */
package com.cloud.classroom.pad.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.HomePageDataBean$BannerBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.ScreenResolutionUtils;

import java.util.ArrayList;
import java.util.List;

public class FancyCoverFlowBaseAdapter extends BaseAdapter {
    
    private Activity activity;

    private List<HomePageDataBean$BannerBean> bannerList = new ArrayList<HomePageDataBean$BannerBean>();
    public FancyCoverFlowBaseAdapter(Activity activity, List<HomePageDataBean$BannerBean> bannerList){
        this.activity = activity;
        // Screen resolution is set up here, before any getView call asks ScreenResolutionUtils for
        // a target rectangle.
        ScreenResolutionUtils.initMobileResolution(activity);
        this.bannerList = bannerList;
    }
    
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Integer getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);        
        Rect targetRect = ScreenResolutionUtils.getTargetRect(new RectF(0, 0, 1024, 260));
        imageView.setLayoutParams(new Gallery.LayoutParams(targetRect.width(), targetRect.height()));
        // With an empty list this guard avoids a modulo by zero and returns a blank view. Example:
        // with 3 banners, position 7 gives 7 % 3 = 1, the second banner.
        if(bannerList.size() != 0){
            position = position % bannerList.size();
            String imageUrl = bannerList.get(position).getShowPicUrl();
            UrlImageViewHelper.setUrlDrawable(imageView, imageUrl, R.drawable.default_file_icon, 3);
        }  
        return imageView;
    }

}
