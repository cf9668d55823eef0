/*
 * Binds a lesson's material-library files into list rows, one MaterialLibraryWebFileBean per row.
 * The caller fills the rows with setUrlList or empties them with clearData, and both refresh the
 * list. getView then chooses the file URL and thumbnail from the material source, shows the
 * lesson-use label and the student-visibility label, and shows or hides the download indicators. A
 * tap on a row hands that row's bean to the listener registered through
 * setLessonMaterialGridListener.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class LessonViewMaterialLibraryAdapter extends BaseAdapter {
    /**
     * The adapter's own list. setUrlList and clearData empty it in place and never replace it, so
     * getCount and getView always read this same instance.
     */
    private List<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList = new ArrayList<MaterialLibraryWebFileBean>();
    /**
     * Receives the bean of a tapped row. It may stay null, and then taps do nothing.
     */
    private LessonMaterialLibraryAdapter.OnLessonMaterialGridListener mOnAttachmentGridListener;
    private LayoutInflater inflater;

    public void setLessonMaterialGridListener(LessonMaterialLibraryAdapter.OnLessonMaterialGridListener
                                                      mOnAttachmentGridListener) {
        this.mOnAttachmentGridListener = mOnAttachmentGridListener;
    }

    public LessonViewMaterialLibraryAdapter(Context mContext) {
        super();
        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    // 设置文件列表
    public void setUrlList(List<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList) {
        // 重新刷新数据
        this.mMaterialLibraryWebFileList.clear();
        // A null argument leaves the adapter empty instead of failing, and the refresh below still
        // runs, so the list redraws with zero rows.
        if (mMaterialLibraryWebFileList != null) {
            this.mMaterialLibraryWebFileList.addAll(mMaterialLibraryWebFileList);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mMaterialLibraryWebFileList.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return mMaterialLibraryWebFileList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean. The bean for a row reaches outside
        // code only through the listener callback.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Fetched before the recycle check so that every binding below and the click listener use
        // the same bean. The position must be below getCount.
        final MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = mMaterialLibraryWebFileList.get(position);
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
        // per inflated row. Every view is still rebound on each call because the row may have
        // shown another bean before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_lessons_view_materiallibrary_file_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.lessonsFileImageDownLoad = (ImageView) convertView
                    .findViewById(R.id.lessons_materiallibrary_file_adapter_image_download);
            viewHolder.lessonsFileImageLoading = (TextView) convertView
                    .findViewById(R.id.lessons_materiallibrary_file_loading);
            viewHolder.lessonsFileImage = (ImageView) convertView
                    .findViewById(R.id.lessons_materiallibrary_file_adapter_image);
            viewHolder.lessonsFileName = (TextView) convertView.findViewById(R.id.lessons_materiallibrary_file_name);
            viewHolder.lessonsFileAttributeVisible = (TextView) convertView.findViewById(R.id
                    .materiallibrary_file_attribute_text);
            viewHolder.lessonsFileStudentVisible = (TextView) convertView.findViewById(R.id
                    .materiallibrary_file_attribute_student_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 文件地址
        String mFileUrl = "";
        // 文件图标
        String mFileIconUrl = "";
        // "external" material uses the material URL as the file URL, and also as the thumbnail
        // only when the search type is "image". "internal" material uses the product URL and
        // product icon. For any other source both strings stay empty.
        if (mMaterialLibraryWebFileBean.getMaterialSource().equals("external")) {
            if (mMaterialLibraryWebFileBean.getSearchType().equals("image")) {
                mFileIconUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
            } else {
                mFileIconUrl = "";
            }
            mFileUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
        } else if (mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")) {
            mFileUrl = mMaterialLibraryWebFileBean.getProductUrl();
            mFileIconUrl = mMaterialLibraryWebFileBean.getProductIcon();
        }
        // 获得扩展名
        String fileSuffix = IntentBuilder.getFileSuffix(mFileUrl);
        // The suffix is taken from the file URL, not from the icon URL. It is used only when no
        // thumbnail URL remains, to pick a built-in icon through FileIconHelper.
        fileSuffix = CommonUtils.nullToString(fileSuffix);

        // 名
        viewHolder.lessonsFileName.setText(CommonUtils.nullToString(mMaterialLibraryWebFileBean
                .getMaterialName(), "未命名文件"));

        mFileIconUrl = CommonUtils.nullToString(mFileIconUrl);

        // Example: external material whose search type is not "image" has an empty icon URL, so
        // its icon comes from the suffix of its material URL. An internal file with a product icon
        // loads that icon through UrlImageViewHelper instead.
        if (!mFileIconUrl.equals("")) {
            UrlImageViewHelper.setUrlDrawable(viewHolder.lessonsFileImage, mFileIconUrl, R.drawable.jpg,
                    3);
        } else {
            viewHolder.lessonsFileImage.setImageResource(FileIconHelper.getFileIcon(fileSuffix));
        }

        // 监视
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The listener field is read at click time, so a listener set after the rows are
                // shown still applies. The captured bean is the one bound on this call, not the
                // one from an earlier use of the recycled row.
                if (mOnAttachmentGridListener != null) {
                    mOnAttachmentGridListener.onFile(mMaterialLibraryWebFileBean);
                }
            }
        });

        // 设置属性
        if (mMaterialLibraryWebFileBean.getIsCurr().equals("1")) {
            // The flags are tested in the order isCurr, isPre, isRev, and only the first one equal
            // to "1" is shown. For example, isCurr "0", isPre "1" and isRev "1" show 预习. If no
            // flag matches, the text is cleared.
            viewHolder.lessonsFileAttributeVisible.setText(CommonUtils.nullToString("上课"));
        } else if (mMaterialLibraryWebFileBean.getIsPre().equals("1")) {
            viewHolder.lessonsFileAttributeVisible.setText(CommonUtils.nullToString("预习"));
        } else if (mMaterialLibraryWebFileBean.getIsRev().equals("1")) {
            viewHolder.lessonsFileAttributeVisible.setText(CommonUtils.nullToString("复习"));
        } else {
            viewHolder.lessonsFileAttributeVisible.setText("");
        }

        // 设置是否可见
        if (mMaterialLibraryWebFileBean.getIsSee().equals("0")) {
            // Only isSee values "0" and "1" change this label.
            viewHolder.lessonsFileStudentVisible.setText(CommonUtils.nullToString("学生不可见"));
        } else if (mMaterialLibraryWebFileBean.getIsSee().equals("1")) {
            viewHolder.lessonsFileStudentVisible.setText(CommonUtils.nullToString("学生可见"));
        }

        // 设置下载的标志位
        if (mMaterialLibraryWebFileBean.isFileExist()) { // 表明文件已经下载，
            // Once the file exists locally, neither the download icon nor the loading label is
            // shown, whatever the download state is.
            viewHolder.lessonsFileImageDownLoad.setVisibility(View.GONE);
            viewHolder.lessonsFileImageLoading.setVisibility(View.GONE);
        } else { // 表示文件没有下载
            // For a file not yet on the device, state 2 swaps the download icon for the 正在下载
            // label, and any other state shows the icon and clears the label. Every branch sets
            // both views because recycled rows keep their previous visibility.
            if (mMaterialLibraryWebFileBean.getDownLoadState() == 2) {
                viewHolder.lessonsFileImageDownLoad.setVisibility(View.GONE);
                viewHolder.lessonsFileImageLoading.setText("正在下载");
                viewHolder.lessonsFileImageLoading.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lessonsFileImageLoading.setText("");
                viewHolder.lessonsFileImageDownLoad.setVisibility(View.VISIBLE);
                viewHolder.lessonsFileImageLoading.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds the six child views of one inflated row and is stored as that row's tag.
     */
    public class ViewHolder {
        // 下载文件包
        public TextView lessonsFileImageLoading;
        public ImageView lessonsFileImageDownLoad;

        // 图标
        public ImageView lessonsFileImage;
        // 文件名
        public TextView lessonsFileName;

        // 文件属性
        public TextView lessonsFileAttributeVisible;
        // 文件学生是否可见
        public TextView lessonsFileStudentVisible;
    }
}
