/*
 * Base for paged loading that holds the collected results, the total result count and the last
 * requested page index. loadNext only records the page index and returns null, and onError ignores
 * the error.
 */
package com.vn.daltenor.iinterface;

import java.util.ArrayList;
import java.util.List;

public abstract class PaginatedLoader<T> implements Loader<T> {
	protected List<T> results = new ArrayList<T>();
	protected int totalResult;
	protected int currentPageIndex;

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	@Override
	public List<T> loadNext(int pageIndex, int pageSize) {
		this.currentPageIndex = pageIndex;
		return null;
	}

	public void onError(Throwable e) {

	}

	public void setTotalResult(int totalResult) {
		this.totalResult = totalResult;
	}

	public List<T> getResults() {
		return results;
	}

	public int getTotalResult() {
		return totalResult;
	}
}
