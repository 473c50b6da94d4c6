/*
 * Tracks whether the app bar is fully expanded, fully collapsed or in between from its vertical
 * offset, and calls the onStateChanged hook only on a change. It registers itself as its own
 * offset listener in the constructors and on attach, and removes itself on detach.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class EAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {
	public static enum State {
		EXPANDED, COLLAPSED, IDLE
	}
	
	private State state = State.IDLE;

	public EAppBarLayout(Context context) {
		super(context);
		init();
	}

	public EAppBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		this.addOnOffsetChangedListener(this);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.addOnOffsetChangedListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// init runs only in the constructors, so the listener is added again when the view
		// is attached.
		this.removeOnOffsetChangedListener(this);
	}
	
	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
		if (i == 0) {
			if (state != State.EXPANDED) {
				onStateChanged(appBarLayout, State.EXPANDED);
			}
			state = State.EXPANDED;
		} else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
			if (state != State.COLLAPSED) {
				onStateChanged(appBarLayout, State.COLLAPSED);
			}
			state = State.COLLAPSED;
		} else {
			if (state != State.IDLE) {
				onStateChanged(appBarLayout, State.IDLE);
			}
			state = State.IDLE;
		}
	}
	
	public boolean isExpanded() {
		return this.state == State.EXPANDED;
	}
	
	public State getState() {
		return state;
	}

	protected void onStateChanged(AppBarLayout appBarLayout, State state) {
		
	}
}
