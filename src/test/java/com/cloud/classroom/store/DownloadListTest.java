/*
 * Robolectric tests of the offline downloads screen, run against the test server. A helper signs a
 * student in, queues one e-book and runs the download service until the application's completed
 * list holds exactly that job. One test long-presses the listed entry, confirms, and checks that
 * the row, the completed job and the cached file are all gone. The other destroys the screen and
 * checks that stopping the job queues nothing on the destroyed list fragment's handler.
 */
package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.PadDownLoaderActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.fragments.DownLoadFileFrament;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;
import com.cloud.classroom.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** P15: the offline downloads list shows a finished download; a long press deletes the job and its file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

	@After
	public void settle() {
		StoreTestSupport.settle();
	}

	/** Signs the student in and downloads an e-book to the end; gives its URL. */
	private String finishedDownload() {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// The URL is built on the app's own HTTP host, so the file comes from the server the app
		// talks to. The same URL later locates the cached copy through CommonUtils.
		String url = GetWebData.ApplicationHttpHostHeader + "res/p7081.pdf";
		final ClassRoomApplication application = ClassRoomApplication.getInstance();
		application.getDownloadInterface().addToDownloadQueue(new DownLoadFileBean(url, "青蛙王子", "ebook", ""));
		// Queuing only records the job. The started service must be run for the transfer to
		// happen, and the wait holds until one download has completed.
		Launcher.runStartedService(DownLoadService.class);
		TestServer.await(() -> application.getCompletedDownloads().size() == 1);
		return url;
	}

	@Test
	public void longPressDeletesTheDownloadAndItsFile() throws Exception {
		String url = finishedDownload();
		final ClassRoomApplication application = ClassRoomApplication.getInstance();
		File file = new File(CommonUtils.getLocalCacheFilePath(url, "ebook"));

		PadDownLoaderActivity screen = Robolectric.buildActivity(PadDownLoaderActivity.class).setup().get();
		// Idling the main looper lets work posted during the activity's setup run before the list
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(R.id.download_file_list);
		assertEquals(1, list.getAdapter().getCount());
		// The listener is called directly with a null view at position 0, the only row.
		// Views.confirm then answers the confirmation dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Views.confirm();
		// The test waits for the file to disappear before it checks the adapter and the
		// application's completed list.
		TestServer.await(() -> !file.exists());

		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, application.getCompletedDownloads().size());
		assertFalse(file.exists());
	}

	@Test
	public void aClosedListNoLongerFollowsTheDownloads() throws Exception {
		finishedDownload();
		ActivityController<PadDownLoaderActivity> screen = Robolectric.buildActivity(PadDownLoaderActivity.class).setup();
		// The fragment is fetched before destroy so its handler can still be inspected afterwards.
		DownLoadFileFrament list = (DownLoadFileFrament) screen.get().getFragmentManager().findFragmentById(R.id.download_fragment_content);
		screen.destroy();

		// Stopping the finished job is the event under test. With the screen destroyed, message 1
		// must not be queued on the list fragment's handler.
		ClassRoomApplication.getInstance().getCompletedDownloads().get(0).stopDownLoad();

		assertFalse(DownLoadFileFrament.getHandler(list).hasMessages(1));
	}
}
