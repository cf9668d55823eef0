package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ProductBookGridAdapter;
import com.cloud.classroom.product.fragment.ProductManager;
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

import java.io.File;
import java.io.FileOutputStream;

/** The course tab: P1 the catalogue, P2 search by a keyword, P11 my courses. */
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
			FrameLayout tab = new FrameLayout(this);
			tab.setId(R.id.home_product);
			setContentView(tab);
		}
	}

	private CourseTab tab;

	private CourseTab openCourseTab() {
		tab = Robolectric.buildActivity(CourseTab.class).setup().get();
		new ProductManager(tab, tab.getFragmentManager()).showProductFragment(tab.getFragmentManager());
		shadowOf(Looper.getMainLooper()).idle();
		return tab;
	}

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
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
		final PullToRefreshGridView results = (PullToRefreshGridView) tab.findViewById(R.id.productbook_grid);
		TestServer.await(() -> results.getRefreshableView().getAdapter().getCount() > 0);
		ProductBookGridAdapter adapter = (ProductBookGridAdapter) results.getRefreshableView().getAdapter();
		assertEquals("英语点读 三年级上;英语静听 三年级上;英语口语评测;", names(adapter));
	}

	@Test
	public void myCoursesAskASignedOutUserToLogIn() {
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
		GetWebData.collecResource(RuntimeEnvironment.getApplication(), "102", "705", "ebook", "1");
		openCourseTab();
		tab.findViewById(R.id.btn_title_bar_collection).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tab.findViewById(R.id.collect_reading_ebook).performClick();
		final GridView grid = ((PullToRefreshGridView) tab.findViewById(R.id.massage_mainpage_gridview)).getRefreshableView();
		TestServer.await(() -> grid.getAdapter().getCount() == 1);
		assertEquals("安徒生童话", ((ProductResourceBean) grid.getAdapter().getItem(0)).getProductName());
	}

	@Test
	public void offlineShelfOpensADownloadedBook() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		ProductResourceBean ebook = Seed.product("705");
		ProductSourceColumnDatabaseHelper.update(RuntimeEnvironment.getApplication(), "102", ebook);
		File file = new File(ProductOperationUtils.getProductLocalFilePath(ebook));
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		openCourseTab();
		tab.findViewById(R.id.btn_title_bar_collection).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView shelf = (GridView) tab.findViewById(R.id.collection_offline_grid);
		assertEquals(1, shelf.getAdapter().getCount());
		assertEquals("安徒生童话", ((ProductResourceBean) shelf.getAdapter().getItem(0)).getProductName());
		View book = shelf.getAdapter().getView(0, null, shelf);
		book.findViewById(R.id.grid_textbook_select_img).performClick();
		assertEquals(MuPDFActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
