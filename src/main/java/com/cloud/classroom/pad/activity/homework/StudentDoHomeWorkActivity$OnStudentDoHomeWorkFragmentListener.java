/*
 * Single-method callback that hands a boolean back flag to whoever implements it.
 */
package com.cloud.classroom.pad.activity.homework;

public  interface StudentDoHomeWorkActivity$OnStudentDoHomeWorkFragmentListener{
		 void OnStudentDoHomeWorkFragmentBack(boolean back);
		
	}
