/*
 * Fetches a book's chapter list and passes it to GetChapterListListener. getChapterList passes the
 * previous GetChapterListTask to CommonUtils.cancelTask and starts a new one. That task calls
 * GetWebData.getChapterList off the UI thread, parses the sourceCatalog array and reports it with
 * the grade it was started for.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetHomeWorkChapterList {

	private Context mContext;
	private GetChapterListListener mGetChapterListListener;
	private GetChapterListTask mGetChapterListTask;

	public interface GetChapterListListener {
		/**
		 * bookChapterBeanList is null on network loss, when the code is not "0", when
		 * sourceCatalog is empty, or on any exception.
		 */
		void onGetChapterFinish(String grade, String resultCode,
				String message,
				List<BookChapterBean> bookChapterBeanList);
	}

	public GetHomeWorkChapterList(Context context,
			GetChapterListListener getChapterListListener) {
		this.mContext = context;
		this.mGetChapterListListener = getChapterListListener;
	}

	/**
	 * 获取章节
	 */
	public void getChapterList(String sourceId, String grade, String taskType, String catalogId  ) {
		CommonUtils.cancelTask(mGetChapterListTask);
		mGetChapterListTask = new GetChapterListTask(sourceId, grade, taskType, catalogId );
		mGetChapterListTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetChapterListTask);
	}

	public  class GetChapterListTask extends
			AsyncTask<String, Integer, List<BookChapterBean> > {

		private String message = "";
		private String resultCode = "";
		private String sourceId = "";
		private String grade = "";
		private String taskType = "";
		private String catalogId = "";

		public GetChapterListTask(String sourceId , String grade, String taskType, String catalogId ) {
			this.sourceId = sourceId;
			this.grade = grade;
			this.taskType = taskType;
			this.catalogId = catalogId;
		}

		@Override
		protected List<BookChapterBean>  doInBackground(String... params) {

			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {

					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
					return null;

				} else {
					String returnData = "";
					// Either way, the taskType argument sent is empty or null; taskType only
					// decides whether catalogId is sent or replaced by "". For example, an empty
					// taskType sends catalogId "", while a non-empty taskType sends the given
					// catalogId.
					if (TextUtils.isEmpty(taskType)) {
						returnData = GetWebData.getChapterList(mContext,
								sourceId, grade, taskType, "");
					} else {
						returnData = GetWebData.getChapterList(mContext,
								sourceId, grade, "", catalogId);
					}
					// A missing or malformed reply throws here and is reported from the catch
					// block as "-1" with the timeout string.
					JSONObject jo = new JSONObject(returnData.toString());
					resultCode = jo.optString("resultCode");
					message = jo.optString("message");
					String sourceCatalog = jo.optString("sourceCatalog");
					List<BookChapterBean> booksChapterList = null;
					if (resultCode.equals("0")) {
						Gson gson = new Gson();
						booksChapterList = gson.fromJson(sourceCatalog,
								  new TypeToken<List<BookChapterBean>>()
								  {
								  }.getType());
						
					}
					return booksChapterList;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
				return null;
			}

		}

		@Override
		protected void onPostExecute( final List<BookChapterBean>  booksChapterList) {
			super.onPostExecute(booksChapterList);

			// optString gives "" when the reply lacks resultCode, and that case is reported as
			// "-1" like a timeout.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}

			// grade comes from this task's own field, not from any later request.
			if (mGetChapterListListener != null) {
				mGetChapterListListener.onGetChapterFinish(grade, resultCode,
						message, booksChapterList);
			}
		}
	}

}
