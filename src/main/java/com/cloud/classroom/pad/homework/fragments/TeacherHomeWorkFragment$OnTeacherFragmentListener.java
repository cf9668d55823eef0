/*
 * Callback contract the host activity implements to receive a teacher's pass or correction
 * decision, with the reply text, the score and the attachments.
 */
package com.cloud.classroom.pad.homework.fragments;

import com.cloud.classroom.bean.AttachBean;

import java.util.List;

public interface TeacherHomeWorkFragment$OnTeacherFragmentListener {
   public void onTeacherPassHomeWork(String string, String score, List<AttachBean> attachBeans);
   public void onTeacherCorrectingHomeWork(String string, String score, List<AttachBean> attachBeans);
   
}
