/*
 * Loads either a list of textbooks or the chapter list of one book through one AsyncTask type, and
 * delivers the outcome to whichever of two listeners are set. Each request method records the
 * request kind in the public StateType field, passes the previous task to CommonUtils.cancelTask
 * and starts a new GetTextBookTask. The task reads StateType from the outer object when it runs,
 * picks the matching GetWebData call and JSON key, and fills one of its two lists. onPostExecute
 * calls every listener that is set, so a listener for the other kind receives its still-empty
 * list.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.TextBookBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetTextBookResource {

	private Context mContext;

	private GetTextBookChapterListListener mGetTextBookChapterListListener;

	private GetTextBookListListener mGetTextBookListListener;

	private GetTextBookTask mGetTextBookTask;

	/**
	 * These are the values stored in StateType. The initial -1 means no request has been made yet.
	 */
	public static final int TextBookList = 1, TextBookChapterList = 2;

	public GetTextBookResource(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * The task reads this value at run time; it is not passed in through the task's constructor.
	 */
	public int StateType = -1;

	public void getTextBookList(String name, String type1, String type2,
			String lastRecordId, String bookType, String userId, String grade,
			String disciplineCode, String textBook) {
		// Set before the task is created, because doInBackground branches on this value.
		StateType = TextBookList;
		CommonUtils.cancelTask(mGetTextBookTask);
		mGetTextBookTask = new GetTextBookTask(name, type1, type2,
				lastRecordId, bookType, userId, grade, disciplineCode,
				textBook);
		mGetTextBookTask.execute();
	}

	public void getTextBookChapterList(String id, String pid,
			String lastRecordId, String userId) {
		StateType = TextBookChapterList;
		CommonUtils.cancelTask(mGetTextBookTask);
		mGetTextBookTask = new GetTextBookTask(id, pid, lastRecordId, userId);
		mGetTextBookTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mGetTextBookTask);
	}

	public void setTextBookChapterListAppListener(
			GetTextBookChapterListListener mGetTextBookChapterListListener) {
		this.mGetTextBookChapterListListener = mGetTextBookChapterListListener;
	}

	public void setTextBookListAppListener(
			GetTextBookListListener mGetTextBookListListener) {
		this.mGetTextBookListListener = mGetTextBookListListener;
	}

	public interface GetTextBookChapterListListener {
		public void onTextBookChapterListFinish(String resultCode,
				String message, List<TextBookChapterBean> result);
	}

	public interface GetTextBookListListener {
		public void onTextBookListFinish(String resultCode, String message,
				List<TextBookBean> result);
	}

	/**
	 * The String result is the result code or null. onPostExecute does not use it and reads the
	 * task's fields instead.
	 */
	public class GetTextBookTask extends AsyncTask<String, Integer, String> {

		public GetTextBookTask(String id, String pid, String lastRecordId,
				String userId) {
			this.pid = pid;
			this.id = id;
			this.userId = userId;
			this.lastRecordId = lastRecordId;
			this.message = "";
			this.resultCode = "";
		}

		public GetTextBookTask(String name, String type1, String type2,
				String lastRecordId, String bookType, String userId,
				String grade, String disciplineCode, String textBook) {
			this.name = name;
			this.lastRecordId = lastRecordId;
			this.type2 = type2;
			this.type1 = type1;
			this.bookType = bookType;
			this.userId = userId;
			this.grade = grade;
			this.disciplineCode = disciplineCode;
			this.textBook = textBook;
			this.message = "";
			this.resultCode = "";
		}

		public GetTextBookTask(String userId, String bookId,
				String bookType, String lastRecordId, boolean nothing) {
			this.bookId = bookId;
			this.userId = userId;
			this.bookType = bookType;
			this.lastRecordId = lastRecordId;
			this.message = "";
			this.resultCode = "";
		}

		private String pid, id, userId, bookType, lastRecordId, type1, type2,
				grade, disciplineCode, textBook, name,bookId;
		private String message = "", resultCode = "";
		/**
		 * Both lists start empty, so the listener for the kind not requested, and any failure
		 * before parsing, gets an empty list rather than null.
		 */
		private List<TextBookBean> mTextBookBeanList = new ArrayList<TextBookBean>();

		private List<TextBookChapterBean> mTextBookChapterBeanList = new ArrayList<TextBookChapterBean>();
		
		@Override
		protected String doInBackground(String... params) {
			String returnData = "";
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
					// Returns early, but onPostExecute still runs and reports "-1" with the
					// offline message.
					return null;
				} else {
					// If StateType is still -1, neither branch runs and returnData stays "". The
					// JSON parse below then throws into the catch block.
					if (StateType == TextBookChapterList) {
						returnData = GetWebData.getTextBookChapterList(
								mContext, id, pid, lastRecordId, userId);
					}
					if (StateType == TextBookList) {
						returnData = GetWebData.getTextBookList(mContext, name,
								type1, type2, lastRecordId, bookType, userId,
								grade, disciplineCode, textBook);
					}

					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					if (resultCode.equals("0")) {
						Gson gson = new Gson();
						if (StateType == TextBookChapterList) {
							String chapters = jsonObject.optString("chapters");
							// Gson yields null when "chapters" is missing, so on success the
							// chapter listener may receive null. The same holds for "books" below.
							mTextBookChapterBeanList = gson
									.fromJson(
											chapters,
											new TypeToken<List<TextBookChapterBean>>() {
											}.getType());
						}
						if (StateType == TextBookList) {
							String books = jsonObject.optString("books");
							mTextBookBeanList = gson.fromJson(books,
									new TypeToken<List<TextBookBean>>() {
									}.getType());
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
				return null;
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			// Both callbacks fire on every completion. For example, after getTextBookChapterList
			// with both listeners set, onTextBookListFinish also runs with the chapter request's
			// resultCode and an empty book list.
			if (mGetTextBookListListener != null) {
				mGetTextBookListListener.onTextBookListFinish(resultCode,
						message, mTextBookBeanList);
			}
			if (mGetTextBookChapterListListener != null) {
				mGetTextBookChapterListListener.onTextBookChapterListFinish(
						resultCode, message, mTextBookChapterBeanList);
			}

		}

	}
}
