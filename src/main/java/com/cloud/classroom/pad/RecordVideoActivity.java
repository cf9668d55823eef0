/*
 * Records video with the device camera, showing a live preview and an elapsed-time counter, and
 * returns the saved file path to the caller. The camera is opened and configured when the preview
 * surface is created, with a recording profile and a preview size chosen to fit it. It is released
 * when the surface or the activity is destroyed. Recording state changes arrive as messages on
 * timerHandler, which this activity handles itself: a start message begins a self-repeating
 * one-second tick, and a stop message ends it and finishes with the recorder's last file path.
 * Static accessors expose private fields such as the camera, recorder, profile and handler to code
 * outside the class.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.videorecord.MP4Recorder;

import java.io.IOException;
import java.util.List;

import unnamed.RecordVideoPlayClickListener;
import unnamed.RecordVideoToggleClickListener;

public class RecordVideoActivity extends BaseActivity implements Handler.Callback,
		SurfaceHolder.Callback {
	private SurfaceView surfaceView;
	private Button recordButton;
	private ImageView recordIcon;
	private TextView timeText;
	private Camera camera;
	private MP4Recorder recorder;
	private SurfaceHolder surfaceHolder;
	/**
	 * Replaced by the camera's preview frame rate in surfaceCreated.
	 */
	private int frameRate = 12;
	/**
	 * Created with this activity as its callback, so every message sent to it is processed by
	 * handleMessage on the thread that built the activity.
	 */
	private Handler timerHandler = new Handler(this);
	private int elapsedMillis = 0;
	private boolean recording = false;
	/**
	 * Defaults used until surfaceCreated replaces them with the size picked by
	 * getOptimalPreviewSize.
	 */
	private int previewWidth = 640;
	private int previewHeight = 480;
	private CamcorderProfile profile = null;
	private String videoPath = "";

	/**
	 * Among sizes whose width/height ratio is within 0.1 of the target ratio, picks the one whose
	 * height is closest to the requested height. If none matches the ratio, it falls back to the
	 * closest height of all. Example: a 720x480 target (ratio 1.5) with 640x480 (1.33), 720x480
	 * (1.5) and 800x480 (1.67) offered keeps only 720x480. A null list returns null.
	 */
	private Size getOptimalPreviewSize(List<Size> list, int width, int height) {
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) width / height;
		if (list == null)
			return null;
		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		for (Size size : list) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			if (Math.abs(size.height - height) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - height);
			}
		}
		// The second pass ignores aspect ratio, so any non-empty list yields a size.
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : list) {
				if (Math.abs(size.height - height) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - height);
				}
			}
		}
		return optimalSize;
	}

	private void initViews() {
		timeText = (TextView) findViewById(R.id.activity_catch_image_timer);
		surfaceView = (SurfaceView) findViewById(R.id.activity_catch_image_preview_surfaceview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// The push-buffers surface type is required for camera preview on Android versions before
		// 3.0; later versions set it automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		recordIcon = (ImageView) findViewById(R.id.activity_catch_image_catch_button);
		recordButton = (Button) findViewById(R.id.activity_catch_image_play_button);
		recordIcon.setOnClickListener(new RecordVideoToggleClickListener(this));
		recordButton.setOnClickListener(new RecordVideoPlayClickListener(this));

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before the content view so the screen stays on for the whole recording session.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_catch_image);
		initTitleBar();
		initViews();
		setTitle("视频录制");
		setTitleLeftImage(R.drawable.sl_title_left_back_btn);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending ticks are removed first so no message reaches the handler after the activity is
		// gone; the recorder and then the camera are released after that.
		timerHandler.removeCallbacksAndMessages(null);
		if (recorder != null)
			recorder.releaseMediaRecorder();
		recorder = null;
		releaseCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.v("width:" + CommonUtils.getDisplayMetricsWidth(this)
				+ "height:" + CommonUtils.getDisplayMetricsHeight(this));
		// Reapplies the stored preview size and restarts preview when the camera is still open;
		// when it is null, preview setup is left to surfaceCreated.
		if (camera != null)
			try {
				Camera.Parameters parameters = camera.getParameters();
				parameters.setPreviewSize(previewWidth, previewHeight);
				camera.setParameters(parameters);
				camera.startPreview();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 0x00 marks recording started, 0x01 marks it stopped, 0x0a is the one-second tick, and -1
		// only shows a toast. For 0x00, 0x01 and -1, msg.obj must be a String.
		switch (msg.what) {
		case 0x00:
			recording = true;
			recordIcon.setImageResource(R.drawable.selector_record_video_start);
			// The first tick is sent at once and each tick reposts itself, so the counter runs
			// until 0x01 removes pending ticks or onDestroy clears the handler.
			timerHandler.sendEmptyMessage(0x0a);
			CommonUtils.showShortToast(RecordVideoActivity.this,
					(String) msg.obj);
			break;
		case 0x01:
			timerHandler.removeMessages(0x0a);
			recording = false;
			// Reset so a later recording counts again from zero.
			elapsedMillis = 0;
			CommonUtils.showShortToast(RecordVideoActivity.this,
					(String) msg.obj);
			// Returns the recorder's last file under the VideoPath extra with RESULT_OK. With no
			// recorder or no file, the activity stays open and tells the user there is no video.
			if (recorder != null && recorder.getLastFilePath() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("VideoPath", recorder.getLastFilePath());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				CommonUtils.showShortToast(RecordVideoActivity.this,
						"没有可播放的视频");
			}
			break;
		case 0x0a:
			// Example: after three ticks elapsedMillis is 3000, and that value is formatted into
			// both the title and the timer text.
			elapsedMillis += 1000;
			setTitle(CommonUtils.stringFormatterTime(elapsedMillis));
			timeText.setText(CommonUtils.stringFormatterTime(elapsedMillis));
			timerHandler.sendEmptyMessageDelayed(0x0a, 1000);
			break;
		case -1:
			CommonUtils.showShortToast(RecordVideoActivity.this,
					(String) msg.obj);
			break;
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	public void surfaceChanged(android.view.SurfaceHolder holder, int format,
			int width, int height) {
		// Reapplies the preview size on every surface change; any exception here is printed and
		// ignored, leaving the preview as it was.
		this.surfaceHolder = holder;
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(previewWidth, previewHeight);
			camera.setParameters(parameters);
			camera.startPreview();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		try {
			// Opens the first back-facing camera. A null result means it could not be opened, and
			// the method returns after a toast without configuring anything.
			camera = getCameraInstance();
			if (camera == null) {
				CommonUtils
						.showShortToast(
								RecordVideoActivity.this,
								"摄像头不可用(正被占用或不存在)");
				return;
			}
			Camera.Parameters params = camera.getParameters();
			frameRate = params.getPreviewFrameRate();
			// Tries 480p, then 720p, then the high profile, each attempt running only if the
			// previous one threw. Low quality is used if profile is still null afterwards.
			try {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
			} catch (Exception ex) {
				ex.printStackTrace();
				try {
					profile = CamcorderProfile
							.get(CamcorderProfile.QUALITY_720P);
				} catch (Exception exx) {
					exx.printStackTrace();
					try {
						profile = CamcorderProfile
								.get(CamcorderProfile.QUALITY_HIGH);
					} catch (Exception exxx) {
						exxx.printStackTrace();
					}
				}
			}
			if (profile == null)
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
			// The preview size is matched to the profile's video frame size so the preview has the
			// same shape as the recorded video.
			Size size = getOptimalPreviewSize(camera.getParameters()
					.getSupportedPreviewSizes(), profile.videoFrameWidth,
					profile.videoFrameHeight);
			previewWidth = size.width;
			previewHeight = size.height;
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(previewWidth, previewHeight);
			camera.setParameters(parameters);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException ex) {
			ex.printStackTrace();
			releaseCamera();
		}
	}

	public static CamcorderProfile getProfile(RecordVideoActivity recordVideoActivity) {
		return recordVideoActivity.profile;
	}

	public static Camera getCamera(RecordVideoActivity recordVideoActivity) {
		return recordVideoActivity.camera;
	}

	/**
	 * Scans camera infos in index order and returns the index of the first back-facing one.
	 */
	public static int getCameraId() {
		// 没有后置摄像头时返回 2
		int cameraId = 2;
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	/**
	 * Any failure while opening is printed and turned into a null return, which callers must
	 * check.
	 */
	public static Camera getCameraInstance() {
		Camera camera = null;
		try {
			camera = android.hardware.Camera.open(getCameraId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return camera;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The recorder is stopped and dropped before the camera is released, so a new surface
		// starts without one.
		if (recorder != null)
			recorder.stopRecording();
		recorder = null;
		releaseCamera();
	}

	/**
	 * Lets outside code start another activity through this activity's openActivity.
	 */
	public static void launchActivity(RecordVideoActivity activity, Class cls,
			Bundle bundle) {
		activity.openActivity(cls, bundle);
	}

	/**
	 * This stored path is separate from the recorder's last file path, which is what handleMessage
	 * returns.
	 */
	public static void setVideoPath(RecordVideoActivity activity,
			String videoPath) {
		activity.videoPath = videoPath;
	}

	/**
	 * Clearing the field means that only the first of the calls from surfaceDestroyed and
	 * onDestroy releases the camera; later calls do nothing.
	 */
	private void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public static SurfaceView getSurfaceView(RecordVideoActivity activity) {
		return activity.surfaceView;
	} 

	public static MP4Recorder getRecorder(RecordVideoActivity activity) {
		return activity.recorder;
	}

	public static int getPreviewWidth(RecordVideoActivity activity) {
		return activity.previewWidth;
	}

	public static int getPreviewHeight(RecordVideoActivity activity) {
		return activity.previewHeight;
	}

	public static int getFrameRate(RecordVideoActivity activity) {
		return activity.frameRate;
	}

	public static Handler getTimerHandler(RecordVideoActivity activity) {
		return activity.timerHandler;
	}

	public static String getVideoPath(RecordVideoActivity activity) {
		return activity.videoPath;
	}

	public static boolean isRecording(RecordVideoActivity activity) {
		return activity.recording;
	}

	public static void setRecorder(RecordVideoActivity activity, MP4Recorder recorder2) {
		activity.recorder = recorder2;
	}

}
