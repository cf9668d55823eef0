/*
 * Maps each homework kind between three forms: an int code from 0 to 3, a lowercase key string
 * such as "oral", and a Chinese display name. Key-to-code uses a chain of equals checks,
 * code-to-key reads a static map filled once when the class loads, and code-to-display-name is a
 * switch.
 */
package com.cloud.classroom.pad.activity.homework;

import com.cloud.classroom.utils.CommonUtils;

import java.util.HashMap;

public class HomeWorkConfig {

	// 口头作业
	public static final int HOMEWORK_VERBAL = 0;
	public static final String ORAL = "oral";
	// 书面作业
	public static final int HOMEWORK_WRITTEN = 1;
	public static final String WRITTEN = "written";
	// 客观题作业
	public static final int HOMEWORK_OBJECTIVE = 2;
	public static final String OBJECTIVE = "objective";
	// 评测作业
	public static final int HOMEWORK_EVALUATING = 3;
	public static final String EVALUATING = "evaluation";

	/**
	 * Filled only by the static block below, with the four code-to-key pairs.
	 */
	private static HashMap<Integer, String> typeNames = new HashMap<Integer, String>();

	private static void putTypeName(int type, String name) {
		typeNames.put(type, name);
	}

	public HomeWorkConfig() {

	}

	static {
		putTypeName(HOMEWORK_VERBAL, ORAL);
		putTypeName(HOMEWORK_WRITTEN, WRITTEN);
		putTypeName(HOMEWORK_OBJECTIVE, OBJECTIVE);
		putTypeName(HOMEWORK_EVALUATING, EVALUATING);
	}

	public static String getHomeWorkName(int type) {
		switch (type) {
		case HOMEWORK_VERBAL:
			return "口头作业";
		case HOMEWORK_WRITTEN:
			return "书面作业";
		case HOMEWORK_OBJECTIVE:
			return "客观题作业";
		case HOMEWORK_EVALUATING:
			return "评测作业";
		default:
			// An unknown code gives an empty name rather than null.
			return "";
		}
	}

	/**
	 * An unknown key gives -1; for example "evaluation" gives 3, which getHomeWorkName turns into
	 * "评测作业".
	 */
	public static int getHomeWorkType(String name) {
		name = CommonUtils.nullToString(name);
		if (name.equals(ORAL))
			return HOMEWORK_VERBAL;
		else if (name.equals(WRITTEN))
			return HOMEWORK_WRITTEN;
		else if (name.equals(OBJECTIVE))
			return HOMEWORK_OBJECTIVE;
		else if (name.equals(EVALUATING))
			return HOMEWORK_EVALUATING;
		else
			return -1;
	}

	/**
	 * Returns null for a code with no entry, since HashMap.get does; for example 3 gives
	 * "evaluation".
	 */
	public static String getHomeWorkType(int type) {
		return typeNames.get(type);
	}
}
