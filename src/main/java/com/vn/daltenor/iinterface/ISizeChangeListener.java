package com.vn.daltenor.iinterface;

/**
 * Receives the new and previous width and height of a view.
 */
public interface ISizeChangeListener {
	void onSizeChanged(int w, int h, int oldW, int oldH);
}
