/*
 * Drives a free e-book's detail screen from first view to reading. A student is signed in, product
 * "705" is seeded and any cached copy is deleted, and the detail screen is built with the bean as
 * its "ProductResourceBean" extra. The first tap on the action button asks for the download, which
 * only runs once Launcher.runStartedService builds DownLoadService from the recorded intent. When
 * the label turns to "阅读", a second tap starts MuPDFActivity, which the test builds from that
 * intent and checks for one page.
 */
package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.product.ProductEBookDetailActivity;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** P3/P4: a free e-book's detail shows it, the action button downloads it, then opens it in the PDF reader. */
@RunWith(RobolectricTestRunner.class)
public class ProductEBookDetailActivityTest {

	@After
	public void settle() {
		StoreTestSupport.settle();
	}

	@Test
	public void freeEBookDownloadsThenOpens() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		ProductResourceBean ebook = Seed.product("705");
		// The cache folder outlives a test (its path is kept in a static field).
		new File(ProductOperationUtils.getProductLocalFilePath(ebook)).delete();
		Intent intent = new Intent().putExtra("ProductResourceBean", ebook);
		ProductEBookDetailActivity screen = Robolectric.buildActivity(ProductEBookDetailActivity.class, intent).setup().get();
		final Button action = (Button) screen.findViewById(R.id.cpbAction);
		// The title is filled in after the screen's request returns, so the test polls until it is
		// non-empty; reading it at once could see an empty view.
		TestServer.await(() -> ((TextView) screen.findViewById(R.id.tvProductTitle)).getText().length() > 0);
		assertEquals("安徒生童话", ((TextView) screen.findViewById(R.id.tvProductTitle)).getText().toString());
		assertEquals("免费", ((TextView) screen.findViewById(R.id.tvPrice)).getText().toString());
		assertEquals("下载", action.getText().toString());

		action.performClick();
		// Robolectric only records startService calls; without building and starting the service
		// here, the download never happens and the label never changes.
		Launcher.runStartedService(DownLoadService.class);
		TestServer.await(() -> action.getText().toString().equals("阅读"));

		action.performClick();
		// getNextStartedActivity pops the recorded intent, so this is the intent from the second
		// tap.
		Intent reader = shadowOf(screen).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), reader.getComponent().getClassName());
		MuPDFActivity pdf = Robolectric.buildActivity(MuPDFActivity.class, reader).setup().get();
		assertEquals(1, pdf.getPageCount());
	}
}
