/*
 * Callbacks that a teacher's class screen receives in addition to the student attend-class
 * callbacks. They cover opening, creating and editing a prepared lesson, adding one to class, and
 * choosing material-library files. The list fragment in this package calls only the detail and
 * create callbacks.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.product.fragment.student.attendclass.OnAttendClassFragmentListener;

import java.util.ArrayList;

public interface OnTeacherAttendClassFragmentListener extends OnAttendClassFragmentListener{
   /** 备课文件列表点击监听 */
	void OnPreparationLessonsDetail(PrepareLessonsBean mPrepareLessonsBean,boolean canBeEdit);
	/** 完成备课文件选择，返回素材库监听*/
	void OnMaterialLibraryFileListFinish(ArrayList<MaterialLibraryWebFileBean> materialLibraryWebFileBeanList);
	/* 备课文件选择监听 */
	void OnMaterialLibraryFileListSelect(boolean add,ArrayList<MaterialLibraryWebFileBean> materialLibraryWebFileBeanList);
	/* 创建新的备课文件监听 */
	void NewPreparationLessons();
	/** 编辑备课信息监听 */
	void OnPreparationLessonsEdit(PrepareLessonsBean mPrepareLessonsBean);
	/** 上讲添加到备课信息 */
	void OnAddToAttendLessons(PrepareLessonsBean mPrepareLessonsBean);
}
