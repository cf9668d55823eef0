/*
 * Shows an image in a crop view with a square crop box and saves the crop on a background thread
 * when asked. saveCroppedImage shows a progress dialog and starts a thread running a crop task
 * with this activity. handleMessage is reached through the handler created with this activity as
 * its callback. It dismisses the dialog, then returns croppedPath on 0 or shows a failure toast on
 * -1. Back returns RESULT_OK with an empty path, and static accessors expose the crop view,
 * handler and cropped path to code outside the class.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.ui.CropImageView;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.PictureUtils;

import unnamed.CropImageClickListener;
import unnamed.CropImageSaveClickListener;
import unnamed.CropImageTask;

public class CropImageActivity extends BaseActivity implements Handler.Callback {
	public static final String CropFilePath = "CropFilePath";
	public static final int ActivityResultCode = 65;//裁剪头像的ActivityResultCode
	public static final String CropSize = "CropSize";
	
	private CropImageView cropView;
	private String filePath = "";
	private String croppedPath = "";
	/**
	 * Side length of the square crop box; it stays 150 unless the extras supply both keys.
	 */
	private int cropSize = 150;
	private Handler handler = new Handler(this);

	private void saveCroppedImage() {
		showProgressDialog(this, "正在保存图片,请稍后...");
		Thread task = new Thread(new CropImageTask(this));
		task.start();
	}
	
	public boolean checkBundleExtras() {
		Intent intent = getIntent();
		if (intent == null) {
			return false;
		}
		
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return false;
		}
		
		// Both keys must be present; with only one of them, the path stays empty and the size
		// stays 150.
		if (extras.containsKey(CropFilePath) && extras.containsKey(CropSize)) {
			filePath = extras.getString(CropFilePath);
			cropSize = extras.getInt(CropSize);
		}
		
		// Returns true whenever extras exist, whether or not the keys were found.
		return true;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// The dialog opened by saveCroppedImage is dismissed first, so it closes on success and
		// failure alike.
		dismissProgressDialog();
		switch (msg.what) {
		//保存成功
		case 0:
			finishWithResult(croppedPath);
			break;
		//保存失败
		case -1:
			CommonUtils.showShortToast(this, "图片保存失败");
			break;
		}
		return false;
	}
	
	private void finishWithResult(String cropPath) {
		Intent intent = new Intent();
		Bundle extras= new Bundle();
		extras.putString(CropFilePath, cropPath);
		intent.putExtras(extras);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		initTitleBar();
		setTitle("裁剪头像");
		setTitleRightText("裁剪");
		setTitleLeftImage(R.drawable.title_back_icon);
		setTitleLeftClick(new CropImageClickListener(CropImageActivity.this));
		setTitleRightClick(new CropImageSaveClickListener(CropImageActivity.this));
		checkBundleExtras();
		cropView = (CropImageView) findViewById(R.id.crop_image_view);
		// The screen width is passed as both size limits when the file is decoded.
		Bitmap bitmap = PictureUtils.getBitmapFromFile(filePath, CommonUtils.getDisplayMetricsWidth(CropImageActivity.this), CommonUtils.getDisplayMetricsWidth(CropImageActivity.this));
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		// Using the same value for width and height makes the crop box square, for example 150 by
		// 150 by default.
		cropView.setDrawable(drawable, cropSize, cropSize);
	}
	
	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
//		4 为返回键
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult("");
			result = true;
		}else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	public static CropImageView getCropView(CropImageActivity container) {
		return container.cropView;
	}

	public static void saveCroppedImageOf(CropImageActivity container) {
		container.saveCroppedImage();
	}

	public static void setCroppedPath(CropImageActivity container,
			String croppedImagePath) {
		container.croppedPath = croppedImagePath;
	}

	public static String getCroppedPath(CropImageActivity container) {
		return container.croppedPath;
	}

	public static Handler getHandler(CropImageActivity container) {
		return container.handler;
	}

	public static void finishWithPath(CropImageActivity container,
			String croppedPath) {
		container.finishWithResult(croppedPath);
	}
}
