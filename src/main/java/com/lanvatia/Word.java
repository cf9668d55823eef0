/*
 * Public-field holder for one word's text, symbol, indexes, time span, positions, score and its
 * Syll list.
 */
package com.lanvatia;

import java.util.ArrayList;

public class Word {
	public int global_index;
	public int index;
	public String content;
	public String symbol;
	public int time_len;
	public int beg_pos;
	public int end_pos;
	public float total_score;
	public ArrayList<Syll> sylls;
	public int dp_message;
}
