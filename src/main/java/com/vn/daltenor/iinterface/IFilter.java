/*
 * Predicate deciding whether a single item is accepted.
 */
package com.vn.daltenor.iinterface;

public interface IFilter<T> {
	boolean accept(T item);
}
