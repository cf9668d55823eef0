/*
 * Keeps one remembered login, an account name and a password, as strings in the private "account"
 * preferences file. Each method opens that file itself and prints and swallows any exception.
 * catchAccount writes both values, catchPassword replaces only the password, and clearAccount
 * empties the file. The two getters read each value back and give an empty string when it was
 * never stored or the read fails.
 */
package com.cloud.classroom.pad.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * <br>
 * 类描述:登录界面账号密码存取 <br>
 * 
 */
public class AccountLoginPreferences
{
    /**
     * Name of the preferences file that holds the key constants below; Account has the same text
     * but is used as a key, not as the file name.
     */
    public static final String preferencesName = "account";
    
    public static final String Account = "account";
    
    public static final String PASSWORD = "password";
    
    /**
     * Both puts go through one editor, so a single commit writes the name and password together;
     * commit finishes before returning, so a getter called right after sees the new values.
     */
    public static void catchAccount(Context context, String name, String psd)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                AccountLoginPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(AccountLoginPreferences.Account, name);
            editor.putString(AccountLoginPreferences.PASSWORD, psd);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Leaves the stored account name as it is, so on its own it changes only the password half of
     * a pair saved by catchAccount.
     */
    public static void catchPassword(Context context, String psd)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                AccountLoginPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(AccountLoginPreferences.PASSWORD, psd);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void clearAccount(Context context)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                AccountLoginPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // clear removes every key in this file, not just the two named by the constants above.
            editor.clear();
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static String getAccount(Context context)
    {
        // Starts empty so that a thrown exception and a missing key both give "".
        String name = "";
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                AccountLoginPreferences.preferencesName,
                Context.MODE_PRIVATE);
            name = sp.getString(AccountLoginPreferences.Account, "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return name;
    }
    
    public static String getPassword(Context context)
    {
        String psd = "";
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                AccountLoginPreferences.preferencesName,
                Context.MODE_PRIVATE);
            psd = sp.getString(AccountLoginPreferences.PASSWORD, "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return psd;
    }
}
