/*
 * Serializable wrapper around a list of subject code and name pairs; the list starts empty and the
 * getter returns it directly, so callers can change it in place.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生所学的学科
 */
public class DisciplineCodeGroupBean implements Serializable {
	private static final long serialVersionUID = 7006323469912516147L;
	private List<DisciplineCodeGroupData> disciplineCodeGroupData = new ArrayList<DisciplineCodeGroupData>();

	public List<DisciplineCodeGroupData> getDisciplineCodeGroupData() {
		return disciplineCodeGroupData;
	}

	/**
	 * One subject entry; only the display name can be changed here, and the code is read-only.
	 */
	public static class DisciplineCodeGroupData implements Serializable {
		private static final long serialVersionUID = 2534826664565710248L;
		private String disciplineCode = "";
		private String disciplineName = "";

		public String getDisciplineCode() {
			return disciplineCode;
		}

		public String getDisciplineName() {
			return disciplineName;
		}

		public void setDisciplineName(String disciplineName) {
			this.disciplineName = disciplineName;
		}
	}
}
