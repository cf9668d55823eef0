package com.cloud.classroom.pad.friendscircle;

import static com.cloud.classroom.testsupport.Views.rowShowing;
import static com.cloud.classroom.testsupport.Views.tap;
import static com.cloud.classroom.testsupport.Views.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NoteBook;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleUnReadMessageActivity;
import com.cloud.classroom.pad.db.NoteBookColumnDatabaseHelp;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleListFragment;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The learning-circle tab, hosted the way HomeActivity hosts it: the circles on the left, the
 * chosen circle's header, pinned posts and posts on the right.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleManagerTest {
	private Activity activity;
	private FriendsCircleManager manager;

	private void openCircleTab(String account) {
		manager = CircleTestHost.openCircleTab(account);
		activity = (Activity) manager.mTitleBar.getContext();
	}

	private ListView posts() {
		return CircleTestHost.posts(activity);
	}

	private View circles() {
		return activity.findViewById(R.id.expandableListView);
	}

	/** The circles are listed, the first is chosen: its header, its pinned post and its posts show; a tap switches circle. */
	@Test
	public void showsTheCirclesAndTheChosenCirclesPosts() {
		openCircleTab("teacher");

		assertTrue(textOf(circles()).contains("英语角"));
		assertTrue(textOf(activity.findViewById(R.id.course_homepage_publisher_name)).contains("三年级一班"));
		assertTrue(textOf(posts()).contains("我今天读完了一本书！"));
		tap(activity.findViewById(R.id.friendscircle_grid_expand), "");
		assertTrue(textOf(activity.findViewById(R.id.friendscircle_grid_container)).contains("明天春游，请带好水壶。"));

		assertTrue(tap(circles(), "英语角"));
		TestServer.await(() -> textOf(posts()).contains("Let's talk about colours."));
		assertFalse(textOf(posts()).contains("我今天读完了一本书！"));
	}

	/** Following a circle flips the button and moves the circle among the followed ones; unfollowing flips it back. */
	@Test
	public void followAndUnfollowACircle() {
		openCircleTab("student");
		tap(circles(), "英语角");
		TestServer.await(() -> textOf(activity.findViewById(R.id.friendscircle_add_circle_to_publish)).contains("+加关注"));

		tap(activity.findViewById(R.id.friendscircle_add_circle_to_publish), "+加关注");
		TestServer.await(() -> textOf(activity.findViewById(R.id.friendscircle_add_circle_to_publish)).contains("取消关注"));
		assertTrue(follows("102", "1002"));

		tap(activity.findViewById(R.id.friendscircle_add_circle_to_publish), "取消关注");
		TestServer.await(() -> textOf(activity.findViewById(R.id.friendscircle_add_circle_to_publish)).contains("+加关注"));
		assertFalse(follows("102", "1002"));
	}

	private boolean follows(String userId, String circleId) {
		for (JsonObject follow : TestServer.start().rows("follows")) {
			if (follow.get("userId").getAsString().equals(userId) && follow.get("circleId").getAsString().equals(circleId)) {
				return true;
			}
		}
		return false;
	}

	/** Pulling up past the last page keeps the loaded posts and says there are no more. */
	@Test
	public void pullingUpPastTheLastPageKeepsThePosts() {
		openCircleTab("teacher");
		FriendsCircleListFragment list = (FriendsCircleListFragment) activity.getFragmentManager().findFragmentById(
				R.id.fragment_friends_circle_list);
		String noMore = "三年级一班没有更多新鲜事";
		while (!noMore.equals(ShadowToast.getTextOfLatestToast())) {
			int loaded = FriendsCircleListFragment.getBlogList(list).size();
			list.getFriendsCirclrBlogList(list.mFriendsCircleBriefBean);
			TestServer.await(() -> FriendsCircleListFragment.getBlogList(list).size() > loaded
					|| noMore.equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(View.GONE, activity.findViewById(R.id.friendcircle_ll_loading_view).getVisibility());
	}

	/** Where the circle's power forbids posting the new-post button is hidden; a circle's manager keeps it. */
	@Test
	public void newPostHiddenWhereTheCircleForbidsPosting() {
		openCircleTab("student");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.friendscircle_add_new_blog).getVisibility());
		tap(circles(), "英语角");
		TestServer.await(() -> textOf(posts()).contains("Let's talk about colours."));
		assertFalse(activity.findViewById(R.id.friendscircle_add_new_blog).getVisibility() == View.VISIBLE);

		openCircleTab("teacher");
		tap(circles(), "英语角");
		TestServer.await(() -> textOf(posts()).contains("Let's talk about colours."));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.friendscircle_add_new_blog).getVisibility());
	}

	/** A praise counts once per user: a second tap takes it back. */
	@Test
	public void praiseCountsOncePerUser() {
		String content = Seed.post("102", "今天读了三本书");
		openCircleTab("parent");

		rowShowing(posts(), content).findViewById(R.id.all_friendcircle_util_praise_view).performClick();
		TestServer.await(() -> praises(content).equals("1"));
		rowShowing(posts(), content).findViewById(R.id.all_friendcircle_util_praise_view).performClick();
		TestServer.await(() -> praises(content).equals("0"));
	}

	private String praises(String content) {
		return textOf(rowShowing(posts(), content).findViewById(R.id.all_friendcircle_util_praise)).trim();
	}

	/** The circle's manager marks a post fine and pins it: the fine mark shows, the post moves to the pinned strip. */
	@Test
	public void managerMarksAPostFineAndPinsIt() {
		String content = Seed.post("102", "值得置顶的帖子");
		openCircleTab("teacher");

		rowShowing(posts(), content).findViewById(R.id.all_friendcircle_util_fine).performClick();
		TestServer.await(() -> rowShowing(posts(), content).findViewById(R.id.all_friendcircle_util_fine_icon)
				.getVisibility() == View.VISIBLE);
		rowShowing(posts(), content).findViewById(R.id.all_friendcircle_util_top).performClick();
		TestServer.await(() -> textOf(activity.findViewById(R.id.friendscircle_grid_container)).contains(content)
				&& rowShowing(posts(), content) == null);
	}

	/** Only one's own post offers delete; deleting removes it from the circle and from the server. */
	@Test
	public void deleteOnlyOnesOwnPost() {
		String others = Seed.post("101", "老师的帖子");
		String content = Seed.post("102", "要删除的帖子");
		openCircleTab("student");
		assertEquals(View.GONE, rowShowing(posts(), others).findViewById(R.id.all_friendcircle_delete).getVisibility());

		tap(rowShowing(posts(), content), "删除");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		TestServer.await(() -> textOf(posts()).contains(others) && !textOf(posts()).contains(content));
		for (JsonObject row : TestServer.start().rows("posts")) {
			assertFalse(row.get("content").getAsString().equals(content));
		}
	}

	/** Unread replies to me show "消息" in the title; tapping it opens the list of replies to me. */
	@Test
	public void unreadRepliesOpenTheMessageList() {
		openCircleTab("teacher");
		manager.showUnReadMessage(2);
		assertTrue(tap(activity.findViewById(R.id.fragment_title_bar), "消息"));
		assertEquals(FriendsCircleUnReadMessageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		manager.showUnReadMessage(0);
		assertFalse(textOf(activity.findViewById(R.id.fragment_title_bar)).contains("消息"));
		activity.findViewById(R.id.title_bar_right_layout).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Long-pressing a post's text offers copy and collect: copy puts it on the clipboard, collect keeps it in the notebook. */
	@Test
	public void copyAndCollectAPostsText() {
		openCircleTab("teacher");
		FriendsCircleListFragment list = (FriendsCircleListFragment) activity.getFragmentManager().findFragmentById(
				R.id.fragment_friends_circle_list);
		View text = rowShowing(posts(), "我今天读完了一本书！").findViewById(R.id.all_friendcircle_content);

		list.OnTextToClipboard(text, "我今天读完了一本书！");
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_list_dialog_listview);
		menu.performItemClick(null, 0, 0);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("我今天读完了一本书！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		list.OnTextToClipboard(text, "我今天读完了一本书！");
		menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_list_dialog_listview);
		menu.performItemClick(null, 1, 1);
		boolean kept = false;
		for (NoteBook note : NoteBookColumnDatabaseHelp.getWordList(activity)) {
			kept |= note.getWebtext().equals("我今天读完了一本书！");
		}
		assertTrue(kept);
	}

	/** Tapping a post's second picture, listed after its recording, opens the browser at that picture. */
	@Test
	public void aTappedPictureOpensTheBrowserAtThatPicture() {
		openCircleTab("teacher");
		FriendsCircleListFragment list = (FriendsCircleListFragment) activity.getFragmentManager().findFragmentById(
				R.id.fragment_friends_circle_list);
		list.OnAttach(2, Arrays.asList(new AttachBean("a.mp3", "sound"), new AttachBean("1.png", "image"),
				new AttachBean("2.png", "image")));
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("initImageBrowsePosition", -1));
	}
}
