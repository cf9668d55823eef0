/*
 * Bound service that records the microphone to an MP3 file at 16000 Hz with RecMicToMp3 and turns
 * the recorder's handler messages into coded text for one onRecordMessageListener. A client binds,
 * gets the service through RecorderServiceBinder and calls setOnProgressListener, which both
 * stores the listener and starts recording. The call-state listener is registered only while
 * recording runs. onDestroy runs RecordingCheckTask before it unregisters that listener.
 */
package com.cloud.classroom.audiorecord;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.PhoneCallListener;
import unnamed.RecordingCheckTask;

/**
 * 录音服务：绑定后由 setOnProgressListener 开始把麦克风录成MP3，解绑（服务销毁）时停止。
 * 来电时暂停录音；录音状态以 Message(code, 描述) 报告，code 为负表示出错。
 */
public class RecorderService extends Service implements Handler.Callback {

	private static final int SAMPLE_RATE = 16000;

	private RecMicToMp3 audioRecord;
	private onRecordMessageListener listener;
	/**
	 * Created on the thread that constructs the service, so messages from the recording thread are
	 * handled on that thread's looper, the main thread for a service.
	 */
	private Handler handler = new Handler(this);
	private RecorderServiceBinder binder = new RecorderServiceBinder();
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneCallListener;

	public static RecMicToMp3 getAudioRecord(RecorderService service) {
		return service.audioRecord;
	}

	public static void stopRecording(RecorderService service) {
		// Unregisters first so no more call events arrive once recording stops; audioRecord must
		// already exist, so setOnProgressListener has to have run.
		service.telephonyManager.listen(service.phoneCallListener, PhoneStateListener.LISTEN_NONE);
		service.audioRecord.stop();
	}

	/**
	 * 录音线程不能续录，暂停即结束当前文件
	 */
	public static void pauseRecording(RecorderService service) {
		stopRecording(service);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneCallListener = new PhoneCallListener(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * 开始录音到 filePath
	 */
	public void setOnProgressListener(onRecordMessageListener listener, String filePath) {
		this.listener = listener;
		// Each call creates a new recorder for filePath and replaces the stored one.
		audioRecord = new RecMicToMp3(filePath, SAMPLE_RATE);
		audioRecord.setHandle(handler);
		audioRecord.start();
		telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		new RecordingCheckTask(this).run();
		telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false without a listener leaves the message to the Handler's own
		// handleMessage.
		if (listener == null) {
			return false;
		}
		// Thread codes 0 and 1 keep their value, and failure codes 2 to 8 are negated (4 becomes
		// -4) so listeners can test code < 0; any other value is dropped but still reported as
		// handled.
		switch (msg.what) {
		case 0:
			listener.Message(0, "开始录音");
			break;
		case 1:
			listener.Message(1, "录音结束");
			break;
		case 2:
			listener.Message(-2, "录音设备不支持该采样率");
			break;
		case 3:
			listener.Message(-3, "无法创建录音文件");
			break;
		case 4:
			listener.Message(-4, "录音启动失败，请检查录音权限");
			break;
		case 5:
			listener.Message(-5, "读取录音数据失败");
			break;
		case 6:
			listener.Message(-6, "录音编码失败");
			break;
		case 7:
			listener.Message(-7, "写入录音文件失败");
			break;
		case 8:
			listener.Message(-8, "保存录音文件失败");
			break;
		case RecMicToMp3.MSG_DECIBEL:
			listener.OnDecibel((Double) msg.obj);
			break;
		}
		return true;
	}

	public class RecorderServiceBinder extends Binder {
		public RecorderService getService() {
			return RecorderService.this;
		}
	}

	/**
	 * 录音信息回调
	 */
	public interface onRecordMessageListener {
		public void Message(int code, String message);

		public void OnDecibel(double decibel);
	}
}
