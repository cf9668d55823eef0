/*
 * Holds one homework task as parsed from JSON, with the @SerializedName annotation mapping the
 * taskCGDList key. It also builds helper objects from its flat fields. getAppBookBean and
 * getBookChapterBean build a book or catalog object only when the matching id is non-empty.
 * getAttachBeanList parses the attachUrl JSON text into attachment beans. getStudentList flattens
 * the per-class task entries into one student list, which getStudentNames joins into a single
 * string. String fields start as empty strings and lists as empty lists, so a new instance answers
 * its getters with non-null values until a setter or deserialization stores null.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.pad.activity.homework.HomeWorkConfig;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishTaskBean implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 3766015160009105956L;
	private String taskId = "";// 作业ID
	private String rownum = "";// 此条任务数据的编号
	private String catalogId = "";// 同步目录id
	private String title = "";// 标题
	private String content = "";// 内容，文字描述
	private String createTime = "";// 创建时间
	private String userId = "";// 创建（布置任务）的教师id
	private String grade = "";// 年级id
	private String sourceName = "";// 同步书名称
	private String disciplineName = "";// 学科名称
	private String sourceId = "";// 同步书id
	private String disciplineCode = "";// 学科id
	private String userName = "";
	private String gradeName = "";// 年级名称
	private String chapter = "";// 章 ID
	private String unit = "";// 章-节ID
	private String catalogTitle = "";// 同步目录名称
	private String appType = "";
	private String groupName = "";
	private String isDraft = "";
	private String attachUrl = "";
	private String status = "";// 状态
	private String receipt = "";
	private String finishDate = "";
	private boolean expend = false;
	private String logoUrl = "";
	private String taskType = "";// 作业类型
	/**
	 * Unlike the other string fields, the status code starts as "0" rather than empty until a
	 * setter or the JSON replaces it.
	 */
	private String taskStatus = "0";// 作业状态
	private String nohwkNums = "";
	private String hwkNums = "";
	private String score = "";

	private ArrayList<TopicBean> optionList = new ArrayList<TopicBean>();
	private ArrayList<TopicBean> itemList = new ArrayList<TopicBean>();
	/**
	 * The counters below are plain ints that stay 0 unless set.
	 */
	private int totalNum = 0;
	/**
	 * The JSON key differs from the field name, so this annotation is what lets Gson fill the
	 * list. Each TaskInfo carries a class id, a group id and its own student list, which
	 * getStudentList merges.
	 */
	@SerializedName("taskCGDList")
	private List<TaskInfo> mTaskCGDList = new ArrayList<TaskInfo>();
	private int pageNumber = 0;
	private int totalPage = 0;
	private String studentId = "";// 被邀请学生的id
	private String studentName = "";// 被邀请学生的姓名

	/**
	 * 获取教材信息
	 * 
	 * @return
	 */
	public AppBookBean getAppBookBean() {
		// Returns null, not an empty bean, when sourceId is null or empty, so callers must check.
		// For example, sourceId "" gives null, while sourceId "12" gives a bean with id "12" and
		// the current sourceName.
		AppBookBean appBookBean = new AppBookBean();
		if (TextUtils.isEmpty(sourceId)) {
			appBookBean = null;
		} else {
			appBookBean.setSourceId(sourceId);
			appBookBean.setSourceName(sourceName);
		}

		return appBookBean;
	}

	public String getAppType() {
		return appType;
	}

	/**
	 * 获取作业描述内容的附件
	 * 
	 * @return
	 */
	public List<AttachBean> getAttachBeanList() {

		List<AttachBean> list = new ArrayList<AttachBean>();
		// attachUrl is normalized through CommonUtils.nullToString before the empty check, so an
		// unset value skips parsing and yields an empty list.
		String str = CommonUtils.nullToString(attachUrl);
		if (!str.equals("")) {
			List<AttachBean> temp = new ArrayList<AttachBean>();
			// 解析json
			try {
				Gson gson = new Gson();
				// attachUrl is expected to hold a JSON array of attachment objects. A parse error
				// is printed and leaves temp as the empty list, so the method returns an empty
				// list instead of throwing.
				temp = gson.fromJson(str, new TypeToken<List<AttachBean>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Gson's fromJson returns null for the JSON text "null", hence this check before
			// iterating.
			if (temp != null) {
				for (AttachBean bean : temp) {
					// Each parsed attachment is copied into a new bean. Its file type is
					// recomputed from the URL by CommonUtils.getAttachFileType rather than taken
					// from the parsed JSON.
					AttachBean attachBean = new AttachBean();
					attachBean.setFileWebUrl(bean.getFileWebUrl());
					attachBean.setFileType(CommonUtils.getAttachFileType(bean
							.getFileWebUrl()));
					attachBean.setFileDes(bean.getFileDes());
					list.add(attachBean);
				}
			}
		}

		return list;
	}

	/**
	 * 获取教材目录信息
	 * 
	 * @return
	 */
	public BookChapterBean getBookChapterBean() {
		// Same rule as getAppBookBean: null when catalogId is empty. Note that catalogTitle goes
		// into the bean's chapter field, not the chapter id field.
		BookChapterBean bean = new BookChapterBean();
		if (TextUtils.isEmpty(catalogId)) {
			bean = null;
		} else {
			bean.setCatalogId(catalogId);
			bean.setChapter(catalogTitle);
		}

		return bean;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public String getCatalogTitle() {
		return catalogTitle;
	}

	public String getChapter() {
		return chapter;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	public String getDisciplineName() {
		return disciplineName;
	}

	/***
	 * 获取作业完成时间
	 * 
	 * @return
	 */
	public String getFinishDate() {
		return finishDate;
	}

	public String getGrade() {
		return grade;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getHwkNums() {
		return hwkNums;
	}

	public String getIsDraft() {
		return isDraft;
	}

	/**
	 * Returns the bean's own list, so a caller that adds or removes items changes this task's
	 * list.
	 */
	public ArrayList<TopicBean> getItemList() {
		return itemList;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getNohwkNums() {
		return nohwkNums;
	}

	public ArrayList<TopicBean> getOptionList() {
		return optionList;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public String getReceipt() {
		return receipt;
	}

	public String getRownum() {
		return rownum;
	}

	public String getScore() {
		return score;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public String getStatus() {
		return status;
	}

	public String getStudentId() {
		return studentId;
	}

	/**
	 * 获取一个作业的学生列表
	 * 
	 * @return
	 */
	public ArrayList<StudentHomeWorkInfo> getStudentList() {
		// A new list is built on each call, but its entries are the same StudentHomeWorkInfo
		// objects held inside mTaskCGDList.
		ArrayList<StudentHomeWorkInfo> list = new ArrayList<StudentHomeWorkInfo>();

		// TaskInfo entries whose student list is null are skipped. For example, two entries with 2
		// and 3 students yield 5 items. Stamping classId and groupId changes the shared student
		// objects in place.
		for (TaskInfo taskInfo : mTaskCGDList) {
			if (taskInfo.getmTaskUserInfoList() != null) {
				for (StudentHomeWorkInfo studentHomeWorkInfo : taskInfo
						.getmTaskUserInfoList()) {
					studentHomeWorkInfo.setClassId(taskInfo.getClassId());
					studentHomeWorkInfo.setGroupId(taskInfo.getGroupId());
					list.add(studentHomeWorkInfo);
				}
			}
		}

		return list;

	}

	public String getStudentName() {
		return studentName;
	}

	/**
	 * Appends each student's user name followed by ';', e.g. "A;B;", and returns "" when there are
	 * no students. It calls getStudentList, so it also re-stamps class and group ids.
	 */
	public String getStudentNames() {
		String names = "";
		ArrayList<StudentHomeWorkInfo> list = getStudentList();
		for (StudentHomeWorkInfo info : list) {
			names += info.getUserName() + ";";
		}

		return names;
	}

	public List<TaskInfo> getTaskCGDList() {
		return mTaskCGDList;
	}

	public String getTaskId() {
		return taskId;
	}

	/**
	 * 获取作业状态
	 * 
	 * @return
	 */
	public String getTaskStatus() {
		return taskStatus;
	}

	public int getTaskType() {
		// Stores the null-normalized value back into taskType, then maps the string code to an int
		// through HomeWorkConfig.getHomeWorkType. The setter takes a String while this getter
		// returns an int.
		taskType = CommonUtils.nullToString(taskType);
		return HomeWorkConfig.getHomeWorkType(taskType);
	}

	/**
	 * 获取教师教学的学科年级封装类
	 * 
	 * @return
	 */
	public TeacherClassInfoBean getTeacherDisciplineBean() {
		// Builds a new bean on every call from the discipline and grade fields, so it never
		// returns null, even when those fields are empty.
		TeacherClassInfoBean bean = new TeacherClassInfoBean(disciplineCode,
				disciplineName, grade, gradeName);
		return bean;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 获取题总数
	 * 
	 * @return
	 */
	public int getTotalNum() {
		return totalNum;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public String getUnit() {
		return unit;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isExpend() {
		return expend;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public void setCatalogTitle(String catalogTitle) {
		this.catalogTitle = catalogTitle;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDisciplineCode(String disciplineCode) {
		this.disciplineCode = disciplineCode;
	}

	public void setDisciplineName(String disciplineName) {
		this.disciplineName = disciplineName;
	}

	public void setExpend(boolean expend) {
		this.expend = expend;
	}

	/***
	 * 设置作业完成时间
	 * 
	 * @param finishDate
	 */
	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHwkNums(String hwkNums) {
		this.hwkNums = hwkNums;
	}

	public void setIsDraft(String isDraft) {
		this.isDraft = isDraft;
	}

	/**
	 * The given list reference is stored as is; later changes by the caller show up here, and null
	 * is accepted.
	 */
	public void setItemList(ArrayList<TopicBean> itemList) {
		this.itemList = itemList;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setNohwkNums(String nohwkNums) {
		this.nohwkNums = nohwkNums;
	}

	public void setOptionList(ArrayList<TopicBean> optionList) {
		this.optionList = optionList;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public void setRownum(String rownum) {
		this.rownum = rownum;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
