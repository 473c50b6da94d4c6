/*
 * Decorates a list cell from its view type, item and separator flag.
 */
package com.vn.daltenor.iinterface;

import android.view.View;

public interface ItemDecoration<T> {
	void decorate(View cell, int viewType, T item, boolean drawSeparator);
}
