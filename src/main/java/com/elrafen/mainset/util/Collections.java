/*
 * Maps collections through a caller-supplied transformer into lists, turns an int array into an
 * Integer list, and groups elements into lists keyed by a string from an ISummarizer. Null inputs
 * give empty results rather than exceptions. Null values from the transformer or summarizer drop
 * the element instead of storing it.
 */
package com.elrafen.mainset.util;

import androidx.collection.SimpleArrayMap;

import com.vn.daltenor.iinterface.ISummarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang.ArrayUtils;

public class Collections {

	/**
	 * Returning null from transfer drops that element from the list that Collections.transfer
	 * builds.
	 */
	public static interface IObjectTransformer<T, V> {
		V transfer(T o);
	}

	@Nonnull
	public static <K, V> List<V> transfer(Collection<K> from, IObjectTransformer<K, V> transformer) {
		return transfer(from, transformer, true);
	}

	@Nonnull
	public static <K, V> List<V> transfer(Collection<K> from, IObjectTransformer<K, V> transformer, boolean unique) {
		List<V> result = new ArrayList<>();
		if (from != null) {
			for (K fromObj : from) {
				V resultObj = transformer.transfer(fromObj);
				if(resultObj != null) {
					if (unique) {
						if (!result.contains(resultObj)) {
							result.add(resultObj);
						}
					} else {
						result.add(resultObj);
					}
				}
			}
		}

		return result;
	}

	@Nonnull
	public static <K, V> List<V> transfer(IObjectTransformer<K, V> transformer, K...objects) {
		return transfer(Arrays.asList(objects), transformer);
	}

	/**
	 * A null array gives a new mutable empty list. Otherwise the result is the fixed-size
	 * Arrays.asList view over the boxed copy, so add and remove throw.
	 */
	public static List<Integer> from(int[] data) {
		if(data == null) return new ArrayList<>();
		return Arrays.asList(ArrayUtils.toObject(data));
	}

	/**
	 * Null elements and elements whose key is null are skipped. A key's list is created the first
	 * time the key is seen, and each list keeps input order, so [a1, b1, a2] gives a -> [a1, a2]
	 * and b -> [b1].
	 */
	public static <T> SimpleArrayMap<String, List<T>> convert(Collection<T> data, ISummarizer<T> summarizer) {
		SimpleArrayMap<String, List<T>> result = new SimpleArrayMap<>();
		if (data != null) {
			for (T nt : data) {
				if(nt == null) continue;
				String key = summarizer.summarize(nt);
				LogUtil.d("Key of " + nt + " is " + key);
				if(key == null) continue;
				List<T> group = result.get(key);
				LogUtil.d("Pushed key " + key + " -- " + nt);
				if(group == null) {
					group = new ArrayList<>();
					result.put(key, group);
				}

				group.add(nt);
			}
		}

		return result;
	}
}
