/*
 * Runs lesson-note requests on a background AsyncTask and reports the outcome to a listener.
 * deleteStuNote and saveStuNote each record the request type in the shared attendLessonNoteType
 * field. Each then passes the held task to CommonUtils.cancelTask and builds and executes a fresh
 * task, so one instance holds one task reference at a time. The task picks the GetWebData call
 * from the type it copied at construction and reads resultCode and message from the JSON reply.
 * onPostExecute then hands them, with the type, to the listener on the UI thread.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class AttendLessonNoteControl {

	private Context mContext;

	private AttendLessonNoteControlListener mAttendLessonNoteControlListener;

	private AttendLessonNoteControlTask mAttendLessonNoteControlTask;
	
	/**
	 * Each task copies this when created for doInBackground and onPostExecute reads it, so each
	 * public call sets it before creating its task. It stays -1 until the first call.
	 */
	private int attendLessonNoteType = -1;
	
	/**
	 * Request types stored in attendLessonNoteType and passed back as control_state; of the two
	 * public request methods, deleteStuNote sets Delete and saveStuNote sets New.
	 */
	public static final int DeleteAttendLessonNote = 1;
	public static final int ShareAttendLessonNote = 2;
	public static final int NewAttendLessonNote = 3;
	

	public interface AttendLessonNoteControlListener {

		/**
		 * Called from onPostExecute on the UI thread; resultCode is "-1" for an offline, failed or
		 * unparsable call, or a reply without a resultCode, and otherwise is the server's value.
		 */
		void onAttendLessonNoteControlFinish(String resultCode, String message,int control_state);

	}

	public AttendLessonNoteControl(Context context, AttendLessonNoteControlListener attendLessonNoteControlListener) {
		this.mContext = context;
		this.mAttendLessonNoteControlListener = attendLessonNoteControlListener;
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mAttendLessonNoteControlTask);
	}

	public void deleteStuNote(String id) {

		attendLessonNoteType = DeleteAttendLessonNote;

		// There is no network check here, so an offline delete still reaches the listener, as "-1"
		// with the network message set in doInBackground.
		CommonUtils.cancelTask(mAttendLessonNoteControlTask);

		mAttendLessonNoteControlTask = new AttendLessonNoteControlTask(id);

		mAttendLessonNoteControlTask.execute();

	}

	public void saveStuNote(String lessonId, String user_id, String note, String lessonName,
			String catalogId, String shedulingCode) {
		
		// The type is set and the held task is handed to cancelTask before the network check, so
		// when offline only a toast is shown and the listener gets no callback.
		attendLessonNoteType = NewAttendLessonNote;

		CommonUtils.cancelTask(mAttendLessonNoteControlTask);

		if (!NetWorkHelper.isNetworkAvailable(mContext)) {
			CommonUtils.showShortToast(mContext, R.string.network_is_not_available);
			return;
		}

		mAttendLessonNoteControlTask = new AttendLessonNoteControlTask(lessonId, user_id, note, lessonName,
				catalogId, shedulingCode);

		mAttendLessonNoteControlTask.execute();

	}

	public class AttendLessonNoteControlTask extends AsyncTask<String, Integer, String> {

		private String message = "";
		private String resultCode = "";
		
		private String id = "";
		private String user_id = "";

		private String note;

		private String lesson_id;

		private String catalog_id;

		private String shedulingCode;

		private String lessonName;

		private final int noteType = attendLessonNoteType;

		public AttendLessonNoteControlTask(String id) {
			this.id = id;
		}

		public AttendLessonNoteControlTask(String lessonId, String user_id, String note, String lessonName,
				String catalogId, String shedulingCode) {
			this.lesson_id = lessonId;
			this.user_id = user_id;
			this.note = note;
			this.lessonName = lessonName;
			this.catalog_id = catalogId;
			this.shedulingCode = shedulingCode;
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// Checked again on the worker thread; it returns early with "-1" and the network
				// message, skipping the JSON step.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return resultCode;
				}
				String returnData = "";
				if (noteType == DeleteAttendLessonNote) {
					returnData = GetWebData.deleteStuNote(mContext, id);
				} else if (noteType == ShareAttendLessonNote) {
					// sharing sends no request
				} else if (noteType == NewAttendLessonNote) {
					returnData = GetWebData.saveStuNote(mContext, lesson_id, user_id, note, lessonName, catalog_id,
							shedulingCode);
				}
				// An empty or non-JSON reply makes this constructor throw, which the catch reports
				// as a timeout; optString yields "" for an absent key, so a reply like
				// {"message":"ok"} leaves resultCode empty.
				JSONObject returnInfo = new JSONObject(returnData.toString());

				resultCode = returnInfo.optString("resultCode");
				message = returnInfo.optString("message");

			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				// onPostExecute ignores its argument and relies only on the resultCode and message
				// fields set just above.
				return null;
			}

			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Turns an empty code into the failure shape, e.g. the {"message":"ok"} case becomes
			// "-1" with the timeout text.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mAttendLessonNoteControlListener != null) {
				// control_state is read from the outer attendLessonNoteType at completion time.
				mAttendLessonNoteControlListener.onAttendLessonNoteControlFinish(resultCode, message,attendLessonNoteType);
			}
		}

	}

}
