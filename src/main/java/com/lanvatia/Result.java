/*
 * Plain data holder; the public sentences list stays null until something assigns it.
 */
package com.lanvatia;

import java.util.ArrayList;

/**
 * 讯飞评测结果：按句子分的得分
 */
public class Result {
	public ArrayList<Sentence> sentences;
}
