/*
 * Exercises the notification manager as it sits on a hosted notification layout, switching
 * accounts between steps to play both sides. A teacher writes a notification through the editor
 * and its recipient grid. The test then reopens the box as the student to see it in the inbox and
 * thread, and again as the teacher to see the sent detail. Every open replaces the host activity
 * and manager, so view lookups after a reopen hit the new screen. The server rows for accepts and
 * notices are checked directly where the screen alone cannot prove delivery or deletion.
 */
package com.cloud.classroom.pad.notification;

import static com.cloud.classroom.testsupport.Views.confirm;
import static com.cloud.classroom.testsupport.Views.rowShowing;
import static com.cloud.classroom.testsupport.Views.tap;
import static com.cloud.classroom.testsupport.Views.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.friendscircle.CircleTestHost;
import com.cloud.classroom.pad.notification.fragments.NotificationManager;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.upload.UpLoadFileService;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The notification box of the "我" tab, hosted as MineManager hosts it: inbox and thread, sent
 * list and detail, the editor with its recipient picker.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {
	/**
	 * Both fields are reassigned by every openBox call. Nothing from an earlier host is kept.
	 */
	private Activity activity;
	private NotificationManager manager;

	/**
	 * Signs in before the layout is hosted so that the manager loads that account's data. The box
	 * constant chooses the received or sent side.
	 */
	private void openBox(String account, int box) {
		SignIn.as(RuntimeEnvironment.getApplication(), account);
		activity = CircleTestHost.hostLayout(R.layout.notification_manager);
		manager = new NotificationManager(activity, activity.getFragmentManager(), activity.findViewById(android.R.id.content));
		manager.chooseBoxType(box);
	}

	/**
	 * Unwraps the pull-to-refresh wrapper to its inner list, or gives null while the view is not
	 * in the layout yet, so it can be polled inside await.
	 */
	private ListView list(int id) {
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(id);
		return list == null ? null : list.getRefreshableView();
	}

	/**
	 * Waits for the write button to accept a tap, then for the recipient grid to list the
	 * receiver. The tap has to come after the grid has loaded, or there is nothing to select.
	 * Title and content are filled in last, and send is pressed.
	 */
	private void write(String title, String content, String receiver) {
		TestServer.await(() -> tap(activity.findViewById(R.id.frg_send_notification_write), "写通知"));
		TestServer.await(() -> textOf(activity.findViewById(R.id.studentGridView)).contains(receiver));
		assertTrue(tap(activity.findViewById(R.id.studentGridView), receiver));
		((EditText) activity.findViewById(R.id.content_title)).setText(title);
		((EditText) activity.findViewById(R.id.content_txt)).setText(content);
		activity.findViewById(R.id.send_btn).performClick();
	}

	/**
	 * A teacher's notification with a photo from the gallery, picked while the empty inbox's reply pane stays behind
	 * the editor, reaches the chosen student; opening it marks it read, which the sent detail then shows.
	 */
	@Test
	public void notificationReachesTheChosenStudentAndShowsWhenRead() throws Exception {
		// Starts on the received box, whose empty reply pane stays behind the editor, before
		// moving to the sent box.
		openBox("teacher", NotificationManager.Receiver_box);
		manager.chooseBoxType(NotificationManager.Send_box);
		// The sent list, once loaded, shows its first notification in the pane the editor uses.
		TestServer.await(() -> activity.findViewById(R.id.notification_send_list_loading_view) != null
				&& !textOf(activity.findViewById(R.id.notification_send_list_loading_view)).contains("正在加载"));
		TestServer.await(() -> tap(activity.findViewById(R.id.frg_send_notification_write), "写通知"));
		TestServer.await(() -> activity.findViewById(R.id.notification_gridview) != null);
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(File.createTempFile("photo", ".png").getPath());
		// Request code 2 with a "result" string list stands in for the gallery picker's answer,
		// carrying one temp PNG path.
		manager.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
		// The attachment upload is only queued as a started service, so it is run here explicitly.
		Launcher.runStartedService(UpLoadFileService.class);
		GridView attachments = (GridView) activity.findViewById(R.id.notification_gridview);
		// A hidden progress bar on the first attachment means its upload finished. Sending earlier
		// could leave the notice without the file.
		TestServer.await(() -> attachments.getAdapter().getView(0, null, attachments).findViewById(R.id.attachment_progress_bar)
				.getVisibility() == View.GONE);
		write("运动会报名", "周四前报名。", "李小明");
		TestServer.await(() -> textOf(list(R.id.notification_send_list)).contains("运动会报名"));
		// The accepts rows prove that the student with id 102 was recorded as recipient. The
		// notices rows prove the uploaded file's name was attached.
		assertTrue(TestServer.start().rows("accepts").toString().contains("\"userId\":\"102\""));
		assertTrue(TestServer.start().rows("notices").toString().contains(new File(picked.get(0)).getName()));

		// Reopened as the student: the inbox row shows the title and sender, and the reply thread
		// shows the content.
		openBox("student", NotificationManager.Receiver_box);
		TestServer.await(() -> textOf(list(R.id.list_message)).contains("运动会报名"));
		TestServer.await(() -> textOf(list(R.id.frg_replay_listview)).contains("周四前报名。"));
		assertTrue(textOf(list(R.id.list_message)).contains("王老师"));

		openBox("teacher", NotificationManager.Send_box);
		TestServer.await(() -> textOf(activity.findViewById(R.id.title_content_title)).contains("运动会报名"));
		// The receiver names stay hidden until the toggle is tapped.
		activity.findViewById(R.id.toggleDetailReceiver).performClick();
		TextView receivers = (TextView) activity.findViewById(R.id.title_content_userNameList);
		TestServer.await(() -> receivers.getText().toString().contains("李小明;"));
		Spanned names = (Spanned) receivers.getText();
		// The first colour span marks the recipient who has read it. 0xff0000ff is opaque blue.
		ForegroundColorSpan read = names.getSpans(0, names.length(), ForegroundColorSpan.class)[0];
		assertEquals(0xff0000ff, read.getForegroundColor());
	}

	/**
	 * The receiver replies in the thread: the thread reloads with the reply. Search hides the keyboard; the record button,
	 * when disabled, says so.
	 */
	@Test
	public void replyToAReceivedNotification() {
		openBox("teacher", NotificationManager.Send_box);
		write("交书费", "请于本周交书费。", "李小明");
		TestServer.await(() -> textOf(list(R.id.notification_send_list)).contains("交书费"));

		openBox("student", NotificationManager.Receiver_box);
		TestServer.await(() -> textOf(list(R.id.frg_replay_listview)).contains("请于本周交书费。"));
		EditText reply = (EditText) activity.findViewById(R.id.frg_notification_replay_edit);
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard first so that the search action has something to hide.
		keyboard.showSoftInput(reply, 0);
		reply.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		View record = activity.findViewById(R.id.frg_notification_replay_record);
		// The record button is disabled by hand, and an ACTION_DOWN is sent straight to its touch
		// listener, because a disabled view's listener would not otherwise be reached.
		record.setEnabled(false);
		shadowOf(record).getOnTouchListener().onTouch(record, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("录音按钮已被禁用", ShadowToast.getTextOfLatestToast());
		reply.setText("好的，明天交");
		// The send action posts the reply. The wait passes once the thread has reloaded with it.
		reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
		TestServer.await(() -> textOf(list(R.id.frg_replay_listview)).contains("好的，明天交"));
	}

	/** Deleting a received notification and a sent one, each after confirming. */
	@Test
	public void deleteReceivedAndSentNotifications() {
		openBox("teacher", NotificationManager.Send_box);
		write("临时通知", "稍后删除。", "李小明");
		TestServer.await(() -> textOf(list(R.id.notification_send_list)).contains("临时通知"));

		openBox("student", NotificationManager.Receiver_box);
		TestServer.await(() -> textOf(list(R.id.list_message)).contains("临时通知"));
		ListView inbox = list(R.id.list_message);
		View row = rowShowing(inbox, "临时通知");
		// Long-click is invoked through the listener with the row's view and its index, as the
		// list would report them. confirm() accepts the dialog it opens.
		inbox.getOnItemLongClickListener().onItemLongClick(inbox, row, indexOf(inbox, "临时通知"), 0);
		confirm();
		TestServer.await(() -> "删除消息成功".equals(ShadowToast.getTextOfLatestToast()));

		openBox("teacher", NotificationManager.Send_box);
		TestServer.await(() -> textOf(list(R.id.notification_send_list)).contains("临时通知"));
		ListView sent = list(R.id.notification_send_list);
		sent.getOnItemLongClickListener().onItemLongClick(sent, rowShowing(sent, "临时通知"), indexOf(sent, "临时通知"), 0);
		confirm();
		TestServer.await(() -> "删除通知成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the toast, the server must hold no notice with the deleted title.
		for (JsonObject notice : TestServer.start().rows("notices")) {
			assertFalse(notice.get("title").getAsString().equals("临时通知"));
		}
	}

	/** A notification needs a title and someone to receive it. */
	@Test
	public void titleAndReceiverAreRequired() {
		openBox("teacher", NotificationManager.Send_box);
		TestServer.await(() -> tap(activity.findViewById(R.id.frg_send_notification_write), "写通知"));
		TestServer.await(() -> activity.findViewById(R.id.content_txt) != null);
		((EditText) activity.findViewById(R.id.content_txt)).setText("没有标题");
		// Validation answers with a toast synchronously, and the title is checked before the
		// receiver.
		activity.findViewById(R.id.send_btn).performClick();
		assertEquals("通知标题不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.content_title)).setText("有标题");
		activity.findViewById(R.id.send_btn).performClick();
		assertEquals("没有选择收件人", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the index of the first row whose newly built view contains the text, or -1 when no
	 * row does.
	 */
	private int indexOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (textOf(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}
}
