/*
 * Saves and returns one token string under the "UserToken" key of the "PushUserToken" preferences
 * file. catchUserToken replaces any earlier token, and getUserToken gives an empty string when no
 * token is saved or the read fails.
 */
package com.cloud.classroom.pad.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * <br/>
 * 功能描述：推送userToken<br/>
 */
public class PushUserTokenPreferences
{
    public static final String preferencesName = "PushUserToken";
    
    public static final String UserToken = "UserToken";
    
    public static void catchUserToken(Context context, String token)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushUserTokenPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(PushUserTokenPreferences.UserToken, token);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static String getUserToken(Context context)
    {
        // Callers can test for "" to learn that no token has been saved yet.
        String token = "";
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushUserTokenPreferences.preferencesName,
                Context.MODE_PRIVATE);
            token = sp.getString(PushUserTokenPreferences.UserToken, "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return token;
    }
}
