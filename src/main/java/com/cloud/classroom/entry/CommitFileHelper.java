/*
 * Uploads one local file as a multipart POST with xUtils HttpUtils and relays progress and outcome
 * to an optional listener, tagging every callback with the path passed in. commiteFile rejects an
 * empty path or a missing file by calling onFailure directly on the caller's thread, before any
 * request is made. Otherwise it adds the file as the mediaFile body parameter and posts it to the
 * configured URL. The reply body is parsed as JSON and its resultCode, filePath and message go to
 * onSuccess; a null body or unparsable JSON goes to onFailure instead.
 */
package com.cloud.classroom.entry;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: 上传文件</p>
 * <p>Description: 上传文件</p>
 *
 */
public class CommitFileHelper {
	private HttpUtils mHttpUtils;
	/**
	 * 
	 * OnCommitFileListener  文件上传服务.
	 *
	 */
	public interface OnCommitFileListener {

		public void onStart(String filePath);

		public void onLoading(String filePath,long total, long current, boolean isUploading);

		public void onSuccess(String filePath,String resultCode, String message, String fileUrl);

		public void onFailure(String filePath,String strMsg);
	}

	private OnCommitFileListener listener;

	/**
	 * The field is read each time a callback fires, so a listener set or replaced during an upload
	 * receives the remaining callbacks; validation failures reach only a listener already set when
	 * commiteFile runs.
	 */
	public void setOnCommitFileListener(OnCommitFileListener listener) {
		this.listener = listener;
	}

	/**
	 * Default target, built from GetWebData.ApplicationHttpHostHeader when the instance is
	 * created; the no-argument constructor copies it into mCommitFileUrl.
	 */
	private final String CommitFileUrl = GetWebData.ApplicationHttpHostHeader + "file/fileUpload.do";
	private String mCommitFileUrl = "";

	public CommitFileHelper() {
		this.mCommitFileUrl = CommitFileUrl;
	}

	public CommitFileHelper(String mCommitFileUrl) {
		this.mCommitFileUrl = mCommitFileUrl;
	}

	/**
	 * Each call makes a new HttpUtils and nothing earlier is cancelled, so several uploads can run
	 * at once; the filePath in each callback tells them apart.
	 */
	public void commiteFile(final String filePath) {
		
		mHttpUtils = new HttpUtils();

		RequestParams params = new RequestParams();

		if(filePath==null ||filePath.equals("")){
			if(listener !=null){
				listener.onFailure( filePath, "上传文件路径为空");
			}
			return;
		}
		
		boolean isFileExist=CommonUtils.isFileExist(filePath);
		
		if(!isFileExist){
			if(listener !=null){
				listener.onFailure( filePath, "上传文件不存在");
			}
			return;
		}
		
		params.addBodyParameter("mediaFile", new File(filePath));

		mHttpUtils.send(HttpRequest.HttpMethod.POST, mCommitFileUrl, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				LogUtil.v("onStart");
				if (listener != null) {
					listener.onStart(filePath);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				LogUtil.v("onLoading current" + current);
				if (listener != null) {
					listener.onLoading(filePath, total, current, isUploading);
				}
			}

			// 上传成功之后处理
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.v("onSuccess" + responseInfo);

				if (responseInfo.result == null) {
					if (listener != null) {
						listener.onFailure(filePath,"服务端未返回数据");
					}
					return;
				}

				JSONObject jsonObject;

				try {

					jsonObject = new JSONObject(responseInfo.result);

				} catch (JSONException e) {
					e.printStackTrace();

					if (listener != null) {
						listener.onFailure(filePath,"解析服务端返回数据失败");
					}

					return;
				}

				// onSuccess fires whatever resultCode the server sent, so the listener has to
				// inspect resultCode itself; the server's filePath key is handed on as fileUrl.
				String resultCode = jsonObject.optString("resultCode");
				String fileUrl = jsonObject.optString("filePath");
				String message = jsonObject.optString("message");
				if (listener != null) {
					listener.onSuccess(filePath, resultCode, message, fileUrl);
				}
			}

			@Override
			public void onFailure(HttpException error, String strMsg) {
				LogUtil.v("onFailure" + strMsg);
				if (listener != null) {
					listener.onFailure(filePath, strMsg);
				}
			}
		});

	}
}
