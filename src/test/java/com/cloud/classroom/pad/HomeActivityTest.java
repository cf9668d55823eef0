/*
 * Robolectric tests that start the app through Launcher, let the splash open HomeActivity, and
 * drive Home's five sliding-menu tabs and bottom bars as a student, teacher, parent or new user.
 * The helpers build on each other: launchAs reaches Home, tab clicks a tab by its tag and waits
 * for a text, and tabsShow walks tabs 1 to 5 in order. countsArrive then runs the count service by
 * hand, since Robolectric only records started services. Further tests feed push broadcasts, a
 * product link and a playing sound book to Home. Seed.refund runs after every test.
 */
package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.pad.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.pad.service.GetModelMessageService;
import com.cloud.classroom.pad.service.SavePushUserTokenService;
import com.cloud.classroom.pad.sharedpreferences.PushUserTokenPreferences;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;
import com.melvoza.pad.PushMessageConfig;
import com.melvoza.pad.PushMessageReceieverUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** From the launcher: the splash opens Home, whose five tabs show their parts for each role; counts, the player bar, login, push, leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by launchAs or by the push and link tests. The tab helpers and all view lookups on Home
	 * read it.
	 */
	private Activity home;

	@After
	public void refund() {
		Seed.refund();
	}

	/** Launches the app (signed in as the account, or as a first start when null) and lets the splash open Home. */
	private void launchAs(String account) {
		// A null account skips sign-in, so the launch counts as a first start and Home then sends
		// the user on to login.
		if (account != null) {
			SignIn.as(app, account);
		}
		Activity welcome = Launcher.launch();
		home = Launcher.splash(welcome);
		// The splash must have finished itself once it has handed over to Home.
		assertTrue(welcome.isFinishing());
		assertTrue(home instanceof HomeActivity);
	}

	private void tab(int tab, String shown) {
		// Menu items carry the tab number as a string tag, so "" + tab turns 3 into "3".
		home.findViewById(R.id.slidingmenu).findViewWithTag("" + tab).performClick();
		TestServer.await(() -> Launcher.texts(home).contains(shown));
	}

	private void tabsShow(String homework, String me) {
		// Tabs 1, 3 and 4 show the same text for every role tested here. Only tabs 2 and 5 depend
		// on the account.
		tab(1, "口算练习");
		tab(2, homework);
		tab(3, "三年级一班");
		tab(4, "英语口语评测");
		tab(5, me);
	}

	/** Runs the count service Home started on its last tab switch. */
	private void countsArrive() {
		Intent counts = null;
		for (Intent service : shadowOf(app).getAllStartedServices()) {
			// The loop overwrites counts on every match, so the last count service started wins.
			// That is the one Home started on its most recent tab switch.
			counts = service.getComponent().getClassName().equals(GetModelMessageService.class.getName()) ? service : counts;
		}
		// The recorded intent is run by hand, with flags 0 and start id 1, so its counts actually
		// reach Home.
		Robolectric.buildService(GetModelMessageService.class, counts).create().startCommand(0, 1);
	}

	@Test
	public void theStudentSeesHisHomeworkAndProfile() {
		launchAs("student");
		// Nothing was started on top of Home, so a signed-in student is not sent to login.
		assertNull(shadowOf(home).getNextStartedActivity());
		tabsShow("截止时间:", "亲子绑定(已绑定1位家长)");
		countsArrive();
		View homeworkBadge = home.findViewById(R.id.slidingmenu).findViewWithTag("menu2_notif");
		TestServer.await(() -> homeworkBadge.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theTeacherSeesTodaysHomeworkAndHerClasses() throws Exception {
		// The homework is published before launch, so the teacher's tab 2 already lists 背诵古诗.
		Seed.publish("背诵古诗", 1);
		launchAs("teacher");
		tabsShow("背诵古诗", "三年级一班\n三年级二班");
	}

	@Test
	public void theParentSeesHisChildsHomeworkAndProfileAndIsToldOfUnreadNotices() {
		TestServer.start();
		// Sent before the parent launches, so the notice is still unread when Home fetches its
		// counts.
		GetWebData.sendNotification(app, "101", "春游通知", "周三春游。", "103;", "");
		launchAs("parent");
		tabsShow("李小明", "亲子绑定(已绑定1位孩子)");
		countsArrive();
		View unread = home.findViewById(R.id.home_bottom_text);
		// home_bottom_text becomes visible once the counts report an unread notice.
		TestServer.await(() -> unread.getVisibility() == View.VISIBLE);
		// Tapping the message bar shows the notices. The later tab(5, "春游通知") check finds them on
		// the Me tab.
		home.findViewById(R.id.home_bottom_layout_message).performClick();
		TestServer.await(() -> Launcher.texts(home).contains("春游通知"));
		// leaving Me hides its panes; coming back shows the notices again
		tab(1, "口算练习");
		assertTrue(home.getFragmentManager().findFragmentById(R.id.mine_user_info_container).isHidden());
		tab(5, "春游通知");
	}

	@Test
	public void anUnknownUserIsSentToLoginAndLandsOnHome() {
		launchAs(null);
		// Launcher.next returns the activity Home started next, here the login screen.
		Activity login = Launcher.next(home);
		assertTrue(login instanceof LoginActivty);
		((EditText) login.findViewById(R.id.username_edittext)).setText("student");
		((EditText) login.findViewById(R.id.password_edittext)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		TestServer.await(login::isFinishing);
		// Login finishes without starting anything, so the user falls back to the Home already
		// underneath, whose Me tab then shows 李小明.
		assertNull(shadowOf(login).getNextStartedActivity());
		tab(5, "李小明");
	}

	private void push(String message) {
		// Imitates a Baidu push delivery: the receiver's action, this package only, method
		// "message" and the JSON payload as extras.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
				.putExtra("method", "message").putExtra("message", message));
		// Runs the main looper so the receiver has handled the broadcast before push returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPushedTaskOpensFromItsNotificationWhenTheAppIsNotRunning() {
		Launcher.prepare();
		SignIn.as(app, "student");
		// The task fields are nested under custom_content.push_xueduoduo with model push_task, and
		// taskId 1601 is the homework opened later.
		push("{\"title\":\"新作业\",\"description\":\"朗读 Unit 1\",\"custom_content\":{\"push_xueduoduo\":"
				+ "{\"model\":\"push_task\",\"taskId\":\"1601\",\"receipt\":\"1\",\"taskType\":\"oral\",\"disciplineCode\":\"yy\"}}}");
		push(PushMessageConfig.productsJsonstr);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Two pushes leave two notifications, so the task and product models do not share a
		// notification id.
		assertEquals(2, shadowOf(notifications).size());
		Notification shown = shadowOf(notifications).getNotification(PushMessageConfig.getNotificationIdByModel("push_task"));

		// Opening the saved content intent starts the app as a tap on the notification would. Home
		// then starts StudentDoHomeWorkActivity, which loads the task text from the server.
		home = Launcher.open(shadowOf(shown.contentIntent).getSavedIntent());
		Activity task = Launcher.next(home);
		assertTrue(task instanceof StudentDoHomeWorkActivity);
		TestServer.await(() -> Launcher.texts(task).contains("大声朗读课文三遍"));
	}

	@Test
	public void aProductLinkOpensTheAppAndThenTheProduct() {
		Launcher.prepare();
		SignIn.as(app, "student");
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.melvoza.pad://product?product=703&isSub=0&productType=sound"))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		// Resolving the browsable VIEW intent picks the activity declared for this scheme, as a
		// browser would. Setting it as the component lets Launcher.open start it directly.
		link.setComponent(app.getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
		// The link lands on the splash, which opens Home. Home then starts the detail for product
		// 703 from the link's query.
		home = Launcher.splash(Launcher.open(link));
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductSoundBookDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("703", ((ProductResourceBean) opened.getSerializableExtra("ProductResourceBean")).getProductId());
	}

	@Test
	public void aPlayingSoundBookShowsOnHomeWhoseBarOpensIt() throws Exception {
		// Every media source reports 60000 ms of length and no preparation delay, so chapters can
		// play without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		launchAs("student");
		// User 102 pays for P703 before the detail is opened.
		Seed.pay("102", "P703");
		Activity detail = Launcher.open(new Intent(app, ProductSoundBookDetailActivity.class)
				.putExtra("ProductResourceBean", Seed.product("703")));
		// The list view may not exist until the detail has loaded, hence the null check before
		// counting its two chapters.
		TestServer.await(() -> detail.findViewById(R.id.listview_sound_list) != null
				&& ((ListView) detail.findViewById(R.id.listview_sound_list)).getAdapter().getCount() == 2);
		ListView chapters = (ListView) detail.findViewById(R.id.listview_sound_list);
		chapters.performItemClick(chapters.getChildAt(0), 0, 0);
		// The player bar on Home, not anything on the detail, must turn visible while the chapter
		// plays.
		View player = home.findViewById(R.id.home_bottom_container);
		TestServer.await(() -> player.getVisibility() == View.VISIBLE);

		// Tapping the bar's image must start the detail again for the same product.
		home.findViewById(R.id.home_bottom_image).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductSoundBookDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("703", ((ProductResourceBean) opened.getSerializableExtra("ProductResourceBean")).getProductId());
	}

	@Test
	public void theStartBindsPushAndKeepsTheChannelIdToSend() {
		launchAs(null);
		// Even without a signed-in user, the start binds push, keeps a non-empty channel token and
		// starts SavePushUserTokenService to send it.
		assertTrue(PushMessageReceieverUtils.hasBind(app));
		assertFalse(PushUserTokenPreferences.getUserToken(app).isEmpty());
		boolean sending = false;
		for (Intent service : shadowOf(app).getAllStartedServices()) {
			// The |= keeps sending true once any started service matches, whatever comes after.
			sending |= service.getComponent().getClassName().equals(SavePushUserTokenService.class.getName());
		}
		assertTrue(sending);
	}

	@Test
	public void theBackKeyOnHomeAsksBeforeExiting() {
		launchAs("student");
		// onKeyDown is called directly with a back key-down event, so only Home's own handling
		// decides. It shows a dialog instead of finishing.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Only confirming the dialog makes Home finish.
		Views.confirm();
		assertTrue(home.isFinishing());
	}
}
