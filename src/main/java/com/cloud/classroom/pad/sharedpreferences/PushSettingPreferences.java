/*
 * Stores push notification settings in the "PushSettingPreferences" file: a master push switch,
 * separate sound and vibrate switches, and the chosen sound's URI and display name. Each setter
 * opens the file, writes with one editor and commits, and each getter reads one key. The master
 * setter also overwrites both the sound and vibrate switches, which can later be set apart from it
 * until catchPushSwitch runs again. The boolean getters default to true, so every switch reads as
 * on before anything is saved.
 */
package com.cloud.classroom.pad.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PushSettingPreferences
{
    /**
     * File name; the key constants follow, and key text is case-sensitive, so HasSound and
     * HasVibrate must be read with their lower-case spelling.
     */
    public static final String preferencesName = "PushSettingPreferences";
    
    public static final String PushSwitch = "PushSwitch";
    
    public static final String HasSound = "hasSound";
    
    public static final String HasVibrate = "hasVibrate";
    
    public static final String SoundUri = "SoundUri";
    
    public static final String SoundName = "SoundName";
    
    /**
     * Writes all three flags in one commit; for example, turning push off stores false for
     * PushSwitch, HasVibrate and HasSound, so getHasSoundValue also reads false afterwards.
     */
    public static void catchPushSwitch(Context context, boolean state)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushSettingPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(PushSwitch, state);
            editor.putBoolean(HasVibrate, state);
            editor.putBoolean(HasSound, state);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Changes only HasVibrate; PushSwitch keeps its stored value, so the two can differ.
     */
    public static void catchVibrateSwitch(Context context, boolean state)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushSettingPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(HasVibrate, state);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Both strings go into one commit, keeping a sound's URI and its display name together in the
     * file.
     */
    public static void catchSound(Context context, String uri, String name)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushSettingPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(PushSettingPreferences.SoundUri, uri);
            editor.putString(PushSettingPreferences.SoundName, name);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void catchSoundSwitch(Context context, boolean state)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushSettingPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(HasSound, state);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static boolean getHasSoundValue(Context context)
    {
        // The initial value and getBoolean's default are both true, so a missing key and a failed
        // read give the same answer.
        boolean swith = true;
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushSettingPreferences.preferencesName,
                Context.MODE_PRIVATE);
            swith = sp.getBoolean(PushSettingPreferences.HasSound, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return swith;
    }
    
    public static boolean getHasVibrateValue(Context context)
    {
        boolean swith = true;
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushSettingPreferences.preferencesName,
                Context.MODE_PRIVATE);
            swith = sp.getBoolean(PushSettingPreferences.HasVibrate, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return swith;
    }
    
    public static boolean getPushSwitch(Context context)
    {
        // A missing key and a failed read both give true, so push counts as on until false has
        // been saved.
        boolean swith = true;
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushSettingPreferences.preferencesName,
                Context.MODE_PRIVATE);
            swith = sp.getBoolean(PushSettingPreferences.PushSwitch, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return swith;
    }
    
    public static String getSoundName(Context context)
    {
        // The same default label is used for a missing key and for a failed read, so callers see
        // it until catchSound stores a name.
        String res = "跟随系统";
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushSettingPreferences.preferencesName,
                Context.MODE_PRIVATE);
            res = sp.getString(PushSettingPreferences.SoundName, "跟随系统");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }
    
    public static String getSoundUriValue(Context context)
    {
        // An empty string means no sound URI has been stored or the read failed.
        String res = "";
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                PushSettingPreferences.preferencesName,
                Context.MODE_PRIVATE);
            res = sp.getString(PushSettingPreferences.SoundUri, "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }
}
