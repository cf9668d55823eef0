/*
 * Loads lesson-preparation, teaching and archive data from the server on a background AsyncTask
 * and delivers a list of PrepareLessonsBean to a single listener. Each public method stores one of
 * seven request kinds in the shared getPreparationLessonsType field, then cancels any running task
 * and starts a new one built with the parameters that kind needs. The task reads that field at run
 * time to pick the GetWebData call, the JSON key holding the payload, and whether to parse a list
 * or a single object. Detail requests wrap their single bean in a one-element list, so every kind
 * reaches the listener through the same callback.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPreparationLessons {

    /**
     * Used on the worker thread for the network check and string resources, and passed to every
     * GetWebData call.
     */
    private Context mContext;
    private GetPreparationLessonsListener mGetPreparationLessonsListener;
    /**
     * Only the latest task is kept; each query cancels the previous one through
     * CommonUtils.cancelTask before replacing it.
     */
    private GetPreparationLessonsTask mGetPreparationLessonsTask;

    /**
     * Request kinds kept in getPreparationLessonsType. Kinds 1, 3 and 6 read lessonsList, 4 and 7
     * read archivesList, and 2 and 5 read a single lessonsInfo object.
     */
    public static final int GetPreparationLessonsList = 1;//获取备课列表
    public static final int GetPreparationLessonsDetail = 2;//获取备课详情
    public static final int GetGoClassLessons = 3;//获取授课列表
    public static final int GetArchiveList = 4;//获取存档列表
    public static final int GetGoLessonsInfo = 5;//获取授课详情
    public static final int GetStudentGoClassLessons = 6;//学生端获取授课列表
    public static final int GetStudnetArchiveList = 7;//学生端获取存档列表

    private int getPreparationLessonsType = -1;

    /**
     * One listener serves all seven request kinds, and its callback carries no kind, so the caller
     * must track which query it started.
     */
    public GetPreparationLessons(Context mContext, GetPreparationLessonsListener mGetPreparationLessonsListener) {
        this.mContext = mContext;
        this.mGetPreparationLessonsListener = mGetPreparationLessonsListener;
    }

    /**
     * 获取备课列表
     *
     * @param teacherId
     * @param lsnsName
     * @param lastRecordId
     */
    public void getPreLesList(String teacherId, String lsnsName, String lastRecordId) {
        // The kind is stored before the task starts because the task reads this outer field rather
        // than a copy.
        getPreparationLessonsType = GetPreparationLessonsList;
        CommonUtils.cancelTask(mGetPreparationLessonsTask);
        // Uses the three-argument constructor, so classId and groupId stay empty and paseSize
        // keeps its default of 20, though this request does not send it.
        mGetPreparationLessonsTask = new GetPreparationLessonsTask(teacherId, lsnsName, lastRecordId);
        mGetPreparationLessonsTask.execute();
    }

    /**
     * 获取授课列表
     *
     * @param teacherId
     * @param lsnsName
     * @param lastRecordId
     * @param classId
     * @param groupId
     */
    public void getGoClassList(String teacherId, String lsnsName, String lastRecordId, String classId, String groupId, int paseSize) {
        // This is the only request that sends paseSize, taken from the caller through the
        // six-argument constructor.
        getPreparationLessonsType = GetGoClassLessons;
        CommonUtils.cancelTask(mGetPreparationLessonsTask);
        mGetPreparationLessonsTask = new GetPreparationLessonsTask(teacherId, lsnsName, lastRecordId, classId, groupId, paseSize);
        mGetPreparationLessonsTask.execute();
    }

    /**
     * 学生端获取授课列表
     *
     * @param userId
     * @param disciplineCode
     * @param lastRecordId
     */
    public void getStudentGoClassList(String userId, String disciplineCode, String lastRecordId) {
        getPreparationLessonsType = GetStudentGoClassLessons;
        CommonUtils.cancelTask(mGetPreparationLessonsTask);
        // The true argument only selects the boolean overload, which stores userId, disciplineCode
        // and lastRecordId. A plain three-string call would pick the teacher constructor and set
        // teacherId instead.
        mGetPreparationLessonsTask = new GetPreparationLessonsTask(userId, disciplineCode, lastRecordId, true);
        mGetPreparationLessonsTask.execute();
    }

    /**
     * 学生端获取存档列表
     *
     * @param userId
     * @param disciplineCode
     * @param lsnsName
     * @param lastRecordId
     */
    public void getStudentArchiveList2(String userId, String disciplineCode, String lsnsName, String lastRecordId) {
        getPreparationLessonsType = GetStudnetArchiveList;
        CommonUtils.cancelTask(mGetPreparationLessonsTask);
        // Matches the four-string constructor, which fills the student fields userId and
        // disciplineCode rather than teacherId.
        mGetPreparationLessonsTask = new GetPreparationLessonsTask(userId, disciplineCode, lsnsName, lastRecordId);
        mGetPreparationLessonsTask.execute();
    }

    /**
     * 获取存档列表
     *
     * @param teacherId
     * @param lsnsName
     * @param lastRecordId
     * @param classId
     * @param groupId
     */
    public void getArchiveList(String teacherId, String lsnsName, String lastRecordId, String classId, String groupId) {
        getPreparationLessonsType = GetArchiveList;
        CommonUtils.cancelTask(mGetPreparationLessonsTask);
        // The five-argument constructor leaves paseSize at 20, but the archive request does not
        // pass it.
        mGetPreparationLessonsTask = new GetPreparationLessonsTask(teacherId, lsnsName, lastRecordId, classId, groupId);
        mGetPreparationLessonsTask.execute();
    }

    /**
     * 获取备课详情
     *
     * @param id
     */
    public void getPreLessonsInfo(String id) {
        getPreparationLessonsType = GetPreparationLessonsDetail;
        CommonUtils.cancelTask(mGetPreparationLessonsTask);
        // Passes an empty userType because the preparation detail request sends only the id.
        mGetPreparationLessonsTask = new GetPreparationLessonsTask(id, "");
        mGetPreparationLessonsTask.execute();
    }

    /**
     * 获取授课详情
     *
     * @param id
     * @param userType
     */
    public void getGoLessonsInfo(String id, String userType) {
        getPreparationLessonsType = GetGoLessonsInfo;
        CommonUtils.cancelTask(mGetPreparationLessonsTask);
        // Shares the two-argument constructor with getPreLessonsInfo; the stored kind, not the
        // constructor, decides which request is sent.
        mGetPreparationLessonsTask = new GetPreparationLessonsTask(id, userType);
        mGetPreparationLessonsTask.execute();
    }

    /**
     * 取消异步任务
     */
    public void cancelTask() {
        // Passes the current task, which is still null before the first query, to
        // CommonUtils.cancelTask.
        CommonUtils.cancelTask(mGetPreparationLessonsTask);
    }

    public interface GetPreparationLessonsListener {
        /**
         * lessonList is null when the network is down, the call throws, or resultCode is not "0".
         * For list kinds it is also null if Gson finds no array under the expected key.
         */
        public void onGetPreparationLessonsFinish(String resultCode, String message, List<PrepareLessonsBean> lessonList);
    }

    /**
     * Non-static inner class so it can read the outer context, request kind and listener. The
     * parsed list is the AsyncTask result, while resultCode and message travel in fields set in
     * doInBackground and read in onPostExecute.
     */
    public class GetPreparationLessonsTask extends AsyncTask<String, Integer, List<PrepareLessonsBean>> {

        private String message = "";
        private String resultCode = "";
        private String teacherId = "";
        private String lsnsName = "";
        private String lastRecordId = "";
        private String id = "";
        private String classId = "";
        private String groupId = "";
        private String disciplineCode = "";
        private String userId = "";
        private String userType = "";
        /**
         * Default page size. Only the six-argument constructor changes it, and only
         * GetGoClassLessons sends it.
         */
        private int paseSize = 20;

        public GetPreparationLessonsTask(String teacherId, String lsnsName, String lastRecordId) {
            this.teacherId = teacherId;
            this.lsnsName = lsnsName;
            this.lastRecordId = lastRecordId;
        }

        public GetPreparationLessonsTask(String userId, String disciplineCode, String lsnsName, String lastRecordId) {
            this.userId = userId;
            this.disciplineCode = disciplineCode;
            this.lsnsName = lsnsName;
            this.lastRecordId = lastRecordId;
        }

        public GetPreparationLessonsTask(String teacherId, String lsnsName, String lastRecordId, String classId, String groupId) {
            this.teacherId = teacherId;
            this.lsnsName = lsnsName;
            this.lastRecordId = lastRecordId;
            this.classId = classId;
            this.groupId = groupId;
        }

        public GetPreparationLessonsTask(String teacherId, String lsnsName, String lastRecordId, String classId, String groupId, int paseSize) {
            this.teacherId = teacherId;
            this.lsnsName = lsnsName;
            this.classId = classId;
            this.paseSize = paseSize;
            this.groupId = groupId;
            this.lastRecordId = lastRecordId;
        }

        public GetPreparationLessonsTask(String id, String userType) {
            this.id = id;
            this.userType = userType;
        }

        /**
         * isStudent is not stored; it only makes this overload differ from the three-string
         * teacher constructor.
         */
        public GetPreparationLessonsTask(String userId, String disciplineCode, String lastRecordId, boolean isStudent) {
            this.userId = userId;
            this.disciplineCode = disciplineCode;
            this.lastRecordId = lastRecordId;
        }

        @Override
        protected List<PrepareLessonsBean> doInBackground(String... params) {
            // Stays null on every path that does not parse a successful reply.
            List<PrepareLessonsBean> perLessonsList = null;
            try {
                //判断网络
                boolean isNetworkAvailable = NetWorkHelper.isNetworkAvailable(mContext);
                // Without a network no request is sent, and the listener receives a null list with
                // code "-1".
                if (!isNetworkAvailable) {
                    resultCode = "-1";//表示网络不可用
                    message = mContext.getResources().getString(R.string.network_is_not_available);
                    return perLessonsList;
                }
                // If the kind matches none of the seven, webDate stays empty and the JSONObject
                // constructor throws, ending in the catch.
                String webDate = "";
                if (getPreparationLessonsType == GetPreparationLessonsList) {
                    webDate = GetWebData.getPreLesList(mContext, teacherId, lsnsName, lastRecordId);
                } else if (getPreparationLessonsType == GetPreparationLessonsDetail) {
                    webDate = GetWebData.getPreLessonsInfo(mContext, id);
                } else if (getPreparationLessonsType == GetGoClassLessons) {
                    webDate = GetWebData.getGoClassList(mContext, teacherId, lsnsName, lastRecordId, classId, groupId, paseSize);
                } else if (getPreparationLessonsType == GetArchiveList) {
                    webDate = GetWebData.getArchiveList(mContext, teacherId, lsnsName, lastRecordId, classId, groupId);
                } else if (getPreparationLessonsType == GetGoLessonsInfo) {
                    webDate = GetWebData.getGoLessonsInfo(mContext, id, userType);
                } else if (getPreparationLessonsType == GetStudentGoClassLessons) {
                    webDate = GetWebData.getStuGoClassList(mContext, userId, disciplineCode, lastRecordId);
                } else if (getPreparationLessonsType == GetStudnetArchiveList) {
                    webDate = GetWebData.getArchiveList2(mContext, userId, disciplineCode, lsnsName, lastRecordId);
                }

                JSONObject jsonObject = new JSONObject(webDate.toString());
                resultCode = jsonObject.optString("resultCode");
                message = jsonObject.optString("message");
                // The payload key is chosen before the result code is checked; a missing key
                // yields an empty string from optString.
                String searchResult = "";
                if (getPreparationLessonsType == GetPreparationLessonsList) {
                    searchResult = jsonObject.optString("lessonsList");
                } else if (getPreparationLessonsType == GetPreparationLessonsDetail) {
                    searchResult = jsonObject.optString("lessonsInfo");
                } else if (getPreparationLessonsType == GetGoClassLessons) {
                    searchResult = jsonObject.optString("lessonsList");
                } else if (getPreparationLessonsType == GetArchiveList) {
                    searchResult = jsonObject.optString("archivesList");
                } else if (getPreparationLessonsType == GetGoLessonsInfo) {
                    searchResult = jsonObject.optString("lessonsInfo");
                } else if (getPreparationLessonsType == GetStudentGoClassLessons) {
                    searchResult = jsonObject.optString("lessonsList");
                } else if (getPreparationLessonsType == GetStudnetArchiveList) {
                    searchResult = jsonObject.optString("archivesList");
                }

                // For a non-zero code the list stays null, and only the server's message reaches
                // the listener.
                if (resultCode.equals("0")) {
                    if (getPreparationLessonsType == GetPreparationLessonsList) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PrepareLessonsBean>>() {
                        }.getType();
                        // An empty searchResult makes Gson return null rather than an empty list,
                        // so the listener gets null.
                        perLessonsList = gson.fromJson(searchResult, type);

                    } else if (getPreparationLessonsType == GetPreparationLessonsDetail) {
                        // A detail reply holds one object, so it is parsed as a single bean and
                        // wrapped in a new list to fit the list-based callback. For example, one
                        // lessonsInfo object gives a list of size 1.
                        perLessonsList = new ArrayList<PrepareLessonsBean>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<PrepareLessonsBean>() {
                        }.getType();
                        PrepareLessonsBean mPrepareLessonsBean = gson.fromJson(searchResult, type);
                        perLessonsList.add(mPrepareLessonsBean);

                    } else if (getPreparationLessonsType == GetGoClassLessons) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PrepareLessonsBean>>() {
                        }.getType();
                        perLessonsList = gson.fromJson(searchResult, type);
                    } else if (getPreparationLessonsType == GetArchiveList) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PrepareLessonsBean>>() {
                        }.getType();
                        perLessonsList = gson.fromJson(searchResult, type);
                    } else if (getPreparationLessonsType == GetGoLessonsInfo) {
                        perLessonsList = new ArrayList<PrepareLessonsBean>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<PrepareLessonsBean>() {
                        }.getType();
                        PrepareLessonsBean mPrepareLessonsBean = gson.fromJson(searchResult, type);
                        perLessonsList.add(mPrepareLessonsBean);
                    } else if (getPreparationLessonsType == GetStudentGoClassLessons) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PrepareLessonsBean>>() {
                        }.getType();
                        perLessonsList = gson.fromJson(searchResult, type);
                    } else if (getPreparationLessonsType == GetStudnetArchiveList) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PrepareLessonsBean>>() {
                        }.getType();
                        perLessonsList = gson.fromJson(searchResult, type);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Network, JSON and Gson failures all share code "-1" and the timeout message, and
                // any partly built list is discarded.
                resultCode = "-1";//表示接口调用超时

                message = mContext.getResources().getString(R.string.get_webdata_timeout);
                perLessonsList = null;
            }
            return perLessonsList;
        }

        @Override
        protected void onPostExecute(List<PrepareLessonsBean> result) {
            super.onPostExecute(result);

            // A reply with no resultCode is reported like a timeout. The no-network and exception
            // paths already set "-1" and keep their own message.
            if (resultCode == null || resultCode.equals("")) {
                resultCode = "-1";//表示接口调用超时
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }

            if (mGetPreparationLessonsListener != null) {
                // result is passed on as is, so the listener must handle a null list.
                mGetPreparationLessonsListener.onGetPreparationLessonsFinish(resultCode, message, result);
            }
        }
    }

}
