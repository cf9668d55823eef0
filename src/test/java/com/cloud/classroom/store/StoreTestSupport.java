package com.cloud.classroom.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.db.DBHelper;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

/** Shared steps of the store tests: fetch a seed product, settle between tests. */
final class StoreTestSupport {
	private StoreTestSupport() {
	}

	/** The product as the server's detail answers it for the signed-in user. */
	static ProductResourceBean product(String productId) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String reply = GetWebData.productDetail(context, UserAccountManage.getUserModule(context).getUserId(), productId);
		return new Gson().fromJson(new JSONObject(reply).optString("productInfo"), ProductResourceBean.class);
	}

	/**
	 * Lets the entries still running finish and delivers their answers now, then empties the app's
	 * tables: the sandbox, its main looper and DBHelper's single instance are shared between tests,
	 * so a late answer or a row left behind would reach the next test.
	 */
	static void settle() {
		final ThreadPoolExecutor entries = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		TestServer.await(() -> entries.getActiveCount() == 0 && entries.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		SQLiteDatabase db = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		Cursor tables = db.rawQuery("select name from sqlite_master where type = 'table' and name not like 'android%' and name not like 'sqlite%'", null);
		while (tables.moveToNext()) {
			db.execSQL("delete from " + tables.getString(0));
		}
		tables.close();
	}
}
