/*
 * Shares a homework to a learning circle and follows it end to end. ShareInnerActivity is started
 * with a HomeWorkDetailBean parsed from JSON. The test checks which circles are offered, picks
 * one, adds a comment, shares, and checks the closing toast and result. The stored post is then
 * read back, and the circle tab is opened as the parent to tap the shared row. That tap must open
 * the homework viewer for parents.
 */
package com.cloud.classroom.pad.friendscircle;

import static com.cloud.classroom.testsupport.Views.rowShowing;
import static com.cloud.classroom.testsupport.Views.tapItem;
import static com.cloud.classroom.testsupport.Views.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a checked homework to a learning circle, as the homework screens open ShareInnerActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareInnerActivityTest {

	/** Only circles one may post in are offered; the shared homework shows in the circle and opens the homework. */
	@Test
	public void sharedHomeworkShowsInTheCircleAndOpens() {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// The JSON gives no studentId, so the "102" checked later must be filled in from the
		// signed-in student when the homework is shared.
		HomeWorkDetailBean homework = new Gson().fromJson(
				"{\"recordId\":\"1611\",\"title\":\"朗读 Unit 1\",\"content\":\"大声朗读课文三遍\",\"studentName\":\"李小明\"}",
				HomeWorkDetailBean.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareInnerActivity.class).putExtra("HomeWorkDetailBean", homework);
		Activity activity = Robolectric.buildActivity(ShareInnerActivity.class, intent).setup().get();
		// The class circle is offered but the other circle is not, because only circles the
		// student may post in are listed.
		TestServer.await(() -> textOf(activity.findViewById(R.id.fragment_share_circle_gridview)).contains("三年级一班"));
		assertFalse(textOf(activity.findViewById(R.id.fragment_share_circle_gridview)).contains("英语角"));

		assertTrue(tapItem((GridView) activity.findViewById(R.id.fragment_share_circle_gridview), "三年级一班"));
		// Idling the main looper runs the work queued by the tap, so the homework preview is
		// showing before its content is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(textOf(activity.findViewById(android.R.id.content)).contains("大声朗读课文三遍"));
		((EditText) activity.findViewById(R.id.fragment_share_circle_edit)).setText("读得很好");
		// A successful share finishes the activity with RESULT_OK and the success toast.
		activity.findViewById(R.id.fragment_share_circle_share).performClick();
		TestServer.await(() -> activity.isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		// Seed.postBean finds the stored post by the comment typed above; it is typed as a
		// homework post and carries the homework bean.
		FriendsCirclrBlogBean shared = Seed.postBean("读得很好");
		assertEquals("homework", shared.getObjectType());
		assertEquals("朗读 Unit 1", shared.getHomeWorkDetailBean().getTitle());
		assertEquals("102", shared.getHomeWorkDetailBean().getStudentId());
		// A second account opens the circle tab to see the shared row; its share view starts the
		// parent's homework screen.
		Activity circle = (Activity) CircleTestHost.openCircleTab("parent").mTitleBar.getContext();
		View row = rowShowing(CircleTestHost.posts(circle), "分享了李小明的作业");
		assertTrue(textOf(row).contains("朗读 Unit 1"));
		row.findViewById(R.id.all_friendcircle_share_view).performClick();
		assertEquals(ParentLookStudentHomeWorkActivity.class.getName(),
				shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
	}
}
