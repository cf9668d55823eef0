/*
 * Declares a callback that passes a single done flag back.
 */
package com.cloud.classroom.pad.activity.homework;

public interface ParentLookStudentHomeWorkActivity$OnStudentDoHomeWorkFragmentListener {
	public void OnStudentDoHomeWorkFragmentBack(boolean done);
}
