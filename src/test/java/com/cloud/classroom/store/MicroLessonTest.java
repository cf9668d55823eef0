/*
 * Robolectric tests of the micro-lesson detail screen for seeded product 704, first unpaid and
 * then after Seed.pay records the purchase. The helper open starts the screen with the product
 * bean and waits until the lesson list holds its single row, then idles the main looper.
 */
package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.VideoView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.pad.PayOrderActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.product.ProductMicroVideoDetailActivity;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * P14: a micro-lesson's detail lists its lessons; a charged one nobody paid for has no video and "获取" leads to the
 * pay screen; paid for, once streaming is confirmed, it plays the video.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonTest {

	@After
	public void settle() {
		StoreTestSupport.settle();
	}

	private ProductMicroVideoDetailActivity open(ProductResourceBean lesson) {
		Intent intent = new Intent().putExtra("ProductResourceBean", lesson);
		ProductMicroVideoDetailActivity screen = Robolectric.buildActivity(ProductMicroVideoDetailActivity.class, intent).setup().get();
		// The null check lets the wait keep polling until the list view exists and its adapter
		// holds one lesson.
		TestServer.await(() -> screen.findViewById(R.id.micro_video_play_list) != null
				&& ((ListView) screen.findViewById(R.id.micro_video_play_list)).getAdapter().getCount() == 1);
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void unpaidLessonHasNoVideoAndGetOpensThePayScreen() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		ProductMicroVideoDetailActivity screen = open(Seed.product("704"));
		assertTrue(Launcher.texts(screen).contains("该微课没有视频"));
		assertTrue(Launcher.texts(screen).contains("获取"));
		// Its 下载 has no URL to fetch: the download fails (no crash on the download thread).
		ListView lessons = (ListView) screen.findViewById(R.id.micro_video_play_list);
		lessons.getAdapter().getView(0, null, lessons).findViewById(R.id.micro_video_item_download).performClick();
		// Clicking download only queues the job. Running the started service performs it, and the
		// test waits for a toast containing "下载失败".
		Launcher.runStartedService(DownLoadService.class);
		TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("下载失败"));

		// The buy button on the unpaid lesson must start PayOrderActivity.
		screen.findViewById(R.id.pad_product_microvideo_detail_buy_button).performClick();
		assertEquals(PayOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void confirmedLessonStreamsItsVideo() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// The goods id is "P" followed by the product id, the same form the pay screen receives
		// for other products.
		Seed.pay("102", "P704");
		ProductResourceBean lesson = Seed.product("704");
		ProductMicroVideoDetailActivity screen = open(lesson);

		// Views.confirm answers the streaming prompt. After that, the video view's path must equal
		// the URL in the paid product bean.
		Views.confirm();
		VideoView video = (VideoView) screen.findViewById(R.id.micro_video_view);
		assertEquals(lesson.getProductUrl(), shadowOf(video).getVideoPath());
	}
}
