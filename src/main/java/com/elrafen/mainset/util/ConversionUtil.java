/*
 * Converts between metres and yards with one fixed factor, renders numbers as text with two fixed
 * decimals, and indexes IdObject lists into maps keyed by id.
 */
package com.elrafen.mainset.util;

import androidx.collection.SimpleArrayMap;

import com.elrafen.mainset.model.IdObject;
import com.vn.daltenor.util.SimpleArrayMapUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ConversionUtil extends SimpleArrayMapUtil {
	public static double metToYard(Number met) {
		// yardToMet divides by the same factor, so the two methods undo each other.
		return met.doubleValue() * 1.09361;
	}
	public static double yardToMet(Number yard) {
		return yard.doubleValue() / 1.09361;
	}
	public static String numberToString(Number in) { return numberToString(in, true);
	}
	public static String numberToString(Number in, boolean isFormat) {
		if (in == null) {
			return "";
		}

		if (isFormat){
			// The pattern always prints two decimals and no leading zero, so 0.5 becomes ".50" and
			// 3 becomes "3.00"; the separators follow the default locale.
			DecimalFormat decimalFormat = new DecimalFormat("##.00");
			return decimalFormat.format(in);
		}

		return in.toString();
	}

	public static <V extends IdObject> SimpleArrayMap<Integer, V> toArrayMap(List<V> list) {
		// An empty or null list gives null, not an empty map, so callers must check for null.
		if (list == null || list.size() == 0) return null;

		SimpleArrayMap<Integer, V> arrayMap = new SimpleArrayMap<>(list.size());

		for(V item : list) {
			int key = item.getId();
			// When ids repeat, the first item in list order is kept.
			if(!arrayMap.containsKey(key)) {
				arrayMap.put(key, item);
			}
		}

		return arrayMap;
	}
}
