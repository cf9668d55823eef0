package com.cloud.classroom.pad.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class HomePageDataPreferences {
	public static final String preferencesName = "HomePageData";

	/**
	 * 缓存首页数据
	 * */
	public static void catchHomePageData(Context mContext, String productType,
			String productTypeData) {
		// Each product type is its own key, so a write replaces only that
		// type's entry; commit writes synchronously.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(productType, productTypeData);
		editor.commit();
	}
	
	/**
	 * 获取缓存首页数据
	 * */
	public static String getHomePageData(Context mContext,String productType){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		// Returns an empty string when nothing is cached for this type.
		return sharedPreferences.getString(productType, "");
	}
}
