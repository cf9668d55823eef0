/*
 * Shows one task's title, content, optional textbook and chapter line, attachment grid and a
 * status label that depends on the user's role. The data comes from a homework detail when one is
 * given, and otherwise from a published task. newInstance stores both beans in the arguments and
 * onCreate reads them back. onCreateView then inflates the layout, registers for download
 * broadcasts, builds the views and calls showJobContent, which must run after initViews because it
 * writes into those views. The attachBeans list is shared between the grid adapter and the
 * download callbacks, which find items by web URL, update their state or progress and redraw the
 * grid. Attachment clicks open images in a browser activity, open cached files or start their
 * download, and pass audio items to an optional listener.
 */
package com.cloud.classroom.pad.homework.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.AttachmentGridAdapter;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;
import com.cloud.classroom.pad.ui.PopuMenuWindow;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.JobContentPopuMenuListener;

public class JobContentFragment extends BaseFragment  implements AttachBeanClickListener.OnAttachBeanClickListener, DownLoadFileListener
{
	
	private TextView titleText;
	private TextView contentText;
	private MyGridView attachGrid;
	private AttachmentGridAdapter attachAdapter;
	private TextView statusText;
	private TextView sourceText;
	        

	/**
	 * Attachments currently shown. showJobContent replaces this reference with the bean's own
	 * list. Each download callback calls equals on every item's web URL, so items need a non-null
	 * web URL.
	 */
	private List<AttachBean> attachBeans=new ArrayList<AttachBean>();
	
	/**
	 * Both beans are read from the arguments in onCreate, and showJobContent overwrites whichever
	 * one it renders.
	 */
	private PublishTaskBean publishTask;
	private HomeWorkDetailBean homeWorkDetail;
	
	/**
	 * Optional receiver for audio clicks; while it is unset, onAudioAttachBean drops the click.
	 */
	private PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener audioClickListener;
	
	/**
	 * Binds the views and builds the grid adapter with this fragment as its click listener. It
	 * must run before showJobContent or clearData touch the views.
	 */
	private void initViews(View view)
	{
		sourceText=(TextView) view.findViewById(R.id.jobcontent_source);
		statusText=(TextView) view.findViewById(R.id.jobcontent_status);
		statusText.setTextIsSelectable(true);
		titleText=(TextView) view.findViewById(R.id.jobcontent_title);  
		titleText.setTextIsSelectable(true);
		contentText=(TextView) view.findViewById(R.id.jobcontent_content);
		contentText.setTextIsSelectable(true);
		attachGrid=(MyGridView) view.findViewById(R.id.jobcontent_attach);
		// The adapter gets the same "homeWork" string that onFileAttachBean uses for the cache
		// path and the download.
		attachAdapter=new AttachmentGridAdapter(getActivity(), false,
				R.drawable.defaultattachmentimg1, "homeWork");
		attachAdapter.setShowFileName(true);
		attachGrid.setAdapter(attachAdapter);
		attachAdapter.setOnAttachBeanClickListener(this);
	}
	
	
	
	/**
	 * Packs both beans as Serializable arguments, so either one may be null; showJobContent then
	 * falls back from the detail to the task.
	 */
	public static JobContentFragment newInstance(PublishTaskBean publishTask,HomeWorkDetailBean homeWorkDetail)
	{
		JobContentFragment jobContentFragment=new JobContentFragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("HomeWorkDetailBean", homeWorkDetail);
		bundle.putSerializable("PublishTaskBean", publishTask);
		jobContentFragment.setArguments(bundle);
		return jobContentFragment;
	}
	 
	@Override
	public void fragmentInVisiable()
	{
		
	}

	/**
	 * Empties the title, content, status text and attachment list, then hands the empty list to
	 * the adapter. The source line keeps its text and visibility.
	 */
	public void clearData()
	{
		titleText.setText("");
		contentText.setText("");
		statusText.setText("");
		attachBeans.clear();
		if(attachAdapter!=null)
		{
			attachAdapter.setUrlList(attachBeans);
		}
	}
	
	@Override
	public void fragmentVisiable()
	{
	
	}

	@Override
	public void onAttachItemLongClick(View itemView,AttachBean attachBean)
	{
		// A long press always opens the non-editable menu.
		popuMenuWindow(itemView,attachBean,false);
	}
	
	/**
	 * 音频文件被点击
	 */
	@Override
	public void onAudioAttachBean(List<AttachBean> totalAudioAttachs,
			AttachBean clickedAudioAttach)
	{
		 if(audioClickListener!=null)
		 {
			 audioClickListener.onAttachAucio(clickedAudioAttach);
		 }
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Assumes the fragment was built through newInstance. Without arguments, getArguments
		// returns null and these reads throw.
		Bundle bundle=getArguments();
		homeWorkDetail=(HomeWorkDetailBean) bundle.getSerializable("HomeWorkDetailBean");
		publishTask=(PublishTaskBean) bundle.getSerializable("PublishTaskBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
	
		View contentView = inflater.inflate(R.layout.fragment_task_job_content, container, false);
		
		registBaseReceiver(BaseActivity.BroadcastDownLoadReceiverActions, true, false);
		
		initViews(contentView);
		// Renders from the argument beans. This must come after initViews because showJobContent
		// writes into the views created there.
		showJobContent(publishTask, homeWorkDetail);
		return contentView;
	}
	
	@Override
	public void onDownLoadFailure(String fileUrl, String message) 
	{
		// Every attachment whose web URL matches gets the failure state, so duplicates of one URL
		// change together. A single notifyDataSetChanged then redraws the grid; the other download
		// callbacks follow the same pattern with their own state values.
		for(AttachBean attach:attachBeans)
		{
			if(attach.getFileWebUrl().equals(fileUrl))
			{
				attach.setFileState(6);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadFinish(String fileUrl) 
	{
		for(AttachBean attach:attachBeans)
		{
			if(attach.getFileWebUrl().equals(fileUrl))
			{
				attach.setFileState(5);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadLoading(String fileUrl,long totalCount,final long loadedSize,long downInterval)
	{
		for(AttachBean attach:attachBeans)
		{
			if(attach.getFileWebUrl().equals(fileUrl))
			{
				attach.setFileState(2);
				// A total of zero leaves the progress as it was instead of dividing by zero.
				// Example: loadedSize 512 and totalCount 2048 give (int)(100.0f*512/2048) = 25.
				if(totalCount!=0)
				{
					attach.setFileProgress((int)(100.0f*loadedSize/totalCount));
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStart(String fileUrl)
	{
		for(AttachBean attach:attachBeans)
		{
			if(attach.getFileWebUrl().equals(fileUrl))
			{
				attach.setFileState(1);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStop(String fileUrl) 
	{
		for(AttachBean attach:attachBeans)
		{
			if(attach.getFileWebUrl().equals(fileUrl))
			{
				attach.setFileState(3);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadSuccess(String fileUrl)
	{
		for(AttachBean attach:attachBeans)
		{
			if(attach.getFileWebUrl().equals(fileUrl))
			{
				attach.setFileState(4);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	/**
	 * 打开文件附件，未缓存时先下载
	 */
	@Override
	public void onFileAttachBean(final AttachBean clickedAttachBean)
	{
		// The cache path is derived from the browse URL under the "homeWork" key, and the download
		// below uses that same URL and key.
		String localPath=CommonUtils.getLocalCacheFilePath(clickedAttachBean.getBrowFileUrl(), "homeWork");
        
		// A cached file opens directly in a viewer. Otherwise the click only starts the download;
		// nothing in this method opens the file when the download ends.
		if(CommonUtils.isFileExist(localPath))
		{
			IntentBuilder.viewFile(getActivity(), localPath,
					clickedAttachBean.getFileDes(), "",false);
			return;
		}
		downLoadFile(clickedAttachBean.getBrowFileUrl(), "", "homeWork");
	}

	/**
	 * 图片点击
	 */
	@Override
	public void onImgaeAttachBean(List<AttachBean> totalImageAttachs,
			AttachBean clickedImageAttachBean)
	{
		Bundle bundle=new Bundle();
		
		// The start index is looked up in the full list passed in, while the activity receives
		// only the entries of type "image". Request code 18 tags the result.
		int initialIndex=CommonUtils.getAttachBeanIndex(totalImageAttachs, clickedImageAttachBean);
		ArrayList<AttachBean> attachBeans=CommonUtils.getAttachBeanTypeList(totalImageAttachs, "image");
		
		bundle.putInt("initImageBrowsePosition", initialIndex);
		bundle.putSerializable("filePathList", attachBeans);
		openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
	}

	@Override
	public void onReceiver(Intent intent)
	{
		
	}

	/**
	 * 弹出长按菜单
	 * @param v
	 * @param attachBean
	 * @param isEditable
	 */
	public void popuMenuWindow(View v,AttachBean attachBean,boolean isEditable)
	{
		String[] items;
		// Editable menus use a different item array. The listener gets this fragment and the
		// pressed attachment, so a chosen item can act on that attachment.
		if(isEditable)
		{
			items=getActivity().getResources().getStringArray(R.array.choseItem_attach_edit);
		}else
		{
			items=getActivity().getResources().getStringArray(R.array.choseItem_attach);
		}
		
		PopuMenuWindow popuMenuWindow=new PopuMenuWindow(getActivity());
		popuMenuWindow.setListener(new JobContentPopuMenuListener(JobContentFragment.this,attachBean));
		popuMenuWindow.show(v, items);
	}

	@Override
	public void releaseResources() {

	}
	
	/**
	 * 设置音频附件点击监听
	 * @param onAttachAudioClickListener
	 */
	public void setOnAttachAudioClickListener(
			PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener onAttachAudioClickListener)
	{
		this.audioClickListener = onAttachAudioClickListener;
	}
	
	/**
	 * 显示任务详情
	 */
	public void showJobContent(PublishTaskBean _publishTask,HomeWorkDetailBean _homeWorkDetail) 
	{
		// A homework detail takes precedence, and the published task is used only when no detail
		// is given. If both are null, the texts and the list stay as they were.
		if (_homeWorkDetail != null) 
		{
			this.homeWorkDetail = _homeWorkDetail;
			titleText.setText(CommonUtils.nullToString(_homeWorkDetail.getTitle()));
			contentText.setText(CommonUtils.nullToString(_homeWorkDetail.getContent()));
			
			// The textbook and chapter line shows only when both the source name and the catalog
			// title are non-empty; otherwise the view is hidden.
			if (!TextUtils.isEmpty(_homeWorkDetail.getSourceName())
					&& !TextUtils.isEmpty(_homeWorkDetail.getCatalogTitle())) {
				sourceText.setVisibility(View.VISIBLE);
				sourceText.setText("课本:" + _homeWorkDetail.getSourceName() + "\n"
						+ "章节:" + _homeWorkDetail.getCatalogTitle());
			} else {
				sourceText.setVisibility(View.GONE);
			}

			attachBeans=_homeWorkDetail.getTaskAttachBeanList();
			
		} else if (_publishTask != null) {
			this.publishTask = _publishTask;
			titleText.setText(CommonUtils.nullToString(_publishTask.getTitle()));
			contentText.setText(CommonUtils.nullToString(_publishTask.getContent()));
			if (!TextUtils.isEmpty(_publishTask.getSourceName())
					&& !TextUtils.isEmpty(_publishTask.getCatalogTitle())) {
				sourceText.setVisibility(View.VISIBLE);
				sourceText.setText("课本:" + _publishTask.getSourceName() + "\n"
						+ "章节:" + _publishTask.getCatalogTitle());
			} else {
				sourceText.setVisibility(View.GONE);
			}

			attachBeans=_publishTask.getAttachBeanList();
			
		}
		
		// An empty new list is not pushed to the adapter, so the grid keeps whatever it showed
		// before.
		if (attachAdapter != null && attachBeans.size()>0) 
		{
			attachAdapter.setUrlList(attachBeans);
		}

		UserModule userModule = getUserModule();
		// 状态只来自作业详情，只有发布任务时不显示状态
		if (_homeWorkDetail == null) {
			return;
		}
		// Students and parents see status codes "0" to "3" mapped to fixed labels, and teachers
		// see a different set of labels. Any other user type or unmatched code leaves the status
		// text unchanged.
		if (userModule.getUserType().equals(UserBeanFactory.Student)
				|| userModule.getUserType().equals(UserBeanFactory.Parent)) {
			if (_homeWorkDetail.getStatus().equals("0")) {
				statusText.setText("待做");
			} else if (_homeWorkDetail.getStatus().equals("1")) {
				statusText.setText("已提交");
			} else if (_homeWorkDetail.getStatus().equals("2")) {
				statusText.setText("需订正");
			} else if (_homeWorkDetail.getStatus().equals("3")) {
				statusText.setText("完成");
			}
		} else if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {

			if (_homeWorkDetail.getStatus().equals("3")) {
				statusText.setText("完成");
			} else if (_homeWorkDetail.getStatus().equals("2")) {
				// For a teacher, status "2" is refined by the reply status, where "0" and "1"
				// select separate labels. A null reply status becomes an empty string, so no label
				// is set.
				String replyStats = CommonUtils
						.nullToString(_homeWorkDetail.getReplyStatu());
				if (replyStats.equals("0")) {
					statusText.setText("订正待批改");
				} else if (replyStats.equals("1")) {
					statusText.setText("订正未提交");
				}
			} else if (_homeWorkDetail.getStatus().equals("1")) {
				statusText.setText("提交待批改");
			} else if (_homeWorkDetail.getStatus().equals("0")) {
				statusText.setText("未提交");
			}
		}
	}
	
}
