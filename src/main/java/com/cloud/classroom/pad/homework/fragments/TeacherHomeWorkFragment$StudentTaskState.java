/*
 * Defines the mode codes EDITMODE 0 and VIEWMODE 1 that TeacherHomeWorkFragment.changeMode
 * switches the teacher reply panel between.
 */
package com.cloud.classroom.pad.homework.fragments;

public class TeacherHomeWorkFragment$StudentTaskState {
   public static final int EDITMODE = 0;
   public static final int VIEWMODE = 1;
   final TeacherHomeWorkFragment fragment;
   
   public TeacherHomeWorkFragment$StudentTaskState(TeacherHomeWorkFragment fragment2) {
      fragment = fragment2;
   }
}
