/*
 * Carries one homework task from the server: flat string fields for the task itself and its
 * textbook, chapter, grade and subject, plus nested lists mapped by field name or by Gson
 * SerializedName keys. The derived getters build other beans from these fields. Attachments are
 * parsed from the JSON string in attachUrl, the per-class TaskInfo entries are flattened into a
 * single student list, and the book, chapter and teacher-discipline beans are assembled from their
 * id and name fields. getStudentNames is built on getStudentList, and getTaskType maps the raw
 * type string to an int through HomeWorkConfig.
 */
package com.cloud.classroom.pad.bean;

import android.text.TextUtils;

import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.activity.homework.HomeWorkConfig;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishTaskBean implements Serializable
{
	/**
	 * Fixed version id for Java serialization; changing it breaks deserialization of instances
	 * saved earlier.
	 */
	private static final long	serialVersionUID	= 3766015160009105956L;
	// 作业ID
	private String				taskId				= "";
	// 顺序号
	private String				rownum				= "";

	// 目录id
	private String				catalogId			= "";
	// 作业标题
	private String				title				= "";
	// 作业内容
	private String				content				= "";
	// 创建时间
	private String				createTime			= "";
	// 创建者ID
	private String				userId				= "";
	// 年级Code
	private String				grade				= "";
	// 书目版本名称
	private String				sourceName			= "";
	// 学科名称
	private String				disciplineName		= "";
	// 书目版本ID
	private String				sourceId			= "";
	// 学科Code
	private String				disciplineCode		= "";
	// 创建者姓名
	private String				userName			= "";
	// 年级名称
	private String				gradeName			= "";
	// 章节目录
	private String				chapter				= "";
	// 单元
	private String				unit				= "";
	// 目录标题
	private String				catalogTitle		= "";
	// App应用类型
	private String				appType				= "";
	// 学生组名称
	private String				groupName			= "";
	// 是否为草稿
	private String				isDraft				= "";
	// 附件信息:json字符串
	private String				attachUrl			= "";
	// 状态
	private String				status				= "";
	private String				receipt				= "";
	// 截止时间
	private String				finishDate			= "";
	// 展开标识
	private boolean				expend				= false;
	// 班级logo
	private String				logoUrl				= "";
	// 作业类型
	private String				taskType			= "";
	// 作业状态
	private String				taskStatus			= "0";
	/**
	 * These counts are stored as raw strings; nothing here parses or checks them.
	 */
	private String			nohwkNums			= "";
	private String			hwkNums				= "";
	// 分数
	private String				score				= "";
	// 数据结果
	private ArrayList<TopicBean>	optionList			= new ArrayList<TopicBean>();

	// 数据结果
	private ArrayList<TopicBean>	itemList			= new ArrayList<TopicBean>();

	// 总数量
	private int					totalNum			= 0;

	/**
	 * Gson reads this list from the JSON key taskCGDList, not from the Java field name. Each entry
	 * groups students under one class and group, and getStudentList flattens them.
	 */
	@SerializedName("taskCGDList")
	private List<TaskInfo>		mTaskCGDList		= new ArrayList<TaskInfo>();
	// 分页
	private int					pageNumber			= 0;
	private int					totalPage			= 0;

	// 学生ID
	private String				studentId			= "";
	// 学生名称
	private String				studentName			= "";
	// 本地草稿的uuid
	private String				localId				= "";

	/**
	 * studentId, studentName and score have getters but no setters, so they are filled only by
	 * reflection-based mapping such as Gson or by Java deserialization.
	 */
	public String getStudentId()
	{
		return studentId;
	}

	public String getStudentName()
	{
		return studentName;
	}

	public String getLocalId()
	{
		return localId;
	}

	public void setLocalId(String localId)
	{
		this.localId = localId;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	public String getScore()
	{
		return score;
	}

	public void setPageNumber(int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	public int getTotalPage()
	{
		return totalPage;
	}

	public void setTotalPage(int totalPage)
	{
		this.totalPage = totalPage;
	}

	public ArrayList<TopicBean> getOptionList()
	{
		return optionList;
	}

	public void setOptionList(ArrayList<TopicBean> optionList)
	{
		this.optionList = optionList;
	}

	public ArrayList<TopicBean> getItemList()
	{
		return itemList;
	}

	public void setItemList(ArrayList<TopicBean> itemList)
	{
		this.itemList = itemList;
	}

	public int getTotalNum()
	{
		return totalNum;
	}

	public void setTotalNum(int totalNum)
	{
		this.totalNum = totalNum;
	}

	public String getLogoUrl()
	{
		return logoUrl;
	}

	/**
	 * Writes the result of CommonUtils.nullToString back into taskType, so this getter changes the
	 * field as a side effect. The int it returns comes from HomeWorkConfig.getHomeWorkType, not
	 * the raw string that setTaskType stored.
	 */
	public int getTaskType()
	{
		taskType = CommonUtils.nullToString(taskType);
		return HomeWorkConfig.getHomeWorkType(taskType);
	}

	public void setTaskType(String taskType)
	{
		this.taskType = taskType;
	}

	/**
	 * Defaults to "0" rather than empty, so a task whose status was never set reports "0".
	 */
	public String getTaskStatus()
	{
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus)
	{
		this.taskStatus = taskStatus;
	}

	public void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}

	public boolean isExpend()
	{
		return expend;
	}

	public void setExpend(boolean expend)
	{
		this.expend = expend;
	}

	public String getReceipt()
	{
		return receipt;
	}

	public void setReceipt(String receipt)
	{
		this.receipt = receipt;
	}

	public String getHwkNums()
	{
		return hwkNums;
	}

	public void setHwkNums(String hwkNums)
	{
		this.hwkNums = hwkNums;
	}

	public String getFinishDate()
	{
		return finishDate;
	}

	public void setFinishDate(String finishDate)
	{
		this.finishDate = finishDate;
	}

	public String getRownum()
	{
		return rownum;
	}

	public void setRownum(String rownum)
	{
		this.rownum = rownum;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public String getIsDraft()
	{
		return isDraft;
	}

	public void setIsDraft(String isDraft)
	{
		this.isDraft = isDraft;
	}

	public String getSourceId()
	{
		return sourceId;
	}

	public void setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	public String getDisciplineCode()
	{
		return disciplineCode;
	}

	public void setDisciplineCode(String disciplineCode)
	{
		this.disciplineCode = disciplineCode;
	}

	public String getTaskId()
	{
		return taskId;
	}

	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	public String getCatalogId()
	{
		return catalogId;
	}

	public void setCatalogId(String catalogId)
	{
		this.catalogId = catalogId;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getGrade()
	{
		return grade;
	}

	public void setGrade(String grade)
	{
		this.grade = grade;
	}

	public String getSourceName()
	{
		return sourceName;
	}

	public void setSourceName(String sourceName)
	{
		this.sourceName = sourceName;
	}

	public String getDisciplineName()
	{
		return disciplineName;
	}

	public void setDisciplineName(String disciplineName)
	{
		this.disciplineName = disciplineName;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getGradeName()
	{
		return gradeName;
	}

	public void setGradeName(String gradeName)
	{
		this.gradeName = gradeName;
	}

	public String getChapter()
	{
		return chapter;
	}

	public void setChapter(String chapter)
	{
		this.chapter = chapter;
	}

	public String getUnit()
	{
		return unit;
	}

	public void setUnit(String unit)
	{
		this.unit = unit;
	}

	public String getCatalogTitle()
	{
		return catalogTitle;
	}

	public void setCatalogTitle(String catalogTitle)
	{
		this.catalogTitle = catalogTitle;
	}

	public String getAppType()
	{
		return appType;
	}

	public void setAppType(String appType)
	{
		this.appType = appType;
	}

	/**
	 * 描述: 将附件json解析为附件列表
	 */
	public List<AttachBean> getAttachBeanList()
	{
		// Parses the same way as NotificationChatBean.getAttachList: a new list on each call,
		// empty when attachUrl is null or empty or the JSON is malformed.
		List<AttachBean> mAttachList = new ArrayList<AttachBean>();
		String attachUrlTemp = CommonUtils.nullToString(attachUrl);
		if (!attachUrlTemp.equals("")) {
			// Starts as an empty list so that a caught parse exception leaves nothing to copy.
			List<AttachBean> mAttachBeanList = new ArrayList<AttachBean>();
			try {
				Gson gson = new Gson();
				mAttachBeanList = gson.fromJson(attachUrlTemp,
						new TypeToken<List<AttachBean>>() {
						}.getType());
			} catch (Exception e) {
				// Parse errors are only logged, and the caller gets an empty list.
				e.printStackTrace();
			}

			// Gson can return null, for example for whitespace-only text, so the loop is guarded.
			if (mAttachBeanList != null) {
				for (AttachBean mAttachBean : mAttachBeanList) {
					AttachBean attachBean = new AttachBean();
					attachBean.setFileWebUrl(mAttachBean.getFileWebUrl());
					// The file type is worked out again from the web URL; any type given in the
					// JSON is not used.
					attachBean.setFileType(CommonUtils
							.getAttachFileType(mAttachBean.getFileWebUrl()));

					attachBean.setFileDes(mAttachBean.getFileDes());
					mAttachList.add(attachBean);
				}
			}
		}
		return mAttachList;
	}

	/**
	 * Puts the students of every TaskInfo into one new list, in TaskInfo order and then student
	 * order. A TaskInfo whose student list is null adds nothing. For example, class c1 with
	 * students s1 and s2 and class c2 with s3 gives [s1, s2, s3].
	 */
	public ArrayList<StudentHomeWorkInfo> getStudentList()
	{
		ArrayList<StudentHomeWorkInfo> mStudentList = new ArrayList<StudentHomeWorkInfo>();
		for (TaskInfo mTaskInfo : mTaskCGDList) {
			if (mTaskInfo.getmTaskUserInfoList() != null) {
				for (StudentHomeWorkInfo mStudentHomeWorkBean : mTaskInfo
						.getmTaskUserInfoList()) {
					// The student objects are changed in place and added by reference, so the
					// entries inside mTaskCGDList get these ids too. Later calls set the same
					// values again.
					mStudentHomeWorkBean.setClassId(mTaskInfo.getClassId());
					mStudentHomeWorkBean.setGroupId(mTaskInfo.getGroupId());
					mStudentList.add(mStudentHomeWorkBean);
				}
			}
		}
		return mStudentList;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it show up in getStudentList.
	 */
	public List<TaskInfo> getTaskCGDList()
	{
		return mTaskCGDList;
	}

	/**
	 * 描述: 获取教师的教学信息
	 */
	public TeacherClassInfoBean getTeacherDisciplineBean()
	{
		// Arguments go in the order subject code, subject name, grade code, grade name. Empty
		// strings are passed as they are.
		TeacherClassInfoBean mTeacherDisciplineBean = new TeacherClassInfoBean(
				disciplineCode, disciplineName, grade, gradeName);
		return mTeacherDisciplineBean;
	}

	public AppBookBean getAppBookBean()
	{
		AppBookBean mAppBookBean = new AppBookBean();
		// Returns null instead of an empty bean when sourceId is null or empty, so callers must
		// check for null.
		if (TextUtils.isEmpty(sourceId))
		{
			mAppBookBean = null;
		} else
		{
			mAppBookBean.setSourceId(sourceId);
			mAppBookBean.setSourceName(sourceName);
		}
		return mAppBookBean;
	}

	public BookChapterBean getBookChapterBean()
	{
		BookChapterBean mTextAppChapterBean = new BookChapterBean();
		// Returns null when catalogId is null or empty, so callers must check for null.
		if (TextUtils.isEmpty(catalogId))
		{
			mTextAppChapterBean = null;
		} else
		{
			mTextAppChapterBean.setCatalogId(catalogId);
			// catalogTitle is stored in the chapter field of BookChapterBean.
			mTextAppChapterBean.setChapter(catalogTitle);
		}
		return mTextAppChapterBean;
	}

	/**
	 * Puts a semicolon after every student's userName, so names A and B give "A;B;" and no
	 * students give "". A null userName appears as the text null. Because it calls getStudentList,
	 * it also writes classId and groupId into those students.
	 */
	public String getStudentNames()
	{
		String studentNames = "";
		List<StudentHomeWorkInfo> mStudentList = getStudentList();
		for (StudentHomeWorkInfo mStudentHomeWorkBean : mStudentList)
		{
			studentNames += (mStudentHomeWorkBean.getUserName() + ";");
		}
		return studentNames;
	}

	/**
	 * One class or student group the task was sent to, with its students. getStudentList copies
	 * this entry's classId and groupId onto each of those students.
	 */
	public static class TaskInfo implements Serializable

	{
		/**
		 * Fixed version id for Java serialization of the nested entries.
		 */
		private static final long	serialVersionUID		= -7136885979832573595L;

		private String				taskId;
		private String				classId;
		private String				groupId;
		private String				disciplineCode;

		public String getTaskId()
		{
			return taskId;
		}

		public void setTaskId(String taskId)
		{
			this.taskId = taskId;
		}

		public String getClassId()
		{
			return classId;
		}

		public void setClassId(String classId)
		{
			this.classId = classId;
		}

		public String getGroupId()
		{
			return groupId;
		}

		public void setGroupId(String groupId)
		{
			this.groupId = groupId;
		}

		public String getDisciplineCode()
		{
			return disciplineCode;
		}

		public void setDisciplineCode(String disciplineCode)
		{
			this.disciplineCode = disciplineCode;
		}

		/**
		 * Gson reads this list from the JSON key taskUserInfoList. It starts empty, but the setter
		 * or a JSON null can make it null, which is why getStudentList checks for that.
		 */
		@SerializedName("taskUserInfoList")
		private List<StudentHomeWorkInfo>	mTaskUserInfoList	= new ArrayList<StudentHomeWorkInfo>();

		public List<StudentHomeWorkInfo> getmTaskUserInfoList()
		{
			return mTaskUserInfoList;
		}

		public void setmTaskUserInfoList(
				List<StudentHomeWorkInfo> mTaskUserInfoList)
		{
			this.mTaskUserInfoList = mTaskUserInfoList;
		}

	}

	/**
	 * Returned as the raw stored string; nothing here checks that it is a number.
	 */
	public String getNohwkNums()
	{
		return nohwkNums;
	}

	public void setNohwkNums(String nohwkNums)
	{
		this.nohwkNums = nohwkNums;
	}
}
