/*
 * Loads a page of material library files and hands the outcome to a listener on the UI thread.
 * getMaterialLibraryWebFile cancels any earlier task through CommonUtils.cancelTask and starts a
 * new inner AsyncTask, which shares the outer Context and listener. In the background the task
 * checks the network, calls GetWebData, and reads resultCode and message from the JSON reply. It
 * turns materialList into beans with Gson. onPostExecute turns an empty code into "-1" and calls
 * the listener with the list and the requested fileType.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads one page of material library files off the UI thread. fileType is handed back with every
 * result.
 */
public class GetMaterialLibraryWebFile {
    private Context mContext;
    /**
     * Holds only the most recent task, so cancelTask and a new request act on that task alone.
     */
    private GetMaterialLibraryWebFileTask mGetMaterialLibraryWebFileTask;
    private GetMaterialLibraryWebFileListener mGetMaterialLibraryWebFileListener;

    public interface GetMaterialLibraryWebFileListener {
        void onMaterialLibraryWebFileFinish(final String resultCode, final String message,
                                     final List<MaterialLibraryWebFileBean> materialLibraryWebFileList,
                                     final String fileType);
    }

    public GetMaterialLibraryWebFile(Context mContext, GetMaterialLibraryWebFileListener mGetResourceListListener) {
        super();
        this.mContext = mContext;
        this.mGetMaterialLibraryWebFileListener = mGetResourceListListener;
    }

    /**
     * 获取素材库资源文件列表
     */
    public void getMaterialLibraryWebFile(String userId, String materialId, String fileType, String pageSize) {
        // An AsyncTask can execute only once, so every request builds a fresh task after handing
        // the old one to cancelTask.
        CommonUtils.cancelTask(mGetMaterialLibraryWebFileTask);
        mGetMaterialLibraryWebFileTask = new GetMaterialLibraryWebFileTask(userId, materialId, fileType, pageSize);
        mGetMaterialLibraryWebFileTask.execute();
    }

    /**
     * Calls CommonUtils.cancelTask on the current task; the new task is created only when
     * getMaterialLibraryWebFile is called again.
     */
    public void cancelTask() {
        CommonUtils.cancelTask(mGetMaterialLibraryWebFileTask);
    }

    public class GetMaterialLibraryWebFileTask extends AsyncTask<String, Integer, List<MaterialLibraryWebFileBean>> {
        private String userId;
        private String lastMaterialId;
        private String fileType;
        private String pageSize;
        /**
         * resultCode and message are written in doInBackground and read in onPostExecute, which
         * AsyncTask runs after doInBackground has returned.
         */
        private String resultCode;
        private String message;
        private String returnData;

        /**
         * The materialId argument is stored as lastMaterialId and passed in that position to
         * GetWebData.
         */
        public GetMaterialLibraryWebFileTask(String userId, String materialId, String fileType, String pageSize) {
            super();
            this.userId = userId;
            this.lastMaterialId = materialId;
            this.fileType = fileType;
            this.pageSize = pageSize;
            // Starting from "" means a code never set, or set to "", ends up as "-1" in
            // onPostExecute.
            resultCode = "";
            message = "";
        }

        @Override
        protected List<MaterialLibraryWebFileBean> doInBackground(String... params) {
            List<MaterialLibraryWebFileBean> materialLibraryWebFileList = null;
            try {
                // With no network, no request is sent, and the listener gets "-1" with a null
                // list.
                if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                    resultCode = "-1";
                    message = mContext.getResources().getString(R.string.network_is_not_available);
                } else {
                    returnData = GetWebData.getMaterialLibraryWebFile(mContext, userId, lastMaterialId, fileType, pageSize);
                    // A null reply fails on toString, and text that is not JSON makes the
                    // JSONObject constructor throw; the catch block handles both.
                    JSONObject jsonObject = new JSONObject(returnData.toString());
                    resultCode = jsonObject.optString("resultCode");
                    message = jsonObject.optString("message");

                    // materialList is read before the code check but parsed only when resultCode
                    // is "0". Otherwise the list returned is null.
                    String materialList = jsonObject.optString("materialList");
                    if (resultCode != null && resultCode.equals("0")) {
                        Gson gson = new Gson();
                        materialLibraryWebFileList = gson.fromJson(materialList,
                                new TypeToken<List<MaterialLibraryWebFileBean>>() {
                                }.getType());
                    }
                }
            } catch (Exception e) {
                // Every exception, including a Gson parse failure of materialList, is reported as
                // "-1" with the timeout message and a null list.
                e.printStackTrace();
                resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            // Null unless resultCode was "0" and Gson produced a list, so listeners must accept
            // null.
            return materialLibraryWebFileList;
        }

        @Override
        protected void onPostExecute(List<MaterialLibraryWebFileBean> result) {
            super.onPostExecute(result);

            // A reply lacking resultCode gives "" from optString, which becomes "-1" with the
            // timeout message.
            if (resultCode == null || resultCode.equals("")) {
                resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            // fileType is passed back on failure as well, so every callback can be matched to the
            // file type that was requested.
            if (mGetMaterialLibraryWebFileListener != null)
                mGetMaterialLibraryWebFileListener.onMaterialLibraryWebFileFinish(resultCode, message, result, fileType);
        }
    }
}
