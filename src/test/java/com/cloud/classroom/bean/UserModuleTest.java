/*
 * Parses server JSON with Gson into the user and book-category beans and checks the helpers that
 * read them. The login reply's two teacher classes share a grade and a subject, so they collapse
 * to one discipline entry. The category list repeats grades and subjects, so each narrowing step
 * shows its de-duplication.
 */
package com.cloud.classroom.bean;

import static org.junit.Assert.assertEquals;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;

import org.junit.Test;

public class UserModuleTest {

	@Test
	public void loginReplyParsesIntoTheUserWithItsClassesAndLinkedAccounts() {
		String reply = "{\"resultCode\":\"0\",\"message\":\"\",\"userId\":\"t1\",\"userName\":\"王老师\","
				+ "\"userType\":\"1\",\"userLevel\":\"1\","
				+ "\"teacherClassInfo\":[{\"grade\":\"3\",\"gradeName\":\"三年级\",\"disciplineCode\":\"english\",\"disciplineName\":\"英语\",\"className\":\"1班\"},"
				+ "{\"grade\":\"3\",\"gradeName\":\"三年级\",\"disciplineCode\":\"english\",\"disciplineName\":\"英语\",\"className\":\"2班\"}],"
				+ "\"linkedAccountList\":[{\"linkedUserId\":\"s1\",\"linkedUserName\":\"小明\"}]}";
		UserModule user = new Gson().fromJson(reply, UserModule.class);

		assertEquals(UserBeanFactory.Teacher, user.getUserType());
		assertEquals("s1", user.getLinkedAccountList().get(0).getLinkedUserId());
		// The reply has no mobile field, yet the getter is expected to give an empty string rather
		// than null.
		assertEquals("", user.getMobile());
		assertEquals(2, user.getTeacherClassInfo().size());
		assertEquals(1, CommonUtils.repeatTeacherDisciplineList(user).size());
		assertEquals("三年级-英语", user.getTeacherClassInfo().get(0).getshowText());
	}

	@Test
	public void categoryListsNarrowByGradeAndSubject() {
		String json = "{\"categroyList\":["
				+ "{\"productType\":\"ebook\",\"grade\":\"1\",\"disciplineCode\":\"math\",\"textBook\":\"rj\"},"
				+ "{\"productType\":\"ebook\",\"grade\":\"1\",\"disciplineCode\":\"math\",\"textBook\":\"bs\"},"
				+ "{\"productType\":\"ebook\",\"grade\":\"2\",\"disciplineCode\":\"english\",\"textBook\":\"rj\"},"
				+ "{\"productType\":\"listen\",\"grade\":\"3\",\"disciplineCode\":\"english\",\"textBook\":\"wy\"}]}";
		DynamicBookBean book = new Gson().fromJson(json, DynamicBookBean.class);

		assertEquals(2, book.getGradeList("ebook").size());
		// An empty grade does not filter: the ebook entries across grades 1 and 2 give math and
		// english.
		assertEquals(2, book.getSubjectList("ebook", "").size());
		assertEquals("math", book.getSubjectList("ebook", "1").get(0).getDisciplineCode());
		// Grade 1 math has two textbooks, rj and bs. With the grade left empty, the single ebook
		// english entry gives one.
		assertEquals(2, book.getVersionList("ebook", "1", "math").size());
		assertEquals(1, book.getVersionList("ebook", "", "english").size());
	}
}
