/*
 * Maps a model to display text and to an underlying value.
 */
package com.vn.daltenor.iinterface;

public interface ITransform<T> {
	String getText(T model);
	Object getValue(T model);
}
