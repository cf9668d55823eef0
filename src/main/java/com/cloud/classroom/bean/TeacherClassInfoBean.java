/*
 * Describes one grade and subject that a teacher teaches, optionally tied to a class. The
 * four-argument constructor fills only the grade and subject fields, leaving classId and className
 * empty. Equality and hashCode look only at grade and disciplineCode, so two classes of the same
 * grade and subject compare equal.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 老师任教的年级和学科(以及班级)
 */
public class TeacherClassInfoBean implements Serializable {
	private static final long serialVersionUID = 4146416363872345631L;
	private String classId = "";
	private String className = "";
	private String grade = "";
	private String gradeName = "";
	private String disciplineCode = "";
	private String disciplineName = "";

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getGrade() {
		return grade;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	public String getDisciplineName() {
		return disciplineName;
	}

	public TeacherClassInfoBean() {
	}

	public TeacherClassInfoBean(String disciplineCode, String disciplineName, String grade, String gradeName) {
		this.disciplineCode = disciplineCode;
		this.disciplineName = disciplineName;
		this.grade = grade;
		this.gradeName = gradeName;
	}

	/**
	 * 列表中显示的文字: 年级-学科
	 */
	public String getshowText() {
		// For gradeName "G3" and disciplineName "Math" this gives "G3-Math"; with both unset it is
		// just "-".
		return gradeName + "-" + disciplineName;
	}

	/** 同一年级的同一学科(PostHomeWorkFragment 学科不变时保留作业的接收人) */
	@Override
	public boolean equals(Object o) {
		return o instanceof TeacherClassInfoBean && grade.equals(((TeacherClassInfoBean) o).grade)
				&& disciplineCode.equals(((TeacherClassInfoBean) o).disciplineCode);
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, joined by ';', so equal objects always produce equal
		// hashes.
		return (grade + ";" + disciplineCode).hashCode();
	}
}
