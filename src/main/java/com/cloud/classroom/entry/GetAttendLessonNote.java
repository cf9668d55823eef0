/*
 * Fetches a student's lesson notes, either as a page of the list or as one note's detail, and
 * returns both kinds as a List<AttendClassNoteBean> to one listener. getStuNoteList and
 * getStuNoteInfo set getAttendLessonNoteType, pass the earlier task to CommonUtils.cancelTask, and
 * start a task built with the matching constructor. While running in the background, the task
 * reads the outer type field to choose the endpoint, the JSON key, and how Gson parses it. A
 * detail note is wrapped in a one-element list, and any failure delivers a null list with a "-1"
 * code or the server's own code and message.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取上课笔记的控制类
 *
 *
 */
public class GetAttendLessonNote
{
	/**
	 * The gap between 1 and 3 has no effect, because the task compares only against these two
	 * constants.
	 */
	public static final int GetAttendLessonNoteList = 1;
	public static final int GetAttendLessonNoteDetail = 3;
	// 上下文
	private Context mContext;
	// 监听
	private GetAttendLessonNoteListener mGetAttendLessonNoteListener;
	// 网络请求
	private GetAttendLessonNoteTask mGetAttendLessonNoteTask;
	// 获取上课笔记的类型
	private int getAttendLessonNoteType = -1;

	/**
	 * 获取上课笔记的监听
	 *
	 */
	public interface GetAttendLessonNoteListener
	{
		public void onAttendLessonNoteFinish(String resultCode, String message,List<AttendClassNoteBean> noteList);
	}

	/**
	 * 构造方法
	 * @param context
	 */
	public GetAttendLessonNote(Context context, GetAttendLessonNoteListener getAttendLessonNoteListener)
	{
		this.mContext = context;
		this.mGetAttendLessonNoteListener = getAttendLessonNoteListener;
	}

	/**
	 * 获取上课笔记列表
	 * @param userId
	 * @param lsnsName
	 * @param lastRecordId
	 */
	public void getStuNoteList(String userId, String lsnsName,String lastRecordId)
	{
		getAttendLessonNoteType = GetAttendLessonNoteList;
		CommonUtils.cancelTask(mGetAttendLessonNoteTask);
		// The three-argument constructor leaves id as "", which the list endpoint never reads.
		mGetAttendLessonNoteTask = new GetAttendLessonNoteTask(userId, lsnsName,lastRecordId);
		mGetAttendLessonNoteTask.execute();
	}

	/**
	 * 获取上课笔记详情
	 * @param userId
	 * @param id
	 */
	public void getStuNoteInfo(String userId,String id)
	{
		getAttendLessonNoteType = GetAttendLessonNoteDetail;
		CommonUtils.cancelTask(mGetAttendLessonNoteTask);
		// The two-argument constructor leaves lsnsName and lastRecordId as "", which the detail
		// endpoint never reads.
		mGetAttendLessonNoteTask = new GetAttendLessonNoteTask(userId, id);
		mGetAttendLessonNoteTask.execute();
	}
	
	/**
	 * 获取上课笔记详情的任务
	 *
	 */
	public class GetAttendLessonNoteTask extends AsyncTask<String, Integer, List<AttendClassNoteBean>>
	{
		// 返回结果
		private String resultCode;
		// 错误信息
		private String message;
		// 学生ID
		private String userId = "";
		// 上课笔记id
		private String id="";
		private String lsnsName = "";
		private String lastRecordId = "";

		public GetAttendLessonNoteTask(String userId,String id)
		{
			this.resultCode = "";
			this.message = "";
			this.userId = userId;
			this.id = id;
		}
		
		public GetAttendLessonNoteTask(String userId,String lsnsName, String lastRecordId)
		{
			this.resultCode = "";
			this.message = "";
			this.userId = userId;
			this.lsnsName = lsnsName;
			this.lastRecordId = lastRecordId;
		}

		@Override
		protected List<AttendClassNoteBean> doInBackground(String... arg0)
		{
			try
			{
				if (!NetWorkHelper.isNetworkAvailable(mContext))
				{
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					// Network failure returns a null list, but resultCode is "-1", so
					// onPostExecute keeps the network message.
					return null;
				}
				else
				{
					String resultData = "";
					// This reads the outer field at run time, not a snapshot taken at
					// construction. It sees whatever the most recent call set.
					if(getAttendLessonNoteType == GetAttendLessonNoteList)
					{
						// 获取上课笔记列表
						resultData = GetWebData.getStuNoteList(mContext, userId, lsnsName, lastRecordId);
					}
					else if(getAttendLessonNoteType == GetAttendLessonNoteDetail)
					{
						resultData = GetWebData.getStuNoteInfo(mContext, userId, id);
					}
					// If the type matched neither constant, resultData stays "", the constructor
					// throws, and the catch block reports the timeout message.
					JSONObject jsonObject = new JSONObject(resultData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					// 列表数据
					String noteListJsonString  = "";
					if(getAttendLessonNoteType == GetAttendLessonNoteList)
					{
						// The list arrives under "noteList" as a JSON array, and the detail
						// arrives under "studentNote" as a single object; optString gives "" if
						// the key is absent.
						noteListJsonString = jsonObject.optString("noteList");
					}
					else if(getAttendLessonNoteType == GetAttendLessonNoteDetail)
					{
						noteListJsonString = jsonObject.optString("studentNote");
					}
					// Only code "0" is parsed. Any other code falls through to the final return
					// null, keeping the server's resultCode and message for the listener.
					if(resultCode.equals("0"))
					{
						List<AttendClassNoteBean>  noteList = null;
						if(getAttendLessonNoteType == GetAttendLessonNoteList)
						{
							Gson gson = new Gson(); 
							// The anonymous TypeToken subclass keeps the generic List element
							// type, which Gson needs to build AttendClassNoteBean items rather
							// than maps.
							Type type = new TypeToken<List<AttendClassNoteBean>>() {}.getType();
							noteList = gson.fromJson(noteListJsonString, type);
						}
						else if(getAttendLessonNoteType == GetAttendLessonNoteDetail)
						{
							noteList = new ArrayList<AttendClassNoteBean>();
							Gson gson = new Gson(); 
							Type type = new TypeToken<AttendClassNoteBean>() {}.getType();
							AttendClassNoteBean note = gson.fromJson(noteListJsonString, type);
							// Wrapping the single detail object lets both request kinds share one
							// listener signature. For example, a "studentNote" object yields a
							// list of size 1.
							noteList.add(note);
						}
						return noteList;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<AttendClassNoteBean> result)
		{
			super.onPostExecute(result);

			// A code of "0" paired with a failed parse cannot reach here empty; this check covers
			// only an empty or null code.
			if(resultCode==null||resultCode.equals(""))
			{
				// 1.网络连接异常;2.联网返回空数据
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			// 提交结果到界面
			if(mGetAttendLessonNoteListener!=null)
			{
				// result is null on every failure path and is also null for a non-zero server
				// code, so listeners must check it before use.
				mGetAttendLessonNoteListener.onAttendLessonNoteFinish(resultCode, message,result);
			}
		}

	}

	/**
	 * 取消网络请求
	 */
	public void cancelTask()
	{
		// This has the same effect as the cancellation that each fetch method performs before it
		// starts a new task.
		CommonUtils.cancelTask(mGetAttendLessonNoteTask);
	}
}
