/*
 * Tests the course tab by hosting ProductManager in CourseTab, a bare activity whose only view is
 * a FrameLayout with the R.id.home_product id. Each test signs in (except the signed-out case),
 * calls openCourseTab, then drives views by id, waiting with TestServer.await for answers that
 * arrive after the requests return. Lists are read back through their adapters, and names joins
 * product names with ';' so one string comparison checks both the items and their order. The
 * offline-shelf test writes database rows and empty files through keep before the tab opens, so
 * the shelf finds them on its first load.
 */
package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.product.ProductLocalDramaDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductLocalSoundBookDetailActivity;
import com.cloud.classroom.pad.adapter.ProductBookGridAdapter;
import com.cloud.classroom.pad.ui.HomePageClassifyListPopupWindow;
import com.cloud.classroom.product.fragment.ProductHomeFragment;
import com.cloud.classroom.product.fragment.ProductManager;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Views;
import com.cloud.classroom.testsupport.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The course tab: P1 the catalogue and its classification, P2 search by a keyword, P11 my courses, P12 the offline shelf. */
@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {

	@After
	public void settle() {
		StoreTestSupport.settle();
	}

	/** Stands for HomeActivity's course tab: the container the manager shows its fragments in. */
	public static class CourseTab extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Later lookups with findFragmentById(R.id.home_product) return the manager's
			// fragment, so the container must carry this id.
			FrameLayout tab = new FrameLayout(this);
			tab.setId(R.id.home_product);
			setContentView(tab);
		}
	}

	/**
	 * Set by openCourseTab and read by the tests and openFromShelf, so openCourseTab must run
	 * before either uses it.
	 */
	private CourseTab tab;

	/**
	 * Builds and resumes CourseTab, lets a new ProductManager show its product fragment through
	 * the tab's fragment manager, then idles the main looper.
	 */
	private CourseTab openCourseTab() {
		tab = Robolectric.buildActivity(CourseTab.class).setup().get();
		new ProductManager(tab, tab.getFragmentManager()).showProductFragment(tab.getFragmentManager());
		// Fragment transactions and posted work run on the main looper, so idling here lets the
		// fragment's views exist before any findViewById.
		shadowOf(Looper.getMainLooper()).idle();
		return tab;
	}

	/**
	 * For two items named "a" and "b" this gives "a;b;"; an empty adapter gives "".
	 */
	private String names(ProductBookGridAdapter adapter) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(adapter.getItem(i).getProductName()).append(';');
		}
		return names.toString();
	}

	@Test
	public void catalogueListsTheNewestProducts() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		openCourseTab();
		final TextView firstTitle = (TextView) tab.findViewById(R.id.tv_home_first_level_bar);
		TestServer.await(() -> firstTitle.getText().length() > 0);
		assertEquals("最新上架", firstTitle.getText().toString());
		// The first child of the first-level container is the grid whose adapter holds that
		// level's products.
		GridView grid = (GridView) ((LinearLayout) tab.findViewById(R.id.ll_home_first_level_container)).getChildAt(0);
		assertEquals("口算练习;英语点读 三年级上;英语静听 三年级上;分数的认识 微课;安徒生童话;格林童话;亲子阅读指南;英语口语评测;",
				names((ProductBookGridAdapter) grid.getAdapter()));
	}

	@Test
	public void searchByKeywordListsTheMatchingProducts() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		openCourseTab();
		EditText search = (EditText) tab.findViewById(R.id.search_view_edit);
		search.setText("英语");
		// Setting the text alone starts nothing; the ENTER key-down is what submits the search.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
		final PullToRefreshGridView results = (PullToRefreshGridView) tab.findViewById(R.id.productbook_grid);
		// The adapter is empty until the search answer arrives, so the test waits for at least one
		// item.
		TestServer.await(() -> results.getRefreshableView().getAdapter().getCount() > 0);
		ProductBookGridAdapter adapter = (ProductBookGridAdapter) results.getRefreshableView().getAdapter();
		assertEquals("英语点读 三年级上;英语静听 三年级上;英语口语评测;", names(adapter));

		// A new word in the results screen's own bar is searched for, not the old one again.
		EditText bar = (EditText) tab.getFragmentManager().findFragmentById(R.id.home_product).getView().findViewById(R.id.search_view_edit);
		bar.setText("口算");
		bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestServer.await(() -> adapter.getCount() > 0);
		assertEquals("口算练习;", names(adapter));
	}

	@Test
	public void classificationOffersTheTypesSubjectsAndShowsNoDataWhenNothingMatches() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		openCourseTab();
		ProductHomeFragment home = (ProductHomeFragment) tab.getFragmentManager().findFragmentById(R.id.home_product);
		// Switching the type reloads the first level. The wait checks both that a grid exists and
		// that it holds only this type's products, since an earlier list can still be shown while
		// the request runs.
		tab.findViewById(R.id.rb_ebook).performClick();
		final LinearLayout firstLevel = (LinearLayout) tab.findViewById(R.id.ll_home_first_level_container);
		TestServer.await(() -> firstLevel.getChildCount() > 0
				&& names((ProductBookGridAdapter) ((GridView) firstLevel.getChildAt(0)).getAdapter()).equals("安徒生童话;格林童话;"));

		// The first popup for 悦读 offers 悦读's subjects.
		tab.findViewById(R.id.tv_title_bar_classify).performClick();
		// The popup is a private field of the fragment, read by reflection, so this name must
		// match the field.
		HomePageClassifyListPopupWindow popup = ReflectionHelpers.getField(home, "classifyPopupWindow");
		List<?> subjects = HomePageClassifyListPopupWindow.getSubjectItems(popup);
		// The wait polls the same list object, so it passes only if that list is filled in place.
		TestServer.await(() -> subjects.size() > 0);
		StringBuilder offered = new StringBuilder();
		for (Object subject : subjects) {
			offered.append(((DynamicBookBean.ProducrtCategroyBean) subject).getDisciplineName()).append(';');
		}
		assertEquals("所有学科;语文;", offered.toString());

		// 三年级 + 英语 matches no 悦读 product: the type's no-data state, not its earlier list.
		home.onClassifyListItemClick(new DictionaryBean("", "3", "三年级", "", "ebook"), new DictionaryBean("", "yy", "英语", "", "ebook"), null);
		final View page = tab.findViewById(R.id.lcv_page_laoding);
		TestServer.await(() -> page.getVisibility() == View.VISIBLE && Views.textOf(page).contains("暂无数据"));
		// The earlier grid is removed, not left under the no-data message.
		assertEquals(0, firstLevel.getChildCount());
	}

	@Test
	public void myCoursesAskASignedOutUserToLogIn() {
		// No SignIn here, so the tab opens for a signed-out user.
		openCourseTab();
		tab.findViewById(R.id.btn_title_bar_collection).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tab.findViewById(R.id.collect_resource).performClick();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.collection_hint).getVisibility());
		assertEquals("您还没有登录，登录后方可使用该功能",
				((TextView) tab.findViewById(R.id.common_nodata_message)).getText().toString());
	}

	@Test
	public void myCoursesListTheCollectedProducts() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// Collects product 705 as an "ebook" before the tab opens, so the collection list's first
		// load already holds it.
		GetWebData.collecResource(RuntimeEnvironment.getApplication(), "102", "705", "ebook", "1");
		openCourseTab();
		tab.findViewById(R.id.btn_title_bar_collection).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tab.findViewById(R.id.collect_reading_ebook).performClick();
		final GridView grid = ((PullToRefreshGridView) tab.findViewById(R.id.massage_mainpage_gridview)).getRefreshableView();
		TestServer.await(() -> grid.getAdapter().getCount() == 1);
		assertEquals("安徒生童话", ((ProductResourceBean) grid.getAdapter().getItem(0)).getProductName());

		// A product's mark status sent from any screen leaves the open tab's list on the grid.
		Intent marked = new Intent("ProductMarkStatusAction");
		marked.putExtra("ProductId", "705");
		marked.putExtra("ProductMarkStatus", "1");
		marked.putExtra("ProductType", "ebook");
		// The broadcast reaches any receiver registered with the tab's context; idling delivers it
		// before the count is checked again.
		tab.sendBroadcast(marked);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getAdapter().getCount());
	}

	/**
	 * Writes the product's row to the offline table for "102" and creates a zero-byte file at the
	 * product's local path, making parent folders first, then returns that file.
	 */
	private File keep(ProductResourceBean product) throws Exception {
		ProductSourceColumnDatabaseHelper.update(RuntimeEnvironment.getApplication(), "102", product);
		File file = new File(ProductOperationUtils.getProductLocalFilePath(product));
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		return file;
	}

	/** Taps the shelf's item; the screen it starts. */
	private Intent openFromShelf(GridView shelf, int position) {
		// getView with a null convertView builds a fresh item view; clicking its select image runs
		// the same handler a tap on the shelf would, and the started intent is popped from the
		// tab's shadow.
		shelf.getAdapter().getView(position, null, shelf).findViewById(R.id.grid_textbook_select_img).performClick();
		return shadowOf(tab).getNextStartedActivity();
	}

	@Test
	public void offlineShelfOpensWhatWasDownloaded() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// Resets PadAudioService's static currentFile and makes binding to it hand out a created
		// service, before any screen here binds it.
		Launcher.bindAudioService();
		keep(Seed.product("705"));
		ProductResourceBean albumItem = Seed.product("7081");
		// With this parent name the album item shows on the shelf as "格林童话", and opening it starts
		// the album detail for product "708" as asserted below.
		albumItem.setParentName("格林童话");
		keep(albumItem);
		// Stores chapter 7032 of product 703 with its audio url and the name "Unit 2 Colours",
		// which is the only row the sound book's local list shows later.
		ProductSourceColumnDatabaseHelper.update(RuntimeEnvironment.getApplication(), "102",
				new TextBookChapterBean("7032", "703", "", "", "", false, GetWebData.ApplicationHttpHostHeader + "res/p7032.mp3", "Unit 2 Colours"),
				Seed.product("703"));
		// A lone micro-lesson (its flag aside) is stored as itself.
		ProductResourceBean lesson = new ProductResourceBean();
		lesson.setProductId("704");
		lesson.setProductName("分数的认识 微课");
		lesson.setProductType("microclass");
		lesson.setIsSub("0");
		lesson.setProductUrl(GetWebData.ApplicationHttpHostHeader + "res/p704.mp4");
		File video = keep(lesson);
		openCourseTab();
		tab.findViewById(R.id.btn_title_bar_collection).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView shelf = (GridView) tab.findViewById(R.id.collection_offline_grid);
		// Views.textOf joins the item texts one per line, so this checks all four entries and the
		// order in which they were kept.
		assertEquals("安徒生童话\n格林童话\n英语静听 三年级上\n分数的认识 微课\n", Views.textOf(shelf));

		// Only the PDF reader's intent is checked; the reader itself is not built.
		assertEquals(MuPDFActivity.class.getName(), openFromShelf(shelf, 0).getComponent().getClassName());
		Activity album = Launcher.open(openFromShelf(shelf, 1));
		assertEquals(ProductLocalDramaDetailActivity.class, album.getClass());
		assertEquals("708", ((ProductResourceBean) album.getIntent().getSerializableExtra("ProductResourceBean")).getProductId());
		// Its list shows only when the album's downloaded items are found.
		assertNotNull(album.findViewById(R.id.fragment_single_product_list));
		Activity soundBook = Launcher.open(openFromShelf(shelf, 2));
		assertEquals(ProductLocalSoundBookDetailActivity.class, soundBook.getClass());
		// The chapter list view is added after its data loads, so the test waits for it to exist.
		TestServer.await(() -> soundBook.findViewById(R.id.listview_sound_list) != null);
		assertEquals("Unit 2 Colours\n", Views.textOf(soundBook.findViewById(R.id.listview_sound_list)));
		Activity microLesson = Launcher.open(openFromShelf(shelf, 3));
		// After posted work runs, the micro-lesson screen must still be open and its VideoView
		// must point at the file keep created.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(microLesson.isFinishing());
		assertEquals(video.getPath(), shadowOf((VideoView) microLesson.findViewById(R.id.micro_video_view)).getVideoPath());
	}
}
