/*
 * Button subclass whose init does nothing; the two-argument constructor passes null rather than
 * its attributes to init, while the three-argument one passes them through.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MsButton extends Button {
	public MsButton(Context context) {
		super(context);
		init(context, null);
	}

	public MsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);
	}

	public MsButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
	}
}
