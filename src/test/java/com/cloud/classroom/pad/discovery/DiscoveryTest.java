/*
 * Drives the discovery tab and the spoken-practice book list under Robolectric with a signed-in
 * student. The first test hosts the home_discovery layout in a plain Activity and lets
 * DiscoveryManager show its fragment. It waits for the first row to fill, then checks two things:
 * which activity a book click starts, and which activity and banner extra a banner click starts.
 * The second test opens the book list directly and clicks one book row twice: signed in it starts
 * the practice screen, and after the preferences are cleared the same click starts login.
 */
package com.cloud.classroom.pad.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.HomePageDataBean$BannerBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.DiscoveryOralEvaluationActivity;
import com.cloud.classroom.pad.IflytekSpeechActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.WebViewActivity;
import com.cloud.classroom.pad.discovery.fragments.DiscoveryManager;
import com.cloud.classroom.pad.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The discovery tab leads to speaking practice (its book list, then a book's practice once signed in) and its banners to their pages. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

	@Test
	public void theDiscoveryTabOpensTheSpeakingBooks() {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// A plain Activity hosts the layout, so only DiscoveryManager's own behaviour is under
		// test.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		home.setContentView(R.layout.home_discovery);
		// DiscoveryManager is handed the content root, where the layout it drives was just
		// inflated.
		new DiscoveryManager(home, home.getFragmentManager(), home.findViewById(android.R.id.content))
				.showDiscoveryFragment(home.getFragmentManager());
		// Runs the posted fragment transaction so the discovery fragment starts loading.
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout firstRow = (LinearLayout) home.findViewById(R.id.discovery_first_level_container);
		// The rows are filled from the server's reply, so the test waits for the first one.
		TestServer.await(() -> firstRow.getChildCount() > 0);

		assertEquals("口语评测", ((TextView) home.findViewById(R.id.discovery_first_header_text)).getText().toString());
		// The book grid is the first child of the first row.
		GridView books = (GridView) firstRow.getChildAt(0);
		books.performItemClick(books.getAdapter().getView(0, null, books), 0, 0);
		assertEquals(DiscoveryOralEvaluationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		((AdapterView<?>) home.findViewById(R.id.discovery_const_gallery)).performItemClick(null, 1, 1);
		Intent banner = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("亲子阅读指南", ((HomePageDataBean$BannerBean) banner.getSerializableExtra("BannerBean")).getProductName());
	}

	@Test
	public void aBookOpensItsPracticeForASignedInUser() {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		Activity books = Robolectric.buildActivity(DiscoveryOralEvaluationActivity.class).setup().get();
		GridView grid = ((PullToRefreshGridView) books.findViewById(R.id.book_gridview)).getRefreshableView();
		// The adapter is set only after the book list arrives, so both the null check and the
		// count are needed.
		TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// One row view is kept so the same item can be clicked before and after sign-out.
		View first = grid.getAdapter().getView(0, null, grid);

		grid.performItemClick(first, 0, 0);
		Intent practice = shadowOf(books).getNextStartedActivity();
		assertEquals(IflytekSpeechActivity.class.getName(), practice.getComponent().getClassName());
		// The first book's product, id "707", is passed on to the practice screen.
		assertEquals("707", ((ProductResourceBean) practice.getSerializableExtra("ProductResourceBean")).getProductId());

		// Clearing the user preferences signs the student out, so the same click must now lead to
		// login.
		UserSharedPreferences.clearUserPreferences(books);
		grid.performItemClick(first, 0, 0);
		assertEquals("com.cloud.classroom.pad.LoginActivty", shadowOf(books).getNextStartedActivity().getComponent().getClassName());
	}
}
