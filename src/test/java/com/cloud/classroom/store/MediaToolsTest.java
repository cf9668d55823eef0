/*
 * Robolectric tests that drive each result-returning media screen through its controls and check
 * what it hands back. The helper image writes a blank JPEG of a given size under
 * SDFileManager.SdCardPath. The helper result fails unless the activity set RESULT_OK, and
 * otherwise returns its result intent. Tests advance work by idling the main looper, by moving
 * virtual time, or by polling with TestServer.await. They then check the result extras, the files
 * on disk, the latest toast, or data stored on the server or in the database.
 */
package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.CompressImageActivity;
import com.cloud.classroom.pad.CropImageActivity;
import com.cloud.classroom.pad.FileSelectorExplorerActivity;
import com.cloud.classroom.pad.PlayAudioActivity;
import com.cloud.classroom.pad.PlayVideoActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.RecordAudioActivity;
import com.cloud.classroom.pad.RecordVideoActivity;
import com.cloud.classroom.pad.SaveUserSignatureActivity;
import com.cloud.classroom.pad.ToolbarNoteBookActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.application.FragmentManagerStack;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.fragments.PlayVideoRecordFragment;
import com.cloud.classroom.pad.toolbar.fragments.ToolbarFragmentManager;
import com.cloud.classroom.pad.db.NoteBookColumnDatabaseHelp;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.RecordThread;

/** Media tools that other screens open for a result: record, play, browse, compress, crop, pick; signature and notebook. */
@RunWith(RobolectricTestRunner.class)
public class MediaToolsTest {

	@After
	public void settle() {
		StoreTestSupport.settle();
	}

	/**
	 * The name may contain subfolders, which are created first. For example, "DCIM/p1.jpg" makes
	 * SdCardPath/DCIM and then writes p1.jpg there at JPEG quality 100.
	 */
	private File image(String name, int width, int height) throws Exception {
		File file = new File(SDFileManager.SdCardPath, name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	/**
	 * Every caller therefore also asserts that the screen reported success, not just that it
	 * returned an intent.
	 */
	private Intent result(Activity activity) {
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		return shadow.getResultIntent();
	}

	@Test
	public void recordingReturnsItsAudioPath() throws Exception {
		android.app.Application application = RuntimeEnvironment.getApplication();
		// The service is created by hand and its binder registered with the shadow application, so
		// the activity's bindService gets this instance instead of nothing.
		RecorderService recorder = Robolectric.buildService(RecorderService.class).create().get();
		shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, RecorderService.class),
				recorder.onBind(new Intent()));
		RecordAudioActivity screen = Robolectric.buildActivity(RecordAudioActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The first click starts recording, and the idle lets it get going. The second click stops
		// it and sets the result with the audio path.
		screen.findViewById(R.id.audio_record_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.audio_record_button).performClick();
		String audioPath = result(screen).getStringExtra(RecordAudioActivity.AudioPath);
		assertTrue(audioPath, audioPath.startsWith(screen.getSDFileManager().getCacheAudioPath()));
		// Any RecordThread still alive is joined for up to 5 seconds each, so recording work ends
		// before the test does. The final idle then flushes callbacks those threads posted.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof RecordThread) {
				thread.join(5000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void remoteAudioIsCachedThenPlaysToTheEnd() throws Exception {
		TestServer.start();
		Launcher.bindAudioService();
		// Every media source reports a length of 60000 ms, so idling 61 virtual seconds later
		// plays the clip past its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		String url = GetWebData.ApplicationHttpHostHeader + "res/lesson1.mp3";
		Intent intent = new Intent().putExtra(PlayAudioActivity.AudioPath, url).putExtra(PlayAudioActivity.AudioFileDes, "课文朗读");
		PlayAudioActivity screen = Robolectric.buildActivity(PlayAudioActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.play_button).performClick();
		// Once the pause button shows, playback has started. By then the remote file must be
		// cached locally with a non-empty length.
		TestServer.await(() -> screen.findViewById(R.id.pause_button).getVisibility() == View.VISIBLE);
		assertTrue(new File(CommonUtils.getLocalCacheFilePath(url, "listen")).length() > 0);

		// 61 seconds exceeds the 60000 ms duration, so the completion toast appears and the play
		// button returns.
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
		assertEquals("播放完毕...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.play_button).getVisibility());
	}

	@Test
	public void toolbarFolderListsCachedPicturesNewestFirstAndBrowsesOne() throws Exception {
		File folder = new File(ClassRoomApplication.getInstance().getSdFileManager().getCachePicturePath());
		// This is the cache folder's path relative to SdCardPath, so that image(), which prefixes
		// SdCardPath, writes into it. For example, with SdCardPath "/sd" and folder
		// "/sd/cache/pic", inCache is "/cache/pic/".
		String inCache = folder.getPath().substring(SDFileManager.SdCardPath.length()) + "/";
		// The modification times differ, so a newest-first listing puts new.jpg at position 0 and
		// old.jpg at position 1.
		image(inCache + "old.jpg", 8, 8).setLastModified(1000000000000L);
		image(inCache + "new.jpg", 8, 8).setLastModified(1500000000000L);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The container's id matches the one given to FragmentManagerStack, giving the toolbar
		// fragments a view to attach to.
		FrameLayout container = new FrameLayout(host);
		container.setId(R.id.home_product);
		host.setContentView(container);
		new ToolbarFragmentManager(host, host.getFragmentManager(), new FragmentManagerStack(R.id.home_product), container)
				.initToolbarFragment();
		shadowOf(Looper.getMainLooper()).idle();

		host.findViewById(R.id.file_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) host.findViewById(R.id.file_explorer_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// Clicking the thumbnail at position 1 (old.jpg) must start the image browser with that
		// position and the whole list of files.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.file_explorer_thumbnail).performClick();
		Intent browse = shadowOf(host).getNextStartedActivity();
		assertEquals(BrowseImageFileActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(1, browse.getIntExtra("initImageBrowsePosition", -1));
		ArrayList<?> images = (ArrayList<?>) browse.getSerializableExtra("filePathList");
		assertTrue(((AttachBean) images.get(1)).getBrowFileUrl().endsWith("old.jpg"));

		ArrayList<AttachBean> deleted = new ArrayList<AttachBean>();
		deleted.add((AttachBean) images.get(1));
		// A result that lists old.jpg as deleted makes the host delete the file and refresh the
		// grid down to one item.
		shadowOf(host).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra(BrowseImageFileActivity.deletefilePathList, deleted));
		assertFalse(new File(folder, "old.jpg").exists());
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void videoRecordedWithTheBackCameraIsReturned() {
		// The shadow registers camera 0 as back-facing, with a 480P profile of 640x480, so the
		// activity can open the camera and configure the recorder.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
				ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
		RecordVideoActivity screen = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) screen.findViewById(R.id.activity_catch_image_preview_surfaceview);
		// The surface callback is invoked by hand, because the preview's surface is never created
		// in the test.
		screen.surfaceCreated(preview.getHolder());
		screen.findViewById(R.id.activity_catch_image_catch_button).performClick();
		TextView timer = (TextView) screen.findViewById(R.id.activity_catch_image_timer);
		String started = timer.getText().toString();
		// Two virtual seconds must change the timer text, showing that it ticks while recording.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertNotEquals(started, timer.getText().toString());

		// The second click stops recording, and the result must carry a path inside the video
		// cache folder.
		screen.findViewById(R.id.activity_catch_image_catch_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String videoPath = result(screen).getStringExtra("VideoPath");
		assertTrue(videoPath, videoPath.startsWith(screen.getSDFileManager().getCacheVideoPath()));
	}

	@Test
	public void productVideoPlaysAndCompletionMarksItPlayed() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// A play record for product 704 is seeded with "0" as its last value. Completion is later
		// expected to turn playFlag to "1".
		GetWebData.saveUserVideoPlayData(RuntimeEnvironment.getApplication(), "102", "704", "30", "0");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
		String url = GetWebData.ApplicationHttpHostHeader + "res/p704.mp4";
		Intent intent = new Intent().putExtra(PlayVideoActivity.VideoPath, url).putExtra(PlayVideoActivity.Title, "分数的认识")
				.putExtra(PlayVideoActivity.ProductId, "704");
		PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		final VideoView video = (VideoView) screen.findViewById(R.id.play_video_view);
		// The video path is set some time after setup, so the test polls until it equals the
		// product URL before firing the prepared callback by hand.
		TestServer.await(() -> url.equals(shadowOf(video).getVideoPath()));
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertTrue(video.isPlaying());
		// a drag on the seek bar ends with the progress updates running again
		SeekBar bar = (SeekBar) screen.findViewById(R.id.play_video_seekbar);
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertTrue(PlayVideoRecordFragment.getControlHandler((PlayVideoRecordFragment) screen.getFragmentManager()
				.findFragmentById(R.id.video_record_fragment_content)).hasMessages(0));

		// Completion is fired by hand, and the test then polls the server's play data until
		// playFlag reads "1". Any request or JSON failure counts as not yet.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		TestServer.await(() -> {
			try {
				return new JSONObject(GetWebData.getUserVideoPlayData(screen, "102", "704", "", "")).getJSONObject("data")
						.getString("playFlag").equals("1");
			} catch (Exception e) {
				return false;
			}
		});
		assertTrue(screen.isFinishing());
	}

	@Test
	public void browsingDeletesAnImageAndReturnsIt() throws Exception {
		ArrayList<AttachBean> images = new ArrayList<AttachBean>();
		images.add(new AttachBean(image("a.jpg", 40, 30).getPath(), "image"));
		images.add(new AttachBean(image("b.jpg", 40, 30).getPath(), "image"));
		// The first image's path is kept so the returned deletion can be matched against it.
		String first = images.get(0).getFileSdCardPath();
		Intent intent = new Intent().putExtra(BrowseImageFileActivity.filePathList, images)
				.putExtra(BrowseImageFileActivity.fileCanDelete, true);
		BrowseImageFileActivity screen = Robolectric.buildActivity(BrowseImageFileActivity.class, intent).setup().get();
		// Delete removes the image shown first. The back key then ends browsing and returns the
		// list of deleted images.
		screen.findViewById(R.id.browse_image_delete).performClick();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ArrayList<?> deleted = (ArrayList<?>) result(screen).getSerializableExtra(BrowseImageFileActivity.deletefilePathList);
		assertEquals(1, deleted.size());
		assertEquals(first, ((AttachBean) deleted.get(0)).getFileSdCardPath());
	}

	@Test
	public void deletingTheFirstOfThreeImagesShowsTheNextOne() throws Exception {
		ArrayList<AttachBean> images = new ArrayList<AttachBean>();
		for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
			images.add(new AttachBean(image(name, 40, 30).getPath(), "image"));
		}
		Intent intent = new Intent().putExtra(BrowseImageFileActivity.filePathList, images)
				.putExtra(BrowseImageFileActivity.fileCanDelete, true);
		BrowseImageFileActivity screen = Robolectric.buildActivity(BrowseImageFileActivity.class, intent).setup().get();
		screen.findViewById(R.id.browse_image_delete).performClick();
		// After the first of three images is deleted, two remain and the next one is shown, so the
		// indicator reads "1/2".
		assertEquals("1/2", ((TextView) screen.findViewById(R.id.browse_image_indicator)).getText().toString());
	}

	@Test
	public void compressedPhotoIsReturned() throws Exception {
		// A 1600x1200 photo is compressed with the check box on. It must come back at a new path,
		// at 800x600 (half on each side), with CompressOriginType 2 echoed back.
		File photo = image("photo.jpg", 1600, 1200);
		Intent intent = new Intent().putExtra(CompressImageActivity.CompressFilePath, photo.getPath())
				.putExtra(CompressImageActivity.CompressOriginType, 2);
		CompressImageActivity screen = Robolectric.buildActivity(CompressImageActivity.class, intent).setup().get();
		((CheckBox) screen.findViewById(R.id.compress_image_check)).setChecked(true);
		screen.findViewById(R.id.title_bar_right_layout).performClick();
		TestServer.await(() -> screen.isFinishing());
		String compressed = result(screen).getStringExtra(CompressImageActivity.CompressFilePath);
		assertNotEquals(photo.getPath(), compressed);
		BitmapFactory.Options size = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the dimensions into size without decoding any pixels.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(compressed, size);
		assertEquals("800x600", size.outWidth + "x" + size.outHeight);
		assertEquals(2, result(screen).getIntExtra(CompressImageActivity.CompressOriginType, 0));
	}

	@Test
	public void croppedAvatarIsReturned() throws Exception {
		// The source is 300x300 with CropSize 150. Only the existence of the returned file is
		// checked.
		Intent intent = new Intent().putExtra(CropImageActivity.CropFilePath, image("head.jpg", 300, 300).getPath())
				.putExtra(CropImageActivity.CropSize, 150);
		CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		screen.findViewById(R.id.title_bar_right_layout).performClick();
		TestServer.await(() -> screen.isFinishing());
		assertTrue(new File(result(screen).getStringExtra(CropImageActivity.CropFilePath)).exists());
	}

	@Test
	public void pickedImageIsReturned() throws Exception {
		// p1 is written first and p0 is passed as already attached. With LimitNumber 1, clicking
		// grid position 0 and confirming must return only p1's path.
		File picture = image("DCIM/p1.jpg", 40, 30);
		ArrayList<String> attached = new ArrayList<String>();
		attached.add(image("DCIM/p0.jpg", 40, 30).getPath());
		Intent intent = new Intent().putExtra("FileCategoryType", 1).putExtra("LimitNumber", 1)
				.putStringArrayListExtra("FilePathList", attached);
		FileSelectorExplorerActivity screen = Robolectric.buildActivity(FileSelectorExplorerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) screen.findViewById(R.id.file_explorer_grid);
		grid.getAdapter().getView(0, null, grid).performClick();
		screen.findViewById(R.id.title_bar_right_layout).performClick();
		assertEquals("[" + picture.getPath() + "]", result(screen).getStringArrayListExtra("result").toString());
	}

	@Test
	public void signatureIsSavedForTheUser() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		SaveUserSignatureActivity screen = Robolectric.buildActivity(SaveUserSignatureActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.fragment_save_signature_edittext)).setText("天天向上");
		screen.findViewById(R.id.title_bar_right_layout).performClick();
		// The screen finishes after the server reply. The toast and the stored user module must
		// then both reflect the new signature.
		TestServer.await(() -> screen.isFinishing());
		assertEquals("提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals("天天向上", UserAccountManage.getUserModule(screen).getSignature());
	}

	@Test
	public void noteIsSavedInTheNotebook() {
		ToolbarNoteBookActivity screen = Robolectric.buildActivity(ToolbarNoteBookActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) screen.findViewById(R.id.content)).setText("明天带尺子");
		screen.findViewById(R.id.title_bar_right_layout).performClick();
		// No waiting happens before this check, so the note is saved and the screen finished
		// during the click itself. The saved note is read back as the first database entry.
		assertTrue(screen.isFinishing());
		assertEquals("明天带尺子", NoteBookColumnDatabaseHelp.getWordList(screen).get(0).getWebtext());
	}
}
