/*
 * Robolectric tests of the product detail screens, run against the test server with seeded
 * products. The helper open starts a given detail activity with the seeded bean for a product id
 * and idles the main looper. The helper status fetches a URL directly and returns its HTTP code.
 * Most tests sign a student in, act on the screen, then confirm the result through the next
 * started activity, the screen's lists, or a fresh Seed.product read.
 */
package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.bean.ProductComment;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.pad.PayOrderActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductCommentDialogActivity;
import com.cloud.classroom.pad.activity.product.ProductDramaDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductEBookDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A product's detail: P5 buying (a charged product yields nothing until its order is paid), P6 collecting, P7 sharing,
 * P8 commenting, P9 related products, P10 an album.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	@After
	public void settle() {
		StoreTestSupport.settle();
	}

	/**
	 * The bean goes under the key "ProductResourceBean". The idle runs work posted during setup
	 * before the caller reads any views.
	 */
	private <T extends Activity> T open(Class<T> screen, String productId) throws Exception {
		Intent intent = new Intent().putExtra("ProductResourceBean", Seed.product(productId));
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * This request bypasses the app, so it shows whether the server itself serves or refuses the
	 * file.
	 */
	private static int status(String url) throws Exception {
		return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
	}

	@Test
	public void chargeProductOpensThePayScreenAndStaysClosedUntilPaid() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the sign-in's: the push token's sending
		// The audio service is bound before the sound-book screen opens.
		Launcher.bindAudioService();
		ProductSoundBookDetailActivity screen = open(ProductSoundBookDetailActivity.class, "703");
		// The wait holds until the view exists and the sound list shows both chapters.
		TestServer.await(() -> screen.findViewById(R.id.listview_sound_list) != null
				&& ((ListView) screen.findViewById(R.id.listview_sound_list)).getAdapter().getCount() == 2);
		assertTrue(Launcher.texts(screen).contains("获取"));
		// On an unpaid product, the xiazai button must open the pay screen with goods id "P703".
		screen.findViewById(R.id.xiazai).performClick();
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("P703", ((ProductToPayOrderBean) pay.getSerializableExtra("ProductToPayOrderBean")).getGoodsId());
		// Every remaining started service is drained, and each must be PadAudioService. So the
		// click started no other service.
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			assertEquals(PadAudioService.class.getName(), started.getComponent().getClassName());
		}
		// Before payment, the seeded product reads "charge", its chapter and sub-product URLs are
		// empty, and the server answers 403 for the file.
		ProductResourceBean locked = Seed.product("703");
		assertEquals("charge", locked.getProductFlag());
		assertEquals("", locked.getTextBookChapterBeanList().get(0).getMp());
		assertEquals("", locked.getSubList().get(0).getProductUrl());
		String file = TestServer.start().url() + "res/p7031.mp3";
		assertEquals(403, status(file));

		// After payment, the flag reads "paid", the chapter carries the file URL, and the same
		// request now gets 200.
		Seed.pay("102", "P703");
		ProductResourceBean paid = Seed.product("703");
		assertEquals("paid", paid.getProductFlag());
		assertEquals(file, paid.getTextBookChapterBeanList().get(0).getMp());
		assertEquals(200, status(file));
	}

	@Test
	public void collectMarksTheProductForTheUser() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		ProductApplicationDetailActivity screen = open(ProductApplicationDetailActivity.class, "701");
		// A non-empty title shows the details have loaded, so the collect button acts on a
		// filled-in product.
		TestServer.await(() -> ((TextView) screen.findViewById(R.id.title_tv)).getText().length() > 0);
		screen.findViewById(R.id.collection_btn).performClick();
		// The test polls the seeded product until markStatus reads "1". An exception while reading
		// counts as not yet.
		TestServer.await(() -> {
			try {
				return Seed.product("701").getMarkStatus().equals("1");
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void shareOpensTheShareScreenWithTheProduct() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		ProductApplicationDetailActivity screen = open(ProductApplicationDetailActivity.class, "701");
		TestServer.await(() -> ((TextView) screen.findViewById(R.id.title_tv)).getText().length() > 0);
		screen.findViewById(R.id.share_btn).performClick();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShareInnerActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("701", ((ProductResourceBean) share.getSerializableExtra("ProductResourceBean")).getProductId());
	}

	@Test
	public void commentAppearsInTheList() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		ProductEBookDetailActivity screen = open(ProductEBookDetailActivity.class, "705");
		screen.findViewById(R.id.rbProductComment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.comment_add).performClick();
		// The comment dialog is not launched on its own in the test. It is built from the intent
		// the add button produced.
		Intent dialogIntent = shadowOf(screen).getNextStartedActivity();
		ProductCommentDialogActivity dialog = Robolectric.buildActivity(ProductCommentDialogActivity.class, dialogIntent).setup().get();
		((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
		((EditText) dialog.findViewById(R.id.commentEdit)).setText("插图很好看");
		dialog.findViewById(R.id.title_bar_right_layout).performClick();
		TestServer.await(() -> dialog.isFinishing());

		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.comment_list)).getRefreshableView();
		// The new comment is read from adapter position 1. The wait guards against reading before
		// the list has reloaded with it.
		TestServer.await(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(1) != null);
		assertEquals("插图很好看", ((ProductComment) list.getAdapter().getItem(1)).getContent());
		// The rating of 4 must become the product's star number, compared with a delta of zero.
		assertEquals(4f, Seed.product("705").getStarNum(), 0f);
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// The dialog is opened directly with a productId extra, without a detail screen behind it.
		Intent intent = new Intent().putExtra("productId", "705");
		ProductCommentDialogActivity dialog = Robolectric.buildActivity(ProductCommentDialogActivity.class, intent).setup().get();
		((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
		// With a rating but no text, the first toast is expected. With text but a rating of 0, the
		// second toast is expected.
		dialog.findViewById(R.id.title_bar_right_layout).performClick();
		assertEquals("评论内容为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.commentEdit)).setText("好");
		((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(0);
		dialog.findViewById(R.id.title_bar_right_layout).performClick();
		assertEquals("评分不可为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void relatedProductsListOthersOfTheType() throws Exception {
		// No sign-in happens here, yet the related list must still load.
		ProductEBookDetailActivity screen = open(ProductEBookDetailActivity.class, "705");
		screen.findViewById(R.id.rbProductReComment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_comment_list)).getRefreshableView();
		// The wait requires an adapter, more than one item and a non-null item 1 before the name
		// is read.
		TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.getAdapter().getItem(1) != null);
		assertEquals("格林童话", ((ProductResourceBean) list.getAdapter().getItem(1)).getProductName());
	}

	@Test
	public void albumListsItsBooks() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		ProductDramaDetailActivity screen = open(ProductDramaDetailActivity.class, "708");
		// Album 708 must list exactly two books, in the order checked below.
		TestServer.await(() -> screen.findViewById(R.id.fragment_single_product_list) != null
				&& ((ListView) screen.findViewById(R.id.fragment_single_product_list)).getAdapter().getCount() == 2);
		ListView list = (ListView) screen.findViewById(R.id.fragment_single_product_list);
		assertEquals("青蛙王子", ((ProductResourceBean) list.getAdapter().getItem(0)).getProductName());
		assertEquals("小红帽", ((ProductResourceBean) list.getAdapter().getItem(1)).getProductName());
	}
}
