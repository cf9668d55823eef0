/*
 * Remembers each account name entered at login as a key in the "accountNames" preferences file and
 * returns all of them as an array for a selection list. The value stored under each key is
 * whatever second argument the caller passed.
 */
package com.cloud.classroom.pad.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 
 * <br>
 * 类描述:登录界面下拉名称选择 <br>
 * 
 */
public class AccountNamesPreferences
{
    public static final String preferencesName = "accountNames";
    
    public static final String Account = "account";
    
    public static void catchAccount(Context context, String name, String psd)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                AccountNamesPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The name itself is the key, so saving the same name twice overwrites its value and
            // leaves only one entry.
            editor.putString(name, psd);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static String[] getAllAccount(Context context)
    {
        // This one-element array holding "" is returned only when an exception is thrown; with
        // three saved names the result has length 3, and with none it has length 0.
        String[] arrays = {""};
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                AccountNamesPreferences.preferencesName,
                Context.MODE_PRIVATE);
            Map<String, ?> aMap = sp.getAll();
            arrays = new String[aMap.size()];
            int i = 0;
            // Keys come out in the map's own iteration order, not the order they were saved.
            for (Map.Entry<String, ?> entry : aMap.entrySet())
            {
                arrays[i] = entry.getKey();
                i++;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            arrays = new String[] {""};
        }
        return arrays;
    }
}
