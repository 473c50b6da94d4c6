package com.vn.daltenor.util;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * SimpleArrayMap has no key or value views; these copy them into lists, in the map's index order.
 */
public class SimpleArrayMapUtil {
	protected SimpleArrayMapUtil() {
	}

	public static <K, V> List<K> toKeys(SimpleArrayMap<K, V> map) {
		List<K> keys = new ArrayList<>();
		if (map == null) {
			return keys;
		}
		for (int i = 0; i < map.size(); i++) {
			keys.add(map.keyAt(i));
		}
		return keys;
	}

	public static <K, V> List<V> toValues(SimpleArrayMap<K, V> map) {
		List<V> values = new ArrayList<>();
		if (map == null) {
			return values;
		}
		for (int i = 0; i < map.size(); i++) {
			values.add(map.valueAt(i));
		}
		return values;
	}
}
