package com.talreno.utils;

public class StringUtils {

	/** True for null and for "". The text is not trimmed. */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
