/*
 * Front end for pronunciation scoring that lazily creates one AIRecorder and passes the listener
 * given here straight to it. startIflytekAIEngine toggles: while recording it only stops,
 * otherwise it starts a new run. stopIflytekAIEngine and relaseIflytekAIEngine both stop, but only
 * release drops the recorder. The static getWrodSpannableString splits the original text into
 * tokens and walks them in step with the scored words of a Result, colouring each token by its
 * score.
 */
package com.lanvatia;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.cloud.classroom.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class IflytekAIEngine {
	
	private final String TAG = "IflytekAIEngine";
	
	private Activity activity;
	
	/**
	 * Colour bands by scaled score: above 90 uses the standard colour, above 60 the normal colour,
	 * anything else the error colour.
	 */
	private static int soundStandardColor = Color.parseColor("#12bf00");
	private static int soundNormalColor = Color.parseColor("#000000");
	private static int soundErroColor = Color.parseColor("#f20303");
	public static String space = " ";
	
	private AIRecorder mAiRecorder;
	private OnSpeechAIEngineCallbackListener onSpeechAIEngineCallbackListener;
	
	public IflytekAIEngine(Activity activity,OnSpeechAIEngineCallbackListener onSpeechAIEngineCallbackListener) {
		
		this.activity = activity;
		this.onSpeechAIEngineCallbackListener = onSpeechAIEngineCallbackListener;
	}
	
	/**
	 * 释放
	 */
	public void relaseIflytekAIEngine()
	{
		//释放
		if (null != mAiRecorder) {
			mAiRecorder.stop();
			// Dropping the recorder means the next start builds a new one and sets its evaluator
			// parameters again.
			mAiRecorder = null;
		}
	}
	

	/**
	 * 开始发音评分
	 * @param txt
	 * @param audioFilePath
	 * @param uniqueId
	 */
	public void startIflytekAIEngine(String txt,String audioFilePath,String uniqueId)
	{
		// A call while recording only stops it; a further call is needed to start a new run.
		if (null != mAiRecorder && mAiRecorder.isRecording()) {
			mAiRecorder.stop();
		}else{
			// Both the text and the save path must be non-empty, otherwise the listener receives
			// an error and nothing is recorded.
			if (!TextUtils.isEmpty(audioFilePath)&&!TextUtils.isEmpty(txt)) {
				File file = new File(audioFilePath);
				// Any earlier file at the save path is deleted before recording begins.
				if (file.exists()) {
					file.delete();
				}
				if (null == mAiRecorder) {
					
					mAiRecorder = new AIRecorder(activity, onSpeechAIEngineCallbackListener);
					mAiRecorder.initAIRecorderParams();
				}
				LogUtil.v(TAG,"startIflytekAIEngine 开始录音");
				mAiRecorder.start(audioFilePath, txt, uniqueId);
			}else{
				if (null != onSpeechAIEngineCallbackListener) {
					onSpeechAIEngineCallbackListener.onSpeechAIEngineError("参数错误");
				}
			}
		}
	}
	
	
	/**
	 * 生成对应的评分单词颜色和以前的单词设置空格
	 * @param englishSrc
	 * @param result
	 * @return
	 */
	public static SpannableStringBuilder getWrodSpannableString(String englishSrc,Result result) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		int wordSpannStartIndex = 0;
		// Despite its name this holds the current word's length; the span start is the builder
		// length minus this length.
		int wordSpannEndIndex = 0;
		int spannStartIndex = 0;
		
		ArrayList<String> mTargetSentOriginalStringArray = getOriginalStringArray(englishSrc);
		ArrayList<Sentence> mResultSentences = result.sentences;
		for (Sentence sentence:mResultSentences) {
		
			// Empty entries and the tokens sil, fil and silv are skipped at both sentence and word
			// level, so they consume no original token.
			if (!TextUtils.isEmpty(sentence.content)&&!"sil".equals(sentence.content)&&!"fil".equals(sentence.content)&&!"silv".equals(sentence.content))
			{
				ArrayList<Word> words = sentence.words;
				
				for(Word ww:words) {
					if (!TextUtils.isEmpty(ww.content)&&!"sil".equals(ww.content)&&!"fil".equals(ww.content)&&!"silv".equals(ww.content)) {
						// spannStartIndex moves through the original tokens one per scored word.
						// An empty token list makes this get throw IndexOutOfBoundsException.
						String originalWord = mTargetSentOriginalStringArray.get(spannStartIndex);
						
						// Only the very first token is appended without a leading space; later
						// ones get one, and the span excludes that space.
						if (spannStartIndex == 0) {
							spannableStringBuilder.append(originalWord);
						}else{
							spannableStringBuilder.append(space+originalWord);
						}
						
						wordSpannStartIndex = spannableStringBuilder.length();
				        wordSpannEndIndex = originalWord.length();
				        // Once the last token is reached the index stops advancing, so any extra
				        // scored words repeat the last original token.
				        if (spannStartIndex != mTargetSentOriginalStringArray.size()-1) {
				        	spannStartIndex ++;
				        }
				        
				        // The word score is multiplied by 20. For example, 4.6 gives 92 and is
				        // coloured standard, 3.5 gives 70 and is normal, and 3.0 gives exactly 60,
				        // which is not above 60 and so is coloured as an error.
				        float score = ww.total_score*20;
				        
				        if(score>90){
				        	spannableStringBuilder.setSpan(new ForegroundColorSpan(soundStandardColor),
				        			wordSpannStartIndex-wordSpannEndIndex,wordSpannStartIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else if(score>60){
							spannableStringBuilder.setSpan(new ForegroundColorSpan(soundNormalColor),
									wordSpannStartIndex-wordSpannEndIndex,wordSpannStartIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else{
							spannableStringBuilder.setSpan(new ForegroundColorSpan(soundErroColor),
									wordSpannStartIndex-wordSpannEndIndex,wordSpannStartIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						
					}
				}
			}
		}
		
		
		return spannableStringBuilder;
	}
	/**
	 * Adds a space after each period, question mark, exclamation mark, semicolon, newline,
	 * carriage return, tab and double quote, then splits on spaces and drops empty pieces. For
	 * example, "Hi.How are you?" becomes the tokens Hi., How, are and you?, so punctuation stays
	 * attached to its word.
	 */
	private static ArrayList<String> getOriginalStringArray(String englishSrc) {
		
		ArrayList<String> mTargetSentOriginalStringArray = new ArrayList<String>();
		//在标点和换行符后补空格，再按空格拆分
		String mTargetSent = englishSrc+space;
		String betweenStr = ".";
    	String modifyStr = betweenStr + space;
		mTargetSent = mTargetSent.replace(betweenStr, modifyStr); 
		
    	betweenStr = "?";
    	modifyStr = betweenStr + space;
    	mTargetSent = mTargetSent.replace(betweenStr, modifyStr);
    	
    	betweenStr = "!";
    	modifyStr = betweenStr + space;
    	mTargetSent = mTargetSent.replace(betweenStr, modifyStr);
    	
    	betweenStr = ";";
    	modifyStr = betweenStr + space;
    	mTargetSent = mTargetSent.replace(betweenStr, modifyStr);
    	
    	
    	betweenStr = "\n";
    	modifyStr = betweenStr + space;
    	mTargetSent = mTargetSent.replace(betweenStr, modifyStr);
    	
    	betweenStr = "\r";
    	modifyStr = betweenStr + space;
    	mTargetSent = mTargetSent.replace(betweenStr, modifyStr);
    	
    	betweenStr = "\t";
    	modifyStr = betweenStr + space;
    	mTargetSent = mTargetSent.replace(betweenStr, modifyStr);
    	
    	betweenStr = "\"";
    	modifyStr = betweenStr + space;
    	mTargetSent = mTargetSent.replace(betweenStr, modifyStr);
    	
    	String[] targetSentOriginalStrings = mTargetSent.split(space);
		if (targetSentOriginalStrings.length != 0) {
			for (String temp : targetSentOriginalStrings) {
				if (!TextUtils.isEmpty(temp)) {
					mTargetSentOriginalStringArray.add(temp);
				}
			}
		}
		return mTargetSentOriginalStringArray;
	}

	/**
	 * 接口定义，测评过程中监听者
	 */
	public static interface OnSpeechAIEngineCallbackListener
	{
		/**
		 * 开始时回调
		 */
		void onSpeechAIEngineStart();
		/**
		 * 停止时回调
		 */
		void onSpeechAIEngineStop();
		/**
		 * 处理异常时回调
		 */
		void onSpeechAIEngineError(String errStr);
		/**
		 * Receives the text passed to start, the raw result string and the id passed to start.
		 */
		void onSpeechAIEngineSpeechResult(String english,String result,String uniqueId);
		void onSpeechAIEngineValume(int valume);
	}
	
	/**
	 * 主动停止语音评测
	 */
	public  void stopIflytekAIEngine()
	{
		LogUtil.v(TAG, "stopIflytekAIEngine");
		// Unlike release, this keeps the recorder so the next start reuses it without
		// re-initialising.
		if (null != mAiRecorder && mAiRecorder.isRecording()) {
			mAiRecorder.stop();
		}
	}
}
