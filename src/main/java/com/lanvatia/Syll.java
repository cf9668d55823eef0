package com.lanvatia;

/**
 * 讯飞评测结果中一个单词的音节
 */
public class Syll {
}
