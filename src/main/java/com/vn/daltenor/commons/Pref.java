/*
 * Wraps one SharedPreferences file whose name comes from the static PREF_FILE_NAME. The name is
 * looked up on every access, so setPrefFileName affects later reads and writes. set picks the
 * editor method from the value's runtime type, and get picks the reader from the default value's
 * type. Enums are stored by name.
 */
package com.vn.daltenor.commons;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    static String PREF_FILE_NAME = "pref.xml";

	public static void setPrefFileName(String fileName) {
		Pref.PREF_FILE_NAME = fileName;
	}

	// singleton
	public static Pref getInstance(Context c) {
		// The first Context passed is kept; later calls return the same instance and ignore their
		// argument.
		if (pref == null) {
			pref = new Pref(c);
		}

		return pref;
	}
	
	public static Pref getInstance() {
		// Returns null until getInstance(Context) has run.
		return pref;
	}

	// persistence instance
	private static Pref pref = null;
	private Context context = null;

	public Pref(Context context) {
		this.context = context;
	}

	// stores the value with the editor method matching its type
	public boolean set(final String key, Object value) {

		// A null value removes the key. Unlisted types, such as Double, return false without
		// writing. commit writes synchronously and reports success.
		SharedPreferences p = getPref(context);
		if (p == null) {
			return false;
		}

		SharedPreferences.Editor edit = p.edit();
		if (value == null) {
			edit.remove(key);
			return edit.commit();
		} else if (value instanceof String) {
			return edit.putString(key, (String) value).commit();
		} else if (value instanceof Boolean) {
			return edit.putBoolean(key, (Boolean) value).commit();
		} else if (value instanceof Integer) {
			return edit.putInt(key, (Integer) value).commit();
		} else if (value instanceof Float) {
			return edit.putFloat(key, (Float) value).commit();
		} else if (value instanceof Long) {
			return edit.putLong(key, (Long) value).commit();
		} else if (value instanceof Enum) {
			return edit.putString(key, ((Enum<?>) value).name()).commit();
		}
		return false;
	}

	// reads the value with the getter matching the default value's type
	public <T> T get(final String key, T defaultValue) {

		SharedPreferences p = getPref(context);

		// An absent key returns the default. A null default returns the raw stored object. An enum
		// default converts the stored name back, and Enum.valueOf throws for an unknown name.
		if (p != null && p.contains(key)) {
			if (defaultValue instanceof String) {
				return (T) p.getString(key, (String) defaultValue);

			} else if (defaultValue instanceof Boolean) {
				return (T) (Boolean) p.getBoolean(key, (Boolean) defaultValue);

			} else if (defaultValue instanceof Integer) {
				return (T) (Integer) p.getInt(key, (Integer) defaultValue);

			} else if (defaultValue instanceof Float) {
				return (T) (Float) p.getFloat(key, (Float) defaultValue);

			} else if (defaultValue instanceof Long) {
				return (T) (Long) p.getLong(key, (Long) defaultValue);

			} else if (defaultValue == null) {
				return (T) p.getAll().get(key);

			} else if (defaultValue.getClass().isEnum()) {
				String name = p.getString(key, null);
				if (name != null) {
					return (T) Enum.valueOf(defaultValue.getClass().asSubclass(Enum.class), name);
				}
			}
		}
		return defaultValue;
	}

	// get the shared preferences backing Pref
	public static SharedPreferences getPref(Context context) {
		// With no context, set returns false and get returns its default.
		if (context == null) {
			return null;
		}

		// getting preference access
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}

}
