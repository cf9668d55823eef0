/*
 * Binds a list of attachments to grid cells, drawing each cell's icon by type plus overlays for
 * upload and download progress. getView first hides every overlay, then applies the file name and
 * the upload state. For file and video cells it applies the download state last, which can
 * override the progress views. Both state checks rewrite some states on the bean itself, so a
 * later bind takes a plain branch. Taps reach onAttachBeanClick, which gives image and sound taps
 * the full list of attachments of that type.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachmentClickListener;
import unnamed.AttachmentLongClickListener;

public class AttachmentGridAdapter extends BaseAdapter {
    private List<AttachBean> attachBeans = new ArrayList<AttachBean>();
    private LayoutInflater inflater;
    private AttachBeanClickListener.OnAttachBeanClickListener clickListener;
    private boolean showFileName = false; // 是否显示文件名称
    /**
     * Icon resource shown for every sound attachment, from the constructor's anrResId.
     */
    private int soundIconRes;
    /**
     * Directory in which state 5 looks up a downloaded file's local path.
     */
    private String cacheDir = "";

    public AttachmentGridAdapter(Context context, boolean showFileName, int anrResId, String cacheDir) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showFileName = showFileName;
        this.soundIconRes = anrResId;
        this.cacheDir = cacheDir;
    }

    /**
     * Static accessor for the listener set through setOnAttachBeanClickListener; null if none was
     * set.
     */
    public static AttachBeanClickListener.OnAttachBeanClickListener getClickListener(AttachmentGridAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * First hides the progress bar and text, then sets overlays by state. States 1 and 2 show the
     * board and bar, and 2 also shows the percentage text; progress 37 shows "37%". States 0, 3
     * and 6 show the download icon, and 4 hides it.
     */
    public void checkDownLoadState(AttachBean attachBean, AttachmentGridAdapter$ViewHolder holder) {
        holder.attachmentProgressBar.setVisibility(View.INVISIBLE);
        holder.attachmentProgressText.setVisibility(View.INVISIBLE);
        if (attachBean.getFileState() == 1) {
            holder.attachmentImageDownload.setVisibility(View.INVISIBLE);
            holder.attachmentBoard.setVisibility(View.VISIBLE);
            holder.attachmentProgressBar.setVisibility(View.VISIBLE);
            holder.attachmentProgressText.setText("0%");
        } else if (attachBean.getFileState() == 2) {
            holder.attachmentImageDownload.setVisibility(View.INVISIBLE);
            holder.attachmentBoard.setVisibility(View.VISIBLE);
            holder.attachmentProgressBar.setVisibility(View.VISIBLE);
            holder.attachmentProgressText.setVisibility(View.VISIBLE);
            holder.attachmentProgressText.setText(attachBean.getFileProgress() + "%");
        } else if (attachBean.getFileState() == 6) {
            holder.attachmentImageDownload.setVisibility(View.VISIBLE);
        } else if (attachBean.getFileState() == 4) {
            holder.attachmentImageDownload.setVisibility(View.INVISIBLE);
        } else if (attachBean.getFileState() == 3) {
            holder.attachmentImageDownload.setVisibility(View.VISIBLE);
        } else if (attachBean.getFileState() == 0) {
            holder.attachmentImageDownload.setVisibility(View.VISIBLE);
        } else if (attachBean.getFileState() == 5) {
            // State 5 is settled against the cache. If the file exists locally, the bean moves to
            // 4 and the icon is hidden; otherwise it moves to 0 and the icon is shown.
            String filePath = CommonUtils.getLocalCacheFilePath(attachBean.getFileWebUrl(),cacheDir);
            if(CommonUtils.isFileExist(filePath)) {
                attachBean.setFileState(4);
                holder.attachmentImageDownload.setVisibility(View.INVISIBLE);
            }else{
                attachBean.setFileState(0);
                holder.attachmentImageDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * States 10 and 11 show the board and bar and write the percentage. State 13 shows the board
     * and the error icon. States 12 and -11 hide the download and error icons. Any other state
     * keeps getView's reset.
     */
    public void checkUpLoadState(AttachBean attachBean, AttachmentGridAdapter$ViewHolder holder) {
        if (attachBean.getFileState() == 10) {
            holder.attachmentBoard.setVisibility(View.VISIBLE);
            holder.attachmentProgressText.setText(attachBean.getFileProgress() + "%");
            holder.attachmentProgressBar.setVisibility(View.VISIBLE);
        } else if (attachBean.getFileState() == 11) {
            holder.attachmentBoard.setVisibility(View.VISIBLE);
            holder.attachmentProgressBar.setVisibility(View.VISIBLE);
            holder.attachmentProgressText.setText(attachBean.getFileProgress() + "%");
        } else if (attachBean.getFileState() == 13) {
            holder.attachmentBoard.setVisibility(View.VISIBLE);
            holder.attachmentImageDownload.setVisibility(View.INVISIBLE);
            holder.attachmentUpLoadFileError.setVisibility(View.VISIBLE);
        } else if (attachBean.getFileState() == 12) {
            holder.attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
            holder.attachmentImageDownload.setVisibility(View.INVISIBLE);
        } else if (attachBean.getFileState() == -11) {
            holder.attachmentImageDownload.setVisibility(View.INVISIBLE);
            holder.attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
        } else if (attachBean.getFileState() == -12) {
            // A -12 bean is rewritten to -11 without a web URL and keeps that state for later
            // binds.
            if (TextUtils.isEmpty(attachBean.getFileWebUrl())) {
                attachBean.setFileState(-11);
                holder.attachmentImageDownload.setVisibility(View.INVISIBLE);
                holder.attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
            } else {// 已有网络地址，视为上传成功
                attachBean.setFileState(12);
                holder.attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
                holder.attachmentImageDownload.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Empties the current list object in place; after setUrlList that is the caller's own list, so
     * the caller sees it emptied too.
     */
    public void clearData() {
        attachBeans.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attachBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the AttachBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachBean attachBean = attachBeans.get(position);
        AttachmentGridAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.attachment_layout, null);
            holder = new AttachmentGridAdapter$ViewHolder(this);
            holder.attachmentImage = (ImageView)convertView.findViewById(R.id.attachment_image);
            holder.attachmentProgressBar = (ProgressBar)convertView.findViewById(R.id.attachment_progress_bar);
            holder.attachmentUpLoadFileError = (ImageView)convertView.findViewById(R.id.attachment_upload_file_error);
            holder.attachmentBoard = convertView.findViewById(R.id.attachment_board);
            holder.attachmentFileName = (TextView)convertView.findViewById(R.id.attachment_file_name);
            holder.attachmentFileNameLayout = (RelativeLayout)convertView.findViewById(R.id.attachment_file_name_layout);
            holder.attachmentProgressText = (TextView)convertView.findViewById(R.id.attachment_progress_text);
            holder.attachmentImageDownload = (ImageView)convertView.findViewById(R.id.attachment_image_download);
            convertView.setTag(holder);
        } else {
            holder = (AttachmentGridAdapter$ViewHolder)convertView.getTag();
        }
        // Every overlay is reset because a recycled cell would otherwise keep the previous
        // attachment's state.
        holder.attachmentImageDownload.setVisibility(View.GONE);
        holder.attachmentUpLoadFileError.setVisibility(View.GONE);
        holder.attachmentProgressBar.setVisibility(View.GONE);
        holder.attachmentBoard.setVisibility(View.GONE);
        holder.attachmentProgressText.setVisibility(View.GONE);
        holder.attachmentProgressText.setText("");
        if (showFileName) {
            holder.attachmentFileName.setVisibility(View.VISIBLE);
            holder.attachmentFileName.setText(attachBean.getFileDes());
        } else {
            holder.attachmentFileName.setVisibility(View.GONE);
        }
        // 更新文件的上传状态
        checkUpLoadState(attachBean, holder);
        final String fileType = attachBean.getFileType();
        // Sound cells get the fixed icon and no download state.
        if (fileType.equals("sound")) {
            holder.attachmentImage.setImageResource(soundIconRes);
        } else if (fileType.equals("file")) {
            String extensionName = IntentBuilder.getFileSuffix(attachBean.getBrowFileUrl());
            int fileImageId = FileIconHelper.getFileIcon(extensionName);
            holder.attachmentImage.setImageResource(fileImageId);
            // 更新文件的下载状态
            checkDownLoadState(attachBean, holder);
        } else if (fileType.equals("video")) {
            int idx = FileIconHelper.getFileIcon(attachBean.getBrowFileUrl());
            holder.attachmentImage.setImageResource(idx);
            // 更新文件的下载状态
            checkDownLoadState(attachBean, holder);
        } else if (fileType.equals("image")) {
            // Image cells load a small-icon URL with the file-type icon as placeholder, and skip
            // the download state.
            String smallIconUrl = CommonUtils.urlToSmallIcon(attachBean);
            int fileImageId = FileIconHelper.getFileIcon(IntentBuilder.getFileSuffix(attachBean.getBrowFileUrl()));
            UrlImageViewHelper.setUrlDrawable(holder.attachmentImage, smallIconUrl, fileImageId,
                3);
        }
        // New listener objects are set on every bind, so a recycled cell reports the attachment it
        // now shows.
        holder.attachmentImage.setOnClickListener(new AttachmentClickListener(this, attachBean));
        holder.attachmentImage.setOnLongClickListener(new AttachmentLongClickListener(this, attachBean));
        return convertView;
    }

    /**
     * Image and sound taps pass every attachment of that type, as picked by
     * CommonUtils.getAttachTypeList, plus the tapped one. Other types pass only the tapped bean.
     * With no listener set, a tap does nothing.
     */
    public void onAttachBeanClick(AttachBean attachBean) {
        if (attachBean.getFileType().equals("image")) {
            if (clickListener != null) {
                List<AttachBean> imageAttachBeans = CommonUtils.getAttachTypeList(attachBeans, "image");
                clickListener.onImgaeAttachBean(imageAttachBeans, attachBean);
            }
        } else if (attachBean.getFileType().equals("sound")) {
            if (clickListener != null) {
                List<AttachBean> soundAttachBeans = CommonUtils.getAttachTypeList(attachBeans, "sound");
                clickListener.onAudioAttachBean(soundAttachBeans, attachBean);
            }
        } else {
            if (clickListener != null) {
                clickListener.onFileAttachBean(attachBean);
            }
        }
    }

    public void setOnAttachBeanClickListener(AttachBeanClickListener.OnAttachBeanClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Redraws all cells so the name row follows the new setting.
     */
    public void setShowFileName(boolean showFileName) {
        this.showFileName = showFileName;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current one stays. Otherwise the list is stored by reference,
     * not copied, and the grid redraws.
     */
    public void setUrlList(List<AttachBean> attachBeans) {
        if (attachBeans != null) {
            this.attachBeans = attachBeans;
            notifyDataSetChanged();
        }
    }
}
