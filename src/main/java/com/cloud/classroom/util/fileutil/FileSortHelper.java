/*
 * Holds the current sort method and a fileFirst flag, and returns the comparator registered for
 * that method. The four comparators are built once in the constructor, and each receives this
 * helper. Through it they can read the flag with isFileFirst and turn a long difference into a
 * sign with longToCompareResult. getComparator returns the same instances on every call.
 */
package com.cloud.classroom.util.fileutil;

import java.util.Comparator;
import java.util.HashMap;

import unnamed.FileExtensionComparator;
import unnamed.FileModifiedDateComparator;
import unnamed.FileNameComparator;
import unnamed.FileSizeComparator;

/**
 * 文件列表的排序: 按名称, 大小, 修改时间(新的在前) 或类型; 文件夹排在文件前, fileFirst 时相反
 */
public class FileSortHelper {

	public enum SortMethod {
		name, size, date, type
	}

	/**
	 * Sorting is by name until setSortMethod is called.
	 */
	private SortMethod mSort = SortMethod.name;

	private boolean mFileFirst;

	/**
	 * Holds one comparator per SortMethod value, filled in the constructor.
	 */
	private HashMap<SortMethod, Comparator> mComparatorList = new HashMap<SortMethod, Comparator>();

	public FileSortHelper() {
		mComparatorList.put(SortMethod.name, new FileNameComparator(this, this));
		mComparatorList.put(SortMethod.size, new FileSizeComparator(this, this));
		mComparatorList.put(SortMethod.date, new FileModifiedDateComparator(this, this));
		mComparatorList.put(SortMethod.type, new FileExtensionComparator(this, this));
	}

	public void setSortMethod(SortMethod s) {
		mSort = s;
	}

	public void setFileFirst(boolean f) {
		mFileFirst = f;
	}

	public Comparator getComparator() {
		// All four SortMethod values are registered, so a non-null method always finds a
		// comparator.
		return mComparatorList.get(mSort);
	}

	public static boolean isFileFirst(FileSortHelper sortHelper) {
		return sortHelper.mFileFirst;
	}

	public static int longToCompareResult(FileSortHelper sortHelper, long result) {
		// Reduces a long difference to -1, 0 or 1. For example, a size difference of 5,000,000,000
		// gives 1, where a cast to int would produce a wrong sign. A difference of -3 gives -1.
		return result > 0 ? 1 : (result == 0 ? 0 : -1);
	}
}
