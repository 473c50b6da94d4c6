/*
 * Draws a small badge (either trimmed text on a rounded colored background with an optional stroke
 * border, or a scaled bitmap icon) on top of another view. stickOnTheView wraps the target in a
 * BadgeContainer, which sizes the badge to exactly match the target and lays both out at the same
 * origin, so the badge covers the target's whole area. Setters store state and return this for
 * chaining. Each onDraw recomputes the text rect, then the content rect, then the center point, in
 * that order, before painting. The center comes from the gravity and offset, or from a point set
 * explicitly, which takes precedence.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODBadgeView extends View {
	private float selfWidth;
	private float selfHeight;
	private Paint textBackgroundPaint;
	
	protected TextPaint mBadgeTextPaint;
	private RectF mTextRect;
	
	private Paint.FontMetrics mTextMetrics;// support vertical center text
	private RectF mContentRect;
	private String mText;
	private int mDefaultPadding;
	private int mPadding;
	private int backgroundColor;
	
	
	/**
	 * Offset from the chosen edge toward the inside, in pixels; initVars sets it to 5dp
	 * horizontally and 1dp vertically, and setContentOffet replaces it.
	 */
	private PointF mGravityPadding;
	
	private int mBadgeGravity = Gravity.TOP | Gravity.RIGHT;
	/**
	 * When non-null, used as the badge center instead of the gravity calculation; held by
	 * reference, so later changes to the caller's PointF move the badge on the next draw.
	 */
	private PointF specificCenter;

	private PointF mCenter;
	public static final int RADIUS_SQUARE = 0;
	public static final int RADIUS_HALF_HEIGHT = -1;
	/**
	 * Either one of the two constants above or a literal corner radius in pixels; see
	 * getShapeRadius.
	 */
	private int mRadius = RADIUS_HALF_HEIGHT;
	private int iconResouce;
	private float iconRatio;
	private float textSize = UIHelper.spToPixel(14);
	private Border selfBorder;
	private Typeface textTypeFace = Typeface.DEFAULT;

	public ODBadgeView(Context context) {
		super(context);
		initVars();
		initView();
	}

	public ODBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initVars();
		initView();

	}

	private void initVars() {
		initDrawableComponent();
		// init padding
		mDefaultPadding = (int) UIHelper.dpToPixel(10);
		mPadding = mDefaultPadding;
		float dx = UIHelper.dpToPixel(6-1);
		float dy = UIHelper.dpToPixel(7-6);
		mGravityPadding = new PointF(dx, dy);
	}

	private void initDrawableComponent() {
		textBackgroundPaint = new Paint();
		textBackgroundPaint.setAntiAlias(true);// 设置画笔的锯齿效果
		textBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		backgroundColor = UIHelper.getResourceColor(R.color.red_brown);
	}

	private void initView() {

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		selfWidth = w;
		selfHeight = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// resources check
		prepareDraw();

		// An icon takes priority over text; the two setters clear each other, so normally only one
		// is set.
		if (iconResouce > 0) {
			drawImage(canvas);
			return;
		}
		// draw the text if exist
		if (!TextUtils.isEmpty(mText)) {
			drawRedBackground(canvas);// draw a red background
			drawBorderIfNeed(canvas);
			drawTextRect(canvas, getAssociatedCenterRect(mTextRect));
		}
	}

	/**
	 * Order matters: calculateEntireBadgeView reads mTextRect and mTextMetrics from
	 * calculateContentView, and findCenterPoint reads the resulting mContentRect. With neither
	 * text nor icon, nothing is computed and onDraw draws nothing.
	 */
	private void prepareDraw() {
		if (iconResouce == 0 && TextUtils.isEmpty(mText)) {
			return;
		}
		calculateContentView();
		calculateEntireBadgeView();
		findCenterPoint();
	}

	private void drawRedBackground(Canvas canvas) {
		textBackgroundPaint.setColor(backgroundColor);
		
		float radius = getShapeRadius();// get the shape radius
		// A single character gets a square whose side equals the content width, so with the
		// default radius (half that width) it becomes a circle rather than a pill.
		if(mText.length() == 1) {
			float width = mContentRect.width();
			RectF newContentRect = new RectF();
			newContentRect.right = width;
			newContentRect.bottom = width;
			canvas.drawRoundRect(getAssociatedCenterRect(newContentRect), radius, radius, textBackgroundPaint);
		} else {
			canvas.drawRoundRect(getAssociatedCenterRect(mContentRect), radius, radius, textBackgroundPaint);
		}
		
	}

	private void drawBorderIfNeed(Canvas canvas) {
		// A width of -1, as in Border.NoneBorder, means no border is drawn.
		if(selfBorder == null || selfBorder.width == -1) return;
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(selfBorder.color_2);
		paint.setStrokeWidth(selfBorder.width);
		float radius = getShapeRadius();// get the shape radius
		if(mText.length() == 1) {
			float width = mContentRect.width();
			RectF newContentRect = new RectF();
			newContentRect.right = width;
			newContentRect.bottom = width;
			canvas.drawRoundRect(getAssociatedCenterRect(newContentRect), radius, radius, paint);
		} else {
			canvas.drawRoundRect(getAssociatedCenterRect(mContentRect), radius, radius, paint);
		}
	}

	/**
	 * RADIUS_HALF_HEIGHT yields half the content rect's width, RADIUS_SQUARE yields sharp corners,
	 * and any other value is used directly as a pixel radius.
	 */
	private float getShapeRadius() {
		final float radius;
		if (mRadius == RADIUS_HALF_HEIGHT) {
			radius = mContentRect.width()*0.5f;
		} else if (mRadius == RADIUS_SQUARE) {
			radius = 0;
		} else {
			radius = mRadius;
		}
		return radius;
	}

	private Paint intiPaint(int color, Paint.Style style) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setStyle(style);
		paint.setColor(color);
		return paint;
	}

	/**
	 * The paint is created only once, but color, size and typeface are reapplied on every call, so
	 * setTextFontSize and setTextTypeface take effect on the next measure and draw.
	 */
	private TextPaint refreshTextPain() {
		if (mBadgeTextPaint == null) {
			mBadgeTextPaint = new TextPaint();
			mBadgeTextPaint.setAntiAlias(true);// 设置画笔的锯齿效果
			mBadgeTextPaint.setSubpixelText(true);
			mBadgeTextPaint.setFakeBoldText(true);
			mBadgeTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		}
		mBadgeTextPaint.setColor(UIHelper.getResourceColor(R.color.white));
		mBadgeTextPaint.setTextSize(textSize);
		mBadgeTextPaint.setTypeface(textTypeFace);
		return mBadgeTextPaint;
	}

	@SuppressWarnings("unused")
	private void drawRect(Canvas canvas, RectF rectF, int borderColor) {
		RectF r = getAssociatedCenterRect(rectF);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(UIHelper.getResourceColor(borderColor));
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(r, p);
	}

	/**
	 * The resource is decoded and scaled to the content rect size on every draw, then drawn with
	 * its top-left corner at the rect recentered on mCenter.
	 */
	private void drawImage(Canvas canvas) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				iconResouce);
		int w = (int) mContentRect.width();
		int h = (int) mContentRect.height();
		bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		RectF r = getAssociatedCenterRect(mContentRect);
		canvas.drawBitmap(bitmap, r.left, r.top, new Paint());
	}

	// ----------------------------Util--------------------------------------
	private RectF getAssociatedCenterRect(RectF rect) {

		RectF realContentRect = new RectF();
		realContentRect.set(rect.left, rect.top, rect.right, rect.bottom);
		float width = realContentRect.width();
		float height = realContentRect.height();
		realContentRect.left = mCenter.x - realContentRect.width() / 2;
		realContentRect.right = realContentRect.left + width;
		realContentRect.top = mCenter.y - realContentRect.height() / 2;
		realContentRect.bottom = realContentRect.top + height;
		return realContentRect;
	}

	/**
	 * The text starts at the left of the recentered text rect, with its baseline on that rect's
	 * bottom. The rect is half a line tall, so the baseline lands a quarter of a line below
	 * mCenter.
	 */
	private void drawTextRect(Canvas canvas, RectF rectF) {
		canvas.drawText(mText, rectF.left, rectF.bottom, mBadgeTextPaint);
	}

	private void findCenterPoint() {
		mCenter = new PointF();
		
		if(specificCenter != null) {
			// An explicit center skips gravity and offsets entirely.
			mCenter = specificCenter;
			return;
		}
		
		// Only these four gravity combinations are handled; any other value leaves mCenter at
		// (0,0), the view's top-left corner.
		switch (mBadgeGravity) {
		case Gravity.TOP | Gravity.LEFT:// Top-Left
			mCenter.y = mContentRect.centerY() + mGravityPadding.y;
			mCenter.x = mContentRect.centerX() + mGravityPadding.x;
			break;
		case Gravity.TOP | Gravity.CENTER_HORIZONTAL:// 上中
			mCenter.y = mContentRect.centerY();
			mCenter.x = selfWidth * 0.5f;// center pointer
			break;
		case Gravity.TOP | Gravity.RIGHT:// 右上
			mCenter.y = mContentRect.centerY() + mGravityPadding.y;
			// Example: view width 100, content width 30 (centerX 15), offset x 12 gives x = 100 -
			// 15 - 12 = 73, so the badge's right edge sits the offset's distance in from the
			// view's right edge.
			mCenter.x = selfWidth - mContentRect.centerX() - mGravityPadding.x;
			break;
		case Gravity.CENTER_VERTICAL | Gravity.RIGHT:// 右中
			mCenter.y = selfHeight * 0.5f + mGravityPadding.y;
			mCenter.x = selfWidth - mContentRect.centerX() - mGravityPadding.x;
			break;
		}
	}

	/**
	 * Takes effect on the next draw; no invalidate is issued here.
	 */
	public ODBadgeView setContentOffet(float dx, float dy) {
		mGravityPadding = new PointF(dx, dy);
		return this;
	}
	private void calculateContentView() {
		// Text sizing is used whenever there is no icon or the text is non-empty; the icon rect is
		// used only for a positive icon id with empty text.
		if (iconResouce == 0 || !TextUtils.isEmpty(mText)) {
			// draw the text content
			calculateTextRect();
		} else {
			if (iconResouce > 0) {
				calculateIconRect();
			}
		}
	}
	
	private void calculateIconRect() {
		Drawable drawable = UIHelper.getDrawable(iconResouce);
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		mContentRect = new RectF();
		// The icon's intrinsic size multiplied by iconRatio; for example, a 24x24 drawable at
		// ratio 0.5 gives a 12x12 content rect.
		mContentRect.right = w * iconRatio;
		mContentRect.bottom = h * iconRatio;
	}

	private void calculateTextRect() {
		mTextRect = new RectF();
		if (TextUtils.isEmpty(mText)) {
			return;
		}
		refreshTextPain();
		mTextMetrics = mBadgeTextPaint.getFontMetrics();
		float textW = mBadgeTextPaint.measureText(mText);
		mTextRect.right = textW;
		// Height is half the font's full top-to-bottom extent, not the whole line height.
		mTextRect.bottom = (mTextMetrics.bottom - mTextMetrics.top) / 2;
	}

	private void calculateEntireBadgeView() {
		RectF content = new RectF();
		if (!TextUtils.isEmpty(mText)) {
			float contentH = mTextRect.width();
			float contentW = (mTextMetrics.bottom - mTextMetrics.top) / 2;
			// padding
			float realPadding = Math.max(mPadding, mDefaultPadding);
			content.right = contentH < contentW ? contentW + realPadding : contentH + realPadding;
			content.bottom = contentW + realPadding;
			
			mContentRect = content;
		}

	}
	// ----------------------------END
	// Util--------------------------------------

	// ---------------------------------Core--------------------------------------
	/**
	 * 在target外绑定该控件，请指定必要的属性 如位置，文本内容，背景色，提示显示。
	 * 
	 * @param target
	 *            要绑定的控件
	 * @return BadgeView
	 */
	public ODBadgeView stickOnTheView(final View target) {
		// With no target, or a target that is not attached to a parent, the badge is returned
		// unattached and nothing is changed.
		if (target == null || target.getParent() == null) {
			return this;
		}

		ViewGroup parentContainer = (ViewGroup) target.getParent();

		if (parentContainer instanceof BadgeContainer) {

			// The target was wrapped earlier; the badge is added only if it is not already a child
			// of that container.
			if (getParent() != parentContainer) {
				parentContainer.addView(this);
			}

		} else {

			// The target is swapped for a new container at the same index and with the same layout
			// params, so the surrounding layout stays the same. The target then becomes the
			// container's child 0, with the badge above it.
			final int index = parentContainer.indexOfChild(target);
			BadgeContainer badgeContainer = new BadgeContainer(getContext());
			final ViewGroup.LayoutParams containerLp = target.getLayoutParams();
			parentContainer.removeView(target);
			parentContainer.addView(badgeContainer, index, containerLp);
			badgeContainer.addView(target, 0);
			badgeContainer.addBadgeView(this);

		}

		refreshMe();
		return this;

	}

	public void refreshMe() {
		invalidate();
	}

	/**
	 * Places its children on top of one another at (0,0); the container takes the target's size.
	 */
	public static class BadgeContainer extends ViewGroup {
		private ODBadgeView	badgeView;

		public BadgeContainer(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();

				child.layout(0, 0, width, height);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			View target = null;
			View qtipView = null;

			for (int i = 0; i < this.getChildCount(); i++) {

				View child = this.getChildAt(i);

				// Any child that is not a badge counts as the target; if there are several, the
				// last one wins. The same rule applies to badges.
				if (!(child instanceof ODBadgeView)) {
					target = child;
				} else {
					qtipView = child;
				}
			}

			if (target == null) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}

			target.measure(widthMeasureSpec, heightMeasureSpec);
			if (qtipView != null) {
				// The badge is measured exactly to the target's size, which becomes its
				// selfWidth/selfHeight in onSizeChanged and drives the gravity placement.
				qtipView.measure(MeasureSpec.makeMeasureSpec(target.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(target.getMeasuredHeight(), MeasureSpec.EXACTLY));
			}

			setMeasuredDimension(target.getMeasuredWidth(), target.getMeasuredHeight());
		}

		public ODBadgeView getBadgeView() {
			return badgeView;
		}

		public void addBadgeView(ODBadgeView badgeView) {
			// Re-adding the same badge is ignored; a different badge is stored and inserted at
			// index 1, so it draws over the target at index 0.
			if(this.badgeView == badgeView) return;
			this.badgeView = badgeView;
			addView(badgeView, 1);
		}
	}
	
	
	public ODBadgeView setIconResourceId(int resourceId, float scale) {
		this.mText = "";
		iconResouce = resourceId;
		this.iconRatio = scale;
		invalidate();
		return this;
	}

	public ODBadgeView setText(String text) {
		// The text must be non-null, since trim is called on it. Setting text clears any icon.
		this.mText = text.trim();
		iconResouce = 0;
		invalidate();
		return this;
	}
	/**
	 * 设置显示的位置，同样支持CENTER_HORIZONTAL等属性 不设置的话，默认右上
	 * 
	 * @param gravity
	 *            见{@link android.view.Gravity}
	 * @return BadgeView
	 */
	public ODBadgeView setGravity(int gravity) {
		// Setters without invalidate (gravity, radius, padding, font size, background color,
		// border) only show after the next redraw, for example via refreshMe.
		this.mBadgeGravity = gravity;
		return this;
	}

	/**
	 * 设置圆角半径,0表示矩形,-1表示半圆形 默认为圆形
	 * 
	 * @param radius
	 *            单位是px
	 * @return BadgeView
	 */
	public ODBadgeView setRadius(int radius) {
		this.mRadius = radius;
		return this;
	}

	/**
	 * Badge View的Padding
	 * 
	 * @param padding
	 *            单位是px
	 * @return BadgeView
	 */
	public ODBadgeView setPadding(int padding) {
		this.mPadding = padding;
		return this;
	}

	/**
	 * 文本的字体大小，单位是px
	 * 
	 * @param textSize
	 *            字体大小
	 * @return BadgeView
	 */
	public ODBadgeView setTextFontSize(int textSize) {
		this.textSize = textSize;
		return this;
	}

	/**
	 * 背景的颜色
	 * 
	 * @param color
	 *            如Color.RED
	 * @return BadgeView
	 */
	public ODBadgeView setBackgroundTextColor(int color) {
		this.backgroundColor = color;
		return this;
	}

	/**
	 * The stroke width is in pixels, and -1 disables drawing; color_2 is the stroke color.
	 */
	public static class Border{
		public static final Border WhiteBorder = new Border(UIHelper.getResourceColor(R.color.white), 2);
		public static final Border WhiteThinBorder = new Border(UIHelper.getResourceColor(R.color.white), 8);
		public static final Border NoneBorder = new Border(UIHelper.getResourceColor(R.color.black), -1);
		
		public float width;
		public int color_2;
		public Border(int color, float width) {
			this.color_2 = color;
			this.width = width;
		}
	}
	/**
	 * Border
	 * 
	 * @param border
	 *            边框，宽度为-1时不绘制
	 * @return BadgeView
	 */
	public ODBadgeView setBorder(Border border) {
		this.selfBorder = border;
		return this;
	}
	
	/**
	 * Set center point
	 * 
	 * @param specificCenter
	 *            A point corresponding to the center of the view
	 * @return BadgeView
	 */
	public ODBadgeView setSpecificCenter(PointF specificCenter) {
		this.specificCenter = specificCenter;
		invalidate();
		return this;
	}
	
	public ODBadgeView setTextTypeface(Typeface typeface) {
		this.textTypeFace = typeface;
		invalidate();
		return this;
	}
	public ODBadgeView setFromBadgeContent(BadgeContent content) {
		// Uses only the resource id and ratio, or only the text, depending on whether a resource
		// id is set.
		if(content.isUsingResource()) {
			setIconResourceId(content.resourceId, content.resourceRatio);
		} else {
			setText(content.content);
		}
		invalidate();
		return this;
	}
	
	/**
	 * Clearing both text and icon makes prepareDraw and onDraw skip all drawing; the view itself
	 * stays attached.
	 */
	public void dissapear(boolean animate) {
		this.mText = "";
		this.iconResouce = 0;
		invalidate();
	}
	
	public static class BadgeContent {
		int resourceId = 0;
		float resourceRatio;
		String content = "";
		Border border;
		int bgColor;
		
		public BadgeContent(String content) {
			this.content = content;
		}
		public BadgeContent(int resourceId, float ratio) {
			this.resourceId = resourceId;
			this.resourceRatio = ratio;
		}
		public void setBgColor(int bgColor) {
			this.bgColor = bgColor;
		}
		public void setBorder(Border border) {
			this.border = border;
		}
		public boolean isUsingResource() {
			return resourceId != 0;
		}
		public boolean isUsingText() {
			return resourceId == 0;
		}
		public String getContent() {
			return this.content;
		}
		/**
		 * True when there is neither a resource nor any text, meaning a badge built from it would
		 * draw nothing.
		 */
		public boolean isHide() {
			return resourceId == 0 && TextUtils.isEmpty(getContent());
		}
	}
}
