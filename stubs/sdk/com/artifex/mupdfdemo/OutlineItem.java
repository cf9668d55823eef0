// Stand-in for MuPDF's outline (table of contents) entry: its title, nesting level and page.
package com.artifex.mupdfdemo;

import java.io.Serializable;

public class OutlineItem implements Serializable {
	public final int level;
	public final String title;
	public final int page;

	public OutlineItem(int level, String title, int page) {
		this.level = level;
		this.title = title;
		this.page = page;
	}
}
