/*
 * Serializable table of product categories; each row gives a grade, subject and textbook version
 * for a product type. Queries pick distinct values for cascading grade, subject and version
 * choices. All three public queries go through filter and differ only in the filters passed and in
 * which field is de-duplicated. Each returned row can be turned into a DictionaryBean for the
 * chosen level.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品分类: 每条记录为一种产品类型下的 年级-学科-版本; 空的年级或学科表示全部
 */
public class DynamicBookBean implements Serializable {
	private static final long serialVersionUID = 1531724355666573275L;
	private List<ProducrtCategroyBean> categroyList = new ArrayList<ProducrtCategroyBean>();

	/**
	 * 该产品类型下的年级, 每个年级一次
	 */
	public List<ProducrtCategroyBean> getGradeList(String productType) {
		return filter(productType, null, null, 0);
	}

	/**
	 * 该年级(为空时所有年级)下的学科, 每个学科一次
	 */
	public List<ProducrtCategroyBean> getSubjectList(String productType, String grade) {
		return filter(productType, grade, null, 1);
	}

	/**
	 * 该年级和学科(为空时为全部)下的版本, 每个版本一次
	 */
	public List<ProducrtCategroyBean> getVersionList(String productType, String grade, String disciplineCode) {
		return filter(productType, grade, disciplineCode, 2);
	}

	private List<ProducrtCategroyBean> filter(String productType, String grade, String disciplineCode, int level) {
		List<ProducrtCategroyBean> list = new ArrayList<ProducrtCategroyBean>();
		List<String> keys = new ArrayList<String>();
		for (ProducrtCategroyBean bean : categroyList) {
			// An empty or null argument skips that filter; a row with an empty grade or subject
			// passes any requested grade or subject, while productType must match exactly when it
			// is given.
			if (!TextUtils.isEmpty(productType) && !productType.equals(bean.productType)) continue;
			if (!TextUtils.isEmpty(grade) && !TextUtils.isEmpty(bean.grade) && !grade.equals(bean.grade)) continue;
			if (!TextUtils.isEmpty(disciplineCode) && !TextUtils.isEmpty(bean.disciplineCode) && !disciplineCode.equals(bean.disciplineCode)) continue;
			// Level picks the key field: 0 grade, 1 subject code, any other value the textbook
			// version.
			String key = level == 0 ? bean.grade : level == 1 ? bean.disciplineCode : bean.textBook;
			// Rows with an empty key are dropped, and only the first row for each key is kept, in
			// list order. For example, rows (g1, math), (g1, eng) and ("", math) give the single
			// grade row g1 at level 0. For grade g1 at level 1 they give the math and eng rows,
			// because the third row passes the grade filter but repeats math.
			if (TextUtils.isEmpty(key) || keys.contains(key)) continue;
			keys.add(key);
			list.add(bean);
		}
		return list;
	}

	/**
	 * 产品分类中的一条: 年级, 学科, 版本
	 */
	public static class ProducrtCategroyBean implements Serializable {
		private static final long serialVersionUID = 3486470689854597393L;
		private String productType = "";
		private String grade = "";
		private String gradeName = "";
		private String disciplineCode = "";
		private String disciplineName = "";
		private String textBook = "";
		private String textName = "";

		public void setProductType(String productType) {
			this.productType = productType;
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

		public String getTextBook() {
			return textBook;
		}

		public void setTextBook(String textBook) {
			this.textBook = textBook;
		}

		public String getTextName() {
			return textName;
		}

		public void setTextName(String textName) {
			this.textName = textName;
		}

		/**
		 * 作为分类选择的结果: level 0 年级, 1 学科, 2 版本
		 */
		public DictionaryBean getDictionaryBean(int level) {
			// id and parentCode are left empty and dicType carries productType; any level other
			// than 0 or 1 returns the version.
			if (level == 0) {
				return new DictionaryBean("", grade, gradeName, "", productType);
			} else if (level == 1) {
				return new DictionaryBean("", disciplineCode, disciplineName, "", productType);
			}
			return new DictionaryBean("", textBook, textName, "", productType);
		}
	}
}
