/*
 * Loads the study circles for one target, identified by an id and a type from the arguments, and
 * shows them in a grid. onCreateView builds the adapter and starts the request.
 * GetFriendsCircleListData answers through onFinish, which either shows a no-data or error state
 * in the loading view or flattens the grouped reply into the adapter. The more button and item
 * clicks are handled by listener classes given this fragment. Those classes reach the host
 * listener and the adapter through the static getters, and the host activity must implement the
 * listener.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetFriendsCircleListData;
import com.cloud.classroom.entry.GetFriendsCircleListData.GetFriendsCircleListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ShareCircleListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareCircleCloseListener;
import unnamed.ShareCircleItemClickListener;

public class ShareCircleFragment extends BaseFragment implements GetFriendsCircleListData.GetFriendsCircleListListener{
	
	/*****************************传送参数 begin***********************************/
	//传送的ID
	private String targetId="";
	//传送的类型
	private String targetType="";
	/*****************************传送参数 end*************************************/
	
	
	
	/*****************************基本控件 begin****************************/
	private LoadingCommonView loadingView;//状态显示
	private TextView moreView;//更多
	private GridView gridView;//分享
	/*****************************基本控件 end****************************/
	
	/*****************************成员参数 begin****************************/
	private ShareCircleListAdapter shareAdapter;//分享列表
	private ShareCircleFragment$OnShareCircleFragmentListener listener;//事件监听
	private GetFriendsCircleListData friendsCircleData;//分享列表
	/*****************************成员参数 end****************************/
	
	
	/*****************************接口实现 begin*************************************/

	@Override
	public void onFinish(String errcode, String errmsg,
			List<FriendsCircleBean> list,
			FriendsCircleBean.FriendsCircleBriefBean soreFirendCircleBean) {
	    // Each errcode is checked on its own. "-2" shows the no-data state, "-1" shows the error
	    // state and a toast, and "0" fills the grid. Any other code changes nothing.
	    if(errcode.equals("-2")){
	    	loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1,"没有获取学习圈列表信息");
	    }
		if(errcode.equals("-1")){
			loadingView.setVisibility(View.VISIBLE);
	    	loadingView.setErrorState(-1,errmsg);
	    	CommonUtils.showShortToast(getActivity(), errmsg);
		}
		if(errcode.equals("0")){
			// A success reply with a null list only shows a toast and leaves the loading view in
			// its current state.
			if(list!=null){
				loadingView.setVisibility(View.GONE);
				List<FriendsCircleBean.FriendsCircleBriefBean> briefList=initFirendsCircleBeanData(list);
				shareAdapter.setAllFollowListData(briefList);
			}else{
				CommonUtils.showShortToast(getActivity(), "没有获取学习圈列表信息");
			}
			
		}
	}
	/*****************************接口实现 end*************************************/
	
	
	/*****************************自定义方法 begin*************************************/
	/**
	 * 整理后台发来的数组
	 * @param list
	 * @return
	 */
	public List<FriendsCircleBean.FriendsCircleBriefBean> initFirendsCircleBeanData(List<FriendsCircleBean> list){
		// Flattens the groups in order and skips groups whose inner list is null. For example,
		// groups [A,B], null and [C] give [A,B,C]. The outer list must not be null.
		List<FriendsCircleBean.FriendsCircleBriefBean> returnList=new ArrayList<FriendsCircleBean.FriendsCircleBriefBean>();
		for(FriendsCircleBean friendsBean:list){
			List<FriendsCircleBean.FriendsCircleBriefBean> listBean=friendsBean.getFriendsCircleBriefListBean();
			if(listBean!=null){
				for(FriendsCircleBean.FriendsCircleBriefBean briefBean:listBean){
					returnList.add(briefBean);
				}
			}
		}
		return returnList;
	}	
	
	/**
	 * 加载学习圈
	 */
	private void loadFriendsCircle(String targetId,String targetType){
		// The data object is created once and reused. The request uses the current user's id, and
		// the reply arrives in onFinish.
		if(friendsCircleData==null){
			friendsCircleData=new GetFriendsCircleListData(getActivity(), this);
		}
		UserModule userModule = getUserModule();
    	friendsCircleData.getShareFriendSendInfoList(userModule.getUserId(), targetId, targetType);	
	}
	
	public static ShareCircleFragment$OnShareCircleFragmentListener getListener(ShareCircleFragment fragment) {
		return fragment.listener;
	}
	
	/**
	 * Exposes the private adapter and listener to other classes, such as the item-click listener,
	 * which needs both.
	 */
	public static ShareCircleListAdapter getShareAdapter(ShareCircleFragment fragment) {
		return fragment.shareAdapter;
	}
	
	/*****************************自定义方法 end*************************************/
	
	
	/*****************************系统函数 begin*********************************/
	
	
	// 创建Fragment实例对象
	public static ShareCircleFragment newInstance(String targetId,String targetType) {
		ShareCircleFragment fragment = new ShareCircleFragment();
		Bundle args = new Bundle();
		// onCreate reads these keys back; a missing key leaves the field at its initial value.
		args.putString("id", targetId);
		args.putString("type", targetType);
		fragment.setArguments(args);
		return fragment;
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
		View view=inflater.inflate(R.layout.fragment_share_circle, container, false);
		initTitleBar(view);
		loadingView=(LoadingCommonView)view.findViewById(R.id.loading_fullscreen_author_layout);
		// The adapter and the loading view are set up before the request starts at the end of this
		// method, because onFinish writes to both. Each new view gets a new adapter and makes a
		// new request.
		shareAdapter=new ShareCircleListAdapter(getActivity());
		moreView=(TextView)view.findViewById(R.id.fragment_share_circle_more);
		gridView=(GridView)view.findViewById(R.id.fragment_share_circle_gridview);
		gridView.setAdapter(shareAdapter);
		//事件控制
		moreView.setOnClickListener(new ShareCircleCloseListener(ShareCircleFragment.this));
		gridView.setOnItemClickListener(new ShareCircleItemClickListener(ShareCircleFragment.this));
		//初始化界面数据
		loadFriendsCircle(targetId, targetType);
		return view;
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=this.getArguments();
		// Arguments are optional here; a null bundle or a missing key keeps the initial value.
		if(bundle!=null&&bundle.containsKey("id")){
			targetId=bundle.getString("id");
		}
		if(bundle!=null&&bundle.containsKey("type")){
			targetType=bundle.getString("type");
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 try {
			// A host that does not implement the listener fails here with a ClassCastException
			// naming the activity.
			listener=(ShareCircleFragment$OnShareCircleFragmentListener)activity;
		} catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()+ " must implement OnShareCircleFragmentListener");
		}
	}
	
	@Override
	public void onReceiver(Intent intent) {
		
	}
	@Override
	public void releaseResources() {
		
	}
	
	

	/*****************************系统函数 end********************************/

	
}
