package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 绘本的单元
 */
public class ReadingUnitBean implements Serializable {
	private static final long serialVersionUID = 633376191358486055L;
}
