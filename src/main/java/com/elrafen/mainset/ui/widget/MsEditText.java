/*
 * Edit text that reports focus loss to one listener when focus is lost, when the back key is
 * released before the IME handles it, or when the IME done action fires. These triggers can
 * overlap, so one edit can produce several callbacks. It also shows or hides a parent
 * MsTextInputLayout along with itself. Read-only mode swaps the background between none and the
 * one captured at construction.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

public class MsEditText extends AppCompatEditText {
	private MsEditText.OnFocusLostListener focusLostListener;
	private boolean readOnly = false;

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		this.initStyle();
	}

	/**
	 * The wrapping MsTextInputLayout takes the same visibility, so its hint and frame hide along
	 * with the field.
	 */
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		ViewParent parent = getParent();
		if (parent instanceof MsTextInputLayout) {
			((MsTextInputLayout) parent).setVisibility(visibility);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	public MsEditText(Context context) {
		super(context);
		init(context, null);
	}

	public MsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	Drawable originalDrawable = null;

	/**
	 * Read-only mode puts back the background captured in init, but only when none is set now.
	 * Editable mode removes the background. Before the first setReadOnly call, the inflated
	 * background stays as it is.
	 */
	private void initStyle() {
		if (readOnly) {
			if (originalDrawable != null && getBackground() == null) {
				setBackground(originalDrawable);
			}
		} else {
			setBackground(null);
		}
	}

	private void init(Context context, AttributeSet attrs) {
		originalDrawable = getBackground();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
	                              Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (!focused) {
			onBlur();
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// back button pressed
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			onBlur();
		}
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public void onEditorAction(int actionCode) {
		super.onEditorAction(actionCode);
		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			// 6 == IME done code
			onBlur();
		}
	}

	/**
	 * Protected so subclasses can run extra work when editing ends. The listener is skipped when
	 * none is set.
	 */
	protected void onBlur() {
		if (this.focusLostListener != null) {
			this.focusLostListener.onFocusLost(this);
		}
	}

	public void setOnFocusLostListener(MsEditText.OnFocusLostListener listener) {
		this.focusLostListener = listener;
	}

	public static interface OnFocusLostListener {
		void onFocusLost(MsEditText editText);
	}
}
