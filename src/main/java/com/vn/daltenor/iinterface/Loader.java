package com.vn.daltenor.iinterface;

import java.util.List;

/**
 * Loads one page of items for a list that fetches more as it scrolls.
 */
public interface Loader<T> {
	List<T> loadNext(int pageIndex, int pageSize);
}
