/*
 * Exercises the student's answer screen for written and spoken homework. open() takes a published
 * task, signs in the student, builds StudentDoHomeWorkActivity from the student's list row, waits
 * for the detail, then types an answer and attaches a small local picture through the answer
 * fragment. The tests then run the upload, hand in, record through a bound RecorderService or feed
 * back speech results, and check the fragment's attach list or the server row read through Seed.
 * The shared-homework test opens a separate read-only screen as a parent.
 */
package com.cloud.classroom.pad.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.pad.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;
import com.cloud.classroom.upload.UpLoadFileService;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.RecordThread;

/** A student does a written homework and hands it in with a picture. */
@RunWith(RobolectricTestRunner.class)
public class StudentDoHomeWorkTest {
	/**
	 * Both fields are set by open(); answer is the fragment in student_fragment_container that
	 * owns the attach list.
	 */
	private StudentDoHomeWorkActivity activity;
	private StudentHomeWorkFragment answer;

	private void open(String taskId) throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentDoHomeWorkActivity.class)
				.putExtra("PublishTaskBean", Seed.listRow("102", taskId));
		activity = Robolectric.buildActivity(StudentDoHomeWorkActivity.class, intent).setup().get();
		// The detail arrives asynchronously; idling afterwards lets posted work run before the
		// fragment is looked up.
		TestServer.await(() -> StudentDoHomeWorkActivity.getHomeWorkDetail(activity) != null);
		shadowOf(Looper.getMainLooper()).idle();
		answer = (StudentHomeWorkFragment) activity.getFragmentManager().findFragmentById(R.id.student_fragment_container);
		((EditText) activity.findViewById(R.id.ed_content)).setText("画好了");
		File picture = new File(activity.getCacheDir(), "picture.png");
		// Three bytes are enough: the file only needs to exist and have content.
		new FileOutputStream(picture).write(new byte[] { 1, 2, 3 });
		// Attached as a local path, so the picture stays local until the upload service runs; it
		// is attach 0 in every test that calls open().
		answer.addAttach(picture.getPath(), "image");
	}

	@Test
	public void theAnswerIsHandedInWithItsPicture() throws Exception {
		String taskId = Seed.publish("画一幅画", 1);
		open(taskId);
		// Runs the upload service the attach started; the attach gets a web URL once its upload
		// succeeds.
		Launcher.runStartedService(UpLoadFileService.class);
		TestServer.await(() -> answer.getAttachList().get(0).isWebUrl());

		activity.findViewById(R.id.title_bar_right_layout).performClick();
		Views.confirm();
		TestServer.await(() -> activity.isFinishing());
		// As it closes, the screen loads the homework again: its reply lands before the test ends.
		TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		JSONObject work = Seed.work("102", taskId);
		// Status goes from "0" to "1" on hand-in; theHandInWaitsWhileAPictureUploads checks the
		// "0".
		assertEquals("1", work.getString("status"));
		assertEquals("画好了", work.getString("textContent"));
		assertTrue(work.getString("sattachUrl").contains("picture.png"));
		// No score exists until a teacher grades the work.
		assertEquals("", work.optString("score"));
	}

	/** After the start (as the seed student), a voice clip recorded for the answer is written to the app's audio folder and attached. */
	@Test
	public void aVoiceClipRecordedAfterTheStartIsAttached() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SignIn.as(app, "student");
		Launcher.launch();
		open(Seed.publish("读一首诗", 1));
		ServiceController<RecorderService> recorderService = Robolectric.buildService(RecorderService.class).create();
		RecorderService recorder = recorderService.get();
		// Binding RecorderService from the app now returns this instance's binder, so the
		// recording screen drives the service the test holds.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecorderService.class), recorder.onBind(new Intent()));
		activity.findViewById(R.id.take_photo_button).performClick();
		// peek leaves the intent queued so Launcher.next can still start it; the intent is also
		// needed for receiveResult.
		Intent record = shadowOf(activity).peekNextStartedActivity();
		Activity recording = Launcher.next(activity);
		// The first tap starts recording and the second tap, after the wait, stops it.
		recording.findViewById(R.id.audio_record_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TestServer.await(() -> RecorderService.getAudioRecord(recorder).isRecording());
		recording.findViewById(R.id.audio_record_button).performClick();
		// The stop unbinds; the system then ends the service, which stops the recording.
		recorderService.destroy();
		// Joining each RecordThread, for up to 5 seconds, lets the clip be written out before the
		// result is handed back.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof RecordThread) {
				thread.join(5000);
			}
		}
		// Delivers the recording screen's result to the student screen as if it had returned.
		shadowOf(activity).receiveResult(record, Activity.RESULT_OK, shadowOf(recording).getResultIntent());
		// Index 1, since open() already put the picture at index 0.
		assertEquals("sound", answer.getAttachList().get(1).getFileType());
		assertTrue(new File(answer.getAttachList().get(1).getFileSdCardPath()).length() > 0);
	}

	/** Speaking twice: each evaluation's recording (an uploaded URL, with no local file) is attached as it came back. */
	@Test
	public void aSecondSpeechResultKeepsItsOwnRecording() throws Exception {
		open(Seed.publish("朗读 Unit 2", 3));
		for (String take : new String[] { "first.mp3", "second.mp3" }) {
			// Request code 31 with these extras is the speech evaluation's reply; each reply adds
			// an attach, so the takes land at indexes 1 and 2 after the picture.
			answer.onActivityResult(31, Activity.RESULT_OK, new Intent().putExtra("resultFileUrl", "http://host/res/" + take).putExtra("score", 80));
		}
		assertEquals("http://host/res/second.mp3", answer.getAttachList().get(2).getFileWebUrl());
	}

	@Test
	public void aHomeworkSharedInTheCircleOpensReadOnly() throws Exception {
		String taskId = Seed.publish("读一本书", 1);
		Seed.handIn("102", taskId, "读完了", "");
		SignIn.as(RuntimeEnvironment.getApplication(), "parent");
		// The parent opens the work from the server's row, turned into a bean through Gson.
		HomeWorkDetailBean shared = new Gson().fromJson(Seed.work("102", taskId).toString(), HomeWorkDetailBean.class);
		Activity view = Robolectric.buildActivity(ParentLookStudentHomeWorkActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ParentLookStudentHomeWorkActivity.class).putExtra("HomeWorkDetailBean", shared))
				.setup().get();
		// The read-only text field appears only after the work loads and shows the handed-in text.
		TestServer.await(() -> {
			EditText text = (EditText) view.findViewById(R.id.ed_text_input);
			return text != null && text.isShown() && text.getText().toString().equals("读完了");
		});

		assertEquals("李小明的书面作业", ((TextView) view.findViewById(R.id.title_bar_title)).getText().toString());
		// The answer input is hidden when the work is opened read-only.
		assertEquals(View.GONE, view.findViewById(R.id.ed_content).getVisibility());
	}

	@Test
	public void theHandInWaitsWhileAPictureUploads() throws Exception {
		String taskId = Seed.publish("写一段话", 1);
		open(taskId);

		// The upload service never runs here, so the picture is still local when the hand-in
		// button is pressed.
		activity.findViewById(R.id.title_bar_right_layout).performClick();

		assertEquals("您还有附件尚未提交成功，请先处理这些未提交的附件!", Views.dialogMessage());
		// The blocked hand-in leaves the server status at "0".
		assertEquals("0", Seed.work("102", taskId).getString("status"));
	}
}
