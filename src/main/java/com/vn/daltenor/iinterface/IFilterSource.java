/*
 * Source of items that can test, filter or list all items against a Filter.
 */
package com.vn.daltenor.iinterface;

import com.vn.daltenor.widget.Filter;

import java.util.List;

public interface IFilterSource<T> {
	boolean accept(T item, Filter filter);
	List<T> filter(Filter filter);
	List<T> allItems();
}
