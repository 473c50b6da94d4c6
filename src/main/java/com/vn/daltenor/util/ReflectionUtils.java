/*
 * Reads, writes and calls members declared on the given class by name through reflection, making
 * each one accessible first. getDeclaredField and getDeclaredMethod look only at that exact class,
 * so inherited members are not found. All exceptions are swallowed.
 */
package com.vn.daltenor.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

	private final static String TAG = ReflectionUtils.class.getName();

	public static Object getFieldValue(Class<?> clazz, String fName, Object t) {
		try {
			Field f = clazz.getDeclaredField(fName);
			f.setAccessible(true);
			// Failures return null without logging, so callers can't tell a missing field from a
			// field that holds null.
			return f.get(t);
		} catch (Exception e) {
		}
		return null;
	}

	public static void setFieldValue(Class<?> clazz, String fName, Object t,
			Object v) {
		try {
			Field f = clazz.getDeclaredField(fName);
			f.setAccessible(true);
			f.set(t, v);
		} catch (Exception e) {
			Log.w(TAG, Log.getStackTraceString(e));
		}
	}

	public static Object invokeMethod(Class<?> clazz, String methodName, Class<?>[] types, Object obj, Object... params) {
		try {
			Method method = clazz.getDeclaredMethod(methodName, types);
			method.setAccessible(true);
			// A static method takes a null obj. A failure is logged and gives null, the same as a
			// void method or a null return.
			return method.invoke(obj, params);
		} catch (Exception e) {
			Log.w(TAG, Log.getStackTraceString(e));
		}
		return null;
	}

}
