/*
 * Holds one school grade read from JSON together with its subjects, each subject carrying its own
 * book list and a loading state. Gson fills the grade fields and the "disciplineList" array.
 * Callers set resourceState to track whether a subject's books have been loaded.
 */
package com.cloud.classroom.pad.bean;

import com.cloud.classroom.bean.AppBookBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SchoolGradeBean {
    @Expose
    private String grade;
    @Expose
    private String gradeName;

    /**
     * Starts as an empty list, so when Gson uses the no-arg constructor and the response lacks
     * "disciplineList", the field stays an empty list rather than null.
     */
    @SerializedName("disciplineList")
    private List<SchoolGradeCourseBean> SchoolGradeCourseBean = new ArrayList<SchoolGradeCourseBean>();

    public List<SchoolGradeCourseBean> getSchoolGradeCourseBean() {
		return SchoolGradeCourseBean;
	}

	public void setSchoolGradeCourseBean(
			List<SchoolGradeCourseBean> schoolGradeCourseBean) {
		SchoolGradeCourseBean = schoolGradeCourseBean;
	}

	public SchoolGradeBean() {
    }

    public SchoolGradeBean(String grade, String gradeName) {
        this.grade = grade;
        this.gradeName = gradeName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }




    public static class SchoolGradeCourseBean{
        private String disciplineCode;
        private String disciplineName;

        /**数据的三种状态 为空 或为数据*/
        private int resourceState = 0;
        /**
         * These are the values for resourceState: init (0), empty (1) and resource (2), matching
         * the three states named in the field comment. Both constructors start at init.
         */
        public final static int init = 0;
        public final static int empty = 1;
        public final static int resource = 2;
        /**
         * Inside a subject, the same key "disciplineList" maps to its AppBookBean list, one level
         * below the grade's own "disciplineList".
         */
        @SerializedName("disciplineList")
        private List<AppBookBean> mResourceList = new ArrayList<AppBookBean>();
        
        public List<AppBookBean> getResourceList() {
			return mResourceList;
		}

		public void setResourceList(List<AppBookBean> mResourceList) {
			this.mResourceList = mResourceList;
		}

		public int getResourceState() {
			return resourceState;
		}

		public void setResourceState(int resourceState) {
			this.resourceState = resourceState;
		}

		public SchoolGradeCourseBean() {
        	resourceState = init;
        }
        public SchoolGradeCourseBean(String disciplineCode, String disciplineName) {
            this.disciplineCode = disciplineCode;
            this.disciplineName = disciplineName;
            resourceState = init;
        }

        public String getDisciplineCode() {
            return disciplineCode;
        }

        public void setDisciplineCode(String disciplineCode) {
            this.disciplineCode = disciplineCode;
        }

        public String getDisciplineName() {
            return disciplineName;
        }

        public void setDisciplineName(String disciplineName) {
            this.disciplineName = disciplineName;
        }
    }
}
