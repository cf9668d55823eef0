/*
 * Sends lesson-preparation requests to the server on an AsyncTask and reports each outcome to the
 * listener registered for that action. The five actions are save, save-and-preview, delete,
 * delete-previewed and archive. Each public action method records its code in lessonState, passes
 * the previous task to CommonUtils.cancelTask, then builds and executes a new task. In the
 * background the task calls the matching GetWebData method and reads resultCode and message from
 * the JSON reply. On the UI thread it hands both to the listener whose action equals lessonState.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class PreparationLessonsControl {

	/**
	 * Holds only the most recently started task, so the next action method or cancelTask() can
	 * pass it to CommonUtils.cancelTask. It is null until the first action runs.
	 */
	private CommmitPreparationLessonsTask mCommmitPreparationLessonsTask;
	/**
	 * All five listeners are optional; when one is null, its action still runs but nobody receives
	 * the result.
	 */
	private OnCommitPreparationLessonsListener mOnCommitPreparationLessonsListener;
	private OnDeletePreparationLessonsListener mOnDeletePreparationLessonsListener;
	
	private OnGoLesLessonsListener mOnGoLesLessonsListener;
	private OnDeleteGoLesLessonsListener mOnDeleteGoLesLessonsListener;
	private OnSaveArchiveLessonsListener mOnSaveArchiveLessonsListener;
	
	/**
	 * These action codes are stored in lessonState and select both the GetWebData call and the
	 * listener. They must stay distinct, because every branch compares them with ==.
	 */
	public static final int deletePreLes = 0X01;
	public static final int savePreLes = 0X02;
	public static final int saveArchive = 0X03;
	public static final int saveGoLes = 0X04;
	public static final int deleteGoLes = 0X05;
	/**
	 * Starts at -1, which matches no branch in the task. onPostExecute reads this field when a
	 * task finishes, so changing it also changes which listener fires.
	 */
	public int lessonState = -1;

	private Context mContext;

	public OnCommitPreparationLessonsListener getOnCommitPreparationLessonsListener() {
		return mOnCommitPreparationLessonsListener;
	}

	public void setOnCommitPreparationLessonsListener(
			OnCommitPreparationLessonsListener onCommitPreparationLessonsListener) {
		this.mOnCommitPreparationLessonsListener = onCommitPreparationLessonsListener;
	}
	public OnDeletePreparationLessonsListener getOnDeletePreparationLessonsListener() {
		return mOnDeletePreparationLessonsListener;
	}

	public void setOnDeletePreparationLessonsListener(
			OnDeletePreparationLessonsListener onDeletePreparationLessonsListener) {
		this.mOnDeletePreparationLessonsListener = onDeletePreparationLessonsListener;
	}
	
	public void setOnSaveArchiveLessonsListener(
			OnSaveArchiveLessonsListener onSaveArchiveLessonsListener) {
		this.mOnSaveArchiveLessonsListener = onSaveArchiveLessonsListener;
	}
	public void setOnGoLesLessonsLessonsListener(OnGoLesLessonsListener onGoLesLessonsListener){
		this.mOnGoLesLessonsListener = onGoLesLessonsListener;
	}
	
	public void setDeleteOnGoLesLessonsLessonsListener(OnDeleteGoLesLessonsListener onDeleteGoLesLessonsListener){
		this.mOnDeleteGoLesLessonsListener = onDeleteGoLesLessonsListener;
	}

	public PreparationLessonsControl(Context context) {
		this.mContext = context;
	}

	/**
	 * 添加或修改备课
	 * @param id 备课id
	 * @param teacherId 教师id
	 * @param lsnsName 备课名称
	 * @param lsnsDesc 备课描述
	 * @param disciplineCode 学科
	 * @param bkscInfos 备课信息
	 */
	public void savePreLes(String id,String teacherId, String lsnsName,
			String lsnsDesc, String disciplineCode, String bkscInfos){
		// Set the mode first, because the task copies lessonState when it is built.
		lessonState = savePreLes;
		// The old task is handed off before the field is overwritten; otherwise its reference
		// would be lost and cancelTask() could no longer reach it.
		CommonUtils.cancelTask(mCommmitPreparationLessonsTask);
		mCommmitPreparationLessonsTask = new CommmitPreparationLessonsTask(id,teacherId, lsnsName, lsnsDesc, disciplineCode, bkscInfos);
		mCommmitPreparationLessonsTask.execute();
	}

	/**
	 * 预览并保存备课
	 * @param teacherId 教师id
	 * @param lsnsId 课程id
	 * @param jrktInfos 课堂信息
	 * @param id 备课id
	 * @param lsnsName 备课名称
	 * @param lsnsDesc 备课描述
	 * @param disciplineCode 学科
	 * @param bkscInfos 备课信息
	 */
	public void saveGoLes(String teacherId,String lsnsId, String jrktInfos,String id,
							  String lsnsName, String lsnsDesc, String disciplineCode, String bkscInfos) {
		// The eight-argument constructor takes teacherId, lsnsId and jrktInfos before id, unlike
		// the order in savePreLes, so arguments must follow exactly this sequence.
		lessonState = saveGoLes;
		CommonUtils.cancelTask(mCommmitPreparationLessonsTask);
		mCommmitPreparationLessonsTask = new CommmitPreparationLessonsTask(teacherId,lsnsId, jrktInfos ,id,lsnsName, lsnsDesc, disciplineCode,bkscInfos);
		mCommmitPreparationLessonsTask.execute();
	}
	/**
	 * 删除备课
	 * @param id 备课id
	 */
	public void deletePreLes(String id) {
		// Delete, delete-previewed and archive build the task with only an id. Its other request
		// fields stay null, since those branches send only id.
		lessonState = deletePreLes;
		CommonUtils.cancelTask(mCommmitPreparationLessonsTask);
		mCommmitPreparationLessonsTask = new CommmitPreparationLessonsTask(id);
		mCommmitPreparationLessonsTask.execute();
	}
	/**
	 * 删除预览并保存的备课
	 * @param id 备课id
	 */
	public void deleteGoLes(String id){
		lessonState = deleteGoLes;
		CommonUtils.cancelTask(mCommmitPreparationLessonsTask);
		mCommmitPreparationLessonsTask = new CommmitPreparationLessonsTask(id);
		mCommmitPreparationLessonsTask.execute();
	}
	/**
	 * 归档备课
	 * @param id 备课id
	 */
	public void saveArchive(String id) {
		lessonState = saveArchive;
		CommonUtils.cancelTask(mCommmitPreparationLessonsTask);
		mCommmitPreparationLessonsTask = new CommmitPreparationLessonsTask(id);
		mCommmitPreparationLessonsTask.execute();
	}

	public class CommmitPreparationLessonsTask extends AsyncTask<String, Integer, String> {

		private String id;
		private String teacherId;
		private String resultCode;
		private String message;
		private String lsnsName;
		private String returnData;
		private String disciplineCode;
		private String lsnsDesc;
		private String lsnsId;
		private String bkscInfos;
		private String jrktInfos;
		/**
		 * doInBackground branches on this copy, not on lessonState, so a later action call cannot
		 * change which request an already running task sends.
		 */
		private final int taskState = lessonState;

		public CommmitPreparationLessonsTask(String id,String teacherId, String lsnsName, String lsnsDesc,
				String disciplineCode, String bkscInfos) {
			this.id = id;
			this.teacherId = teacherId;
			this.lsnsName = lsnsName;
			this.lsnsDesc = lsnsDesc;
			this.disciplineCode = disciplineCode;
			this.bkscInfos = bkscInfos;
			this.resultCode = "";
			this.message = "";
		}
		
		 public CommmitPreparationLessonsTask(String teacherId,String lsnsId,String jrktInfos,String id, String lsnsName,
					String lsnsDesc, String disciplineCode, String bkscInfos) {
				this.id = id;
				this.teacherId = teacherId;
				this.lsnsName = lsnsName;
				this.lsnsDesc = lsnsDesc;
				this.disciplineCode = disciplineCode;
				this.jrktInfos = jrktInfos;
				this.bkscInfos = bkscInfos;
				this.lsnsId = lsnsId;
				this.resultCode = "";
				this.message = "";
			}
		 public CommmitPreparationLessonsTask(String id) {
				this.id = id;
				this.resultCode = "";
				this.message = "";
			}
		@Override
		protected String doInBackground(String... params) {
			// Returns null on the no-network and exception paths and resultCode otherwise.
			// onPostExecute ignores this value and uses the resultCode and message fields instead.
			String result = null;
			try {
				// 判断网络是否可用
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources()
							.getString(R.string.network_is_not_available);
					return result;
				} else {
					// If taskState matches none of these branches, returnData stays null. The
					// toString call below then throws, and the catch reports "-1".
					if (taskState == savePreLes) {
						returnData = GetWebData.savePreLes(mContext, id,teacherId
								, lsnsName, lsnsDesc, disciplineCode,
								bkscInfos);
					} else if (taskState == deletePreLes) {
						returnData = GetWebData.deletePreLes(mContext, id);
					} else if (taskState == saveArchive) {
						returnData = GetWebData.saveArchive(mContext, id);
					}else if(taskState == saveGoLes){
						returnData = GetWebData.saveGoLes(mContext,teacherId, lsnsId, jrktInfos,
								id,lsnsName,lsnsDesc,bkscInfos);
					}else if(taskState == deleteGoLes){
						returnData = GetWebData.deleteGoLes(mContext,id);
					}
					JSONObject jsonObjectBase = new JSONObject(returnData
							.toString());
					// org.json optString returns "" for a missing key, so a reply without
					// resultCode reaches onPostExecute as "" and is reported there as "-1".
					resultCode = jsonObjectBase.optString("resultCode");
					message = jsonObjectBase.optString("message");
					return resultCode;
				}
				// 超时，连接异常
			} catch (Exception e) {
				e.printStackTrace();
				// GetWebData errors, malformed JSON and a null reply all end here with the same
				// "-1" and timeout message, so a listener cannot tell them apart.
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Example: a reply of {"message":"ok"} leaves resultCode as "". This block turns it
			// into "-1" and replaces "ok" with the timeout string. The null check comes first
			// because equals on null would throw.
			if (resultCode == null || resultCode.equals(""))
			{
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			// The listener is chosen by the outer lessonState at completion, not by taskState. The
			// checks are independent, but at most one can match, since lessonState holds a single
			// code.
			if (mOnCommitPreparationLessonsListener != null && lessonState == savePreLes)
				mOnCommitPreparationLessonsListener
						.onCommitPreparationLessonsFinish(resultCode,
								message);
			if (mOnDeletePreparationLessonsListener != null && lessonState == deletePreLes)
						mOnDeletePreparationLessonsListener
								.onDeletePreparationLessonsFinish(resultCode,
										message);
			if (mOnSaveArchiveLessonsListener != null
					&& lessonState == saveArchive)
				mOnSaveArchiveLessonsListener.onSaveArchiveLessonsFinish(
						resultCode, message);
			if(mOnGoLesLessonsListener != null && lessonState == saveGoLes)
				mOnGoLesLessonsListener.onGoLesLessonsFinish(resultCode, message);
			if(mOnDeleteGoLesLessonsListener != null && lessonState == deleteGoLes)
				mOnDeleteGoLesLessonsListener.onDeleteGoLesLessonsFinish(resultCode, message);
		}
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mCommmitPreparationLessonsTask);
	}

	/**
	 * These callbacks run from onPostExecute on the UI thread. resultCode is "-1" for no network,
	 * an exception or an empty code.
	 */
	public interface OnCommitPreparationLessonsListener {
		public void onCommitPreparationLessonsFinish(String resultCode,
				String resultMessage);
	}

	public interface OnDeletePreparationLessonsListener {
		public void onDeletePreparationLessonsFinish(String resultCode,
				String resultMessage);
	}

	public interface OnSaveArchiveLessonsListener {
		public void onSaveArchiveLessonsFinish(String resultCode,
				String resultMessage);
	}
	
	public interface OnGoLesLessonsListener{
		public void onGoLesLessonsFinish(String resultCode,String message);
	}
	public interface OnDeleteGoLesLessonsListener{
		public void onDeleteGoLesLessonsFinish(String resultCode,String message);
	}
	
}
