/*
 * Lays out children left to right and wraps them onto new rows, like tags. onMeasure estimates the
 * height with the same wrapping, against the smaller of the screen width and the offered width.
 * onLayout places the children within the padding and then reports each child's row and column. A
 * child that implements ITaggedContentView is told directly, and the optional decorator is called
 * for every placed child. Horizontal gaps come from the larger of a child's left and right margins
 * and a base gap of zero.
 */
package com.elrafen.pos.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrafen.compatibility.DisplayCompat;

public class TaggedLayout extends RelativeLayout {
    public interface ITaggedViewItemDecorate {
        void decorate(View view, int row, int column);
    };
    public interface ITaggedContentView {
        void didLayoutViewAt(int row, int column);
    };
    /**
     * Added below each row and to each child's measured height.
     */
    private int verticalMargin;
    private int horizontalMargin;
    /**
     * Number of row wraps in the last layout pass.
     */
    private int currentCountRow;
    private ITaggedViewItemDecorate itemDecorate;

    /**
     * Screen width, read once; measuring never treats the width as wider than this.
     */
    private int deviceWidth;

    public TaggedLayout(Context context) {
        super(context);
        init(context);
    }

    public TaggedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaggedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        Point screenSize = DisplayCompat.Companion.getSize(context);
        deviceWidth = screenSize.x;

        horizontalMargin = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int leftWidth = 0;
        int childCount = getChildCount();
        int i = 0;
        int rowIndex = 0;
        int columnIndex = -1;
        currentCountRow = 0;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getMeasuredWidth() - getPaddingRight();
        int paddingBottom = getMeasuredHeight() - getPaddingBottom();

        int viewWidth = paddingRight - paddingLeft;
        int viewHeight = paddingBottom - paddingTop;

        int maxHeight = 0;
        leftWidth = paddingLeft;
        for(i = 0; i < childCount; i++) {
            View child= getChildAt(i);
            if(child== null || child.getVisibility() == View.GONE){
                continue;
            }
            // Each child is measured again at most the inner size, so a child wider than the row
            // can still be placed.
            child.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.AT_MOST));
            int childWidth = getMeasuredWidthView(child);
            int childHeight = child.getMeasuredHeight();
            // Columns count from 0 on every row: the first row runs 0, 1, 2, as each wrapped row
            // does.
            columnIndex++;
            // The check uses >=, so a child that ends exactly at the inner right edge also wraps.
            // For example, with 300 px inside, widths 120, 120 and 80 put the third child at row
            // 1, column 0. A first child too wide for the row also wraps, which leaves row 0
            // empty.
            if(leftWidth + childWidth >= paddingRight) {
                leftWidth = paddingLeft;
                paddingTop += maxHeight + verticalMargin;
                maxHeight = 0;
                columnIndex = 0;
                rowIndex++;
                currentCountRow++;
            }
            int candidateRight = (leftWidth + childWidth);
            // A child's right edge is capped at the inner right edge.
            int right = (candidateRight >= paddingRight) ? paddingRight :candidateRight;
            // The gap is counted inside the child's width, so a row's first child gets no gap, and
            // the others are moved right by the gap and keep their measured width.
            int decorateLeft = (leftWidth == paddingLeft) ? 0 : getVerticalMarginOfView(child);
            child.layout(leftWidth + decorateLeft, paddingTop, right, paddingTop + childHeight);
            if(child instanceof ITaggedContentView) {
                ((ITaggedContentView)child).didLayoutViewAt(rowIndex, columnIndex);
            }
            if(itemDecorate != null) {
                itemDecorate.decorate(child, rowIndex, columnIndex);

            }
            if(maxHeight < childHeight) {
                maxHeight = childHeight;
            }
            leftWidth += childWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidth = Math.min(deviceWidth, widthSize);

        int widthUsed = 0;
        int maxChildHeight = 0;
        int measuredStateAll = 0;
        int measuredHeight = 0;
        final int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if(child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int widthView = getMeasuredWidthView(child);
            int heightView = getMeasuredHeightView(child);
            // The child at index 0 opens the first row and is not compared against the width
            // limit.
            if(i == 0) {
                maxChildHeight = heightView;
                widthUsed += widthView;
                continue;
            }
            widthUsed += widthView;
            // Once the running width reaches the limit, the finished row's tallest height is added
            // and the current child opens a new row. For example, with a limit of 300, widths 120,
            // 120 and 80 with heights 40, 50 and 30 give 50 plus 30, so 80.
            if(widthUsed >= maxWidth) {
                widthUsed = 0;
            }
            else {
                maxChildHeight = Math.max(maxChildHeight, heightView);
            }

            if(widthUsed == 0) {
                measuredHeight += maxChildHeight;
                maxChildHeight = heightView;
                widthUsed = widthView;

            }
            measuredStateAll = combineMeasuredStates(measuredStateAll, child.getMeasuredState());
        }
        measuredHeight += maxChildHeight;
        int minWidth = Math.max(0, getSuggestedMinimumWidth());

        // The width comes from the suggested minimum resolved against the spec, not from the
        // children.
        int measuredWidth = resolveSizeAndState(minWidth, widthMeasureSpec, measuredStateAll);
        measuredHeight = resolveSizeAndState(measuredHeight, heightMeasureSpec, measuredStateAll);

        // Whenever the spec carries a size, the height is at least that size, even in AT_MOST
        // mode.
        if(heightSize > 0) {
            measuredHeight = Math.max(measuredHeight, heightSize);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int getMeasuredWidthView(View view) {
        int horizontalMargins = getVerticalMarginOfView(view);
        return horizontalMargins + view.getMeasuredWidth();
    }

    /**
     * Returns the horizontal gap: the larger of the base gap and the left and right margins, not
     * their sum.
     */
    private int getVerticalMarginOfView(View view) {
        int horizontalMargins = horizontalMargin;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayout = (MarginLayoutParams)layoutParams;
            horizontalMargins = Math.max(horizontalMargins, marginLayout.leftMargin);
            horizontalMargins = Math.max(horizontalMargins, marginLayout.rightMargin);
        }
        return horizontalMargins;
    }

    private int getMeasuredHeightView(View view) {
        return view.getMeasuredHeight() + verticalMargin;
    }

    /**
     * Called for every placed child on each layout pass. Passing null stops these calls.
     */
    public void setItemDecorate(ITaggedViewItemDecorate decorate) {
        this.itemDecorate = decorate;
    }
}
