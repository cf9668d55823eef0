/*
 * Wraps an iFlytek SpeechEvaluator for English sentence scoring and relays its events to an
 * OnSpeechAIEngineCallbackListener through a Handler. initAIRecorderParams must run before start,
 * because start uses the evaluator and callback it creates. The inner EvaluatorCallback turns each
 * SDK event into a Message with a what code and a String or Integer payload. handleMessage then
 * dispatches it to the listener, adding the text and id saved by the last start call to results. A
 * flag set by the start message gates volume updates.
 */
package com.lanvatia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cloud.classroom.utils.LogUtil;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

public class AIRecorder implements Handler.Callback  {
	
	private final String TAG = "IflytekAIEngine";
	/**
	 * 英文实例化类
	 */
	private SpeechEvaluator mSpeechEvaluator;
	private Activity activity;
	private IflytekAIEngine.OnSpeechAIEngineCallbackListener onSpeechAIEngineCallbackListener;
	//处理handler的tag
	private final int IflytekAIEngineError = 1;
	/**
	 * Codes 1 to 5 are distinct so handleMessage can switch on msg.what alone.
	 */
	private final int IflytekAIEngineStart = 2;
	private final int IflytekAIEngineStop = 3;
	private final int IflytekAIEngineSpeechResult = 4;
	private final int IflytekAIEngineVolume = 5;
	
	private EvaluatorCallback evaluatorCallback;
	/**
	 * Handler(Callback) binds to the Looper of the thread constructing this object, so
	 * construction must happen on a looper thread, and handleMessage runs there.
	 */
	private Handler mHandler = new Handler(this);
	private String uniqueId = "";
	private String english = "";
	/**
	 * Set true when the start message is handled and false on the stop code; volume values reach
	 * the listener only while it is true.
	 */
	private boolean showValume = false;
	
	public AIRecorder(Activity activity,IflytekAIEngine.OnSpeechAIEngineCallbackListener onSpeechAIEngineCallbackListener)
	{
		this.activity = activity;
		this.onSpeechAIEngineCallbackListener = onSpeechAIEngineCallbackListener;
	}
	/**
	 * 初始化参数
	 */
	public void initAIRecorderParams()
	{
		//初始化评测实例 
		mSpeechEvaluator = SpeechEvaluator.createEvaluator(activity, null);
		mSpeechEvaluator.setParameter("language", "en_us");
		mSpeechEvaluator.setParameter("category", "read_sentence");
		mSpeechEvaluator.setParameter("text_encoding", "utf-8");
		mSpeechEvaluator.setParameter("vad_bos", "8000");//语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mSpeechEvaluator.setParameter("vad_eos", "5000");//静音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mSpeechEvaluator.setParameter("speech_timeout", "-1");//总体超时时间
		mSpeechEvaluator.setParameter("result_level", "complete");//设置结果等级,complete或plain
		mSpeechEvaluator.setParameter("audio_format", "wav");//设置录音保存格式为wav格式
		
		// One callback instance is created here and reused by every start call.
		evaluatorCallback = new EvaluatorCallback();
	}
	/**
	 *开始录音
	 * @param audioFilePath  录音保存路径
	 * @param english  评测文本
	 * @param uniqueId  评测标识
	 */
	public void start(String audioFilePath,String english,String uniqueId)
	{
		// Stored so that handleMessage can echo the text and id back with the final result.
		this.english = english;
		this.uniqueId = uniqueId;
        // The save path is set on each start, so successive runs can write to different files.
        mSpeechEvaluator.setParameter("ise_audio_path", audioFilePath);
  	    mSpeechEvaluator.startEvaluating(english, null, evaluatorCallback);
	}
	/**
	 * 停止录音
	 */
	public void stop()
	{
		// Does nothing before initialisation or when not evaluating, so callbacks can call it
		// repeatedly without harm.
		if (null != mSpeechEvaluator&&mSpeechEvaluator.isEvaluating()) {
			mSpeechEvaluator.stopEvaluating();
		}
	}
	/**
	 * 是否正在录音
	 */
	public boolean isRecording()
	{
		if (null != mSpeechEvaluator&&mSpeechEvaluator.isEvaluating())
		    return true;
		return false;
	}
	/**
	 * 录音回调
	 */
	public class EvaluatorCallback implements EvaluatorListener
	{
		//录音控制
		@Override
		public void onBeginOfSpeech() {
			LogUtil.v(TAG, "onBeginOfSpeech");
			sendHandlerMessage(IflytekAIEngineStart, "");
		}

		@Override
		public void onEndOfSpeech() {
			LogUtil.v(TAG, "onEndOfSpeech");
			// The end of speech reaches the listener through the error code with a pause message,
			// not through the stop code.
			sendHandlerMessage(IflytekAIEngineError, "检测不到您的话语,评测暂停");	
			stop();
		}

		@Override
		public void onError(SpeechError error) {
			LogUtil.v(TAG, "onError");
			// Only when the SDK supplies a description is evaluation stopped first; otherwise a
			// generic message is sent and evaluation is left running.
			if (null!= error&&!TextUtils.isEmpty(error.getErrorDescription())) {
				stop();
				sendHandlerMessage(IflytekAIEngineError, error.getErrorDescription());
			} else {
				sendHandlerMessage(IflytekAIEngineError, "语音评测异常");
			}
		}

		@Override
		public void onEvent(int eventType, int param1, int param2, Bundle extras) {
			LogUtil.v(TAG, "onEvent");
		}

		@Override
		public void onResult(EvaluatorResult result, boolean isLast) {
			// result 为评测返回结果 isLast表示是否最后结果
			if (isLast)
			{
				LogUtil.v(TAG, "onResult");
				try {
					stop();
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(result.getResultString());
					// An empty result string is reported as an error. A null result throws inside
					// the try and is reported through the generic error message.
					if (TextUtils.isEmpty(stringBuilder)) {
						sendHandlerMessage(IflytekAIEngineError, "语音测评失败");
					}else{
						sendHandlerMessage(IflytekAIEngineSpeechResult, stringBuilder.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendHandlerMessage(IflytekAIEngineError, "语音评测异常");
				}
			}
		}

		@Override
		public void onVolumeChanged(int vol, byte[] data) {
			// 音量变化回调
			Message msg = new Message();
			msg.what = IflytekAIEngineVolume;
			// vol is boxed to Integer, which matches the cast in the volume case of handleMessage.
			msg.obj = vol;
			mHandler.sendMessage(msg);
		}

	}
	
	/**
	 * 发送消息
	 * @param tag
	 * @param msg
	 */
	private void sendHandlerMessage(int tag,String msg)
	{
		Message message = new Message();
		message.what = tag;
		message.obj = msg;
		mHandler.sendMessage(message);
	}
	
	/**
	 * 语音评分回调结果消息返回
	 * @param msg
	 */
	@Override
    public boolean handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case IflytekAIEngineError:
			//发生异常
			{
				LogUtil.v(TAG, "handle IflytekAIEngineError");
				String logstr = (String) msg.obj;
				if (null != onSpeechAIEngineCallbackListener) {
					onSpeechAIEngineCallbackListener.onSpeechAIEngineError(logstr);
				}
			}
			break;
		case IflytekAIEngineStart:
			//开始录音
		{
			showValume = true;
			LogUtil.v(TAG, "handle IflytekAIEngineStart");
				if (null != onSpeechAIEngineCallbackListener) {
					onSpeechAIEngineCallbackListener.onSpeechAIEngineStart();
				}
			}
			break;
		case IflytekAIEngineStop: {
			//结束录音
			LogUtil.v(TAG,"handle IflytekAIEngineStop");
			showValume = false;
			if (null != onSpeechAIEngineCallbackListener) {
				onSpeechAIEngineCallbackListener.onSpeechAIEngineStop();
			}
			break;
		}
		case IflytekAIEngineSpeechResult: {
			//回调评测结果
			LogUtil.v(TAG, "handle IflytekAIEngineSpeechResult");
				String logstr = (String) msg.obj;
				if (null != onSpeechAIEngineCallbackListener) {
					onSpeechAIEngineCallbackListener.onSpeechAIEngineSpeechResult(this.english, logstr, this.uniqueId);
				}
			}
			break;
		case IflytekAIEngineVolume:
			LogUtil.v(TAG, "handle IflytekAIEngineVolume");
			Integer valumeInt = (Integer) msg.obj;
			if (null != onSpeechAIEngineCallbackListener &&showValume) {
				onSpeechAIEngineCallbackListener.onSpeechAIEngineValume(valumeInt);
			}
			break;
		default:
			break;
		}
		
		// Returning false lets the Handler's own handleMessage also run after this one.
		return false;
	}

}
