/*
 * Builds the screen for writing a post: a text area with a character counter, a grid of
 * attachments, and three media buttons whose results reach the fragment through
 * RichMediaToolsUtils listeners. Files come back as paths, and each one goes through addAttach,
 * which uploads it to module "homework" unless it already has a web URL or its state is 11 or 12.
 * The UpLoadFileListener callbacks find entries in attachList by SD card path, set their state (10
 * on start, 11 while loading, 12 on success, 13 on failure) and progress, and refresh
 * attachAdapter. onActivityResult applies edits (request 45) and deletions (request 18), then
 * passes every result on to richMediaTools. The static methods at the end give the listener
 * classes access to private fields and inherited helpers, and onCreateView has to run before
 * addAttach or any upload callback, because both use attachAdapter.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.AttachmentGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;
import com.cloud.classroom.pad.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;
import com.cloud.classroom.utils.SDFileManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.PublishBlogRecorderConnection;
import unnamed.PublishBlogPhotoListener;
import unnamed.PublishBlogTakePhotoListener;
import unnamed.PublishBlogAudioListener;
import unnamed.PublishBlogVideoListener;
import unnamed.AttachPopuMenuClickListener;
import unnamed.AttachDialogClickListener;
import unnamed.PublishBlogCloseListener;
import unnamed.PublishBlogSubmitListener;
import unnamed.PublishBlogDescriptionTextWatcher;
import unnamed.PublishBlogDescriptionTouchListener;
import unnamed.PublishBlogCameraListener;
import unnamed.PublishBlogRecordAudioListener;
import unnamed.PublishBlogPasteListener;
import unnamed.PublishBlogAttachClickListener;

/**
 * 发博文页面
 * @namespace com.cloud.classroom.pad.fragments
 * @extends BaseFragment
 * @implements UpLoadFileListener
 */
public class PublishBlogFragment extends BaseFragment implements
    UpLoadFileListener {

    /**
     * 发博文回调
     */
    private PublishBlogFragment$OnPublishBlogListener publishBlogListener;

    /**
     * 提醒输入的字符数量
     */
    private TextView countTextView;

    /**
     * 附件集合
     */
    private MyGridView attachGridView;

    /**
     * 博文内容
     */
    private EditText contentEditText;

    /**
     * 发博文时添加的附件
     */
    private List<AttachBean> attachList = new ArrayList<AttachBean>();

    /**
     * 附件适配器
     */
    private AttachmentGridAdapter attachAdapter;

    /**
     * 添加图片
     */
    private ImageView photoButton;

    /**
     * 录像
     */
    private ImageView videoButton;

    /**
     * 录音
     */
    private ImageView recordButton;

    /**
     * 发博坛文字介绍最大的长度
     */
    private int maxDescriptionLength = 1000;

    /**
     * 博文内容
     */
    private String blogText = "";

    /**
     * 获取多媒体
     */
    private RichMediaToolsUtils richMediaTools;

    // 发送状态标示
    private boolean sending = false;

    /**
     * 播放音频的监听器
     */
    private PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener audioClickListener;

    // 服务连接
    ServiceConnection serviceConnection = new PublishBlogRecorderConnection(this);

    /**
     * 
     * 添加Attach
     * 
     * @param path
     *            文件地址SD卡
     * @param type
     *            Attach类型
     */
    public void addAttach(String path, String type) {
        // Wraps the path and type in a new bean, so the ten-entry limit, URL reuse and upload
        // rules of the bean overload all apply.
        addAttach(new AttachBean(path, type));
    }

    /**
     * 
     * addAttach:(添加Attach). <br/>
     * 
     * @param bean
     *            要添加的附件
     */
    public void addAttach(AttachBean bean) {
        /**
         * 首先看看是否超过最大限制，超过则显示吐丝，不超过则开始上传
         */
        if (attachList.size() < 10) {
            // If an existing entry has the same SD card path, a new bean without a web URL takes
            // that entry's. The new bean is still appended, so the same file can appear twice.
            for (AttachBean temp : attachList) {
                if (!bean.isWebUrl() && temp.getSdCardFileSDPath().equals(bean.getSdCardFileSDPath())) {
                    bean.setFileWebUrl(temp.getFileWebUrl());

                    // 原来已经上传了，直接把上传后的地址更新
                    break;
                }

            }
            attachList.add(bean);

            /**
             * 不是网络地址 且 不是上传中或者已经上传成功了 则需要上传
             */
            if (!bean.isWebUrl() && bean.getFileState() != 12
                && bean.getFileState() != 11) {
                // 上传文件 到homework模块
                upLoadFile(bean, "homework");
            }
            // 刷新附件列表
            attachAdapter.setUrlList(attachList);
        } else {
            // Reached only when the list already holds ten or more attachments. The bean is
            // dropped and not uploaded.
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
        }
    }

    /**
     * 
     * addAttach:(批量添加Attach). <br/>
     * @param pathList
     *            文件地址集合
     * @param type
     *            Attach类型  图片、音频等
     */
    public void addAttach(ArrayList<String> pathList,String type) {
        // Each path is added on its own, so the limit is checked per file. For example, with 8
        // entries and 5 paths, the first two are added and the last three are dropped, each with
        // its own toast.
        for (String path : pathList) {
            AttachBean temp = new AttachBean(path, type);
            addAttach(temp);
        }
    }

    /**
     * 附件弹出Dialog
     * 
     * @param bean
     *            点击的附件Bean
     * @param isEdit
     *            是否允许编辑
     */
    public void attachBeanAlertDialog(AttachBean bean, boolean isEdit) {
        // The dialog items come from one of two string arrays, chosen by isEdit. The same choice
        // is made in popuMenuWindow.
        String detail[];
        if (isEdit) {
            // 允许编辑为true
            detail = getActivity().getResources().getStringArray(R.array.UrlClickEditDialog);
        } else {
            detail = getActivity().getResources().getStringArray(R.array.UrlClickDialog);
        }

        // After nullToString, an empty description becomes the title by file type: "image" gives
        // "图片", and any other type, "sound" included, gives "音频".
        String title = CommonUtils.nullToString(bean.getFileDes());
        if (title.equals("")) {
            if (bean.getFileType().equals("image")) {
                title = "图片";
            } else {
                title = "音频";
            }
        }
        // Dialog 选择
        AttachDialogClickListener clickListener = new AttachDialogClickListener(this, isEdit, bean);
        // The chosen item is handled by AttachDialogClickListener, which receives this fragment,
        // the isEdit flag and the clicked bean.
        new AlertDialog.Builder(getActivity()).setTitle(title).setItems(detail, clickListener).create().show();
    }

    @Override
    public void fragmentInVisiable() {

    }

    @Override
    public void fragmentVisiable() {

    }

    /**
     * 获取上传文件的列表
     * 
     * @return 文件列表
     */
    public List<AttachBean> getFileList() {
        // Returns the field itself, not a copy, so a caller that changes it changes what the grid
        // shows on its next refresh.
        return attachList;
    }

    /**
     * 获取发博文内容
     * 
     * @return 内容
     */
    public String getPublishBlog() {
        // Reads the edit text directly and drops leading and trailing whitespace. The blogText
        // field is not used here.
        return contentEditText.getText().toString().trim();
    }

    /**
     * Entries are matched by UUID, and only the description is copied. Every entry with that UUID
     * is updated, and the grid is refreshed only when the list is not empty.
     */
    protected void modifiyAttachment(AttachBean bean) {
        for (AttachBean temp : attachList) {
            // UUID相同则更新描述
            if (temp.getUUid().equals(bean.getUUid())) {
                temp.setFileDes(bean.getFileDes());
            }
        }

        if (attachList.size() > 0) {
            attachAdapter.setUrlList(attachList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only OK results for 45 and 18 are handled here. Every result, whatever its code, still
        // reaches richMediaTools below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 45:
                    // 编辑Attach
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null && bundle.containsKey("AttachBean")) {
                            // The edited bean comes back as a Serializable under "AttachBean".
                            // Only its description is applied, and it is matched by UUID.
                            AttachBean bean = (AttachBean) bundle.getSerializable("AttachBean");
                            modifiyAttachment(bean);
                        }
                    }
                    break;
                case 18:
                    // 删除附件
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null && bundle.containsKey("deletefilePathList")) {
                            // The deleted beans come back as a list under "deletefilePathList".
                            // Each one is removed by its index in attachList.
                            ArrayList<AttachBean> fileListBean = (ArrayList<AttachBean>) bundle
                                .getSerializable("deletefilePathList");
                            removeAttachment(fileListBean);
                        }
                    }
                    break;
            }
        }

        // 多媒体返回
        richMediaTools.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The cast is the check. An activity that does not implement the publish listener
            // makes the attach fail with a descriptive ClassCastException.
            publishBlogListener = (PublishBlogFragment$OnPublishBlogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPublishBlogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_blog_fragment, container, false);

        // 初始化广播接收
        registBaseReceiver(null, false, true);

        // The title bar is set up on the inflated view. The left and right title clicks go to
        // PublishBlogCloseListener and PublishBlogSubmitListener, both of which get this fragment.
        initTitleBar(view);
        setTitle("发帖子");
        setTitleLeftText("关闭");
        setTitleRightText("发送");

        setTitleColor("#232323");
        setTitleLeftClick(new PublishBlogCloseListener(this));
        setTitleRightClick(new PublishBlogSubmitListener(this));

        // 提醒输入的最大长度
        countTextView = (TextView) view.findViewById(R.id.publish_blog_word_number);

        // 附件
        attachGridView = (MyGridView) view.findViewById(R.id.item_grid);
        // attachAdapter is created here, and addAttach, uploadAttachment and the upload callbacks
        // call it without a null check.
        attachAdapter = new AttachmentGridAdapter(getActivity(), true, R.drawable.write_plus_icon, "friendCircle");
        attachGridView.setAdapter(attachAdapter);

        // 输入的内容编辑区域
        contentEditText = (EditText) view.findViewById(R.id.publish_blog_content);
        // The cursor starts hidden. A touch listener is attached to the same field a few lines
        // below.
        contentEditText.setCursorVisible(false);
        videoButton = (ImageView) view.findViewById(R.id.add_record_button);
        photoButton = (ImageView) view.findViewById(R.id.add_photo_button);
        recordButton = (ImageView) view.findViewById(R.id.add_record_audio_button);

        contentEditText.addTextChangedListener(new PublishBlogDescriptionTextWatcher(this));

        contentEditText.setOnTouchListener(new PublishBlogDescriptionTouchListener(this));

        // The counter starts at "0/1000". The text watcher reads the counter and the maximum
        // through the static getters getCountTextView and getMaxDescriptionLength.
        countTextView.setText("0/" + maxDescriptionLength);

        // 点击图片按钮
        photoButton.setOnClickListener(new PublishBlogCameraListener(this));

        // 点击录像按钮
        videoButton.setOnClickListener(new PublishBlogRecordAudioListener(this));

        // 点击录音按钮
        recordButton.setOnClickListener(new PublishBlogPasteListener(this));

        // 点击附件的监听
        attachAdapter.setOnAttachBeanClickListener(new PublishBlogAttachClickListener(this));

        /**
         * RichMediaToolsUtils处理拍照，录音，录像的类
         */
        richMediaTools = new RichMediaToolsUtils(getActivity());

        // 内部处理压缩 参数1为开关
        richMediaTools.compressGetPhotoImage(true);

        // Compression is switched on for both gallery picks and camera photos before the listeners
        // that receive their files are set.
        richMediaTools.compressTakePhotoImage(true);
        // 从图库中获取照片
        richMediaTools.setOnGetPhotoListener(new PublishBlogPhotoListener(this));

        // 照片拍照
        richMediaTools.setOnTakePhotoListener(new PublishBlogTakePhotoListener(this));

        // 录音
        richMediaTools.setOnRecordAudioListener(new PublishBlogAudioListener(this));

        // 录像
        richMediaTools.setOnRecordVideoListener(new PublishBlogVideoListener(this));

        return view;
    }

    @Override
    public void onReceiver(Intent intent) {
    }

    /**
     * 结束录音后回调 添加录音附件
     * 
     * @param filePathList
     *            录音地址
     */
    public void onStopRecord(String filePathList) {
        // A single recorded file path becomes a "sound" attachment through addAttach, so the
        // ten-entry limit still applies.
        addAttach(filePathList, "sound");
    }

    @Override
    public void onUpLoadFailure(String urlpath


    ) {
        // 上传文件失败
        for (AttachBean temp : attachList) {
            // Entries are found by SD card path, so every entry sharing the failed path is marked
            // 13.
            if (temp.getSdCardFileSDPath().equals(urlpath)) {
                temp.setFileState(13);
            }
        }

        // 更新Adapter 字形变色
        attachAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpLoadLoading(String urlpath, long total, long loaded) {
        for (AttachBean temp : attachList) {
            if (temp.getSdCardFileSDPath().equals(urlpath)) {
                /**
                 * 正在上传 状态变字体颜色
                 */
                temp.setFileState(11);
                if (total != 0) {
                    // The percentage is computed in float and then truncated. For example, 512
                    // loaded of 2048 total gives 25. A total of 0 skips this, leaving the last
                    // progress value in place.
                    temp.setFileProgress((int) (loaded * 100.0F / total));
                }
            }
        }

        // 更新Adapter 字形变色
        attachAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpLoadStart(String urlpath) {
        for (AttachBean temp : attachList) {
            if (temp.getSdCardFileSDPath().equals(urlpath)) {
                temp.setFileState(10);
            }
        }

        // 更新Adapter 字形变色
        attachAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpLoadSuccess(String urlpath, String weburl) {
        for (AttachBean temp : attachList) {
            // Each entry with the uploaded path is updated. A null or empty web URL is treated as
            // a failure (state 13 with an empty URL), so only a non-empty URL gives state 12,
            // which later lets addAttach reuse that URL for the same path.
            if (temp.getSdCardFileSDPath().equals(urlpath)) {
                /**
                 * URL为null或者空，证明上传没有成功，或者返回有问题，转换成上传失败状态
                 * */
                if(TextUtils.isEmpty(weburl)){
                	temp.setFileState(13);
                	temp.setFileWebUrl("");
                }else{
                	temp.setFileState(12);
                	temp.setFileWebUrl(weburl);
                }
            }
        }

        // 更新Adapter 字形变色
        attachAdapter.notifyDataSetChanged();
    }

    /**
     * popuMenuWindow 附件弹出popuMenuWindow
     * 
     * @param parent
     *            控件
     * @param bean
     *            响应编辑的Attachment
     * @param isEdit
     *            响应是否允许编辑
     */
    public void popuMenuWindow(View parent, AttachBean bean, boolean isEdit) {

        String detail[];
        if (isEdit) {
            // 允许编辑为true
            detail = getActivity().getResources().getStringArray(R.array.UrlClickEditDialog);
        } else {
            detail = getActivity().getResources().getStringArray(R.array.UrlClickDialog);
        }

        // popuMenuWindow 选择
        AttachPopuMenuClickListener clickListener = new AttachPopuMenuClickListener(this, isEdit, bean);
        // Offers the same items as attachBeanAlertDialog, but as a PopuMenuWindow anchored to
        // parent, with choices going to AttachPopuMenuClickListener.
        new PopuMenuWindow(getActivity()).setListener(clickListener).show(parent, detail);
    }

    @Override
    public void releaseResources() {

    }

    /**
     * 
     * removeAttachment:(删除AttachBean 附件)
     */
    public void removeAttachment(AttachBean bean) {
        // Removes by equals. The null check lets this run before onCreateView has created the
        // adapter.
        attachList.remove(bean);

        if (attachAdapter != null) {
            attachAdapter.setUrlList(attachList);
        }
    }

    /**
     * 
     * removeAttachment:(删除AttachBean 附件). <br/>
     * @param filePathList
     */
    protected void removeAttachment(ArrayList<AttachBean> filePathList) {
        for (AttachBean tempAttachBean : filePathList) {
            // Each bean's position is looked up with CommonUtils.getAttachBeanIndex, and the entry
            // at that position is removed.
            int index = CommonUtils.getAttachBeanIndex(attachList, tempAttachBean);

            attachList.remove(index);
        }

        if (attachAdapter != null) {
            if (attachList.size() > 0) {
                attachAdapter.setUrlList(attachList);
            } else {
                attachAdapter.setUrlList(attachList);
            }
        }
    }

    /**
     * 
     * setOnAttachAudioClickListener:(设置AttachBean中音频的监听器). <br/>
     * @param listener
     */
    public void setOnAttachAudioClickListener(PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener listener) {
        audioClickListener = listener;
    }

    /**
     * 
     * uploadAttachList:(批量添加附件并进行上传). <br/>
     * @param attachPathList
     * @param attachtype
     * @return false表示没有添加文件
     */
    public boolean uploadAttachList(ArrayList<String> attachPathList, String attachtype) {
        // The result is true as soon as one path is processed, so an empty path list returns false
        // and adds nothing.
        boolean isAdd = false;
        for (String path : attachPathList) {
            AttachBean bean = new AttachBean(path, attachtype);
            // Beans are appended straight to attachList here, without the path matching or size
            // check that addAttach does.
            bean.setFileState(11);
            isAdd = true;
            attachList.add(bean);
            // 真正的上传文件
            uploadAttachment(bean);
        }

        return isAdd;
    }

    /**
     * 
     * uploadAttachment:(上传附件). <br/>
     */
    private void uploadAttachment(AttachBean bean) {
        // Marks the bean as loading before the upload starts. The upload goes by SD path to module
        // "friendscircle", not "homework", and the grid is refreshed so the new entry shows.
        bean.setFileState(11);
        // 上传文件
        this.upLoadFile(bean.getSdCardFileSDPath(), "friendscircle");
        // 更新Adapter
        attachAdapter.notifyDataSetChanged();
    }

    /**
     * 新建PublishBlogFragment
     * 
     * @return Fragment
     */
    public static PublishBlogFragment newInstance() {
        // The arguments bundle is empty. No state is passed in at creation.
        PublishBlogFragment fragment = new PublishBlogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // 供外部监听器类访问的方法

    public static SDFileManager sdFileManagerOf(PublishBlogFragment fragment) {
        // These static bridges let the listener classes reach this fragment's private fields and
        // inherited helpers.
        return fragment.getSDFileManager();
    }

    public static void uploadAttachmentTo(PublishBlogFragment fragment, AttachBean bean, String module) {
        fragment.upLoadFile(bean, module);
    }

    public static void openActivityForResultOf(PublishBlogFragment fragment, Class activityClass, Bundle bundle, int requestCode) {
        fragment.openActivityForResult(activityClass, bundle, requestCode);
    }

    public static void setBlogText(PublishBlogFragment fragment, String text) {
        // blogText is set and read only through these bridges. getPublishBlog reads the edit text
        // instead.
        fragment.blogText = text;
    }

    public static void downLoadFileOf(PublishBlogFragment fragment, String fileUrl, String savePath, String fileName) {
        fragment.downLoadFile(fileUrl, savePath, fileName);
    }

    public static void setSending(PublishBlogFragment fragment, boolean sending) {
        // The sending flag is written through this bridge and is not read anywhere in this class.
        fragment.sending = sending;
    }

    public static String getBlogText(PublishBlogFragment fragment) {
        return fragment.blogText;
    }

    public static PublishBlogFragment$OnPublishBlogListener getPublishBlogListener(PublishBlogFragment fragment) {
        return fragment.publishBlogListener;
    }

    public static TextView getCountTextView(PublishBlogFragment fragment) {
        return fragment.countTextView;
    }

    public static int getMaxDescriptionLength(PublishBlogFragment fragment) {
        return fragment.maxDescriptionLength;
    }

    /**
     * Returns the live attachment list as a raw List. Changes made through it show up in the grid
     * on its next refresh.
     */
    public static List getAttachList(PublishBlogFragment fragment) {
        return fragment.attachList;
    }

    public static RichMediaToolsUtils getRichMediaTools(PublishBlogFragment fragment) {
        return fragment.richMediaTools;
    }

    public static EditText getContentEditText(PublishBlogFragment fragment) {
        return fragment.contentEditText;
    }

    public static PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener getAudioClickListener(PublishBlogFragment fragment) {
        return fragment.audioClickListener;
    }

}
