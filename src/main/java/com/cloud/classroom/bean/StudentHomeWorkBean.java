/*
 * Groups the students of one homework into five JSON lists (corrected, finished, not done,
 * submitted, read) and presents them per homework type code. Code "0" uses the read and not-done
 * lists; code "1" uses submitted, corrected, not-done and finished, in that order. The
 * position-based getters map a tab index to the same order, so getTitle(i, type) names the list
 * that getStudentHomeWorkInfoList(i, type) returns. Any other type code, including null after
 * normalization, yields no students.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentHomeWorkBean implements Serializable {

	private static final long serialVersionUID = -1105470565655118343L;
	
	
	
	@SerializedName(value = "correctList")// 已批改的学生列表
	private List<StudentHomeWorkInfo> correctList = new ArrayList<StudentHomeWorkInfo>();

	@SerializedName(value = "finishList")// 已完成的学生列表
	private List<StudentHomeWorkInfo> finishList = new ArrayList<StudentHomeWorkInfo>();

	@SerializedName(value = "nodoList")// 未做的学生列表
	private List<StudentHomeWorkInfo> nodoList = new ArrayList<StudentHomeWorkInfo>();
	@SerializedName(value = "submitList")// 待批改的学生列表
	private List<StudentHomeWorkInfo> submitList = new ArrayList<StudentHomeWorkInfo>();
	
	@SerializedName(value = "readedList")// 已读列表
	private List<StudentHomeWorkInfo> readedList = new ArrayList<StudentHomeWorkInfo>();




	/**
	 * 获取学生作业对象
	 * 
	 * @param hwkType
	 *            0作业回复 1绘本创作
	 * @return
	 */
	public StudentHomeWorkInfo getStudentHomeWorkInfo(String hwkType) {
		// Returns the first student in the merged order, or null when that order is empty. For
		// example, type "1" with an empty submitList and two entries in correctList returns
		// correctList's first entry.
		hwkType = CommonUtils.nullToString(hwkType);
		List<StudentHomeWorkInfo> list = new ArrayList<StudentHomeWorkInfo>();
		if (hwkType.equals("0")) {// 作业回复
			list.addAll(readedList);
			list.addAll(nodoList);
		} else if (hwkType.equals("1")) {// 绘本创作
			list.addAll(submitList);
			list.addAll(correctList);
			list.addAll(nodoList);
			list.addAll(finishList);
		}

		return list.size()>0? list.get(0):null;
	}
	
	
	
	
	/**
	 * For a known position this returns the bean's own list object, so changes by the caller alter
	 * this bean. Out-of-range positions or unknown types get a fresh empty list.
	 */
	public List<StudentHomeWorkInfo> getStudentHomeWorkInfoList(int position,
			String hwkType) {
		hwkType = CommonUtils.nullToString(hwkType);
		if (hwkType.equals("0")) {// 作业回复
			if (position == 0) {
				return readedList;
			} else if (position == 1) {
				return nodoList;
			}
		} else if (hwkType.equals("1")) {// 绘本创作
			if (position == 0) {
				return submitList;
			} else if (position == 1) {
				return correctList;
			} else if (position == 2) {
				return nodoList;
			} else if (position == 3) {
				return finishList;
			}
		}

		return new ArrayList<StudentHomeWorkInfo>();
	}

	/**
	 * 获取学生作业列表封装类
	 * 
	 * @param hwkType
	 *            0作业回复 1绘本创作
	 * @return
	 */
	public List<StudentHomeWorkInfo> getStudentHomeWorkInfoList(String hwkType) {
		// Returns a new merged list without removing duplicates, so a student held in several
		// lists appears once per list.
		hwkType = CommonUtils.nullToString(hwkType);
		List<StudentHomeWorkInfo> list = new ArrayList<StudentHomeWorkInfo>();
		if (hwkType.equals("0")) {// 作业回复
			list.addAll(readedList);
			list.addAll(nodoList);
		} else if (hwkType.equals("1")) {// 绘本创作
			list.addAll(submitList);
			list.addAll(correctList);
			list.addAll(nodoList);
			list.addAll(finishList);
		}

		return list;
	}
	
	
	/**
	 * 获取学生列表标题封装类
	 * 
	 * 作业回复：0 已读列表 readedList 标题：已读(?人)，1 未读列表 nodoList 标题：未读(?人)
	 * 绘本创作：0 已提交列表 submitList 标题：批改(?人)，1 已批改列表 correctList 标题：订正(?人)，
	 * 2 未做列表 nodoList 标题：未做(?人)，3 完成列表 finishList 标题：完成(?人)
	 * 
	 * @param position
	 * @param hwkType
	 *            0作业回复 1绘本创作
	 * @return
	 */
	public String getTitle(int position, String hwkType) {
		// Counts are the list sizes at call time. For example, type "0", position 1 with 3 entries
		// in nodoList gives 未读(3人). An unknown position or type gives "".
		hwkType = CommonUtils.nullToString(hwkType);
		if (hwkType.equals("0")) {// 作业回复
			if (position == 0) {
				return "已读(" + readedList.size() + "人)";
			} else if (position == 1) {
				return "未读(" + nodoList.size() + "人)";
			}
		} else if (hwkType.equals("1")) {// 绘本创作
			if (position == 0) {
				return "批改(" + submitList.size() + "人)";
			} else if (position == 1) {
				return "订正(" + correctList.size() + "人)";
			} else if (position == 2) {
				return "未做(" + nodoList.size() + "人)" ;
			} else if (position == 3) {
				return "完成(" + finishList.size() + "人)" ;
			}
		}
		return "";
	}

}
