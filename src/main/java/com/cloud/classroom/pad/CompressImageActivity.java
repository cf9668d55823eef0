/*
 * Previews an image file with its size and runs compression on a separate thread when back is
 * pressed. The handler is created with this activity as its callback, so messages posted to it are
 * handled in handleMessage on the thread that created it. Message 0 returns compressedPath with
 * the original type, and -1 shows a failure toast and keeps the screen open. If the extras name no
 * existing file, the screen closes at once with an empty path. Static accessors expose the path,
 * handler, check box and result path to code outside the class.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

import unnamed.CompressImageCheckClickListener;
import unnamed.CompressImageClickListener;
import unnamed.CompressImageTask;

public class CompressImageActivity extends BaseActivity implements Handler.Callback {
	public static final String CompressFilePath = "CompressFilePath";
	public static final String CompressOriginType = "CompressOriginType";
	public static final int ActivityResultCode = 5;
	/**
	 * 150 KB expressed in bytes, which is 153600.
	 */
	public static final int CompressFileSize_MAX = 150 * 1024;
	
	private PhotoView photoView;
	private TextView sizeText;
	private CheckBox checkBox;
	private String filePath = "";
	/**
	 * Stays -1 until the extras supply the origin type; it is returned unchanged in the result.
	 */
	private int originType = -1;
	/**
	 * Set from outside through setCompressedPath and returned when the handler receives 0.
	 */
	private String compressedPath = "";
	private Handler handler = new Handler(this);
	
	private void initViews() {
		photoView = (PhotoView) findViewById(R.id.compress_image);
		sizeText = (TextView) findViewById(R.id.compress_image_size);
		checkBox = (CheckBox) findViewById(R.id.compress_image_check);
	}
	
	/**
	 * 开始压缩
	 */
	private void startCompressionTask() {
		// Each call starts a new thread, keeping the compression work off the UI thread.
		Thread task = new Thread(new CompressImageTask(this));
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
		
		// Without the path key, filePath stays empty; a File for an empty path does not exist, so
		// the check below returns false.
		if (extras.containsKey(CompressFilePath)) {
			filePath = extras.getString(CompressFilePath);
			originType = extras.getInt(CompressOriginType);
		}
		
		File file = new File(filePath);
		if (file == null || !file.exists()) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		//图片保存成功
		case 0:
			finishWithResult(compressedPath);
			break;
		//图片保存失败
		case -1:
			CommonUtils.showShortToast(this, "图片保存失败");
			break;
		}
		// Returning false lets the Handler run its own handleMessage as well.
		return false;
	}
	
	private void finishWithResult(String compressedPath) {
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putInt(CompressOriginType, originType);
		extras.putString(CompressFilePath, compressedPath);
		intent.putExtras(extras);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private void displayOriginalImage() {
		UrlImageViewHelper.setUrlDrawable(photoView, filePath, R.drawable.recepted_message_image_bg, UrlImageViewHelper.ImageNormalType);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compress_image);
		initTitleBar();
		setTitle("图片压缩");
		setTitleRightText("完成");
		setTitleLeftImage(R.drawable.title_back_icon);
		setTitleLeftClick(new CompressImageClickListener(this));
		setTitleRightClick(new CompressImageCheckClickListener(this));
		initViews();
		if (!checkBundleExtras()) {
			// Invalid extras still produce RESULT_OK, with an empty path and an origin type of -1
			// unless the extras set it.
			finishWithResult("");
		}else {
			displayOriginalImage();
			// The original file's byte length is formatted by convertStorage for the caption.
			String fileSize = CommonUtils.convertStorage(new File(filePath).length());
			sizeText.setText("原图("+fileSize+")");
		}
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
		// Back does not close the screen itself: it starts compression, and the screen closes only
		// after the handler receives 0.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startCompressionTask();
			result = true;
		}else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	public static String getFilePath(CompressImageActivity container) {
		return container.filePath;
	}

	public static Handler getHandler(CompressImageActivity container) {
		return container.handler;
	}

	public static String getCompressedPath(CompressImageActivity container) {
		return container.compressedPath;
	}

	public static void setCompressedPath(CompressImageActivity container,
			String compressedPath) {
		container.compressedPath = compressedPath;
	}

	public static CheckBox getCheckBox(CompressImageActivity container) {
		return container.checkBox;
	}

	public static void startCompressionFor(CompressImageActivity container) {
		container.startCompressionTask();
	}

	public static void finishWithPath(CompressImageActivity container,
			String compressedPath) {
		container.finishWithResult(compressedPath);
	}
}
