/*
 * Calls the local SQLite helper classes directly with the Robolectric application context, with no
 * server involved. Each test writes rows through a helper's insert, reads them back through its
 * list or lookup methods, and deletes them through its delete method. The checks cover keys: a
 * search word is kept once, a bookmark matches on all its keys or on its user, and a draft is
 * deleted by its own local id. The last test creates the ClassRoom database file, runs BackupTask
 * to completion and compares the copy byte for byte.
 */
package com.cloud.classroom.pad.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.bean.NoteBook;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.utils.BackupTask;
import com.cloud.classroom.utils.SDFileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayerDatabaseTest {

	/**
	 * Application context passed to every helper; the helpers open their databases through it.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void searchHistoryKeepsEachWordOnceNewestFirstAndClears() {
		SearchRecordDatabaseHelper.insert(context, "", "古诗", "");
		// A word holding a single quote must be stored and read back unchanged.
		SearchRecordDatabaseHelper.insert(context, "", "it's", "");
		SearchRecordDatabaseHelper.insert(context, "", "古诗", "");
		// Inserting the word, the quoted word and then the word again gives [word, quoted word]:
		// the repeat appears once and comes first.
		assertEquals(Arrays.asList("古诗", "it's"),
				SearchRecordDatabaseHelper.getKeyWordList(context, "", ""));

		SearchRecordDatabaseHelper.deleteAllSearchRecords(context, "", "");
		assertTrue(SearchRecordDatabaseHelper.getKeyWordList(context, "", "").isEmpty());
	}

	@Test
	public void textBookmarkIsStoredFoundAndDeletedByItsPage() {
		ReadTxtBookMarkColumnDatabaseHelper.insert(context, "u1", "f1", "/a.txt", "2", "5", "16", "0", "第6页");
		// The lookup matches on all seven keys; changing only the "16" to "20" finds nothing.
		assertTrue(ReadTxtBookMarkColumnDatabaseHelper.hasRecord(context, "u1", "f1", "/a.txt", "2", "5", "16", "0"));
		assertFalse(ReadTxtBookMarkColumnDatabaseHelper.hasRecord(context, "u1", "f1", "/a.txt", "2", "5", "20", "0"));

		List<BookMarkBean> marks = ReadTxtBookMarkColumnDatabaseHelper.getBookMarkList(context, "u1", "/a.txt", "f1");
		assertEquals(1, marks.size());
		assertEquals("第6页", marks.get(0).getBookMark());
		// The page number read back is the fifth insert argument, "5", and the bookmark text is
		// the last one.
		assertEquals("5", marks.get(0).getPageNUM());

		ReadTxtBookMarkColumnDatabaseHelper.delete(context, "u1", "f1", "/a.txt", "2", "5", "16", "0");
		assertTrue(ReadTxtBookMarkColumnDatabaseHelper.getBookMarkList(context, "u1", "/a.txt", "f1").isEmpty());
	}

	@Test
	public void pdfBookmarksBelongToTheirUserAndFile() {
		ReadPdfBookMarkColumnDatabaseHelper.insert(context, "u1", "/b.pdf", "f2", "3");
		ReadPdfBookMarkColumnDatabaseHelper.insert(context, "u2", "/b.pdf", "f2", "4");
		// The same file and tag stored for u2 is not returned for u1.
		List<BookMarkBean> marks = ReadPdfBookMarkColumnDatabaseHelper.getBookMarkList(context, "u1", "/b.pdf", "f2");
		assertEquals(1, marks.size());
		assertEquals("3", marks.get(0).getBookMark());

		ReadPdfBookMarkColumnDatabaseHelper.delete(context, "u1", "/b.pdf", "f2", "3");
		assertTrue(ReadPdfBookMarkColumnDatabaseHelper.getBookMarkList(context, "u1", "/b.pdf", "f2").isEmpty());
	}

	@Test
	public void noteBookWordsShareTheClassRoomDatabase() {
		// The notebook word is read back from the first row of the list.
		NoteBookColumnDatabaseHelp.insert(context, "apple");
		List<NoteBook> words = NoteBookColumnDatabaseHelp.getWordList(context);
		assertEquals("apple", words.get(0).getWebtext());
		// The notebook helper uses the database that DBHelper opens, named "ClassRoom".
		assertEquals("ClassRoom", DBHelper.getInstance(context).getDatabaseName());
	}

	@Test
	public void aListedHomeworkDraftIsDeletedByItsOwnId() {
		// Both drafts have user "101" and the "1" value that the list query below filters on.
		for (String title : new String[] { "背诵古诗", "口算练习" }) {
			TeacherPublishHomeWrokColumnDatabaseHelp.insert(context, "", "101", "3", "三年级", title, "", "", "", "", "", "yw", "语文", "", "", "",
					"1", "");
		}
		PublishTaskBean chosen = TeacherPublishHomeWrokColumnDatabaseHelp.getPublishTaskBeanList(context, "101", "1").get(0);
		// Deletes by the user id and local id of the first listed draft, so only that one row
		// goes, even though both share a user.
		TeacherPublishHomeWrokColumnDatabaseHelp.delete(context, chosen.getUserId(), chosen.getLocalId());
		List<PublishTaskBean> left = TeacherPublishHomeWrokColumnDatabaseHelp.getPublishTaskBeanList(context, "101", "1");
		assertEquals(1, left.size());
		// The remaining draft has the other title.
		assertFalse(left.get(0).getTitle().equals(chosen.getTitle()));
	}

	@Test
	public void theBackupCopiesTheDatabase() throws Exception {
		// Opening and closing the database creates its file, so the backup has something to copy.
		context.openOrCreateDatabase("ClassRoom", Context.MODE_PRIVATE, null).close();
		SDFileManager files = new SDFileManager("");
		// BackupTask takes its target folder from the SDFileManager held by the application, so
		// this must be set first.
		ClassRoomApplication.getInstance().setSdFileManager(files);
		// get() blocks until the task has finished, so the copy exists before it is read.
		new BackupTask(context).execute().get();
		File backup = new File(files.getDownLoadPath(), "classRoom/ClassRoom");
		// The backup must hold exactly the same bytes as the live database file.
		assertArrayEquals(Files.readAllBytes(context.getDatabasePath("ClassRoom").toPath()), Files.readAllBytes(backup.toPath()));
	}
}
