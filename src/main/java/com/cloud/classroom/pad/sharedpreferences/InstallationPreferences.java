/*
 * Records a single installation success flag under the "installation" key of the preferences file
 * with the same name; catchInstallationState writes it and getInstallationState reads it.
 */
package com.cloud.classroom.pad.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * <br>
 * 类描述:安装情况记录类 <br>
 * 
 */
public class InstallationPreferences
{
    public static final String preferencesName = "installation";
    
    public static final String Installation = "installation";
    
    public static void catchInstallationState(Context context, boolean isSucc)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                InstallationPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(InstallationPreferences.Installation, isSucc);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static boolean getInstallationState(Context context)
    {
        // This false is returned only when the read throws; a missing key reads as true because of
        // the default passed to getBoolean, so the state is true until false has been stored.
        boolean isSucc = false;
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                InstallationPreferences.preferencesName,
                Context.MODE_PRIVATE);
            isSucc = sp.getBoolean(InstallationPreferences.Installation, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isSucc;
    }
}
