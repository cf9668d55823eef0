/*
 * Lists the apps that have a launcher entry, sorted by their shown label. queryFilterAppInfo asks
 * the PackageManager for every activity answering MAIN with the LAUNCHER category and sorts the
 * list. It then turns each entry into an AppionInfoBean through buildAppInfo, which adds the
 * label, package, activity class and the version name looked up through getApplicationDetaileInfo.
 */
package com.cloud.classroom.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cloud.classroom.bean.AppionInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用程序包信息管理
 *
 */
public class PackageInfoManager {

    /** 获取第三方apk */
    public static final int FILTER_THIRD_APP = 2;

    /**
     * 组装返回信息
     *
     * @param context
     * @param ri
     */
    private static AppionInfoBean buildAppInfo(Context context, ResolveInfo ri,
                                               PackageManager packageManager) {
        AppionInfoBean appInfo = new AppionInfoBean();
        appInfo.setAppName(ri.loadLabel(packageManager).toString());
        appInfo.setAppPackageName(CommonUtils.nullToString(ri.activityInfo.packageName));
        appInfo.setActivityName(ri.activityInfo.name);
        PackageInfo packageInfo = getApplicationDetaileInfo(packageManager, context,ri.activityInfo.packageName);
        if (packageInfo == null)
            appInfo.setAppVersion("0.0.0.0");
        else
            appInfo.setAppVersion(CommonUtils.nullToString(packageInfo.versionName));
        return appInfo;
    }

    /**
     * 根据pageName获取包信息
     *
     * @param pkgMng
     * @param context
     * @param pkgName
     * @return 返回包信息
     */
    public static PackageInfo getApplicationDetaileInfo(PackageManager pkgMng,
                                                        Context context, String pkgName) {
        // Stays null if getPackageInfo throws NameNotFoundException; the exception is only
        // printed, so callers must check for null.
        PackageInfo result = null;
        try {

            result = pkgMng.getPackageInfo(pkgName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获得app的各种信息
     *
     * @return
     */
    public static ArrayList<AppionInfoBean> queryFilterAppInfo(Context context) {
        PackageManager pm = context.getPackageManager(); // 获得PackageManager对象
        // list所有（不过滤）activity and apk
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        // filter 分类
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = pm.queryIntentActivities(mainIntent, 0);

        // Sorts the list in place by loaded label before any bean is built, so the result keeps
        // that order; an app with several launcher activities yields one bean per activity.
        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));

        ArrayList<AppionInfoBean> resultList = new ArrayList<AppionInfoBean>();
        resultList.clear();
        for (ResolveInfo temp : appList) {
            // 组装返回数据
            resultList.add(buildAppInfo(context, temp, pm));
        }
        return resultList;
    }

}
