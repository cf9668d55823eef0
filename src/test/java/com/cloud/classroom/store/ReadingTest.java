/*
 * Covers the reading screens. The PDF and TXT cases write a temporary file, hand it to
 * IntentBuilder.viewFile from a bare host activity, and build whichever activity that call started
 * from the recorded intent. The picture-book case goes through ProductApplicationDetailActivity's
 * download and open, running DownLoadService by hand. The web case calls the page's JavaScript
 * bridge object directly instead of through a page script. Bookmarks are checked by reading the
 * database helpers back for user "102" and product "705".
 */
package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.cloud.classroom.bean.MobileObjec;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.pad.PayOrderActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ReadTextActivity;
import com.cloud.classroom.pad.ReadingBookActivity;
import com.cloud.classroom.pad.ReadingWebViewActivity;
import com.cloud.classroom.pad.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.pad.db.ReadPdfBookMarkColumnDatabaseHelper;
import com.cloud.classroom.pad.db.ReadTxtBookMarkColumnDatabaseHelper;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;
import com.cloud.classroom.util.fileutil.IntentBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Reading: R1 a PDF with a bookmark, R2 a TXT book, R3 a picture book, R4 web content that buys. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	@After
	public void settle() {
		StoreTestSupport.settle();
	}

	/**
	 * A plain activity used only as the context that starts a reader, so its shadow records the
	 * started intent.
	 */
	private Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void pdfBookmarkIsListed() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		File pdf = File.createTempFile("book", ".pdf");
		FileOutputStream out = new FileOutputStream(pdf);
		// A minimal PDF whose page tree has Count 2 and two Page objects, one written with a space
		// after /Type; the reader must report 2 pages. ISO-8859-1 keeps every character one byte.
		out.write("%PDF-1.4\n1 0 obj<</Type/Pages/Count 2>>endobj\n2 0 obj<</Type/Page>>endobj\n3 0 obj<</Type /Page>>endobj\n".getBytes("ISO-8859-1"));
		out.close();
		Activity host = host();
		// viewFile starts the reader instead of returning an intent, so the intent is taken from
		// the host's shadow on the next line.
		IntentBuilder.viewFile(host, pdf.getPath(), "课本", "705", true);
		MuPDFActivity reader = Robolectric.buildActivity(MuPDFActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		assertEquals(2, reader.getPageCount());
		// Moves to page index 1, the second page, which is why the bookmark reads "第2页".
		reader.OnPageChangeClick(1);
		// The assertion needs Views.tap to report that a view showing "书签" was tapped.
		assertTrue(Views.tap(reader.findViewById(android.R.id.content), "书签"));
		assertEquals("第2页", ReadPdfBookMarkColumnDatabaseHelper.getBookMarkList(reader, "102", pdf.getPath(), "705").get(0).getBookMark());
	}

	@Test
	public void txtBookPagesAndJumpsToAChapter() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		File txt = File.createTempFile("tale", ".txt");
		StringBuilder book = new StringBuilder("第一章 青蛙王子\n");
		// Forty identical lines between the two headings fill enough pages that the second chapter
		// lands on the last of 4.
		for (int i = 0; i < 40; i++) {
			book.append("从前有一位国王，他的女儿们都很美丽。\n");
		}
		book.append("第二章 小红帽\n从前有个可爱的小姑娘。\n");
		FileOutputStream out = new FileOutputStream(txt);
		out.write(book.toString().getBytes("UTF-8"));
		out.close();
		Activity host = host();
		IntentBuilder.viewFile(host, txt.getPath(), "童话", "705", true);
		ReadTextActivity reader = Robolectric.buildActivity(ReadTextActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The page indicator is set after the text is paged, so the test waits for the "1/" prefix
		// before checking the total.
		TestServer.await(() -> text(reader, R.id.read_text_page).startsWith("1/"));
		assertEquals("1/4", text(reader, R.id.read_text_page));
		assertTrue(text(reader, R.id.read_text_view).startsWith("第一章 青蛙王子"));

		reader.findViewById(R.id.read_text_catalog).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView catalog = (ListView) reader.findViewById(R.id.book_more_info_outline);
		assertEquals(2, catalog.getAdapter().getCount());
		// Position 1 with id 1 picks the second catalogue entry, the second chapter.
		catalog.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4/4", text(reader, R.id.read_text_page));
		assertTrue(text(reader, R.id.read_text_view).startsWith("第二章 小红帽"));

		reader.findViewById(R.id.read_text_book_mark).performClick();
		// Tapping the bookmark button writes a row for user "102", product "705" and this file;
		// the remaining arguments are matched as they stand.
		assertTrue(ReadTxtBookMarkColumnDatabaseHelper.hasRecord(reader, "102", "705", txt.getPath(), "1", "3", "1", "1"));
	}

	@Test
	public void pictureBookJumpsToAUnit() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// The vip picture book downloads from its detail (下载), unzips and opens (打开).
		Intent intent = new Intent().putExtra("ProductResourceBean", Seed.product("702"));
		ProductApplicationDetailActivity detail = Robolectric.buildActivity(ProductApplicationDetailActivity.class, intent).setup().get();
		TextView action = (TextView) detail.findViewById(R.id.action_btn);
		TestServer.await(() -> action.getText().toString().equals("下载"));
		action.performClick();
		// As in the e-book test, the download runs only once the recorded DownLoadService start is
		// built and started.
		Launcher.runStartedService(DownLoadService.class);
		TestServer.await(() -> action.getText().toString().equals("打开"));
		action.performClick();
		// Launcher.next pops and builds the started screen; the cast fails if the open tap started
		// a different activity.
		ReadingBookActivity book = (ReadingBookActivity) Launcher.next(detail);
		TestServer.await(() -> text(book, R.id.reading_book_page).length() > 0);
		assertEquals("1/3", text(book, R.id.reading_book_page));
		book.findViewById(R.id.reading_book_units).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView units = (ListView) book.findViewById(R.id.reading_unit_listview);
		assertEquals(2, units.getAdapter().getCount());
		// Choosing the second unit jumps to page 3 of 3.
		units.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3/3", text(book, R.id.reading_book_page));
	}

	@Test
	public void webPageOrderOpensThePayScreen() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		Intent intent = new Intent().putExtra("ProductResourceBean", Seed.product("706"));
		ReadingWebViewActivity page = Robolectric.buildActivity(ReadingWebViewActivity.class, intent).setup().get();
		// The page registers this object with its WebView under the name "MobileObjec"; the shadow
		// hands back that same object.
		MobileObjec bridge = (MobileObjec) shadowOf((android.webkit.WebView) page.findViewById(R.id.reading_webview_webview))
				.getJavascriptInterface("MobileObjec");
		// An order message as JSON with goodsId, goodsName and goodsPrice.
		bridge.sendOrderMsg("{\"goodsId\":\"P703\",\"goodsName\":\"英语静听 三年级上\",\"goodsPrice\":6.0}");
		shadowOf(Looper.getMainLooper()).idle();
		Intent pay = shadowOf(page).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		// The goods id from the JSON arrives unchanged in the pay screen's ProductToPayOrderBean
		// extra.
		assertEquals("P703", ((ProductToPayOrderBean) pay.getSerializableExtra("ProductToPayOrderBean")).getGoodsId());
	}
}
