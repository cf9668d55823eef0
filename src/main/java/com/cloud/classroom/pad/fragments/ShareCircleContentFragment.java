/*
 * Shows a share page for a study circle with a preview of what is being shared: either homework
 * (title and content) or a product (name, description and icon). Below the preview is an edit box
 * for the user's own text. Each newInstance overload stores the circle bean plus one of the two
 * item beans as arguments. onCreate reads them back, and onCreateView picks the preview from
 * whichever bean is present. The share button and the back action report to the host activity,
 * which must implement the listener.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ShareCircleContentCloseListener;

public class ShareCircleContentFragment extends BaseFragment implements View.OnClickListener{

	/*****************************公共的成员参数 begin****************************/
	private ShareCircleContentFragment$OnShareCircleContentFragmentListener listener;//事件控制
	/**
	 * Restored from arguments in onCreate; a bean that was not passed stays null.
	 */
	private FriendsCircleBean.FriendsCircleBriefBean briefBean;//学习圈简介
	private HomeWorkDetailBean homeWorkBean;//作业信息
	private ProductResourceBean productBean;//产品信息
	/*****************************公共的成员参数 end****************************/
		
	/*****************************基本控件 begin****************************/
	private ImageView productIcon;//产品图片
	private TextView titleView;//标题
	private TextView contentView;//内容
	private EditText contentEdit;//请填写分享内容
	private TextView shareButton;//分享按鈕
	/*****************************基本控件 end****************************/

	
	/*****************************系统函数 begin*********************************/

	public static ShareCircleContentFragment$OnShareCircleContentFragmentListener getListener(ShareCircleContentFragment fragment) {
		// Exposes the private listener to other classes, such as the back-button listener built
		// with this fragment.
		return fragment.listener;
	}
	// 创建Fragment实例对象
	public static ShareCircleContentFragment newInstance(FriendsCircleBean.FriendsCircleBriefBean briefBean,HomeWorkDetailBean homeWorkBean) {
		ShareCircleContentFragment fragment = new ShareCircleContentFragment();
		Bundle args = new Bundle();
		// The homework overload stores no product bean, so onCreate reads null for it.
		args.putSerializable("FriendsCircleBriefBean", briefBean);
		args.putSerializable("HomeWorkDetailBean", homeWorkBean);
		fragment.setArguments(args);
		return fragment;
	}
	// 创建Fragment实例对象
	public static ShareCircleContentFragment newInstance(FriendsCircleBean.FriendsCircleBriefBean briefBean,ProductResourceBean productBean) {
		ShareCircleContentFragment fragment = new ShareCircleContentFragment();
		Bundle args = new Bundle();
		args.putSerializable("FriendsCircleBriefBean", briefBean);
		args.putSerializable("ProductResourceBean", productBean);
		fragment.setArguments(args);
		return fragment;
	}
	
	public String getShareContent(){
		// Trimmed text of the edit box; valid only after onCreateView, which assigns contentEdit.
		return contentEdit.getText().toString().trim();
	}
	@Override
	public void fragmentVisiable() {
		
	}
	@Override
	public void fragmentInVisiable() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_share_circle_content, container, false);
		initTitleBar(view);
		shareButton=(TextView)view.findViewById(R.id.fragment_share_circle_share);
		shareButton.setOnClickListener(this);
		//实例化界面基本信息
		productIcon = (ImageView) view.findViewById(R.id.fragment_share_circle_producticon);
		titleView = (TextView) view.findViewById(R.id.fragment_share_circle_title);
		contentView = (TextView) view.findViewById(R.id.fragment_share_circle_content);
		contentEdit=(EditText)view.findViewById(R.id.fragment_share_circle_edit);
		//初始化界面数据
		setTitle(briefBean==null? "学习圈":briefBean.getTitle());
		setTitleLeftBack("返回");
		setTitleLeftClick(new ShareCircleContentCloseListener(this));
		// The title uses the circle bean's title, or 学习圈 when none was passed. Title and content
		// are filled only when exactly one item bean is present; with both or neither, the
		// layout's own text stays.
		if(homeWorkBean!=null&&productBean==null){
			titleView.setText(CommonUtils.nullToString(homeWorkBean.getTitle()));
			contentView.setText(CommonUtils.nullToString(homeWorkBean.getContent()));
		}else if(productBean!=null&&homeWorkBean==null){
			titleView.setText(CommonUtils.nullToString(productBean.getProductName()));
			contentView.setText(CommonUtils.nullToString(productBean.getProductDesc()));
			// Only products load a remote icon; the default drawable is shown until it loads or if
			// it fails.
			UrlImageViewHelper.setUrlDrawable(productIcon, productBean.getProductIcon(),R.drawable.share_product_default_icon, 3);
		}
		return view;
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener= (ShareCircleContentFragment$OnShareCircleContentFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
		            + " must implement OnShareCircleContentFragmentListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=this.getArguments();
		// Relies on arguments set by a newInstance overload. Both overloads store the circle bean
		// key, so all three beans are read whenever that key exists.
		if(bundle.containsKey("FriendsCircleBriefBean")){
			briefBean=(FriendsCircleBean.FriendsCircleBriefBean)bundle.getSerializable("FriendsCircleBriefBean");
			homeWorkBean=(HomeWorkDetailBean)bundle.getSerializable("HomeWorkDetailBean");
			productBean=(ProductResourceBean)bundle.getSerializable("ProductResourceBean");
		}
	}
	
	@Override
	public void onReceiver(Intent intent) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_share_circle_share://确定
			if(listener!=null){
				// The share button only notifies the host; the typed text is available through
				// getShareContent.
				listener.OnShare();
			}
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the soft keyboard tied to the edit box as the fragment is destroyed.
		hideSoftInputFromWindow(contentEdit);
	}
	@Override
	public void releaseResources() {
		
	}

	/*****************************系统函数 end***********************************/
	
}
