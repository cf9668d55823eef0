/*
 * Lists material-library files with their name, creation time, offline mark, icon and download
 * indicators. It can also show a per-row selection image when it is built in adding mode. The
 * caller supplies the list with setMaterialLibraryWebFileBeanList, and getView derives each row's
 * display from the bean's source fields. A tap on the selection image reports the requested
 * checked state to the registered listener. The adapter does not change the bean, so the image
 * changes only after the caller updates the bean and the list is refreshed.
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

public class MaterialLibraryFileListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Starts empty so that getCount returns 0 before any list is set.
     */
    private List<MaterialLibraryWebFileBean> mMaterialLibraryWebFileBeanList = new
            ArrayList<MaterialLibraryWebFileBean>();
    /**
     * Fixed at construction. When true, each row shows a checked or unchecked selection image.
     */
    private boolean addMaterialFileState = false;
    /**
     * Optional receiver of selection taps. If it is null, taps on the selection image do nothing.
     */
    private OnMaterialLibraryFileCheckedListener mChekcedListener;

    public interface OnMaterialLibraryFileCheckedListener {
        /**
         * checked is the state the user asks for, which is the negation of the bean's current
         * isChecked at the time of the tap.
         */
        void OnMaterialLibraryFileChecked(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean, boolean checked);
    }

    public void setChekcedListener(OnMaterialLibraryFileCheckedListener mChekcedListener) {
        this.mChekcedListener = mChekcedListener;
    }

    public void setMaterialLibraryWebFileBeanList(List<MaterialLibraryWebFileBean>
                                                          mMaterialLibraryWebFileBeanList) {
        // The caller's list object itself is kept, not a copy, so later changes the caller makes
        // to it appear on the next refresh.
        this.mMaterialLibraryWebFileBeanList = mMaterialLibraryWebFileBeanList;
        notifyDataSetChanged();
    }

    /**
     * addMaterialFileState cannot be changed later, so one adapter instance always has or always
     * lacks the selection column.
     */
    public MaterialLibraryFileListAdapter(Context context, boolean addMaterialFileState) {
        mInflater = LayoutInflater.from(context);
        this.addMaterialFileState = addMaterialFileState;
    }

    @Override
    public int getCount() {
        return mMaterialLibraryWebFileBeanList.size();
    }

    @Override
    public MaterialLibraryWebFileBean getItem(int position) {
        // Returns the bean rather than the position, so AdapterView.getItemAtPosition on the
        // owning list yields the MaterialLibraryWebFileBean.
        return mMaterialLibraryWebFileBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = mMaterialLibraryWebFileBeanList.get(position);
        if (convertView == null) {
            // Passing parent with false lets the row's layout parameters be resolved against the
            // list without attaching the row. The list attaches it itself.
            convertView = mInflater.inflate(R.layout.adapter_materiallibrary_file_list_item, parent,
                    false);
            holder = new ViewHolder();
            holder.fileType = (TextView) convertView.findViewById(R.id.materiallibrary_file_type);
            holder.fileImageDownLoad = (ImageView) convertView
                    .findViewById(R.id.lessons_materiallibrary_file_adapter_image_download);
            holder.fileImageLoading = (TextView) convertView
                    .findViewById(R.id.lessons_materiallibrary_file_loading);
            holder.fileName = (TextView) convertView.findViewById(R.id.materiallibrary_file_name);
            holder.fileCreateTime = (TextView) convertView.findViewById(R.id.materiallibrary_file_create_time);
            holder.fileImage = (ImageView) convertView.findViewById(R.id.materiallibrary_file_adapter_image);
            holder.fileCheckedImage = (ImageView) convertView.findViewById(R.id.materiallibrary_file_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 是否是添加操作过来的
        if (addMaterialFileState) {
            // The selection image tracks the bean's isChecked on each bind. Outside adding mode it
            // is removed from the layout.
            holder.fileCheckedImage.setVisibility(View.VISIBLE);
            if (mMaterialLibraryWebFileBean.isChecked()) {
                holder.fileCheckedImage.setImageResource(R.drawable.materiallibrary_file_checked);
            } else {
                holder.fileCheckedImage.setImageResource(R.drawable.materiallibrary_file_unchecked);
            }
        } else {
            holder.fileCheckedImage.setVisibility(View.GONE);
        }

        // 文件地址
        String mFileUrl = "";
        // 文件图标
        String mFileIconUrl = "";
        // "external" material uses the material URL as the file URL, and as the thumbnail only
        // when the search type is "image". "internal" material uses the product URL and product
        // icon. For any other source both strings stay empty.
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
        // The suffix comes from the file URL and matters only when no thumbnail URL is left, where
        // it picks the built-in icon.
        fileSuffix = CommonUtils.nullToString(fileSuffix);

        // 名
        holder.fileName.setText(CommonUtils.nullToString(mMaterialLibraryWebFileBean
                .getMaterialName(), "未命名文件"));

        // Files already on the device get the 已离线 mark, and all other files have the mark cleared
        // so that a recycled row does not keep it.
        if (mMaterialLibraryWebFileBean.isFileExist()) {
            holder.fileType.setText("已离线");
        } else {
            holder.fileType.setText("");
        }

        // 时间
        holder.fileCreateTime.setText(CommonUtils.nullToString(CommonUtils.formatStringPattern(mMaterialLibraryWebFileBean
                .getCreateTime(), "yyyy-MM-dd HH:mm:ss")));

        mFileIconUrl = CommonUtils.nullToString(mFileIconUrl);

        // Example: an internal file with a product icon loads that icon remotely, while external
        // material whose search type is not "image" falls back to the suffix icon.
        if (!mFileIconUrl.equals("")) {
            UrlImageViewHelper.setUrlDrawable(holder.fileImage, mFileIconUrl,
                    R.drawable.jpg, 3);
        } else {
            holder.fileImage.setImageResource(FileIconHelper.getFileIcon(fileSuffix));
        }

        // 设置下载的标志位
        if (mMaterialLibraryWebFileBean.isFileExist()) { // 表明文件已经下载，
            holder.fileImageDownLoad.setVisibility(View.GONE);
            holder.fileImageLoading.setVisibility(View.GONE);
        } else { // 表示文件没有下载
            // For a file not yet on the device, state 2 swaps the download icon for the 正在下载
            // label, and any other state shows the icon and clears the label. Every branch sets
            // both views because rows are recycled.
            if (mMaterialLibraryWebFileBean.getDownLoadState() == 2) {
                holder.fileImageDownLoad.setVisibility(View.GONE);
                holder.fileImageLoading.setText("正在下载");
                holder.fileImageLoading.setVisibility(View.VISIBLE);
            } else {
                holder.fileImageLoading.setText("");
                holder.fileImageDownLoad.setVisibility(View.VISIBLE);
                holder.fileImageLoading.setVisibility(View.GONE);
            }
        }

        // The listener is attached even outside adding mode, but there the image is gone and
        // cannot be tapped. The bean's current isChecked is read at click time, so the value
        // passed is based on the bean's state when the user taps.
        holder.fileCheckedImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mChekcedListener != null) {
                    boolean ischecked = !mMaterialLibraryWebFileBean.isChecked();
                    mChekcedListener.OnMaterialLibraryFileChecked(mMaterialLibraryWebFileBean, ischecked);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the seven child views of one inflated row and is stored as that row's tag.
     */
    private static class ViewHolder {
        // 下载文件包
        public TextView fileImageLoading;
        public ImageView fileImageDownLoad;

        // 是否选中操作
        public ImageView fileCheckedImage;
        // 图标
        public ImageView fileImage;
        // 离线
        public TextView fileType;
        // 文件名
        public TextView fileName;
        // 文件创建时间
        public TextView fileCreateTime;
    }

}
