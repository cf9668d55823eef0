/*
 * Hosts the settings list and acts on each item chosen in it. The list fragment is added to
 * pad_content on creation. Selecting an item opens another activity or page, starts an update
 * check, a share or store intent, clears the cache, or swaps in a sub-fragment with slide
 * animations and a back-stack entry. Cache clearing shows a progress dialog and runs on a separate
 * thread. The message that thread posts to handler dismisses the dialog and refreshes the memory
 * figure in the list fragment.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.bean.HomePageDataBean$BannerBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.CacheConfig;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.setting.fragments.FeedBackFragment;
import com.cloud.classroom.pad.setting.fragments.SettingFragment;
import com.cloud.classroom.pad.setting.fragments.SettingFragment$OnSettingListItemListener;
import com.cloud.classroom.pad.setting.fragments.SettingNotificationFragment;
import com.cloud.classroom.pad.setting.fragments.SettingNotificationFragment$OnSettingNotificationListener;
import com.cloud.classroom.pad.setting.fragments.SettingNotificationSoundFragment;
import com.cloud.classroom.upgrade.CheckAppUpdate;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;

import unnamed.ClearCacheTask;

public class SettingActivty extends BaseActivity implements Handler.Callback, SettingFragment$OnSettingListItemListener, SettingNotificationFragment$OnSettingNotificationListener {
	private SettingFragment settingFragment;

	/**
	 * Keeps a reference to the list fragment because handleMessage later calls updateMemory on it.
	 */
	public void initSettingFragment() {
		settingFragment = SettingFragment.newInstance();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.add(R.id.pad_content, settingFragment);
		transaction.commit();
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pad_last);
		initSettingFragment();
	}

	/**
	 * 由于清空缓存是需要一段时间才能清空完成,需要显示进度条,加载耗时操作放到线程
	 * 中处理，所以加载了Handler,并实现了Handler回调
	 */
	private Handler handler = new Handler(this);

	@Override
	public void onOpenNotificationSound() {

		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		SettingNotificationSoundFragment notificationSoundFragment = SettingNotificationSoundFragment
				.newInstance();
		// 添加动画效果
		transaction.setCustomAnimations(R.anim.left_enter, R.anim.left_exit, R.anim.right_exit, R.anim.right_enter);
		transaction.replace(R.id.pad_content, notificationSoundFragment);
		// The back-stack entry lets the back button return to the settings list instead of leaving
		// the activity.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onSettingItem(int index) {
		BaseFragment fragment = null;
		switch (index) {
		case 0:
			UserModule userModule = UserAccountManage.getUserModule(SettingActivty.this);
			// A user with no linked accounts and a level of "1" or an empty level is logged out
			// and sent to login; anyone else goes to the account-switching screen. Both paths
			// finish this activity.
			if (userModule.getLinkedAccountList().size() == 0 && userModule.getUserLevel().equals("1")) {
				UserAccountManage.exitUserAccount(this);
				this.finish();
				UserAccountManage.startLoginActivity(SettingActivty.this,
						SwitchingAccountActivity.class.getSimpleName(), true);
			} else if (userModule.getLinkedAccountList().size() == 0 && userModule.getUserLevel().equals("")) {
				UserAccountManage.exitUserAccount(this);
				this.finish();
				UserAccountManage.startLoginActivity(SettingActivty.this,
						SwitchingAccountActivity.class.getSimpleName(), true);
			} else {
				startActivity(new Intent(this, SwitchingAccountActivity.class));
				finish();
			}
			break;
		case 1:
			// The about page opens in WebViewActivity, which receives its URL and title as a
			// BannerBean under the BannerBean key.
			HomePageDataBean$BannerBean bannerBean = new HomePageDataBean$BannerBean();
			bannerBean.setLinkUrl(GetWebData.getAboutMeUrl(this));
			bannerBean.setProductName("关于我们");
			Bundle bundle = new Bundle();
			bundle.putSerializable("BannerBean", bannerBean);
			openActivity(WebViewActivity.class, bundle);
			break;
		case 2:
			CheckAppUpdate checkAppUpdate = new CheckAppUpdate(this);
			checkAppUpdate.startUpdate(1);
			break;
		case 3:
			fragment = FeedBackFragment.newInstance();
			break;
		case 4:
			clearCache();
			break;
		case 5:
			shareApplication("分享学多多到", "学多多",
					"我正在使用学多多,感觉挺不错的,大家一起来用吧! 我正在使用学多多,感觉挺不错的,大家一起来用吧!  http://www.classroom-app.example/download.html");
			break;
		case 6:
			openMarketPage();
			break;
		case 7:
			fragment = SettingNotificationFragment.newInstance();
			break;
        case 8:
            openActivity(PadDownLoaderActivity.class);
		default:
			break;
		}
		// Replacing with a back-stack entry keeps the list reachable by pressing back.
		if (fragment != null) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();

			// 添加动画效果
			transaction.setCustomAnimations(R.anim.left_enter, R.anim.left_exit, R.anim.right_exit, R.anim.right_enter);
			transaction.replace(R.id.pad_content, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	/**
	 * Static accessor so code outside the class can post the completion message to handler.
	 */
	public static Handler getHandler(SettingActivty settingActivty) {
		return settingActivty.handler;
	}
	
	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// The dialog stays up until handleMessage runs, because ClearCacheTask does its work off
		// the main thread.
		dismissProgressDialog();
		showProgressDialog(this, "正在清理缓存，请稍后...");
		new Thread(new ClearCacheTask(this)).start();
	}
	
	/**
	 * Static entry to the private recursive deleteDirectory for code outside the class.
	 */
	public static void deleteDirectoryFor(SettingActivty settingActivty, String path) {
		settingActivty.deleteDirectory(path);
	}

	/**
	 * Deletes every regular file under path, recursing into subdirectories; the directories
	 * themselves stay. A missing path or a non-directory does nothing, and a null listing is
	 * skipped.
	 */
	private void deleteDirectory(String path) {
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			File files[] = dir.listFiles();
			if (files != null)
				for (File file : files) {
					if (file.isDirectory())
						deleteDirectory(file.getAbsolutePath());
					else {
						file.delete();
					}
				}
		}
	}

	private void openMarketPage() {
		String market = "market://details?id=" + getPackageName();
		Uri uri = Uri.parse(market);

		Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
		goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(goMarket);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}

	}

	public void shareApplication(String title, String subject, String content) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
		sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// The chooser shows the given title and lets the user pick the target app; if no
			// component is found, a toast says so.
			startActivity(Intent.createChooser(sharingIntent, title));
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
			CommonUtils.showShortToast(this, "找不到该分享应用组件");
		}
	}

	public void deleteCacheData() {
		// CacheConfig is initialized with this context before its cache path is read.
		CacheConfig.initCacheConfig(this);
		File file = new File(CacheConfig.getCachePath());
		file.delete();
	}

	@Override
	public boolean handleMessage(Message arg0) {
		// Every message to handler is treated as the end of cache clearing, whatever its contents.
		dismissProgressDialog();
		settingFragment.updateMemory();
		return false;
	}

}
