/*
 * Sorts the same four FileInfo entries with each comparator of FileSortHelper and checks the
 * resulting order of names, including the switch that puts files before folders.
 */
package com.cloud.classroom.util.fileutil;

import static org.junit.Assert.assertEquals;

import com.cloud.classroom.bean.FileInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileSortHelperTest {

	private static FileInfo file(String name, long size, long date, boolean dir) {
		FileInfo info = new FileInfo();
		info.fileName = name;
		info.fileSize = size;
		info.ModifiedDate = date;
		info.IsDir = dir;
		return info;
	}

	private static String sort(FileSortHelper helper) {
		List<FileInfo> files = new ArrayList<FileInfo>();
		files.add(file("b.txt", 30, 100, false));
		files.add(file("A.mp3", 10, 300, false));
		files.add(file("c.jpg", 20, 200, false));
		files.add(file("docs", 0, 50, true));
		Collections.sort(files, helper.getComparator());
		StringBuilder names = new StringBuilder();
		for (FileInfo info : files) {
			names.append(info.fileName).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void ordersByEachKeyWithFoldersFirstUnlessFilesFirst() {
		FileSortHelper helper = new FileSortHelper();
		// By default the folder "docs" comes first, and the files follow by name: A, b, c.
		assertEquals("docs A.mp3 b.txt c.jpg", sort(helper));
		helper.setSortMethod(FileSortHelper.SortMethod.size);
		// By size (10, 20, 30) the files are A, c, b, while "docs" stays first even though its
		// size of 0 is the smallest.
		assertEquals("docs A.mp3 c.jpg b.txt", sort(helper));
		helper.setSortMethod(FileSortHelper.SortMethod.date);
		// By date (300, 200, 100) the newest file comes first.
		assertEquals("docs A.mp3 c.jpg b.txt", sort(helper));
		helper.setSortMethod(FileSortHelper.SortMethod.type);
		// By type the extensions jpg, mp3 and txt give c, A, b.
		assertEquals("docs c.jpg A.mp3 b.txt", sort(helper));
		helper.setFileFirst(true);
		// With files first, the same type order holds and the folder moves to the end.
		assertEquals("c.jpg A.mp3 b.txt docs", sort(helper));
	}
}
