/*
 * Shows the splash screen while start-up work runs, then opens HomeActivity after three seconds.
 * onCreate stores any launch data URI, starts statistics, reads a push message from the intent and
 * schedules message 0 on a Handler. It then sets up the per-user file folders, clears them on the
 * first start, and starts the state service, push service, update check and backup task.
 * handleMessage opens HomeActivity with the FirstStart flag and any push message, then finishes;
 * onDestroy removes the pending message if the splash closes early.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mobstat.BaiduPushManager;
import com.baidu.mobstat.BaiduStatistics;
import com.cloud.classroom.bean.PushMessageBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.service.CheckAppStateService;
import com.cloud.classroom.pad.sharedpreferences.InstallationPreferences;
import com.cloud.classroom.upgrade.CheckAppUpdate;
import com.cloud.classroom.utils.BackupTask;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.SDFileManager;
import com.melvoza.pad.MyPushMessageReceiever;

/**
 * 应用程序欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements Handler.Callback{
	
	//是否启动过的标识
	public static final String FirstStart = "FirstStart";
	//启动页面展示时间
	private final long splashDelayMillis = 3 * 1000;
	
	/**
	 * Created in onCreate with this activity as its callback, so the delayed message ends up in
	 * handleMessage.
	 */
	private Handler handler;
	
	//推送信息
	private PushMessageBean pushMessage;
	
	/**
	 * 读取推送信息
	 */
    private void readPushMessage(){
		
		Intent intent = getIntent();
		
		if(intent!=null&&intent.hasExtra(PushMessageBean.className)){
			
			this.pushMessage = (PushMessageBean)intent.getSerializableExtra(PushMessageBean.className);
			
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Uri uri = getIntent().getData();

		if(uri!=null){
			
			Log.v("welcome", getIntent().getDataString());
			
		}
		
		// The URI is passed on even when it is null.
		ClassRoomApplication.getInstance().setDataStringUri(uri);
		
		// 百度移动统计初始化
		BaiduStatistics.startStatisticsService(this);

		setContentView(R.layout.activity_welcome);
		
		//读取推送消息
		readPushMessage();
		
		//定时跳转界面
		handler = new Handler(this);
		handler.sendEmptyMessageDelayed(0, splashDelayMillis);
		
		//程序初始化接口
		UserModule acountModule = getUserModule();
		// With no user module the folders are set up for an empty user id.
		String userId = "";
		if(acountModule!=null){
			userId = acountModule.getUserId();
		}
		SDFileManager mFileManager = new SDFileManager(userId);
		mFileManager.initAppFolder();
		
		ClassRoomApplication.getInstance().setSdFileManager(mFileManager);
		
		// Runs after the folders are set up and the manager is stored, so a first start clears
		// those folders.
		checkFirstStart(mFileManager);
		
		//启动程序状态检测服务
		startCheckAppStateService();
		
        // 百度推送消息服务
     	BaiduPushManager.startBaiDuPushMessage(this);

     	//版本升级检测
     	CheckAppUpdate checkAppUpdate = new CheckAppUpdate(WelcomeActivity.this);
     	checkAppUpdate.startUpdate(0);
     	
     	//执行备份任务
 		BackupTask backupTask = new BackupTask(WelcomeActivity.this);
 		backupTask.execute();

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.v(MyPushMessageReceiever.TAG, "WelcomeActivity--onNewIntent");
		// Replaces the stored intent so later getIntent calls see the newest one; readPushMessage
		// runs only in onCreate.
		setIntent(intent);
	}
	
	@Override
	protected void onDestroy() {
		if(handler!=null){
			// Removing message 0 stops HomeActivity from being opened after the splash has already
			// closed.
			handler.removeMessages(0);
		}
		super.onDestroy();
	}
	
	/**
	 * 启动检测启动状态
	 * @param mFileManager
	 * @return void 
	 */
	private void checkFirstStart(SDFileManager mFileManager){
		//如果为第一次启动则清空应用缓存目录
		LogUtil.v("判断是否是第一次打开程序");
		boolean isFirstStart = InstallationPreferences.getInstallationState(WelcomeActivity.this);
		
		if(isFirstStart){
			//第一次启动
			LogUtil.v("第一次打开");
			//清空缓存中所有的文件夹
			mFileManager.clearFolder();
			// The state is stored as false right after clearing, so later starts skip the clear.
			InstallationPreferences.catchInstallationState(WelcomeActivity.this, false);
		}else{
			LogUtil.v("不是第一次打开");
		}
	}
	
	/**
	 * 启动状态监测服务
	 * @return void 
	 */
	private void startCheckAppStateService(){
		//开启检测该应用是否改变状态的服务
		Intent startServiceIntent = new Intent(this, CheckAppStateService.class);
		startService(startServiceIntent);
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			// 解析下推送消息
			Bundle mBundle = new Bundle();
			// HomeActivity receives FirstStart "1" and, if one came in, the push message under
			// PushMessageBean.className.
			mBundle.putString(WelcomeActivity.FirstStart, "1");
			this.putPushMessageExtras(mBundle);
			openActivity(HomeActivity.class, mBundle);
			finish();
			break;
		}

		// Returning false lets the Handler go on to its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}
	
	/**
	 * 把推送信息放入到bundle中
	 * @param mBundle
	 * @return void 
	 */
	public void putPushMessageExtras(Bundle mBundle){
		// Nothing is added when there is no bundle or no push message.
		if(mBundle!=null&&pushMessage!=null){
			mBundle.putSerializable(PushMessageBean.className, pushMessage);
		}
	}
	
}
