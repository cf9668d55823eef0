/*
 * Callbacks an attend-class fragment uses to ask its host to go back, or to open or edit a
 * lesson's details for a given PrepareLessonsBean.
 */
package com.cloud.classroom.product.fragment.student.attendclass;

import com.cloud.classroom.pad.bean.PrepareLessonsBean;

public interface OnAttendClassFragmentListener {

	public void OnFragmentBack(int fragmentTag, boolean hasWebOperation);

	public void OnEditAttendLessonsDetail(PrepareLessonsBean mPrepareLessonsBean);
	
	public void OnAttendLessonsDetail(PrepareLessonsBean mPrepareLessonsBean, boolean isHistory);
}
