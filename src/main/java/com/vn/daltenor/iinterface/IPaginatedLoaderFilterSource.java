/*
 * Filter source that also exposes a paginated loader.
 */
package com.vn.daltenor.iinterface;

public interface IPaginatedLoaderFilterSource<T> extends IFilterSource {
	PaginatedLoader<T> getLoader();
}
