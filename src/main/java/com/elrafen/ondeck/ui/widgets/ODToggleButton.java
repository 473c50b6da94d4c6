/*
 * A toggle button that starts with the app's regular font and centred gravity, then overrides
 * either choice from the ODControl styleable attributes. Finally it passes the same attribute set
 * on to ODTextView.changeText. Only the two constructors that take an AttributeSet run this setup;
 * the context-only constructor keeps the platform's defaults.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ToggleButton;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Simple switch control for toggle on/off actions.
 * 
 */
public class ODToggleButton extends ToggleButton {

	public ODToggleButton(Context context) {
		super(context);
	}

	public ODToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context, attrs);
	}

	public ODToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Defaults are applied before the attribute loop so that any typeface or gravity attribute
	 * present replaces them. Names are matched ignoring case: "bold" and "bold_light" both give
	 * the bold font, "italic" and "italic_light" the italic font, and "light" the regular font. An
	 * unmatched name leaves the current choice unchanged. For gravity, "left" and "right" map to
	 * START or END combined with CENTER_VERTICAL, so a value of "left" also centres the text
	 * vertically.
	 */
	protected void inflateContentView(Context context, AttributeSet attrs) {
		this.setTypeface(UIHelper.defaultAppRegularFont);
		this.setGravity(Gravity.CENTER);
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ODControl);
		int n = styledAttrs.getIndexCount();

		for (int i = 0; i < n; ++i) {
			int attr = styledAttrs.getIndex(i);
			if(attr == R.styleable.ODControl_typeface) {
				String fontTypefaceName = styledAttrs.getString(attr);
				if (fontTypefaceName.equalsIgnoreCase("bold_light")) {
					this.setTypeface(UIHelper.defaultAppBoldFont);
				}
				if (fontTypefaceName.equalsIgnoreCase("italic_light")) {
					this.setTypeface(UIHelper.defaultAppRegularItalicFont);
				}
				if (fontTypefaceName.equalsIgnoreCase("light")) {
					this.setTypeface(UIHelper.defaultAppRegularFont);
				}
				if (fontTypefaceName.equalsIgnoreCase("bold")) {
					this.setTypeface(UIHelper.defaultAppBoldFont);
				}
				if (fontTypefaceName.equalsIgnoreCase("italic")) {
					this.setTypeface(UIHelper.defaultAppRegularItalicFont);
				}
			}
			else if(attr == R.styleable.ODControl_gravity) {
				String paramName = styledAttrs.getString(attr);
				if(paramName.equalsIgnoreCase("center_vertical")) setGravity(Gravity.CENTER_VERTICAL);
				else if(paramName.equalsIgnoreCase("center_horizontal"))setGravity(Gravity.CENTER_HORIZONTAL);
				else if(paramName.equalsIgnoreCase("center")) setGravity(Gravity.CENTER);
				else if(paramName.equalsIgnoreCase("left")) setGravity(Gravity.START| Gravity.CENTER_VERTICAL);
				else if(paramName.equalsIgnoreCase("right")) setGravity(Gravity.END| Gravity.CENTER_VERTICAL);
			} 
		}
		// The TypedArray is recycled here, after the loop has finished reading it and before
		// changeText runs.
		styledAttrs.recycle();
		
		ODTextView.changeText(attrs, this);
		
	}

}
