/*
 * Sorts row lists in place by a named field and remembers an ascending flag for each field. The
 * map of flags is rebuilt from the table's columns, with every column set to defaultAcs. Callers
 * then flip a column's flag after each sort. The comparator ranks objects by type and by null
 * value before comparing field values, and negates the result for descending order.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.util.ArrayMap;

import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;
import com.elrafen.pos.model.BasePosOrder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ODStandardDataViewSorter {

	private Map<String, Boolean> sortAcsMaps = new ArrayMap<>();

	public ODStandardDataViewSorter(List<TableColumn> columns) {
		rebindSortMap(columns);
	}

	public void rebindSortMap(List<TableColumn> columns) {
		// Builds a fresh map, so flags for fields that are not in the new columns are dropped.
		// Duplicate field names collapse into one entry.
		sortAcsMaps = new ArrayMap<>();
		for(TableColumn column : columns) {
			// Field initialisers run before the constructor body, so defaultAcs is already false
			// on the first rebind. Changing defaultAcs later affects only the next rebind.
			sortAcsMaps.put(column.getFieldName(), defaultAcs);
		}
	}

	public void updateAcs(String key, boolean value) {
		if(sortAcsMaps == null) {
			sortAcsMaps = new ArrayMap<>();
		}
		sortAcsMaps.put(key, value);
	}

	public boolean isAcsKey(String key) {
		// Fields with no stored flag count as not ascending.
		return sortAcsMaps != null && sortAcsMaps.containsKey(key) ? sortAcsMaps.get(key) : false;
	}
	public void sorts(List objects, String fieldName, boolean isAsc, boolean reverse) {
		// When reverse is true the direction is inverted. Example: isAsc true with reverse true
		// sorts descending.
		isAsc = reverse ? isAsc == false : isAsc;
		Collections.sort(objects, new
				DataViewComparator(isAsc, fieldName));
	}

	public void sorts(List objects, String fieldName) {
		// Fields with no stored flag fall back to reverseAcs, which starts as true.
		boolean isAsc = sortAcsMaps.containsKey(fieldName)
				? sortAcsMaps.get(fieldName) : reverseAcs;
		sorts(objects, fieldName, isAsc);
	}

	public void sorts(List objects, String fieldName, boolean defaultAcs) {
		boolean isAsc = sortAcsMaps.containsKey(fieldName) ? sortAcsMaps.get(fieldName) : defaultAcs;
		// The stored direction is used as is; defaultAcs only applies when no flag is stored.
		sorts(objects, fieldName, isAsc, false);
	}

	public static class DataViewComparator<T extends BaseDataModel> implements Comparator {
		private boolean isAscending;
		private String fieldName;

		public DataViewComparator(boolean isAscending, String fieldName) {
			this.isAscending = isAscending;
			this.fieldName = fieldName;
		}

		@Override
		public int compare(Object a, Object b) {
			// Rows with values come first, then rows with null values, then non-BasePosOrder objects.
			// Within the last two groups rows compare equal; Collections.sort is stable,
			// so they keep their relative order.
			Comparable fValueA = a instanceof BasePosOrder ? getValueFieldName((BasePosOrder) a) : null;
			Comparable fValueB = b instanceof BasePosOrder ? getValueFieldName((BasePosOrder) b) : null;
			int rankA = rank(a, fValueA);
			int rankB = rank(b, fValueB);
			if (rankA != rankB) {
				return rankA < rankB ? -1 : 1;
			}
			if (fValueA == null || fValueB == null) return 0;

			// Only rank-0 pairs get here, and the sign flips for descending order. Example: "a"
			// against "b" gives a negative value ascending and a positive value descending.
			return fValueA.compareTo(fValueB) * getConstantAscending();
		}
		private static int rank(Object object, Comparable value) {
			if (!(object instanceof BasePosOrder)) return 2;
			return value == null ? 1 : 0;
		}
		/**
		 * Field values come from ODStandardDataViewDataRenderer.getValueOfField.
		 */
		private Comparable getValueFieldName(BasePosOrder object) {
			return ODStandardDataViewDataRenderer.getValueOfField(fieldName, object);
		}
		private int getConstantAscending() {
			return isAscending ? 1 : -1;
		}

		public boolean isAscending() {
			return isAscending;
		}
		public String getFieldName() {
			return fieldName;
		}
	}
	/**
	 * Both flags are public and mutable. reverseAcs is read on each two-argument sort, and
	 * defaultAcs is read on each rebind.
	 */
	public boolean reverseAcs = true;
	public boolean defaultAcs = false;

}
