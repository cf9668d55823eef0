/*
 * Turns a speech-evaluation JSON reply into per-line and per-word scores, then colours a displayed
 * sentence by those scores. praseAIEngineResult builds the LineResult and WordResult objects.
 * getWrodSpannableString takes one line's word list and pairs it, in order, with the
 * whitespace-separated words of the text.
 */
package com.lanvatia;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 云知声评测结果：{"score":n,"lines":[{"text":..,"score":n,"words":[{"text":w,"score":n}]}]}，分数0-100。
 */
public class YZSAIEngineSentences {

	/**
	 * The thresholds are strict comparisons: a score of exactly 90 gets the black middle colour,
	 * and exactly 60 gets red.
	 */
	private static int soundStandardColor = Color.parseColor("#12bf00");
	private static int soundNormalColor = Color.parseColor("#000000");
	private static int soundErroColor = Color.parseColor("#f20303");

	public ArrayList<LineResult> mLineResultList = new ArrayList<LineResult>();

	/**
	 * 解析评测结果，无法解析时没有句子
	 */
	public static YZSAIEngineSentences praseAIEngineResult(String result) {
		// Any parse error is caught and printed. Lines parsed before the failing element stay in
		// the list, so the result can be partial as well as empty.
		YZSAIEngineSentences sentences = new YZSAIEngineSentences();
		try {
			JSONArray lines = new JSONObject(result).optJSONArray("lines");
			for (int i = 0; lines != null && i < lines.length(); i++) {
				JSONObject line = lines.getJSONObject(i);
				LineResult lineResult = new LineResult();
				// A missing score becomes 0, which later colours the word red.
				lineResult.score = line.optDouble("score", 0);
				JSONArray words = line.optJSONArray("words");
				for (int j = 0; words != null && j < words.length(); j++) {
					JSONObject word = words.getJSONObject(j);
					lineResult.words.add(new WordResult(word.optString("text"), word.optDouble("score", 0)));
				}
				sentences.mLineResultList.add(lineResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sentences;
	}

	/**
	 * 按单词得分给原文着色：90分以上绿色，60分以上黑色，其余红色。原文的单词依次对应评测的单词。
	 */
	public static SpannableStringBuilder getWrodSpannableString(String text, ArrayList<WordResult> words) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int from = 0;
		int index = 0;
		for (String piece : text.split("\\s+")) {
			// Searching from the end of the previous match keeps repeated words apart: in "go go"
			// the second "go" is found at 3, not at 0.
			int start = text.indexOf(piece, from);
			// A leading space makes split return an empty first piece; it is skipped without using
			// up a score.
			if (piece.length() == 0 || start < 0) {
				continue;
			}
			from = start + piece.length();
			if (index < words.size()) {
				double score = words.get(index++).score;
				int color = score > 90 ? soundStandardColor : score > 60 ? soundNormalColor : soundErroColor;
				builder.setSpan(new ForegroundColorSpan(color), start, from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	public static class LineResult {
		public ArrayList<WordResult> words = new ArrayList<WordResult>();
		private double score;

		public double getScore() {
			return score;
		}
	}

	public static class WordResult {
		public String text;
		public double score;

		public WordResult(String text, double score) {
			this.text = text;
			this.score = score;
		}
	}
}
