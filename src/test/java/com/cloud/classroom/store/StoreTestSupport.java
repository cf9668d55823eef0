package com.cloud.classroom.store;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;

import com.cloud.classroom.pad.db.DBHelper;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

/** Shared step of the store tests: settle between tests. */
final class StoreTestSupport {
	private StoreTestSupport() {
	}

	/**
	 * Lets the entries still running finish and delivers their answers now, then empties the app's
	 * tables and takes back the payments a test made: the sandbox, its main looper, DBHelper's single
	 * instance and the server are shared between tests, so a late answer, a row left behind or a
	 * paid order would reach the next test.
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
		Seed.refund();
	}
}
