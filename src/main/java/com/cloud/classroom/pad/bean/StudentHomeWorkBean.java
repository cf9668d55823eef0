/*
 * Groups the students of one published homework into five lists and maps them to tab pages. The
 * receipt value picks the layout: "0" gives two pages, read then not done, and "1" gives four, to
 * check, to correct, not done and finished. The title, single-student and list methods all follow
 * this page order, so the page index, title and list stay in step.
 */
package com.cloud.classroom.pad.bean;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: StudentHomeWorkBean
 * @Description: 提交作业后,学生完成情况列表
 */
public class StudentHomeWorkBean implements Serializable {

    private static final long serialVersionUID = -1105470565655118343L;
    
    /**
     * Each key matches its field name. The lists start empty, so a key missing from the JSON
     * leaves an empty list and the counts below read 0.
     */
    @SerializedName("correctList")
    private List<StudentHomeWorkInfo> correctList = new ArrayList<StudentHomeWorkInfo>();
    @SerializedName("finishList")
    private List<StudentHomeWorkInfo> finishList = new ArrayList<StudentHomeWorkInfo>();
    @SerializedName("nodoList")
    private List<StudentHomeWorkInfo> nodoList = new ArrayList<StudentHomeWorkInfo>();
    @SerializedName("submitList")
    private List<StudentHomeWorkInfo> submitList = new ArrayList<StudentHomeWorkInfo>();
    @SerializedName("readedList")
    private List<StudentHomeWorkInfo> readedList = new ArrayList<StudentHomeWorkInfo>();
    
    
    // 按 receipt 和页位置取标题, 不匹配时为空字符串
    public String getTitle(int position, String receipt) {
    	// For example, receipt "1" and position 2 with three students in nodoList give "未做(3人)"; a
    	// page index beyond the layout gives "".
    	String mtitle ="";
    	
    	receipt = CommonUtils.nullToString(receipt);
		if (receipt.equals("0")) {
			if (position == 0) { 			// 已读
				mtitle = "已读(" + readedList.size() + "人)";
			} else if (position == 1) { // 未读
				mtitle = "未读(" + nodoList.size() + "人)";
			}

		} else if (receipt.equals("1")) {
			if (position == 0) { 			// 批改
				mtitle = "批改(" + submitList.size() + "人)";
			} else if (position == 1) { // 订正
				mtitle = "订正(" + correctList.size() + "人)";
			} else if (position == 2) { // 未做
				mtitle = "未做(" + nodoList.size() + "人)";
			} else if (position == 3) { // 完成
				mtitle = "完成(" + finishList.size() + "人)";
			}
		} 
		
		return mtitle;
    }
    
    // 合并后列表中的第一个学生, 没有时为null
    public StudentHomeWorkInfo getStudentHomeWorkInfo(String receipt) {
		// Merges the lists in page order and takes the first entry. With receipt "1", an empty
		// submitList and two students in correctList, the result is the first student of
		// correctList.
		StudentHomeWorkInfo studentHomeWorkInfo = null;
		
		receipt = CommonUtils.nullToString(receipt);
		List<StudentHomeWorkInfo> totallist = new ArrayList<StudentHomeWorkInfo>();
		if (receipt.equals("0")) {
			totallist.addAll(readedList);
			totallist.addAll(nodoList);
		} else if (receipt.equals("1")) {
			totallist.addAll(submitList);
			totallist.addAll(correctList);
			totallist.addAll(nodoList);
			totallist.addAll(finishList);
		}
		
		if (totallist.size()>0) {
			studentHomeWorkInfo = totallist.get(0);
        }

		return studentHomeWorkInfo;
	}
    
    // 按 receipt 合并所有列表
	public List<StudentHomeWorkInfo> getStudentHomeWorkInfoList(String receipt) {
		// Builds a new list on each call, so adding to or removing from the result leaves the
		// bean's own lists unchanged.
		List<StudentHomeWorkInfo> totallistscroll = new ArrayList<StudentHomeWorkInfo>();
		
		receipt = CommonUtils.nullToString(receipt);
		if (receipt.equals("0")) {
			totallistscroll.addAll(readedList);
			totallistscroll.addAll(nodoList);
		} else if (receipt.equals("1")) {
			totallistscroll.addAll(submitList);
			totallistscroll.addAll(correctList);
			totallistscroll.addAll(nodoList);
			totallistscroll.addAll(finishList);
		}
		
		return totallistscroll;
	}
	
	
	// 按 receipt 和页位置取对应列表, 不匹配时为空列表
	public List<StudentHomeWorkInfo> getStudentHomeWorkInfoList(int position,
			String receipt) {
		// A matched page returns the bean's own list, not a copy, so changes made through it alter
		// the bean.
		List<StudentHomeWorkInfo> totallistscroll = new ArrayList<StudentHomeWorkInfo>();

		receipt = CommonUtils.nullToString(receipt);
		if (receipt.equals("0")) {
			if (position == 0) { 			// 已读
				totallistscroll = readedList;
			} else if (position == 1) { // 未读
				totallistscroll = nodoList;
			}

		} else if (receipt.equals("1")) {
			if (position == 0) { 			// 批改
				totallistscroll = submitList;
			} else if (position == 1) { // 订正
				totallistscroll = correctList;
			} else if (position == 2) { // 未做
				totallistscroll = nodoList;
			} else if (position == 3) { // 完成
				totallistscroll = finishList;
			}
		}

		return totallistscroll;
	}
	
}
