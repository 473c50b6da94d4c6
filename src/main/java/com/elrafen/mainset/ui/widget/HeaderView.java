/*
 * A LinearLayout base for headers of data type T, whose only added behavior is the onShow hook.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeaderView<T> extends LinearLayout {
	public HeaderView(final Context context) {
		super(context);
	}

	public HeaderView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Does nothing here; a subclass overrides it to show headerData.
	 */
	public void onShow(T headerData) {

	}
}
