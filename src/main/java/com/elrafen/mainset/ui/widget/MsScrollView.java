/*
 * ScrollView that can cap its own height. The cap is read from the maxHeight styled attribute at
 * construction, can be changed later with setMaxHeight, and is applied in onMeasure. The value -1
 * means no cap.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.elrafen.core.R;

public class MsScrollView extends ScrollView {
	public MsScrollView(Context context) {
		super(context);
		init(context, null);
	}

	public MsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.MsScrollView,
				0, 0);
		try {
			// getDimension returns pixels as a float, and the cast truncates them. A missing
			// attribute gives MAX_HEIGHT_DEFAULT.
			setMaxHeight((int) a.getDimension(R.styleable.MsScrollView_maxHeight, MAX_HEIGHT_DEFAULT));
		} finally {
			a.recycle();
		}
	}
	/**
	 * Sentinel for no cap. Any other value, 0 included, limits the height.
	 */
	public static int MAX_HEIGHT_DEFAULT = -1;
	private int maxHeight = MAX_HEIGHT_DEFAULT;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST the smaller of maxHeight and the parent's limit (if it sets one), so shorter
		// content still shrinks the view. setMaxHeight takes effect at the next measure.
		if(maxHeight != MAX_HEIGHT_DEFAULT) {
			// With maxHeight 300, an EXACTLY 500 spec becomes AT_MOST 300 and an AT_MOST 200 spec
			// becomes AT_MOST 200. An exact height from the parent is turned into an upper bound
			// as well.
			int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
}
