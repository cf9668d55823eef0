/*
 * Shows attachments in a grid, one cell per AttachBean. Each cell has a thumbnail loaded by URL, a
 * play icon for sound and video, and progress or type markers for local files, chosen by the
 * bean's file state. Selection is kept as SD-card paths in checkFileList, and each bind builds
 * check and click listener objects from this adapter and the bean. The toolbar listener is only
 * stored here and handed out by getOnToolListener. setShowCheckBox and setCanEditFileName change a
 * flag and call notifyDataSetChanged so every visible cell is rebound.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileExplorerAudioDesListener;
import unnamed.FileExplorerCheckListener;
import unnamed.FileExplorerMediaClickListener;
import unnamed.FileExplorerViewHolder;

public class FileExplorerGridAdapter extends BaseAdapter {

    /** 选中文件在sd卡中的路径列表 */
    private ArrayList<String> checkFileList = new ArrayList<String>();

    private List<AttachBean> urlList = new ArrayList<AttachBean>();

    private Context context;

    private LayoutInflater inflater;

    private boolean showCheckBox = false;// 可以操作CheckBox

    private boolean canEditFileName = false;// 是否可以编辑文件名

    /**
     * Screen width, read once in the constructor; used to size video thumbnails.
     */
    private int displayWidth;

    public FileExplorerGridAdapter(Context context, boolean showCheckBox,
            boolean canEditFileName) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCheckBox = showCheckBox;
        this.canEditFileName = canEditFileName;

        displayWidth = CommonUtils.getDisplayMetricsWidth(context);
    }

    /**
     * 获取是否可以编辑文件名
     */
    public boolean getCanEditFileName() {
        return canEditFileName;
    }

    /**
     * 获取资源管理器的操作listener
     */
    public FileExplorerGridAdapter$OnToolAttachmentGridListener getOnToolListener() {
        // Returns null until setOnToolAttachmentGridListener has been called.
        return listener;
    }

    /**
     * 设置是否可以显示CheckBox
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        // Rebinds the visible cells so each checkbox is shown or hidden at once.
        notifyDataSetChanged();
    }

    /**
     * 获取选中文件列表
     */
    public ArrayList<String> getCheckFileList() {
        // Returns the live list, not a copy, so callers see the selection and can change it
        // directly.
        return checkFileList;
    }

    /**
     * 设置附件列表
     */
    public void setUrlList(List<AttachBean> urllist) {
        // A null argument is ignored and the previous list kept, so urlList stays non-null through
        // this setter.
        if (urllist != null) {
            urlList = urllist;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (urlList == null ? 0 : urlList.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileExplorerViewHolder holder;
        // getFileType must be non-null, since equals is called on it below.
        AttachBean bean = urlList.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.file_explorer_grid_item, null);
            holder = new FileExplorerViewHolder(this, null);

            holder.thumbnailView = (ImageView) convertView
                    .findViewById(R.id.file_explorer_thumbnail);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.file_explorer_play_icon);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.file_explorer_checkbox);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.file_explorer_progress);
            holder.typeIcon = (ImageView) convertView
                    .findViewById(R.id.file_explorer_type_icon);
            holder.divider = convertView.findViewById(R.id.file_explorer_divider);
            holder.nameView = (TextView) convertView.findViewById(R.id.file_explorer_name);
            holder.container = (LinearLayout) convertView.findViewById(R.id.file_explorer_name_container);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.file_explorer_state_icon);

            convertView.setTag(holder);
        } else {
            holder = (FileExplorerViewHolder) convertView.getTag();
        }

        // The state icon follows canEditFileName on every bind, so toggling the flag and rebinding
        // updates all cells.
        if (canEditFileName) {
            holder.stateIcon.setVisibility(View.VISIBLE);
        } else {
            holder.stateIcon.setVisibility(View.GONE);
        }

        holder.container.setVisibility(View.VISIBLE);
        String attachmentType = bean.getFileType();
        if (attachmentType.equals("sound")) {// 音频
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.VISIBLE);
            String des = CommonUtils.nullToString(bean.getFileDes());
            // A description that comes back empty shows the unnamed placeholder text.
            des = (des.equals("") ? "未命名" : des);
            holder.nameView.setText(des);
            // Only sound cells get a click handler on the name container.
            holder.container.setOnClickListener(new FileExplorerAudioDesListener(this, bean));
            
            holder.thumbnailView.setImageResource(R.drawable.file_explorer_audio_thumbnail);
            holder.typeIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            // Progress and type markers apply only to local files: state 11 shows the progress
            // bar, state 13 shows the divider and type icon, and web URLs show neither. The same
            // rule repeats in each branch below.
            if (!bean.isWebUrl()) {
                if (bean.getFileState() == 11) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                if (bean.getFileState() == 13) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.typeIcon.setVisibility(View.VISIBLE);
                }
            }
            UrlImageViewHelper.setUrlDrawable(holder.thumbnailView, bean.getBrowFileUrl(),
                    R.drawable.file_explorer_audio_thumbnail, 3);
        } else if (attachmentType.equals("video")) {// 视频
            holder.container.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.thumbnailView.setImageResource(R.drawable.file_explorer_video_thumbnail);
            holder.typeIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            // 如果文件类型不是网络Url
            if (!bean.isWebUrl()) {
                if (bean.getFileState() == 11) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                if (bean.getFileState() == 13) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.typeIcon.setVisibility(View.VISIBLE);
                }
            }
            // The video thumbnail is decoded at a sixth of the screen width on both sides; for
            // example, 1200px wide gives 200×200.
            ImageSize size = new ImageSize(displayWidth / 6, displayWidth / 6);
            UrlImageViewHelper.setUrlDrawable(holder.thumbnailView, bean.getBrowFileUrl(),
                    R.drawable.file_explorer_video_thumbnail, size,
                    3);
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            if (!bean.isWebUrl()) {
                if (bean.getFileState() == 11) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                if (bean.getFileState() == 13) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.typeIcon.setVisibility(View.VISIBLE);
                }
            }
            UrlImageViewHelper.setUrlDrawable(holder.thumbnailView, bean.getBrowFileUrl(),
                    R.drawable.default_file_icon, 3);
        }

        // Every cell, whatever its type, gets a media click listener carrying the type string and
        // the bean.
        holder.thumbnailView.setOnClickListener(new FileExplorerMediaClickListener(this,attachmentType,bean));

        if (showCheckBox) {
            // The listener is detached before setChecked because setChecked fires
            // OnCheckedChangeListener; keeping the old one would let a recycled cell change the
            // selection for its previous bean.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The checked state comes from checkFileList by SD path, so selection survives
            // scrolling and view reuse.
            if (checkFileList.contains(bean.getSdCardFileSDPath())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            // 对CheckBox设置监听器
            holder.checkBox.setOnCheckedChangeListener(new FileExplorerCheckListener(this,bean));
            
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 设置是否可以编辑文件名
     */
    public void setCanEditFileName(boolean canEditFileName) {
        this.canEditFileName = canEditFileName;
        notifyDataSetChanged();
    }

    /**
     * 设置资源管理器的操作listener
     */
    public void setOnToolAttachmentGridListener(
            FileExplorerGridAdapter$OnToolAttachmentGridListener listener) {
        this.listener = listener;
    }

    /**
     * Declared after the methods that use it; null until set.
     */
    private FileExplorerGridAdapter$OnToolAttachmentGridListener listener;
}
