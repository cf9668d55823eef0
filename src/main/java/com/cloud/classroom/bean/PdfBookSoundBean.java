/*
 * Marks one sound on a point-read book page; it has no fields beyond its serial version id.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 点读书页上的声音
 */
public class PdfBookSoundBean implements Serializable {
	private static final long serialVersionUID = 4957660356795843320L;
}
