/*
 * Carries one homework record from the server: task, student answer, teacher marking and
 * book-chapter fields, all strings defaulting to "", plus lists that start empty. Three attachment
 * getters each turn a JSON string field (attachUrl, sattachUrl, tattachUrl) into a list of
 * AttachBean through Gson. Each of those getters reuses one cached list per kind and clears it on
 * every call. setItemList merges the objective answers already held in objectiveResultList (JSON
 * key "item") into the question list before storing it, so that list must be filled first.
 * getAppBookBean and getBookChapterBean repackage id fields into small beans for opening the book
 * or chapter.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.pad.activity.homework.HomeWorkConfig;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkDetailBean implements Serializable {

	private static final long serialVersionUID = -7227709191523525652L;
	/**
	 * 作业答题ID,即作业答案id，页面生成的血为学生答题ID
	 */
	private String recordId = "";

	/**
	 * 答题学生id
	 */
	private String userId = "";

	/**
	 * 资源id，区分答案id（单选sid,多选sid,填空），id
	 */
	private String sourceId = "";

	/**
	 * 答题学生姓名
	 */
	private String userName = "";

	/**
	 * 答案路径
	 */
	private String sattachUrl = "";

	/**
	 * 修改时间，nulls值与recodeTime同
	 */
	private String updateTime = "";

	/**
	 * 1、待批改，2、已批改
	 */
	private String status = "";

	/**
	 * 文本内容
	 */
	private String textContent = "";

	/**
	 * 更新时间，nulls值与createTime同
	 */
	private String recordTime = "";

	/**
	 * 0、未回复，1、已回复
	 */
	private String replyStatu = "";

	/**
	 * 分数
	 */
	private String score = "";

	/**
	 * 回复id
	 */
	private String replyId = "";

	/**
	 * 回复时间
	 */
	private String replyTime = "";

	/**
	 * 回复评语内容
	 */
	private String replyContent = "";

	/**
	 * 教师批改后，上传的作业路径
	 */
	private String tattachUrl = "";

	/**
	 * 资源题目id
	 */
	private String taskId = "";

	/**
	 * 资源题目标题
	 */
	private String title = "";

	/**
	 * 资源题目内容
	 */
	private String content = "";

	/**
	 * 老师名字，如无值，是习卡推送
	 */
	private String teacherName = "";
	/**
	 * 创建时间
	 */
	private String createTime = "";

	/**
	 * 教辅的名字：sourceName
	 */
	private String sourceName = "";

	/**
	 * 单元
	 */
	private String unit = "";

	/**
	 * 章节
	 */
	private String chapter = "";

	/**
	 * 目录章节标题
	 */
	private String catalogTitle = "";

	/**
	 * 发布资源课程类型：homework，wiki，preview，bounty，teacherCourse，examination，
	 * liveList，courseList，movementList，contestDetail
	 */
	private String appType = "";
	/**
	 * 作业附件路径
	 */
	private String attachUrl = "";

	// 作业的userid： 老师推送，为老师userId
	// 学生推送，为老师userid, 已新字段recordId 表示记录的id
	// 老师自选标识=‘1’|| 习卡标识=‘2’，则返回所有任课老师的id

	/**
	 * 班级Id，老师自选标识=‘1’||
	 * 习卡标识=‘2’，则返回所有任课老师，*任课老师+学生ID（因为同一任课老师推送，答案id，答案路径，会有多个记录，所以以学生ID区分）|recordTime
	 * :记录日期（时间）
	 */
	private String classId = "";

	private String grade = "";

	/**
	 * 作业目录id
	 */
	private String catalogId = "";

	/**
	 * 作业学科id
	 */
	private String disciplineCode = "";

	/**
	 * 是否为草稿 0否 1是
	 */
	private String isDraft = "";

	/**
	 * 任务附件列表
	 */
	private ArrayList<AttachBean> mTaskAttachList = new ArrayList<AttachBean>();

	/**
	 * 学生作答附件列表
	 */
	private ArrayList<AttachBean> mStudentAttachList = new ArrayList<AttachBean>();

	/**
	 * 教师作答批改附件列表
	 */
	private ArrayList<AttachBean> mTeacherAttachList = new ArrayList<AttachBean>();

	/**
	 * 上传时的截止时间 YYYY:mm:dd
	 */
	private String finishDate = "";

	/**
	 * 作业类型： myHomeWork ：普通作业， examination ：摸底测试； errorEditCard:
	 * 纠错本，当然所有的返回值为null也为普通作业
	 */
	private String taskType = "";

	/**
	 * 主观题，客观题列表
	 */
	private ArrayList<TopicBean> itemList = new ArrayList<TopicBean>();

	/**
	 * 客观题作答结果列表
	 */
	@SerializedName("item")
	private ArrayList<TopicBean> objectiveResultList = new ArrayList<TopicBean>();

	/**
	 * The explicit no-arg constructor lets Gson create the bean normally, so the field
	 * initializers run and absent JSON keys leave strings as "" and lists empty.
	 */
	public HomeWorkDetailBean() {

	}

	/**
	 * 点击打开图书时需要的参数
	 * 
	 * @return
	 */
	public AppBookBean getAppBookBean() {
		// Only sourceId and sourceName are copied, and each call returns a new AppBookBean, so
		// changes made to it do not reach this record.
		AppBookBean bookBean = new AppBookBean();
		bookBean.setSourceId(sourceId);
		bookBean.setSourceName(sourceName);
		return bookBean;
	}

	/***
	 * 作业中包含的服务形式
	 * 
	 * @return
	 */
	public String getAppType() {
		return appType;
	}

	public String getAttachUrl() {
		return attachUrl;
	}

	public BookChapterBean getBookChapterBean() {
		BookChapterBean bookChapterBean = new BookChapterBean();
		// An empty or null catalogId yields null instead of a bean, so callers must check for
		// null; otherwise only catalogId and chapter are set, and unit and catalogTitle are not
		// copied.
		if (TextUtils.isEmpty(catalogId)) {
			bookChapterBean = null;
		}else{
			bookChapterBean.setCatalogId(catalogId);
			bookChapterBean.setChapter(chapter);
		}
		return bookChapterBean;
	}

	/** 章节英文标准名称 **/
	public String getCatalogTitle() {
		return catalogTitle;
	}

	/** 章 **/
	public String getChapter() {
		return chapter;
	}

	public String getClassId() {
		return classId;
	}

	public String getContent() {
		return content;
	}

	/** 创建时间 **/
	public String getCreateTime() {
		return createTime;
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	/**
	 * 上传时的截止时间 YYYY:mm:dd
	 * 
	 * @return
	 */
	public String getFinishDate() {
		return finishDate;
	}

	public String getGrade() {
		return grade;
	}

	/**
	 * 是否为草稿 0否 1是
	 * 
	 * @return
	 */
	public String getIsDraft() {
		// The normalized value is also written back to the field, so later direct reads of isDraft
		// see the same value this getter returned.
		isDraft = CommonUtils.nullToString(isDraft);
		return isDraft;
	}

	public ArrayList<TopicBean> getItemList() {
		return itemList;
	}

	// 习卡才有用
	public String getRecordId() {
		return recordId;
	}

	/** 更新时间 **/
	public String getRecordTime() {
		return recordTime;
	}

	/**
	 * 回复内容
	 * 
	 * @return
	 */
	public String getReplyContent() {
		return replyContent;
	}

	/**
	 * 回复id
	 * 
	 * @return
	 */
	public String getReplyId() {
		return replyId;
	}

	/**
	 * 0、未回复，1、已回复
	 * 
	 * @return
	 */
	public String getReplyStatu() {
		return replyStatu;
	}

	/**
	 * 批改日期
	 * 
	 * @return
	 */
	public String getReplyTime() {
		return replyTime;
	}

	
	/**
	 * 总成绩
	 * @return
	 */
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

	/**
	 * 为了兼容配置额学生作答展示列表
	 * 
	 * @return
	 */
	public List<AttachBean> getStudentAttachBeanList() {
		// Clears and refills the shared mStudentAttachList, so a list returned by an earlier call
		// changes under its holder, and repeated calls never pile up duplicates.
		mStudentAttachList.clear();
		String jsonContent = CommonUtils.nullToString(sattachUrl);
		List<AttachBean> nullList = new ArrayList<AttachBean>();
		// An empty string short-circuits to the already cleared list and skips Gson.
		if (jsonContent.equals(""))
			return mStudentAttachList;
		List<AttachBean> string2Array = nullList;
		try {
			
			// The anonymous TypeToken subclass keeps the generic List<AttachBean> type at runtime,
			// which Gson needs to build AttachBean elements rather than generic maps.
			Type listType=new TypeToken<List<AttachBean>>(){}.getType();
			string2Array = new Gson().fromJson(jsonContent,listType);
		} catch (Exception e) {
			// Malformed JSON is only printed, and the caller gets the empty list, the same result
			// as having no attachments.
			e.printStackTrace();
			return mStudentAttachList;
		}
		// Gson returns null for input such as the JSON literal null, and that case is also
		// reported as an empty list.
		if (string2Array == null) {
			return mStudentAttachList;
		}

		for (AttachBean string : string2Array) {
			// Each element is copied into a fresh AttachBean that carries only fileWebUrl, fileDes
			// and a fileType derived from the URL by CommonUtils.getAttachFileType. For example, a
			// two-element array gives two beans whose types come from their URLs, and any other
			// parsed fields are dropped.
			AttachBean att = new AttachBean();
			att.setFileWebUrl(string.getFileWebUrl());
			att.setFileType(CommonUtils.getAttachFileType(string.getFileWebUrl()));
			att.setFileDes(string.getFileDes());
			mStudentAttachList.add(att);
		}
		return mStudentAttachList;
	}

	/**
	 * 答题学生id
	 * 
	 * @return
	 */
	public String getStudentId() {
		return userId;
	}

	/**
	 * 答题学生姓名
	 * 
	 * @return
	 */
	public String getStudentName() {
		return userName;
	}

	public List<AttachBean> getTaskAttachBeanList() {
		// Same parse-and-copy steps as getStudentAttachBeanList, applied to attachUrl and the
		// shared mTaskAttachList: the list is cleared first and stays empty for empty, malformed
		// or null JSON.
		mTaskAttachList.clear();
		String jsonContent = CommonUtils.nullToString(attachUrl);
		List<AttachBean> nullList = new ArrayList<AttachBean>();
		if (jsonContent.equals(""))
			return mTaskAttachList;
		List<AttachBean> string2Array = nullList;
		try {
			Type listType=new TypeToken<List<AttachBean>>(){}.getType();
			string2Array = new Gson().fromJson(jsonContent,listType);
		} catch (Exception e) {
			e.printStackTrace();
			return mTaskAttachList;
		}
		if (string2Array == null) {
			return mTaskAttachList;
		}
		for (AttachBean string : string2Array) {
			AttachBean att = new AttachBean();
			att.setFileWebUrl(string.getFileWebUrl());
			att.setFileType(CommonUtils.getAttachFileType(string.getFileWebUrl()));
			att.setFileDes(string.getFileDes());
			mTaskAttachList.add(att);
		}
		return mTaskAttachList;
	}

	/**
	 * 任务编号id
	 * 
	 * @return
	 */
	public String getTaskId() {
		return taskId;
	}

	/**
	 * 作业任务类型
	 * 
	 * @return
	 */
	public int getTaskType() {
		// taskType is normalized and written back, then HomeWorkConfig.getHomeWorkType maps the
		// string to the int code that this getter returns.
		taskType = CommonUtils.nullToString(taskType);
		return HomeWorkConfig.getHomeWorkType(taskType);
	}

	public List<AttachBean> getTeacherAttachBeanList() {
		// Same steps again for the teacher's marked attachments in tattachUrl, refilling the
		// shared mTeacherAttachList.
		mTeacherAttachList.clear();
		String jsonContent = CommonUtils.nullToString(tattachUrl);
		List<AttachBean> nullList = new ArrayList<AttachBean>();
		if (jsonContent.equals(""))
			return mTeacherAttachList;
		List<AttachBean> string2Array = nullList;
		try {
			Type listType=new TypeToken<List<AttachBean>>(){}.getType();
			string2Array = new Gson().fromJson(jsonContent,listType);
		} catch (Exception e) {
			e.printStackTrace();
			return mTeacherAttachList;
		}
		if (string2Array == null) {
			return mTeacherAttachList;
		}
		for (AttachBean string : string2Array) {
			AttachBean att = new AttachBean();
			att.setFileWebUrl(string.getFileWebUrl());
			att.setFileType(CommonUtils.getAttachFileType(string.getFileWebUrl()));
			att.setFileDes(string.getFileDes());
			mTeacherAttachList.add(att);
		}
		return mTeacherAttachList;
	}

	public String getTeacherName() {
		return teacherName;
	}

	/**
	 * 文本内容
	 * 
	 * @return
	 */
	public String getTextContent() {
		return textContent;
	}

	public String getTitle() {
		return title;
	}

	/** 单元 **/
	public String getUnit() {
		return unit;
	}

	/**
	 * 修改时间
	 * 
	 * @return
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	/** 章节英文标准名称 **/
	public void setCatalogTitle(String catalogTitle) {
		this.catalogTitle = catalogTitle;
	}

	/** 章 **/
	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** 创建时间 **/
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDisciplineCode(String disciplineCode) {
		this.disciplineCode = disciplineCode;
	}

	/**
	 * 上传时的截止时间 YYYY:mm:dd
	 * 
	 * @param finishDate
	 */
	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * 是否为草稿 0否 1是
	 * 
	 * @param isDraft
	 */
	public void setIsDraft(String isDraft) {
		this.isDraft = isDraft;
	}

	public void setItemList(ArrayList<TopicBean> itemListNoAnswer) {
		// Answers are merged only when objectiveResultList is non-empty. Gson fills fields
		// directly and does not call this setter, so the "item" list must already be in place;
		// otherwise the questions are stored unmarked.
		if(objectiveResultList!=null && objectiveResultList.size()>0){
			//有客观题作答结果
			for (TopicBean answerBean : objectiveResultList) {
				// selectionIds is a semicolon-separated list of chosen option ids; one TopicResult
				// holding the question id and this raw string is built per answer.
				String strIds=answerBean.getSelectionIds();
				TopicBean.TopicResult answer = new TopicBean.TopicResult(answerBean.getId(), strIds);
				// Every question whose id equals the answer's id is updated, so duplicate ids in
				// the question list all receive the answer.
				for (TopicBean itemBean : itemListNoAnswer) {
					if (itemBean.getId().equals(answerBean.getId())) {
						String[] splits = strIds.split(";");
						for (String string : splits) {
							// Empty tokens are skipped: for "a1;;b2" the split yields "a1", "",
							// "b2", and only options a1 and b2 are checked; options not named keep
							// their current check state.
							if (!TextUtils.isEmpty(string)) {
								for (TopicBean.TopicOptionBean option : itemBean.getTopicOptionList()) {
									if(option.getId().equals(string)){
										option.setCheckState(true);
									}
								}
							}
						}
						// Order matters: options are checked first, then the result is attached
						// and computeResult runs, and only after that is the computed option state
						// copied into the result.
						itemBean.setTopicResult(answer);
						itemBean.computeResult();
						itemBean.getTopicResult().setOptionState(itemBean.getOptionState());
					}
					
				}
				
			}
		}
		
		// The given list and its TopicBeans are modified in place and kept by reference, not
		// copied.
		this.itemList = itemListNoAnswer; 
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	/** 更新时间 **/
	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setReplyStatu(String replyStatu) {
		this.replyStatu = replyStatu;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public void setScore(String score) {
		this.score = score;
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

	/**
	 * 答题学生id
	 * 
	 * @param studentId
	 */
	public void setStudentId(String studentId) {
		this.userId = studentId;
	}

	/**
	 * 答题学生姓名
	 * 
	 * @param studentName
	 */
	public void setStudentName(String studentName) {
		this.userName = studentName;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	/**
	 * 文本内容
	 * 
	 * @param textContent
	 */
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 单元 **/
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * 修改时间
	 * 
	 * @param updateTime
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
