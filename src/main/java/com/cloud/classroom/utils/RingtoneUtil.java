/*
 * Lists the system's notification sounds, pairing each title with its URI and a playable Ringtone
 * created while listing.
 */
package com.cloud.classroom.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 系统的通知铃声
 */
public class RingtoneUtil {

	public static ArrayList<RingtoneBean> getRingtoneList(Context context) {
		ArrayList<RingtoneBean> list = new ArrayList<RingtoneBean>();
		RingtoneManager manager = new RingtoneManager(context);
		// setType has to come before getCursor so that the cursor holds only notification sounds.
		manager.setType(RingtoneManager.TYPE_NOTIFICATION);
		Cursor cursor = manager.getCursor();
		if (cursor == null) {
			// With no cursor the list is empty.
			return list;
		}
		while (cursor.moveToNext()) {
			// The cursor position is the index RingtoneManager expects in getRingtoneUri and
			// getRingtone, so all three values in a bean describe the same row.
			int position = cursor.getPosition();
			list.add(new RingtoneBean(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
					manager.getRingtoneUri(position), manager.getRingtone(position)));
		}
		cursor.close();
		return list;
	}

	/**
	 * 一个铃声: 名称, 地址, 可播放的 Ringtone
	 */
	public static class RingtoneBean {
		private String name;
		private Uri uri;
		private Ringtone ringtone;

		public RingtoneBean(String name, Uri uri, Ringtone ringtone) {
			this.name = name;
			this.uri = uri;
			this.ringtone = ringtone;
		}

		public String getName() {
			return name;
		}

		public Uri getUri() {
			return uri;
		}

		public Ringtone getRingtone() {
			return ringtone;
		}
	}
}
