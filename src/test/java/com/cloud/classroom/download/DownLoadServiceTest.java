/*
 * Runs a real download and upload from a minimal BaseActivity against the local TestServer.
 * FileScreen only records what its listener callbacks report. Each test asks the screen to start a
 * transfer, runs the started service with Launcher.runStartedService, then waits with
 * TestServer.await until the matching field is set. The results are checked against the server:
 * the cached bytes against a fresh fetch of the URL, and the upload by downloading its reported
 * URL.
 */
package com.cloud.classroom.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.upload.UpLoadFileService;
import com.cloud.classroom.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** A screen's download lands in the module's cache folder and the download table; its upload reports the file's URL. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

	public static class FileScreen extends BaseActivity implements DownLoadFileListener, UpLoadFileListener {
		String downloaded;
		String uploadedPath;
		String uploadedUrl;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The registration happens in onCreate, so it is in place once setup() returns, before
			// any test starts a transfer.
			registBaseReceiver(null, true, true);
		}

		public void onDownLoadStart(String downloadUrl) {
		}

		public void onDownLoadLoading(String downloadUrl, long totalSize, long downloadSize, long networkSpeed) {
		}

		public void onDownLoadStop(String downloadUrl) {
		}

		public void onDownLoadSuccess(String downloadUrl) {
			downloaded = downloadUrl;
		}

		public void onDownLoadFailure(String downloadUrl, String failureMessage) {
			// Failure callbacks store "failed", so a waiting test stops waiting and its assertion
			// shows the failure.
			downloaded = "failed";
		}

		public void onUpLoadStart(String filePath) {
		}

		public void onUpLoadLoading(String filePath, long total, long current) {
		}

		public void onUpLoadSuccess(String filePath, String webUrl) {
			uploadedPath = filePath;
			uploadedUrl = webUrl;
		}

		public void onUpLoadFailure(String filePath) {
			uploadedUrl = "failed";
		}

		public void releaseResources() {
		}

		public void onReceiver(Intent intent) {
		}
	}

	private Application application;
	private FileScreen screen;

	@Before
	public void open() {
		// The server is started before the activity is built, so it is already up when the tests
		// send requests.
		TestServer.start();
		application = RuntimeEnvironment.getApplication();
		screen = Robolectric.buildActivity(FileScreen.class).setup().get();
	}

	@Test
	public void downloadIsCachedAndRecorded() throws Exception {
		String url = GetWebDataHost() + "res/lesson1.pdf";
		screen.downLoadFile(url, "第一课课件", "homeWork");
		// This runs the service started by downLoadFile; the wait below ends when
		// onDownLoadSuccess or onDownLoadFailure sets downloaded.
		Launcher.runStartedService(DownLoadService.class);
		TestServer.await(() -> screen.downloaded != null);

		assertEquals(url, screen.downloaded);
		File cached = new File(CommonUtils.getLocalCacheFilePath(url, "homeWork"));
		// Compares the cached file byte for byte with a second fetch of the same URL.
		assertArrayEquals(read(new URL(url).openStream()), Files.readAllBytes(cached.toPath()));
		assertEquals(url, DownLoadColumnDatabaseHelper.getDownLoadRecordList(application, "").get(0).getDownloadURL());

		// Downloading it again keeps one record.
		screen.downloaded = null;
		screen.downLoadFile(url, "第一课课件", "homeWork");
		Launcher.runStartedService(DownLoadService.class);
		TestServer.await(() -> screen.downloaded != null);
		// The same URL and module downloaded twice still give a single row in the table read with
		// an empty filter.
		assertEquals(1, DownLoadColumnDatabaseHelper.getDownLoadRecordList(application, "").size());
	}

	@Test
	public void uploadReportsItsUrl() throws Exception {
		File file = File.createTempFile("homework", ".amr");
		FileOutputStream out = new FileOutputStream(file);
		out.write("朗读作业".getBytes("UTF-8"));
		out.close();

		screen.upLoadFile(file.getPath(), "homework");
		Launcher.runStartedService(UpLoadFileService.class);
		TestServer.await(() -> screen.uploadedUrl != null);

		assertEquals(file.getPath(), screen.uploadedPath);
		// The URL itself is the assertion message, so a failed run shows what came back; "failed"
		// does not start with the host.
		assertTrue(screen.uploadedUrl, screen.uploadedUrl.startsWith(GetWebDataHost()));
		// Downloading the reported URL must return exactly the bytes written, including the UTF-8
		// text.
		assertArrayEquals("朗读作业".getBytes("UTF-8"), read(new URL(screen.uploadedUrl).openStream()));
	}

	private String GetWebDataHost() {
		return com.cloud.classroom.http.GetWebData.ApplicationHttpHostHeader;
	}

	private static byte[] read(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		// Reads one byte at a time until -1, then closes the stream.
		for (int b; (b = in.read()) != -1;) {
			bytes.write(b);
		}
		in.close();
		return bytes.toByteArray();
	}
}
