/*
 * Stores a named, serializable filter as a map from filter category to the chosen options.
 * Categories are matched by alias with case ignored, both when options are added and when they are
 * read back. The filter lazily gets a random id, can be marked selected or default, and has a type
 * that defaults to account filters. The date-range options can be switched to ignored and back
 * without being removed.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomizedFilter extends ODObject {
	/**
	 * Fixed serial version so stored copies of this class stay readable across builds.
	 */
	private static final long serialVersionUID = 1641425600529424130L;
	private String name;
	private Map<FilterCategory, List<FilterOption>> filters;
	private boolean isSelected;
	private Constants.FILTER_TYPE filterType = Constants.FILTER_TYPE.ACCOUNT_FILTER;
	private boolean isDefault = false;

	public CustomizedFilter() {
		setFilters(new HashMap<FilterCategory, List<FilterOption>>());
	}

	public CustomizedFilter(String n) {
		this.name = n;        
		this.isDefault = false;
		setFilters(new HashMap<FilterCategory, List<FilterOption>>());
	}

	/**
	 * An id of 0 means none has been assigned yet, so the first call fixes a random id that later
	 * calls keep.
	 */
	@Override
	public int getId() {
		if (super.getId() == 0) {
			setId(Utils.getRandomInt());
		}
		return super.getId();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Map<FilterCategory, List<FilterOption>> getFilters() {
		return filters;
	}

	public void setFilters(Map<FilterCategory, List<FilterOption>> filters) {
		this.filters = filters;
	}

	/**
	 * Options go to every existing category whose alias matches, skipping any option already
	 * present by equals; a new category key is added only when no alias matched.
	 */
	public void addFilter(FilterCategory fc, FilterOption filter) {
		boolean hasKey = false;
		for (Map.Entry<FilterCategory, List<FilterOption>> entry: filters.entrySet()) {
			if (entry.getKey().getAlias().equalsIgnoreCase(fc.getAlias())) {
				if (!entry.getValue().contains(filter)) {
					entry.getValue().add(filter);
				}
				hasKey = true;
			}
		}
		
		if (!hasKey) {
			List<FilterOption> listf = new ArrayList<FilterOption>();
			listf.add(filter);
			filters.put(fc, listf);
		}
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	/*
	 * @return Entry<FilterCategory, List<FilterOption>>
	 * @param key of entry
	 */
	public Map.Entry<FilterCategory, List<FilterOption>> getEntry(String key) {
		// The entry matched by alias ignoring case is returned, or null when none matches.
		for (Map.Entry<FilterCategory, List<FilterOption>> entry: filters.entrySet()) {
			if (entry.getKey().getAlias().equalsIgnoreCase(key)) {
				return entry;
			}
		}
		return null;
	}
	
	/*
	 * @return List<FilterOption>
	 * @param key of entry
	 */
	public List<FilterOption> getEntryFilters(String key) {
		// A null or empty key merges the options of every category into a new list; any other key
		// returns the matching category's own list, not a copy, or null when no alias matches.
		List<FilterOption> tmp = null;
		if (key == null || TextUtils.isEmpty(key)) {
			tmp = new ArrayList<FilterOption>();
		}
		
		for (Map.Entry<FilterCategory, List<FilterOption>> entry: filters.entrySet()) {
			if (key == null || TextUtils.isEmpty(key)) {
				tmp.addAll(entry.getValue());
			} else {
				if (entry.getKey().getAlias().equalsIgnoreCase(key)) {
					return entry.getValue();
				}
			}
		}
		
		return tmp;
	}
	
	/**
	 * Only the first category with alias "dateRange", in any case, is changed; its options stay in
	 * the list but are marked ignored.
	 */
	public void ignoreDateRangeFilterOption() {

		for (Map.Entry<FilterCategory, List<FilterOption>> entry: filters.entrySet()) {
			if (entry.getKey().getAlias().equalsIgnoreCase("dateRange")) {
				for (FilterOption filter: entry.getValue()) {
					filter.setIgnored(true);
				}
				break;
			}
		}
		
	}

	/**
	 * Reverses ignoreDateRangeFilterOption by clearing the ignored flag on the first "dateRange"
	 * category's options.
	 */
	public void removeIgnorangeFromDateRangeFilterOption() {

		for (Map.Entry<FilterCategory, List<FilterOption>> entry: filters.entrySet()) {
			if (entry.getKey().getAlias().equalsIgnoreCase("dateRange")) {
				for (FilterOption filter: entry.getValue()) {
					filter.setIgnored(false);
				}
				break;
			}
		}
		
	}

	public CustomizedFilter cleanSelected() {
		return null;
	}

	public Constants.FILTER_TYPE getFilterType() {
		return filterType;
	}

	public void setFilterType(Constants.FILTER_TYPE filterType) {
		this.filterType = filterType;
	}

	public boolean isKindOfFilter(Constants.FILTER_TYPE filterType){
		return this.filterType==filterType ;

	}

	/**
	 * Copies the keys so changing the returned list does not touch the map.
	 */
	public List<FilterCategory> getAllEntryKey() {
		return new ArrayList<FilterCategory>(filters.keySet());
	}

	/**
	 * Returns the option ids in list order, or null when the key finds nothing or an empty list; a
	 * null or empty key collects ids across all categories.
	 */
	public Integer[] getEntriesFilterIdByAlias(String key) {
		List<FilterOption> entries = getEntryFilters(key);
		if (entries != null && entries.size() > 0) {
			Integer entryid[] = new Integer[entries.size()];

			for(int i = 0; i < entries.size(); i++) {
				entryid[i] = entries.get(i).getId();
			}
			return entryid;
		}
		return null;

	}

}
