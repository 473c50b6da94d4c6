/*
 * Edit field that hides an attached ICollapseAble while it has focus and shows it again when focus
 * leaves.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ICollapseAble;

public class EditText extends AppCompatEditText {
	public EditText(Context context) {
		super(context);
	}

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// With no collapsible set, focus changes only do the default handling.
		if (focused) {
			if (this.collapseAble != null) {
				this.collapseAble.hide();
			}
		} else {
			if (this.collapseAble != null) {
				this.collapseAble.show();
			}
		}
	}
	
	ICollapseAble collapseAble;
	public void setCollapseAble(ICollapseAble collapseAble) {
		this.collapseAble = collapseAble;
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back is handled before the input method sees it: the keyboard is hidden and focus is
		// cleared. Returning true consumes both the down and up events. Losing focus also calls
		// show through onFocusChanged, so show can run twice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UIUtil.hideSoftKeyboard(this);
			clearFocus();
			if (this.collapseAble != null) {
				this.collapseAble.show();
			}
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
