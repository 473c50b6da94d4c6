/*
 * A RelativeLayout that clips its drawing, including its children, to an oval or a rounded
 * rectangle filling its bounds. The shape comes from XML attributes read once in initSelf, or
 * later from setPath. Each onDraw asks the current PathDefine to add its outline to a fresh Path
 * and clips the canvas to that Path. PathDefine subclasses only describe geometry, so a new shape
 * only needs to override addPathShape.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODBoundView extends RelativeLayout {
    /**
     * Compared against the integer shape attribute, which is widened to float, so a shape value of
     * 1 selects the oval and the default 0 selects the rounded rectangle.
     */
    public static final float K_CIRCLE_ROUNED = 1.0f;

    /**
     * Stays null when the view is built without attributes, and then onDraw skips clipping until
     * setPath supplies a shape.
     */
    private PathDefine mPath;

    public ODBoundView(Context context) {
        super(context);
        initSelf(context, null);
    }

    public ODBoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf(context, attrs);
    }

    public ODBoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf(context, attrs);
    }

    protected void initSelf(Context context, AttributeSet attrs) {
        setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ODBoundView);

            int pathShape = typedArray.getInt(R.styleable.ODBoundView_shape, 0);
            if (pathShape == K_CIRCLE_ROUNED) {
                mPath = new OvalPath();
            } else {
                float radius = typedArray.getDimension(R.styleable.ODBoundView_boundRadius, 0);
                float radiusTopLeft = typedArray.getDimension(R.styleable.ODBoundView_radiusTopLeft, 0);
                float radiusTopRight = typedArray.getDimension(R.styleable.ODBoundView_radiusTopRight, 0);
                float radiusBottomLeft = typedArray.getDimension(R.styleable.ODBoundView_radiusBottomLeft, 0);
                float radiusBottomRight = typedArray.getDimension(R.styleable.ODBoundView_radiusBottomRight, 0);

                // The shared boundRadius is used only when no per-corner radius is set. For
                // example, boundRadius 8 with no corner attributes rounds all four corners by 8,
                // but radiusTopLeft 4 alone gives a top-left corner of 4, three square corners,
                // and ignores boundRadius.
                if (radiusTopLeft == 0 && radiusTopRight == 0 && radiusBottomLeft == 0 && radiusBottomRight == 0) {
                    mPath = new RoundedRectanglePath(radius, radius, radius, radius);
                } else {
                    // Arguments follow the constructor's clockwise order, so bottom-right comes
                    // before bottom-left.
                    mPath = new RoundedRectanglePath(radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft);
                }
            }
            typedArray.recycle();
        }

        this.invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPath == null) {
            return;
        }
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

        Path path = new Path();
        mPath.addPathShape(path, rect);
        // The clip is applied after super.onDraw, so it limits what the layout draws on this
        // canvas afterwards, such as its children, and not what was already drawn.
        canvas.clipPath(path);
    }

    public void setPath(PathDefine pathDefine) {
        mPath = pathDefine;
        this.invalidate();
    }

    public void addViewMatchSize(View view) {
        addViewMatchSize(view, 0);
    }

    /**
     * Children get MATCH_PARENT on both axes so they fill the clipped area. The default index 0
     * puts the view first, so it is drawn beneath the existing children.
     */
    public void addViewMatchSize(View view, int index) {
        RelativeLayout.LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, index, params);
    }

    public abstract static class PathDefine {

        public abstract void addPathShape(Path path, RectF rect);
    }

    public static class OvalPath extends PathDefine {

        @Override
        public void addPathShape(Path path, RectF rect) {
            path.addOval(rect, Path.Direction.CW);
        }
    }

    public static class RoundedRectanglePath extends PathDefine {

        /**
         * Holds an x and a y radius for each corner, the eight-value layout that addRoundRect
         * expects. Both values of a pair are set equal, which gives circular corners.
         */
        private float[] mRadius = new float[8];

        // Radii in order: top-left, top-right, bottom-right, bottom-left
        public RoundedRectanglePath(float... radius) {
            // Missing arguments leave their corners at 0, which makes them square, and any
            // arguments beyond four are ignored. For example, RoundedRectanglePath(5) rounds only
            // the top-left corner.
            for (int i = 0; i < 4; i++) {
                if (i > radius.length - 1) break;
                float r = radius[i];
                if (i == 0) {
                    mRadius[0] = r;
                    mRadius[1] = r;
                } else if (i == 1) {
                    mRadius[2] = r;
                    mRadius[3] = r;
                } else if (i == 2) {
                    mRadius[4] = r;
                    mRadius[5] = r;
                } else {
                    mRadius[6] = r;
                    mRadius[7] = r;
                }
            }
        }

        @Override
        public void addPathShape(Path path, RectF rect) {
            path.addRoundRect(rect, mRadius, Path.Direction.CW);
        }
    }
}
