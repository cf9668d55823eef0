package com.cloud.classroom.pad.fragments;

/**
 * 分享圈内容Fragment事件控制器
 *
 */
public interface ShareCircleContentFragment$OnShareCircleContentFragmentListener {
	/**
	 * 关闭页面
	 */
    public void OnClose();
	/**
	 * 分享内容
	 */
    public void OnShare();
}
