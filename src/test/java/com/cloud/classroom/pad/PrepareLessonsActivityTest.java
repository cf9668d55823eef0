/*
 * Robolectric tests that drive PrepareLessonsActivity end to end against the test server, as
 * teacher and student. They cover preparing lessons with library files, sending them into a class,
 * editing, archiving, searching and deleting them, downloading files, and writing class notes.
 * Every step goes through the page on top of the class pane, looked up afresh by top(). Most
 * helpers end with idle() so main-looper work such as fragment changes and click handlers is done
 * before the next step. Server answers are awaited through a shown text or a toast. row, find and
 * openRow locate views by the text they show, not by position.
 */
package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvoza.pad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The attend-class and lesson-preparation jobs, each run from PrepareLessonsActivity as the
 * teacher or the student of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareLessonsActivityTest {
	/**
	 * Set by open. Signing in as another account replaces it with a fresh activity.
	 */
	private Activity activity;

	@Before
	public void startServer() {
		TestServer.start();
	}

	/** L5, L6, L7, L9: a lesson prepared with two library files goes into class 201, and its student sees it. */
	@Test
	public void preparedLessonWithTwoMaterialsGoesIntoClassAndTheStudentSeesIt() {
		open("teacher");
		condition(1);
		click(R.id.new_preparation_lessons);
		type(R.id.preparation_title, "Unit 3 Colours");
		type(R.id.preparation_content, "颜色单词");
		click(R.id.lessons_add_materiallibrary_file);
		pick("Unit1课件.pdf");
		click(R.id.image_image);
		pick("单词卡片.png");
		click(R.id.materiallibrary_select_ok);
		// The two ticked files, the second picked after tapping image_image, both end up in the
		// lesson's material list before saving.
		assertEquals(2, ((ListView) top().findViewById(R.id.material_library_listView)).getCount());
		click(R.id.save_lessons);
		await("保存备课信息成功");
		// The saved row must carry the subject 英语, although no subject was typed anywhere.
		assertTrue(find(row(list(R.id.preparationlessonslist), "Unit 3 Colours"), "英语") != null);

		openRow(list(R.id.preparationlessonslist), "Unit 3 Colours");
		// The lesson reopens with both files loaded again from the server.
		TestServer.await(() -> ((ListView) top().findViewById(R.id.material_library_listView)).getCount() == 2);
		click(R.id.add_attend_lessons);
		clickText(top(), "添加");
		clickText(top(), "选择班级");
		PopupWindow classes = latestPopup();
		ListView classList = (ListView) classes.getContentView().findViewById(R.id.listview);
		TestServer.await(() -> classList.getCount() > 0);
		// A null view at position 0 picks the first class the popup offers.
		classList.performItemClick(null, 0, 0);
		clickText(top(), "选择时间");
		PopupWindow date = latestPopup();
		((DatePicker) date.getContentView().findViewById(R.id.datePicker)).updateDate(2030, 8, 10);
		// The DatePicker month above counts from 0, so 8 means September and the student later
		// reads 2030-9-10.
		clickText(date.getContentView(), "完成");
		click(R.id.go_lessons);
		await("备课信息添加到上课列表成功");

		open("student");
		openRow(list(R.id.preparationlessonslist), "Unit 3 Colours");
		ListView files = (ListView) top().findViewById(R.id.material_library_listView);
		TestServer.await(() -> files.getCount() > 0);
		assertEquals("2030-9-10", ((TextView) top().findViewById(R.id.date)).getText().toString());
		assertEquals("英语", ((TextView) top().findViewById(R.id.discipline)).getText().toString());
		// The student's list holds one file where the teacher's held two.
		assertEquals(1, files.getCount());
	}

	/**
	 * L1, L2, L3, L8, L10: a lesson in class is found by its class, opened, edited and archived with another; teacher
	 * and student find them in history and each deletes one there.
	 */
	@Test
	public void lessonInClassIsEditedArchivedAndFoundInHistory() {
		// Puts a second lesson, Unit 7 Toys, into class 201 directly through GetWebData, so there
		// are two lessons to archive.
		GetWebData.saveGoLes(RuntimeEnvironment.getApplication(), "101", "1401", "[{\"classId\":\"201\"}]", "", "Unit 7 Toys", "玩具", "[]");
		open("teacher");
		// Filters the in-class list by 三年级一班 before looking for Unit 1 Hello!, whose row must show
		// 第1节.
		pickClass("三年级一班");
		assertTrue(find(row(list(R.id.preparationlessonslist), "Unit 1 Hello!"), "第1节") != null);
		openRow(list(R.id.preparationlessonslist), "Unit 1 Hello!");
		ListView files = (ListView) top().findViewById(R.id.material_library_listView);
		TestServer.await(() -> files.getCount() == 2);
		// One of the two files is marked 学生不可见 in the teacher's view.
		assertTrue(find(files, "学生不可见") != null);
		// The first save_lessons tap switches the page into editing. The second one, after typing,
		// saves.
		click(R.id.save_lessons);
		type(R.id.preparation_content, "打招呼和告别");
		click(R.id.save_lessons);
		await("保存上课信息成功");
		// The page reloads and must show the new description once the save has been made.
		TestServer.await(() -> "打招呼和告别".equals(((TextView) top().findViewById(R.id.preparation_content)).getText().toString()));
		click(R.id.fragment_back);
		// 存档 is looked for inside the title view's parent, so the button of that same row is the
		// one pressed.
		clickText((View) find(row(list(R.id.preparationlessonslist), "Unit 1 Hello!"), "Unit 1 Hello!").getParent(), "存档");
		await("存档成功");
		clickText((View) find(row(list(R.id.preparationlessonslist), "Unit 7 Toys"), "Unit 7 Toys").getParent(), "存档");
		await("存档成功");

		// Position 3 is the teacher's history, filtered by class just as the in-class list was.
		condition(3);
		pickClass("三年级一班");
		// Only waits for Unit 1 Hello! to show in history. Unit 7 Toys is the one the teacher
		// deletes.
		row(list(R.id.preparationlessonslist), "Unit 1 Hello!");
		deleteRow("Unit 7 Toys");
		// A fresh activity as the student, whose history at position 2 must still hold Unit 1
		// Hello! for deletion.
		open("student");
		condition(2);
		deleteRow("Unit 1 Hello!");
	}

	/** L4: a prepared lesson is found by its title and deleted. */
	@Test
	public void preparedLessonIsFoundBySearchAndDeleted() {
		open("teacher");
		condition(1);
		search("Hello");
		clickText(row(list(R.id.preparationlessonslist), "Unit 1 Hello!"), "删除");
		Views.confirm();
		await("备课信息删除成功");
		// The row must disappear once the list reloads after the delete.
		TestServer.await(() -> find(list(R.id.preparationlessonslist), "Unit 1 Hello!") == null);
	}

	/** A prepared lesson needs a title and a description before anything is sent. */
	@Test
	public void newPreparedLessonNeedsTitleAndDescription() {
		open("teacher");
		condition(1);
		click(R.id.new_preparation_lessons);
		// With both fields empty the title is checked first. Each empty field stops the save with
		// a toast before anything is sent.
		click(R.id.save_lessons);
		assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast());
		type(R.id.preparation_title, "Unit 4");
		click(R.id.save_lessons);
		assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
		// The edit page is still on top, so neither refused save left it.
		assertTrue(top().findViewById(R.id.preparation_title) != null);
	}

	/** Leaving the library without picking returns to the lesson being written. */
	@Test
	public void libraryLeftWithoutPickingReturnsToTheNewLesson() {
		open("teacher");
		condition(1);
		click(R.id.new_preparation_lessons);
		type(R.id.preparation_title, "Unit 5");
		click(R.id.lessons_add_materiallibrary_file);
		// Back from the library must pop only the library page and keep the typed title.
		click(R.id.fragment_back);
		assertEquals("Unit 5", ((TextView) top().findViewById(R.id.preparation_title)).getText().toString());
	}

	/** L6: a library file is downloaded on the first tap and opened in the reader on the next. */
	@Test
	public void libraryFileDownloadsBeforeItOpens() {
		open("teacher");
		condition(2);
		PullToRefreshListView files = list(R.id.materialLibrary_file_list);
		// The first tap on a file that is not yet offline starts DownLoadService instead of the
		// reader.
		tapItem(files, "Unit1课件.pdf");
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Other services may have been started earlier, so started intents are skipped until
		// DownLoadService's turns up.
		while (!download.getComponent().getClassName().equals(DownLoadService.class.getName())) {
			download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// The recorded download is run by hand, after which the row shows 已离线.
		Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
		TestServer.await(() -> find(files, "已离线") != null);
		tapItem(files, "Unit1课件.pdf");
		// A second tap on the now-offline file starts the PDF reader activity.
		assertEquals("com.artifex.mupdfdemo.MuPDFActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The download table is one database for the whole test run: leave it as found.
		DownLoadColumnDatabaseHelper.delete(activity, "", GetWebData.ApplicationHttpHostHeader + "res/m1301.pdf");
	}

	/** L11: the student writes a class note, finds it by search, shares, edits and deletes it. */
	@Test
	public void classNoteIsWrittenFoundSharedEditedAndDeleted() {
		open("student");
		condition(1);
		click(R.id.new_notes);
		type(R.id.notedesc, "colour 是颜色");
		click(R.id.save_bt);
		// Saving returns to the notes list, recognised by its new_notes button.
		TestServer.await(() -> top().findViewById(R.id.new_notes) != null);
		search("颜色");
		View note = row(list(R.id.attendlessonsnotelist), "colour 是颜色");
		// Sharing starts ShareInnerActivity with the whole note bean as an extra.
		clickText(note, "分享");
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareInnerActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("colour 是颜色", ((AttendClassNoteBean) share.getSerializableExtra("AttendClassNoteBean")).getNoteDesc());
		tapItem(list(R.id.attendlessonsnotelist), "colour 是颜色");
		// A tapped note opens with save_bt labelled 编辑. The first click switches to editing and
		// the second saves.
		TestServer.await(() -> "编辑".equals(((TextView) top().findViewById(R.id.save_bt)).getText().toString()));
		click(R.id.save_bt);
		type(R.id.notedesc, "colour 是颜色, red 是红色");
		click(R.id.save_bt);
		TestServer.await(() -> top().findViewById(R.id.new_notes) != null);
		note = row(list(R.id.attendlessonsnotelist), "colour 是颜色, red 是红色");
		// The old text no longer shows as its own row, so editing replaced the note instead of
		// adding one.
		assertEquals(null, find(list(R.id.attendlessonsnotelist), "colour 是颜色"));
		clickText(note, "删除");
		Views.confirm();
		await("删除成功");
		TestServer.await(() -> find(list(R.id.attendlessonsnotelist), "colour 是颜色, red 是红色") == null);
	}

	/** L9, L11: a file of a lesson is collected into a note, and the note leads back to that lesson. */
	@Test
	public void collectedMaterialNoteLeadsBackToItsLesson() {
		// Stores Unit 6 Food in class 201 with the single file 1301 and the flags given, so the
		// student's list later shows exactly one file.
		GetWebData.saveGoLes(RuntimeEnvironment.getApplication(), "101", "1401", "[{\"classId\":\"201\",\"goclassTime\":\"2030-1-1\"}]",
				"", "Unit 6 Food", "食物", "[{\"scId\":\"1301\",\"isSee\":\"1\",\"isPre\":\"1\",\"isCurr\":\"0\",\"isRev\":\"0\"}]");
		open("student");
		openRow(list(R.id.preparationlessonslist), "Unit 6 Food");
		ListView files = (ListView) top().findViewById(R.id.material_library_listView);
		TestServer.await(() -> files.getCount() == 1);
		// 收藏 on the file opens a note page already naming the file Unit1课件.pdf.
		clickText(files, "收藏");
		assertEquals("Unit1课件.pdf", ((TextView) top().findViewById(R.id.lessons_file_name)).getText().toString());
		type(R.id.notedesc, "food 是食物");
		click(R.id.save_bt);
		// Saving returns to the lesson page, recognised by its add-file button.
		TestServer.await(() -> top().findViewById(R.id.lessons_add_materiallibrary_file) != null);

		condition(1);
		// The note opened from the notes list names its lesson, and golesson leads back to that
		// lesson and its description 食物.
		tapItem(list(R.id.attendlessonsnotelist), "food 是食物");
		TestServer.await(() -> "Unit 6 Food".equals(((TextView) top().findViewById(R.id.lessons_name)).getText().toString()));
		click(R.id.golesson);
		TestServer.await(() -> "食物".equals(((TextView) top().findViewById(R.id.preparation_content)).getText().toString()));
	}

	private void open(String account) {
		SignIn.as(RuntimeEnvironment.getApplication(), account);
		// Every call builds a new activity, so views of an earlier one are no longer looked at.
		activity = Robolectric.buildActivity(PrepareLessonsActivity.class).setup().get();
	}

	/** The page on top of the class pane. */
	private View top() {
		// Looked up on every call, because the pages in take_class_fragment_layout are replaced as
		// the test moves. A view kept from an earlier page would be out of date.
		return activity.getFragmentManager().findFragmentById(R.id.take_class_fragment_layout).getView();
	}

	/**
	 * The meaning of a position depends on the role. For the teacher, 1 lists prepared lessons, 2
	 * the library and 3 the history. For the student, 1 lists class notes and 2 the history.
	 */
	private void condition(int position) {
		((ListView) activity.findViewById(R.id.take_class_condition_list)).performItemClick(null, position, position);
		idle();
	}

	private void click(int id) {
		top().findViewById(id).performClick();
		idle();
	}

	private PullToRefreshListView list(int id) {
		return (PullToRefreshListView) top().findViewById(id);
	}

	private void search(String key) {
		type(R.id.search_view_edit, key);
		// Only a key-down Enter is dispatched. The looper run afterwards lets the search finish.
		top().findViewById(R.id.search_view_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	/** Taps the list item showing the text, as the list's item click. */
	private static void tapItem(PullToRefreshListView list, String text) {
		View row = row(list, text);
		ListView rows = list.getRefreshableView();
		int position = rows.getPositionForView(row);
		// Clicks through the inner ListView with the row's real position and id, so the list's
		// OnItemClickListener gets what a real tap would give it.
		rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
		idle();
	}

	private void type(int id, String text) {
		((EditText) top().findViewById(id)).setText(text);
	}

	private static void clickText(View root, String text) {
		View view = find(root, text);
		// The message names the missing text when no shown view matches.
		assertTrue("no view shows " + text, view != null);
		view.performClick();
		idle();
	}

	/** The shown view whose text, hint or description is the text. */
	private static View find(View view, String text) {
		// Hidden views and everything under them are skipped, so only text a user could see is
		// matched.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The text or hint is matched for a TextView, and the content description for any view.
		// Joining with "" turns a null hint or description into "null", which matches only a
		// search for "null".
		if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
				|| text.equals(((TextView) view).getHint() + "")) || text.equals(view.getContentDescription() + "")) {
			return view;
		}
		// Depth-first in child order, so the first match wins when the same text shows twice.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for the pull-to-refresh list to show a row with the text, then taps that row. */
	private void openRow(PullToRefreshListView list, String text) {
		// row waits for the text. The loop then climbs from the text view to the nearest clickable
		// ancestor, which holds the row's own click.
		row(list, text);
		View row = find(list.getRefreshableView(), text);
		while (!row.isClickable()) {
			row = (View) row.getParent();
		}
		row.performClick();
		idle();
	}

	private static View row(PullToRefreshListView list, String text) {
		// Waits until the text shows, then climbs to the direct child of the inner ListView that
		// holds it, which is the whole row.
		TestServer.await(() -> find(list.getRefreshableView(), text) != null);
		View row = find(list.getRefreshableView(), text);
		while (row.getParent() != list.getRefreshableView()) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Ticks the library file of that name once the list has loaded. */
	private void pick(String name) {
		// The tick box is looked for inside that file's row only, so the other files stay
		// unticked.
		row((PullToRefreshListView) top().findViewById(R.id.materialLibrary_file_list), name)
				.findViewById(R.id.materiallibrary_file_select).performClick();
		idle();
	}

	/** Picks the class in the list's class filter. */
	private void pickClass(String name) {
		// Views.tap reports whether it found and tapped the 班级 filter.
		assertTrue(Views.tap(top(), "班级"));
		ListView classes = (ListView) latestPopup().getContentView().findViewById(R.id.lv_list);
		// Retried by await until the class list has loaded and the named class could be tapped.
		TestServer.await(() -> Views.tapItem(classes, name));
		idle();
	}

	/** Deletes the history row showing the text (a long press, then OK), which then leaves the list. */
	private void deleteRow(String text) {
		ListView rows = list(R.id.preparationlessonslist).getRefreshableView();
		View row = row(list(R.id.preparationlessonslist), text);
		int position = rows.getPositionForView(row);
		// Reset so that the await below cannot be met by a 删除成功 left by an earlier delete.
		ShadowToast.reset();
		// The long-click listener is called directly, with the position also passed as the id.
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, position, position);
		Views.confirm();
		await("删除成功");
		TestServer.await(() -> find(list(R.id.preparationlessonslist), text) == null);
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void await(String toast) {
		// Waits until the latest toast is exactly this text, then lets the main looper finish its
		// follow-up work.
		TestServer.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		idle();
	}

	private static void idle() {
		// Runs every task queued on the main looper, so clicks and fragment changes have taken
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
