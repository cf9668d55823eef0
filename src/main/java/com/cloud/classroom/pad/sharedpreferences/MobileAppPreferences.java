/*
 * Caches the app-market list as one raw JSON string under "Content" in the "MobileAppPreferences"
 * file and parses it again with Gson on each read. getMobileAppInfos returns the list, and
 * getMobileAppInfoMaps indexes the same entries by package name. Both return an empty collection
 * instead of null when nothing is cached or parsing fails.
 */
package com.cloud.classroom.pad.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.classroom.bean.AppionInfoBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppionInfoListTypeToken;
import unnamed.AppionInfoListTypeTokenAlt;

/**
 * 
 * <br>
 * 类描述:应用市场缓存类 <br>
 * 
 */
public class MobileAppPreferences
{
    public static void catchMobileAppInfos(Context context, String res)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                "MobileAppPreferences",
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The string is stored unchecked, so malformed JSON shows up only when a getter's Gson
            // call throws and falls back to an empty result.
            editor.putString("Content", res);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static List<AppionInfoBean> getMobileAppInfos(Context context)
    {
        List<AppionInfoBean> infos = null;
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                "MobileAppPreferences",
                Context.MODE_PRIVATE);
            String jsonStr = sp.getString("Content", "");
            // The token's Type gives Gson the element type it needs to build AppionInfoBean
            // objects, which a plain List class cannot express.
            Type type = new AppionInfoListTypeToken().getType();
            Gson gson = new Gson();
            infos = gson.fromJson(jsonStr, type);
            // Gson returns null for empty input, and that is what a missing "Content" key produces
            // here.
            if (infos == null)
            {
                infos = new ArrayList<AppionInfoBean>();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            infos = new ArrayList<AppionInfoBean>();
        }
        return infos;
    }
    
    public static HashMap<String, AppionInfoBean> getMobileAppInfoMaps(
        Context context)
    {
        HashMap<String, AppionInfoBean> infos = null;
        try
        {
            infos = new HashMap<String, AppionInfoBean>();
            SharedPreferences sp = context.getSharedPreferences(
                "MobileAppPreferences",
                Context.MODE_PRIVATE);
            String jsonStr = sp.getString("Content", "");
            Type type = new AppionInfoListTypeTokenAlt().getType();
            Gson gson = new Gson();
            List<AppionInfoBean> l = gson.fromJson(jsonStr, type);
            // With nothing cached, Gson gives null, so this loop throws and the catch returns an
            // empty map; two beans with the same package name leave only the later one in the map.
            for (AppionInfoBean bean : l)
            {
                infos.put(bean.getAppPackageName(), bean);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            infos = new HashMap<String, AppionInfoBean>();
        }
        return infos;
    }
}
