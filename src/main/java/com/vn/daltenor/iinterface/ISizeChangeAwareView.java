/*
 * Lets a view accept a listener for size changes.
 */
package com.vn.daltenor.iinterface;

public interface ISizeChangeAwareView {
	void setSizeChangeListener(ISizeChangeListener listener);
}
