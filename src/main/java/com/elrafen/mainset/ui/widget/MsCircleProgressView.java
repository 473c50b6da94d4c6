/*
 * Draws a circular percentage gauge from stacked shapes. A gray disc sits under a dark disc inset
 * by a thickness fraction, then a green wedge, then a light center disc, and the percent text is
 * drawn on top in green. The light disc hides the middle of the wedge, so the green shows as a
 * ring. onSizeChanged fits the text size once to a square derived from the view width. setPercent
 * clamps the value to 0..100 and requests a redraw.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.R;

public class MsCircleProgressView extends View {
	int gray, green, black, light;
	private Paint paint;
	int percent = 35;

	public MsCircleProgressView(Context context) {
		super(context);
		init();
	}

	public MsCircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MsCircleProgressView(Context context, AttributeSet attrs,
	                            int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			// The square's side equals the light disc's radius. For example, w = 200 gives 100 -
			// 45 = 55, so the box is 55x55, which keeps the text inside the center disc.
			int padding = w / 2;
			padding = padding - (int) (padding * 0.45);
			drawableContainer.set(0, 0, padding, padding);

			float size = calculateFontSize(this.boundaryOfText,
					drawableContainer, this.getText(), this.paint);
			paint.setTextSize(size);
		}
		invalidate();
	}

	/**
	 * Searches for a font size in two phases. Phase 1 grows the size by 10 until the measured text
	 * no longer fits the container. Phase 2 shrinks it by 1 until it fits again. For example, if
	 * 30 fits and 40 does not, phase 2 tries 39, 38 and so on down to the first fitting size. The
	 * method changes boundaryOfText and paint's text size as side effects.
	 */
	private static float calculateFontSize(Rect boundaryOfText,
	                                       Rect drawableContainer, String content, Paint paint) {
		float fontSize = 0;
		int certainStep = 1;
		while (certainStep < 3) {
			if (certainStep == 1) {
				fontSize += 10; // larger for faster fit
			} else if (certainStep == 2) {
				fontSize -= 1; // now we've got an approximate value it's time
				// to reverse
			}

			paint.setTextSize(fontSize);
			paint.getTextBounds(content, 0, content.length(), boundaryOfText);

			// getTextBounds measures relative to the baseline, so the top is negative. Moving the
			// bounds to the container's top-left means only width and height are compared.
			boundaryOfText.offsetTo(drawableContainer.left,
					drawableContainer.top);
			final boolean contains = drawableContainer.contains(boundaryOfText);
			// Move to the next step once the text no longer fits while growing,
			// or fits again while shrinking.
			if (((certainStep == 1) && !contains)
					|| ((certainStep == 2) && contains)) {
				certainStep++;
			}
		}
		return fontSize;
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));

		green = getResources().getColor(
				R.color.primary_green);
		black = getResources().getColor(
				R.color.black_transparent);
		gray = getResources().getColor(
				R.color.gray_disable);
		light = getResources().getColor(
				R.color.light_white);
		invalidate();
	}

	/**
	 * An unchanged value returns without a redraw. Values out of range are stored clamped, so 150
	 * becomes 100 and -5 becomes 0.
	 */
	public void setPercent(int percent) {
		if (this.percent == percent)
			return;
		this.percent = percent;
		if (this.percent > 100) {
			this.percent = 100;
		}
		if (this.percent < 0) {
			this.percent = 0;
		}
		invalidate();
	}

	String getText() {
		return this.percent + "%";
	}

	private final Rect drawableContainer = new Rect();
	private final Rect boundaryOfText = new Rect();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = getText();
		int width = getWidth();
		int height = getHeight();
		// The radius and horizontal center come from the width alone. The vertical center uses
		// height / 2.
		int r = width / 2;
		paint.setColor(gray); // Pay attention to your stroke width and padding!
		canvas.drawCircle(r, height / 2, r, paint);

		// The border is a fraction of the radius. With r = 100 and the default 0.1, the border is
		// 10 and the dark disc's radius is 90.
		int border = (int) (getThicknessPercent() * r);

		paint.setColor(black);
		canvas.drawCircle(r, height / 2, r - border, paint);

		paint.setColor(green);
		ovalRectF.set(border, border, width - border, height - border);
		// Integer math, so 35% gives 126 degrees. The sweep starts at 90 degrees, which is the
		// bottom of the circle. useCenter = true draws a filled wedge to the center.
		int seek = percent * 360 / 100;
		canvas.drawArc(ovalRectF, 90, seek, true, paint);

		paint.setColor(light);
		canvas.drawCircle(r,
				height / 2,
				r - (int) (r * 0.45), paint);

		paint.setColor(green);
		// Subtracting the midpoint of ascent and descent from the center line centers the text
		// vertically on the baseline.
		canvas.drawText(text, r, height / 2
				- ((paint.descent() + paint.ascent()) / 2), paint);

	}

	private final RectF ovalRectF = new RectF();
	private float thicknessPercent = 0.1f;

	public float getThicknessPercent() {
		return this.thicknessPercent;
	}

	/**
	 * The new value takes effect only on the next draw, because no invalidate is issued here.
	 */
	public void setThicknessPercent(float percent) {
		this.thicknessPercent = percent;
	}
}
