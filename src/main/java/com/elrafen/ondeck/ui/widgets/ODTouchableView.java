/*
 * A linear layout that reports a completed tap to an IButtonListener by handing a runnable to
 * UIHelper.onRippleControlClicked. It consumes every touch event, whether or not a click is
 * reported. Taps can be switched off with setTapEnable. The empty methods are hooks that do
 * nothing here.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.elrafen.ondeck.ui.helpers.UIHelper;

@SuppressWarnings("ResourceType")
public class ODTouchableView extends LinearLayout implements View.OnTouchListener {
	protected boolean hasElevation = false;
	/**
	 * Starts true. Only setTapEnable changes it, and onTouchEvent reads it before reporting a tap.
	 */
	protected boolean enableClicking = true;
	private IButtonListener listener;

	public ODTouchableView(Context context) {
		super(context);
	}

	public ODTouchableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context, attrs);
	}

	public ODTouchableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	protected void inflateContentView(Context context, AttributeSet attrs){}
	public IButtonListener getListener() {
		return listener;
	}

	public void setListener(IButtonListener listener) {
		this.listener = listener;
	}

	public boolean isHasElevation() {
		return hasElevation;
	}

	public void setHasElevation(boolean hasElevation) {
		this.hasElevation = hasElevation;
	}

	protected void setControlElevation() {}
	public void onNonRippleActionDown(){}
	public void onNonRippleActionUp(){}
	public void setStatus(boolean status){}
	/**
	 * Returns true without acting, for whichever view this listener is registered on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	/**
	 * Returning true for every event keeps the gesture coming to this view through ACTION_UP. The
	 * listener runs only when clicking is enabled, a listener is set, and the action is ACTION_UP,
	 * so one tap gives at most one callback.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (enableClicking) {
			if (listener != null) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							listener.onButtonClicked();
						}
					});
				}
			}
		}
		return true;
	}

	public void setTapEnable(boolean flag) {
		enableClicking = flag;
	}

	public boolean isTapEnabled() {
		return enableClicking;
	}
}
