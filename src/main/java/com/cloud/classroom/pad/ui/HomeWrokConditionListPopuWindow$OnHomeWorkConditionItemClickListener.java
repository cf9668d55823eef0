/*
 * Callback the condition popup uses to report which class, textbook or chapter the user picked;
 * the book and chapter callbacks get null for the leading "none" row.
 */
package com.cloud.classroom.pad.ui;

import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;

public interface HomeWrokConditionListPopuWindow$OnHomeWorkConditionItemClickListener { 
		
		public void OnTextBookListItem(AppBookBean book);
		public void OnChapterDataListItem(BookChapterBean chapterBeans);
		public void OnTeacherDisciplineListItem(TeacherClassInfoBean classObj);
	}
