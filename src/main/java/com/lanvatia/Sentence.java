/*
 * Public-field holder for one sentence's text, its Word list, time span, positions and total
 * score.
 */
package com.lanvatia;

import java.util.ArrayList;

public class Sentence {
	public int index;
	public String content;
	public int word_count;
	public ArrayList<Word> words;
	public int time_len;
	public int beg_pos;
	public int end_pos;
	public float total_score;
}
