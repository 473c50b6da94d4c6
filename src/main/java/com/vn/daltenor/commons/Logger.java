package com.vn.daltenor.commons;

import android.util.Log;

/**
 * Debug logging that is switched off in release builds (ENABLED is set from the build type).
 * trace() logs the message together with the class, method and line that called it.
 */
public class Logger {
	private static final String TAG = "Trace";

	public static boolean ENABLED = false;

	private Logger() {
	}

	public static void trace() {
		trace(null);
	}

	public static void trace(String message) {
		if (!ENABLED) {
			return;
		}
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		String location = "";
		for (StackTraceElement element : stack) {
			String className = element.getClassName();
			if (className.equals(Logger.class.getName()) || className.equals(Thread.class.getName())
					|| className.startsWith("dalvik.") || className.startsWith("java.lang.")) {
				continue;
			}
			location = className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName()
					+ "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
			break;
		}
		Log.d(TAG, message == null ? location : location + " " + message);
	}

	public static void d(String tag, String message) {
		if (ENABLED) {
			Log.d(tag, String.valueOf(message));
		}
	}

	public static void e(String tag, String message, Throwable error) {
		Log.e(tag, String.valueOf(message), error);
	}
}
