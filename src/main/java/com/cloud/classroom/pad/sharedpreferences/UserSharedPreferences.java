/*
 * Holds the signed-in user as one Gson JSON string under the "json" key of the "user" preferences
 * file. Both catchUserBean overloads store that string, read it back through getUserModule and
 * pass the result to ClassRoomApplication, so the application's copy follows the file.
 * getUserModule turns the string into a UserModule, and isLogin treats a non-empty user id as
 * signed in. clearUserPreferences blanks the string instead of removing the key, and getUserModule
 * reads that the same way as a missing key.
 */
package com.cloud.classroom.pad.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.google.gson.Gson;

/**
 * 
 * <br>
 * 类描述:
 * 用户配置信息类<br>
 * 
 */
public class UserSharedPreferences
{
    public static final String preferencesName = "user";
    
    public static final String AccountJson = "json";
    
    /**
     * Relies on getUserModule returning an object even when nothing is stored; in that case it is
     * a freshly built UserModule, and that object's user id decides the answer.
     */
    public static boolean isLogin(Context context)
    {
        return !TextUtils.isEmpty(UserSharedPreferences.getUserModule(context)
            .getUserId());
    }
    
    /**
     * 获取用户信息
     */
    public static synchronized UserModule getUserModule(Context context)
    {
        // Built first so that both an empty stored string and a parse exception return this fresh
        // object instead of null.
        UserModule userModule = new UserModule();
        try
        {
            SharedPreferences sp = context
                .getSharedPreferences(
                    UserSharedPreferences.preferencesName,
                    Context.MODE_PRIVATE);
            String jsonStr = sp.getString(UserSharedPreferences.AccountJson, "");
            if (jsonStr.equals(""))
            {
                return userModule;
            }
            
            userModule = new Gson().fromJson(jsonStr, UserModule.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return userModule;
    }
    
    /**
     * 获取用户信息
     */
    public static synchronized String getUserModuleJsonStr(Context context)
    {
        // Returns the raw JSON without parsing it, or "" when nothing is stored or the read fails.
        String jsonStr = "";
        try
        {
            SharedPreferences sp = context
                .getSharedPreferences(
                    UserSharedPreferences.preferencesName,
                    Context.MODE_PRIVATE);
            jsonStr = sp.getString(UserSharedPreferences.AccountJson, "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonStr;
    }
    
    public static void catchUserBean(Context context, UserModule user)
    {
        try
        {
            SharedPreferences sp = context
                .getSharedPreferences(
                    UserSharedPreferences.preferencesName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            Gson gson = new Gson();
            // The stored text is whatever Gson produces for the given UserModule; the String
            // overload below stores the caller's JSON as given.
            String account = gson.toJson(user);
            editor.putString(UserSharedPreferences.AccountJson, account);
            // Commit finishes before the reread below, so getUserModule parses the JSON just
            // written and not the previous value.
            editor.commit();
            /*
             * 数据改变，更新全局
             */
            ClassRoomApplication.getInstance()
                .setUserModule(UserSharedPreferences.getUserModule(context));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Skips Gson serialisation; if userJson does not parse as a UserModule, getUserModule catches
     * the error and a blank UserModule is passed to the application.
     */
    public static void catchUserBean(Context context, String userJson)
    {
        try
        {
            SharedPreferences sp = context
                .getSharedPreferences(
                    UserSharedPreferences.preferencesName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(UserSharedPreferences.AccountJson, userJson);
            editor.commit();
            /*
             * 数据改变，更新全局
             */
            ClassRoomApplication.getInstance()
                .setUserModule(UserSharedPreferences.getUserModule(context));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void clearUserPreferences(Context context)
    {
        try
        {
            SharedPreferences sp = context
                .getSharedPreferences(
                    UserSharedPreferences.preferencesName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Writes "" instead of removing the key; getUserModule treats "" as no stored user and
            // returns a freshly built UserModule.
            editor.putString(UserSharedPreferences.AccountJson, "");
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
