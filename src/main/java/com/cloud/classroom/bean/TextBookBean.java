/*
 * Marks one textbook; it has no fields beyond its serial version id.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 教材
 */
public class TextBookBean implements Serializable {
	private static final long serialVersionUID = 6064048518887893149L;
}
