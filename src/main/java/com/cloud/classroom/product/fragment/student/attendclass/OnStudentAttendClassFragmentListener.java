/*
 * Adds the student note events to the attend-class callbacks: opening a note, starting a new note,
 * and opening a material-library web file for a lesson.
 */
package com.cloud.classroom.product.fragment.student.attendclass;

import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;

public interface OnStudentAttendClassFragmentListener extends OnAttendClassFragmentListener{

	public void OnAttendClassNoteDetail(AttendClassNoteBean mAttendClassNoteBean);
	public void OnNewAttendClassNote();
	public void OnCollentMaterialLibraryWebFile(PrepareLessonsBean mPrepareLessonsBean,MaterialLibraryWebFileBean mMaterialLibraryWebFileBean);
}
