/*
 * Fills the right-hand detail pane of a two-pane feed screen: a brief list fragment and a detail
 * list fragment are created once, cached, and placed into two containers. A click in the brief
 * list reaches the detail list through onListItem. The title bar is set up in the constructor, and
 * its right-side text is switched by showUnReadMessage. addFriendsCircleFragment creates and adds
 * or re-shows both panes, removeFriendsCircleFragment and setVisibility only hide or show them,
 * and clearFragment removes them and drops the cached instances. The static senders broadcast the
 * six actions in broadcastReceiverAction, each carrying the post id under the "sendId" extra.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBriefListFragment$OnFriendsCircleBriefListItemClickListener;
import com.cloud.classroom.pad.ui.TitleBar;

import unnamed.UnReadMessageClickListener;

public class FriendsCircleManager implements FriendsCircleBriefListFragment$OnFriendsCircleBriefListItemClickListener{
	/**
	 * Read only by showFragment and hideFragment, so setVisibility works on this
	 * constructor-supplied manager while the add, clear and remove methods use the manager passed
	 * to them.
	 */
	public FragmentManager fragmentManager;
	/**
	 * Null until addFriendsCircleFragment runs and again after clearFragment; the show, hide and
	 * click paths check for null before use.
	 */
	private FriendsCircleBriefListFragment briefListFragment;
	private FriendsCircleListFragment listFragment;
	public TitleBar mTitleBar;
	
	/**
	 * Used as broadcast intent actions by the static senders below, one action per sender.
	 */
	public final static String ReplayAction = "ReplayAction";
	public final static String DeleteBlogAction = "DeleteBlogAction";
	public final static String PraiseAction = "PraiseAction"; 
	public final static String FineAction = "FineAction";
	public final static String TopAction = "TopAction";
	public final static String SaveFriendFollowAction = "SaveFriendFollowAction";
	/**
	 * Its value equals the "sendId" extra key that every static sender writes.
	 */
	public static final String BlogID = "sendId";
	public static final String PraiseNumber = "PraiseNumber";
	public static final String ReplayNumber = "ReplayNumber";
	public static final String MarkStatus = "MarkStatus";
	
	/**
	 * Holds all six action strings, so a receiver can register one filter covering every broadcast
	 * this class sends.
	 */
	public static final String[] broadcastReceiverAction = {PraiseAction,
		FineAction, TopAction, ReplayAction, DeleteBlogAction, SaveFriendFollowAction};
	
	/**
	 * Stays -1 until showUnReadMessage stores a count.
	 */
	public int showUnReadNum = -1;

	/**
	 * fragmentView must contain fragment_title_bar, otherwise findViewById returns null and
	 * setTitle throws a NullPointerException; activity is passed only to the title-bar click
	 * listener.
	 */
	public FriendsCircleManager(final Activity activity, FragmentManager fragmentManager, View fragmentView)	{
		this.fragmentManager = fragmentManager;
		mTitleBar = (TitleBar) fragmentView.findViewById(R.id.fragment_title_bar);
		mTitleBar.setTitle("学习圈");
		mTitleBar.setTitleRightClick(new UnReadMessageClickListener(this, activity));
	}
	
	public void addFriendsCircleFragment(FragmentManager fragmentManager) {
		// The brief list is added first, then the detail list, each in its own committed
		// transaction.
		addBriefListFragment(fragmentManager, R.id.fragment_friends_circle_brief_list);			
		addListFragment(fragmentManager, R.id.fragment_friends_circle_list);
	}
	
	/**
	 * The fragment is created once and registers this manager as its click listener. If it is
	 * already added and hidden it is shown; if it is added and visible, an empty transaction is
	 * committed. commitAllowingStateLoss avoids the IllegalStateException thrown after the
	 * activity has saved its state, at the cost of losing this change on restore.
	 */
	private void addBriefListFragment(FragmentManager fragmentManager, int resId) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(briefListFragment == null)
		{
			briefListFragment = FriendsCircleBriefListFragment.newInstance();
			briefListFragment.setOnFriendsCircleBriefListItemClickListener(this);
		}
		if (!briefListFragment.isAdded())
		{
			fragmentTransaction.add(resId, briefListFragment);
		}
		else if (briefListFragment.isHidden())
		{
		    fragmentTransaction.show(briefListFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * Mirrors addBriefListFragment but registers no listener: this fragment receives brief-list
	 * selections through onListItem instead.
	 */
	private void addListFragment(FragmentManager fragmentManager, int resId){
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(listFragment == null)
		{
			listFragment = FriendsCircleListFragment.newInstance();
		}
		if(!listFragment.isAdded())
		{
			fragmentTransaction.add(resId, listFragment);
		}
		else if(listFragment.isHidden())
		{
			fragmentTransaction.show(listFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * Removes both fragments in one transaction. The references are then nulled even if the
	 * fragments were never added, so the next addFriendsCircleFragment builds fresh instances.
	 */
	public void clearFragment(Activity activity, FragmentManager fragmentManager) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (briefListFragment != null && briefListFragment.isAdded()) 
		{
			fragmentTransaction.remove(briefListFragment);
		}
		if(listFragment != null && listFragment.isAdded()) 
		{
			fragmentTransaction.remove(listFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
		listFragment = null;
		briefListFragment = null;
	}

	/**
	 * Hides without removing, so a later addFriendsCircleFragment takes its isHidden branch and
	 * shows the same instances again.
	 */
	public void removeFriendsCircleFragment(Activity activity, FragmentManager fragmentManager) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		if (briefListFragment != null && briefListFragment.isAdded()) 
		{
		
			fragmentTransaction.hide(briefListFragment);
		}
		
		if(listFragment != null && listFragment.isAdded()) 
		{
			fragmentTransaction.hide(listFragment);
		}
		
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * 是否隐藏Fragment
	 * @param status
	 */
	public void setVisibility(int status){
		// Any value but View.GONE and View.VISIBLE, such as View.INVISIBLE, changes nothing.
		if(status == View.GONE)
		{
			// Each call commits its own transaction; GONE hides the brief list first, while
			// VISIBLE shows the detail list first.
			hideFragment(briefListFragment);
			hideFragment(listFragment);
		}
		else
		{
			if(status == View.VISIBLE)
			{
			   showFragment(listFragment);
			   showFragment(briefListFragment);
			} 
		}
	}
	
	/**
	 * 显示Fragment
	 * @param fragment
	 */
	private void showFragment(BaseFragment fragment){
		// The transaction is committed only when the fragment is added and hidden; otherwise it is
		// dropped uncommitted and nothing changes.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		if(fragment != null && fragment.isAdded() && fragment.isHidden())
		{
			fragmentTransaction.show(fragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 隐藏Fragment
	 * @param fragment
	 */
	private void hideFragment(BaseFragment fragment){
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Commits only for an added fragment that is currently visible, so hiding twice is a
		// no-op.
		if(fragment != null && fragment.isAdded() && (!fragment.isHidden())){
			fragmentTransaction.hide(fragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 *  左工列表单个item监听接口，通知右边布局该网络请求接口。
	 */
	@Override
	public void onListItem(FriendsCircleBriefBean friendsCircleBriefBean) {
		// A selection arriving before addFriendsCircleFragment, or after clearFragment, is
		// ignored.
		if(listFragment != null){
			listFragment.switchFriendsCircleBriefBean(friendsCircleBriefBean);			
		}
	}
	
	/**
	 * 通知刷新右边item list
	 */
	public static void sendFriendsCirclePraiseBroastcast(Activity activity, int PraiseNumber,
			String MarkStatus, String BlogID){
			// For example, praise number 5, status s and blog id b yield an intent with action
			// "PraiseAction" and extras praiseNum=5, markStatus=s, sendId=b.
			Intent intent = new Intent(FriendsCircleManager.PraiseAction);
			Bundle bundle = new Bundle();
			bundle.putInt("praiseNum", PraiseNumber);
			bundle.putString("markStatus", MarkStatus);
			bundle.putString("sendId", BlogID);
			intent.putExtras(bundle);
			activity.sendBroadcast(intent);
		}

	/**
	 * 分享留言后，通知刷新右边item list
	 */
	public static void sendFriendsCircleReplayBroastcast(Activity activity, int ReplayNumber,
			String BlogID){
		// The reply count arrives as the size reported by the reply request and travels under
		// "replyNums".
		Intent intent = new Intent(ReplayAction);
		Bundle bundle = new Bundle();
		bundle.putInt("replyNums", ReplayNumber);
		bundle.putString("sendId", BlogID);
		intent.putExtras(bundle);
		activity.sendBroadcast(intent);
	}
	
	/**
	 * 分享删除动作，通知刷新右边item list
	 */
	public static void sendFriendsCircleDeleteBroastcast(Activity activity,
			String BlogID, String replayId){
		// Both ids go out as strings; replayId identifies the removed reply beside the post id.
		Intent intent = new Intent(DeleteBlogAction);
		Bundle bundle = new Bundle();
		bundle.putString("replayId", replayId);
		bundle.putString("sendId", BlogID);
		intent.putExtras(bundle);
		activity.sendBroadcast(intent);
	}
	
	/**
	 * Carries only the post id.
	 */
	public static void sendFineAction(Activity activity, String sendId){
		Intent intent = new Intent(FineAction);
		Bundle bundle = new Bundle();
		bundle.putString("sendId", sendId);
		intent.putExtras(bundle);
		activity.sendBroadcast(intent);
	}

	/**
	 * Same shape as sendFineAction, differing only in the action.
	 */
	public static void sendTopAction(Activity activity, String sendId){
		Intent intent = new Intent(TopAction);
		Bundle bundle = new Bundle();
		bundle.putString("sendId", sendId);
		intent.putExtras(bundle);
		activity.sendBroadcast(intent);
	}
	
	/**
	 * Accepts any Context rather than an Activity, unlike the other senders.
	 */
	public static void sendSaveFriendFollowAction(Context context, String sendId)
	{
		Intent intent = new Intent(SaveFriendFollowAction);
		Bundle bundle = new Bundle();
		bundle.putString("sendId", sendId);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results are forwarded to the detail list only; the brief list never receives them.
		if(listFragment != null)
		{
			listFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void showUnReadMessage(int num)
	{
		// The count is stored first. Any value above 0 shows the right-side text, while 0 or a
		// negative value clears it.
		showUnReadNum = num;
		
		if(showUnReadNum > 0)
		{
			mTitleBar.setRightText("消息");
		}
		else
		{
			mTitleBar.setRightText("");
		}
	}
}
