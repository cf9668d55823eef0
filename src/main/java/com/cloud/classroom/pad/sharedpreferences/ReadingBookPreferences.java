/*
 * Remembers a page number for each book: each book id is its own int key in the "readingBook"
 * preferences file, so books never share a slot, and saving the same id again replaces the page.
 */
package com.cloud.classroom.pad.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * <br>
 * 类描述:纪录阅读书籍 <br>
 * 
 */
public class ReadingBookPreferences
{
    public static final String preferencesName = "readingBook";
    
    public static void catchData(Context context, String bookId, int num)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                ReadingBookPreferences.preferencesName,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(bookId, num);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static int getReStorePageNum(Context context, String bookId)
    {
        int page = 0;
        try
        {
            SharedPreferences sp = context.getSharedPreferences(
                ReadingBookPreferences.preferencesName,
                Context.MODE_PRIVATE);
            // A book that was never saved, or a failed read, restores to page 0.
            page = sp.getInt(bookId, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return page;
    }
}
