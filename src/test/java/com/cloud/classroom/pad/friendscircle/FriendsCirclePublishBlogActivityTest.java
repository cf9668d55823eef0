/*
 * Exercises the new-post screen for a circle, from choosing a photo to the saved post. The screen
 * is built with a circle bean parsed from a small JSON string. A temporary file is handed back as
 * the picker's result, and the upload service the screen starts is run explicitly. The test waits
 * for the attachment to finish uploading, then sends the text. Finally it checks the closing toast
 * and result, and reads the stored post back through Seed.postBean to confirm its attachment.
 */
package com.cloud.classroom.pad.friendscircle;

import static com.cloud.classroom.testsupport.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.friendscircle.FriendsCirclePublishBlogActivity;
import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.upload.UpLoadFileService;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Writing a post from the circle's "new post" button: text and a photo from the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsCirclePublishBlogActivityTest {

	/**
	 * Only id and title are given in the JSON; Gson leaves the bean's other fields at their
	 * defaults.
	 */
	private Activity open(String circleJson) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsCirclePublishBlogActivity.class)
				.putExtra("FriendsCircleBriefBean", new Gson().fromJson(circleJson, FriendsCircleBriefBean.class));
		return Robolectric.buildActivity(FriendsCirclePublishBlogActivity.class, intent).setup().get();
	}

	/** A post with a photo: the photo uploads, the post is saved in its circle with the photo and the screen closes. */
	@Test
	public void postWithAPhotoAppearsInItsCircle() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		Activity activity = open("{\"id\":\"1001\",\"title\":\"三年级一班\"}");
		// A temporary file holding a few bytes; it only needs to exist for the upload path to
		// read.
		File photo = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();

		activity.findViewById(R.id.add_photo_button).performClick();
		// Item 1 of the add-photo dialog starts the picker activity captured next.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent picker = shadowOf(activity).getNextStartedActivity();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getAbsolutePath());
		// The picked paths come back as a string list under "result", as the screen expects from
		// its picker.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
		// The upload service the screen started does not run on its own under the test runner, so
		// it is run here.
		Launcher.runStartedService(UpLoadFileService.class);

		PublishBlogFragment blog = (PublishBlogFragment) activity.getFragmentManager().findFragmentById(R.id.activity_singlecontentlayout);
		// Sending only once the first attachment's state reaches 12 makes the saved post carry the
		// uploaded file.
		TestServer.await(() -> ((AttachBean) PublishBlogFragment.getAttachList(blog).get(0)).getFileState() == 12);

		((EditText) activity.findViewById(R.id.publish_blog_content)).setText("我的画");
		// The send action sits in the title bar and is found by its label.
		tap(activity.findViewById(R.id.title_bar), "发送");
		TestServer.await(() -> activity.isFinishing());
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The stored post is looked up by its text; its attachment keeps the image type and a web
		// URL instead of the local path.
		FriendsCirclrBlogBean post = Seed.postBean("我的画");
		assertEquals("image", post.getAttachBeanList().get(0).getFileType());
		assertTrue(post.getAttachBeanList().get(0).getFileWebUrl().startsWith("http"));
	}
}
