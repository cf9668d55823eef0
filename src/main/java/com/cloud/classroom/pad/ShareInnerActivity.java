/*
 * Lets the user share one homework, product resource or lesson note into a chosen study circle, in
 * two steps inside one activity. onCreate reads the shared item from the intent extras into
 * shareTargetId and shareType, then shows ShareCircleFragment. Its OnShareCircleItem callback
 * stores the chosen circle and swaps in ShareCircleContentFragment on the back stack. That
 * fragment's OnShare callback leads to publishBlog, which sends the text through PublishUserBlog,
 * and onFinish closes the activity with RESULT_OK when the result code is "0". The bean fields,
 * shareType and selectedCircle carry state across these steps, so publishBlog only sends once a
 * circle has been picked.
 */
package com.cloud.classroom.pad;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.PublishUserBlog;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.fragments.ShareCircleContentFragment;
import com.cloud.classroom.pad.fragments.ShareCircleContentFragment$OnShareCircleContentFragmentListener;
import com.cloud.classroom.pad.fragments.ShareCircleFragment;
import com.cloud.classroom.pad.fragments.ShareCircleFragment$OnShareCircleFragmentListener;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 微校圈中分享到微校圈的页面Activity（ 包括选择分享到某一学习圈，也包括确认分享的具体内容界面.....这里统一在一个activity中进行）
* @ClassName: ShareInnerActivity 
 */
public class ShareInnerActivity extends BaseActivity implements PublishUserBlog.PublishUserBlogListener,ShareCircleContentFragment$OnShareCircleContentFragmentListener,ShareCircleFragment$OnShareCircleFragmentListener{
	
	//分享的内容对应的实体,调用此界面初期只可能是作业或者资源点赞
	private HomeWorkDetailBean homeWorkDetail;
	private ProductResourceBean productResource;
	private AttendClassNoteBean attendClassNote;
	
	//分享内容的id和类型
	private String shareTargetId = "";
	private String shareType = "";
	
	//分享xxx到学习圈子界面
	private ShareCircleFragment shareCircleFragment;
	
	//确认分享xxx到xx学习圈界面
	private ShareCircleContentFragment shareContentFragment;
	
	//选中的分享教学圈
	private FriendsCircleBean.FriendsCircleBriefBean selectedCircle;
	
	//分享的程序
	private PublishUserBlog publishUserBlog;
	
	//分享作业类型
	public static final String ShareHomeWork = "homework";
	
	//分享资源类型
	public static final String ShareProduct = "product";
	
	//分享课程笔记
	public static final String ShareLessonNote = "lessonNote";
	
	/**
	 * 读取需要分享的内容
	 */
	private void readShareArguments(){
		
		// Keys are tested in a fixed order, so if several beans are present the homework wins,
		// then the product, then the note; only the matching bean field is set.
		Bundle mBundle = getIntent().getExtras();
		
		if(mBundle!=null&&mBundle.containsKey("HomeWorkDetailBean")){
			
			homeWorkDetail = (HomeWorkDetailBean)mBundle.getSerializable("HomeWorkDetailBean");
			
			shareTargetId = homeWorkDetail.getRecordId();
			
			shareType = ShareHomeWork;
			
		}else if(mBundle!=null&&mBundle.containsKey("ProductResourceBean")){
			
			productResource = (ProductResourceBean)mBundle.getSerializable("ProductResourceBean");
			
			shareTargetId = productResource.getProductId();
			
			shareType = ShareProduct;
			
		}else if(mBundle!=null&&mBundle.containsKey("AttendClassNoteBean")){
			
			attendClassNote = (AttendClassNoteBean)mBundle.getSerializable("AttendClassNoteBean");
			
			shareTargetId = attendClassNote.getId();
			
			shareType = ShareLessonNote;
			
		}else{
			// With no known key, shareTargetId and shareType keep their empty defaults, and
			// onCreate still goes on to show the circle list with them.
			CommonUtils.showShortToast(ShareInnerActivity.this, "缺少必要参数");
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singlecontentlayout_singlefragment_activity);
		
		readShareArguments();
		
		FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
		// 展示选择发送至教学圈的列表
		shareCircleFragment = ShareCircleFragment.newInstance(shareTargetId, shareType);
		mTransaction.add(R.id.activity_singlecontentlayout, shareCircleFragment);
		// commitAllowingStateLoss lets the transaction run even after the activity state has been
		// saved, at the cost of the change being lost if that state is restored.
		mTransaction.commitAllowingStateLoss();
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void OnShareCircleItem(FriendsCircleBean.FriendsCircleBriefBean selectItem) {
		this.selectedCircle = selectItem;
		//当选中要分享的教学圈时触发
		FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
		
		// shareType is compared ignoring case against the three constants; the lesson-note branch
		// passes a null HomeWorkDetailBean, cast so the call resolves to the homework overload of
		// newInstance.
		if(this.shareType.equalsIgnoreCase(ShareHomeWork)){
			shareContentFragment = ShareCircleContentFragment.newInstance(selectItem, homeWorkDetail);
		}else if(this.shareType.equalsIgnoreCase(ShareProduct)){
			shareContentFragment = ShareCircleContentFragment.newInstance(selectItem, productResource);
		}else if(this.shareType.equalsIgnoreCase(ShareLessonNote)){
			shareContentFragment = ShareCircleContentFragment.newInstance(selectItem, (HomeWorkDetailBean) null);
		}
		
		mTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		mTransaction.replace(R.id.activity_singlecontentlayout,shareContentFragment);
		// Adding to the back stack means Back returns to the circle list, with the reverse slide
		// animations, instead of closing the activity.
		mTransaction.addToBackStack(null);
		mTransaction.commitAllowingStateLoss();
		
	}

	@Override
	public void OnShare() {
		
		//发表到微校圈中
		publishBlog();
		
	}

	@Override
	public void OnClose() {
		
		// 点击关闭按钮时触发
		finish();
		
	}
	
	/**
	 * 提交分享信息到服务器
	* @return void 
	 */
	public void publishBlog(){
		
		// The text is read from the content fragment, which is created only once a circle has been
		// chosen in OnShareCircleItem.
		String blogContent =  shareContentFragment.getShareContent();
		
		// Both checks only show a toast and send nothing; the progress dialog opens only when a
		// request is actually made.
		if(homeWorkDetail==null&&productResource==null&&attendClassNote==null){
			
			CommonUtils.showShortToast(ShareInnerActivity.this, "没有可分享的内容");
			
		}else if(this.selectedCircle==null){
			
			CommonUtils.showShortToast(ShareInnerActivity.this, "您还没有选择分享的学习圈");
			
		}else{
			
			showProgressDialog(ShareInnerActivity.this, "提交中...");
			
			// The publisher is built once and reused for later shares, with this activity as the
			// listener that receives onFinish.
			if(publishUserBlog==null){
				publishUserBlog = new PublishUserBlog(this, this);
			}
			
			UserModule userModule = getUserModule();
			String userId = userModule.getUserId();
			
			String circleId = selectedCircle.getId();
			
			// No media is attached to a shared item, so the media JSON is sent empty; the target
			// id and type identify what is shared.
			String productMediaJson = "";
			
			publishUserBlog.savaFriendSendInfo(userId, blogContent, productMediaJson, circleId, shareTargetId,shareType);
			
		}
		
	}

	@Override
	public void onFinish(String result, String infor) {
		
		// The progress dialog opened in publishBlog is closed first, on success and on failure
		// alike.
		dismissProgressDialog();
		
		// Only the result code "0" counts as success; any other code shows the returned message
		// and keeps the page open so the user can try again.
		if(result.equals("0")){
			
			//表示发表成功
			setResult(Activity.RESULT_OK);
			
			finish();
			
			CommonUtils.showShortToast(ShareInnerActivity.this, "分享成功");
			
		}else{
			
			CommonUtils.showShortToast(ShareInnerActivity.this, infor);
			
		}
		
	}

}
