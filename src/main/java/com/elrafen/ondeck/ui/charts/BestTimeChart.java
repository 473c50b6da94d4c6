/*
 * Draws a horizontally scrolling bar chart in which each column is one time standard and a
 * horizontal line marks the swimmer's best time. showData filters and stores the list.
 * resetBoundaries then sorts it, sets the vertical scale (time per pixel) and sets the scroll
 * extent. Each draw pass works out which columns are visible, draws the swimmer line, the axis
 * bands and a show/hide label, then draws each visible column with its rotated name, time, age
 * group and difference from the swimmer. Touches go through a GestureDetector: a tap flips the
 * swimmer line or reports a column to InterfaceBestTimeChart, and drags and flings scroll within
 * mMaxHorizontalScroll. The draw pass writes mPixelPaddingLeft and mPixelShowMyTimeWidth, and the
 * touch code later reads them.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Extends ViewGroup but holds no children, so onLayout is empty and all output comes from the
 * overridden draw.
 */
public class BestTimeChart extends ViewGroup {
    private List<TimeStandardDetail> timeStandardDetailList;
    private TimeStandardDetail timeStandardDetailSelected;
    private SwimmerTopTime swimmerTopTime;
    /**
     * When true, the swimmer line and its label are drawn and the left gutter uses the cached
     * width. A tap on the top-right label flips it.
     */
    private boolean showSwimmerBestTime = true;

    /**
     * Time units per vertical pixel, so a bar's height is getTime() / mMillisPerPixel.
     * resetBoundaries sets it, and with supportChangeThreshold each draw resets it from the first
     * visible column.
     */
    private float mMillisPerPixel;

    /**
     * Total content width, count × (column width + padding). For example 10 columns of 40 px with
     * 10 px padding give 500. It does not include the left gutter.
     */
    private int mMaxHorizontalScroll;

    private Paint mPaint;
    private Rect mDrawingRect;
    private Rect mClipRect;
    private Rect mMeasuringRect;
    private int mPixelWidthColumn;
    private Scroller mScroller;
    private GestureDetector mGestureDetector;

    private int smallFontSize;
    private int mediumFontSize;
    private int mPixelPadding;
    /**
     * Current left gutter in pixels. drawTextSwimmerBestTime widens it to fit the swimmer label,
     * and setmPixelPaddingLeft resets it when the label is toggled.
     */
    private int mPixelPaddingLeft;
    private int mPixelPaddingLeftCache;
    private int mPixelPaddingBottom;
    private int mPixelPaddingTop;
    private int mPixelShowMyTimeMargin = 20;
    /**
     * Width of the show/hide label as measured in the latest draw. calculateShowHideHitArea reads
     * it, so before the first draw the hit area is only the two margins wide.
     */
    private int mPixelShowMyTimeWidth;
    private int mPixelDelta = 5;

    /**
     * When true, the vertical scale is recomputed on every draw from the first visible column, so
     * the bars rescale as the chart scrolls.
     */
    private boolean supportChangeThreshold;
    private String txtShowSwimmerBestTime;
    private String txtHideSwimmerBestTime;

    private int colorBackgroundTimeStandardBigger;
    private int colorBackgroundTimeStandardSmaller;
    private int colorBackgroundTimeStandardBiggerFocus;
    private int colorBackgroundTimeStandardSmallerFocus;
    private int colorLineTimeSwimmer;
    private int colorTextTimeStandardName;
    private int colorTextTimeStandardTime;

    private InterfaceBestTimeChart interfaceBestTimeChart;

    public void setInterfaceBestTimeChart(InterfaceBestTimeChart interfaceBestTimeChart) {
        this.interfaceBestTimeChart = interfaceBestTimeChart;
    }

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public BestTimeChart(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Constructor that is called when inflating a view from XML. This version
     * uses a default style of 0.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public BestTimeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view.
     */
    public BestTimeChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // A ViewGroup does not draw itself by default; clearing this flag is what makes the
        // overridden draw run.
        setWillNotDraw(false);
        // The list is still null at this point, so this call changes nothing; real bounds are
        // computed in showData and onSizeChanged.
        resetBoundaries();
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.BestTimeChart, defStyle, 0);

        final Resources resources = context.getResources();
        this.supportChangeThreshold = a.getBoolean(R.styleable.BestTimeChart_supportChangeThreshold, false);
        this.smallFontSize = a.getDimensionPixelSize(
                R.styleable.BestTimeChart_mTextSizeForTime,
                resources.getDimensionPixelSize(R.dimen.smallFontSize));
        this.mediumFontSize = a.getDimensionPixelSize(
                R.styleable.BestTimeChart_mTextSizeForTime,
                resources.getDimensionPixelSize(R.dimen.mediumFontSize));
        this.mPixelWidthColumn = a.getDimensionPixelSize(
                R.styleable.BestTimeChart_mTextSizeForButton,
                resources.getDimensionPixelSize(R.dimen.chart_best_time_width_column));
        this.mPixelPadding = a.getDimensionPixelSize(
                R.styleable.BestTimeChart_mPaddingWithColumn,
                resources.getDimensionPixelSize(R.dimen.chart_best_time_margin));
        this.mPixelPaddingLeftCache = a.getDimensionPixelSize(
                R.styleable.BestTimeChart_mPaddingWithColumn,
                resources.getDimensionPixelSize(R.dimen.chart_best_time_left));
        this.txtShowSwimmerBestTime = a.getString(R.styleable.BestTimeChart_txtShowSwimmerBestTime);
        this.txtHideSwimmerBestTime = a.getString(R.styleable.BestTimeChart_txtHideSwimmerBestTime);
        this.colorBackgroundTimeStandardBigger = a.getColor(
                R.styleable.BestTimeChart_colorAboveThreshold,
                resources.getColor(R.color.bar_chart_green));
        this.colorBackgroundTimeStandardSmaller = a.getColor(
                R.styleable.BestTimeChart_colorBelowThreshold,
                resources.getColor(R.color.bar_chart_red));
        this.colorBackgroundTimeStandardBiggerFocus = a.getColor(
                R.styleable.BestTimeChart_colorAboveThresholdFocus,
                resources.getColor(R.color.bar_chart_green_focus));
        this.colorBackgroundTimeStandardSmallerFocus = a.getColor(
                R.styleable.BestTimeChart_colorBelowThresholdFoucs,
                resources.getColor(R.color.bar_chart_red_focus));
        this.colorLineTimeSwimmer = a.getColor(
                R.styleable.BestTimeChart_colorBaseLine,
                resources.getColor(R.color.dark_blue));
        this.colorTextTimeStandardName = a.getColor(
                R.styleable.BestTimeChart_colorName,
                resources.getColor(R.color.primary_white));
        this.colorTextTimeStandardTime = a.getColor(
                R.styleable.BestTimeChart_colorTime,
                resources.getColor(R.color.primary_black));
        // Every attribute has been read into fields above, so the TypedArray can go back to the
        // pool.
        a.recycle();

        // Bottom padding holds the age group and delta lines under each column. For example,
        // smallFontSize 30 gives 90.
        this.mPixelPaddingBottom = smallFontSize * 3;
        // Top padding holds the medium-sized toggle label plus a margin above and below. For
        // example, 40 + 2 × 20 = 80.
        this.mPixelPaddingTop = mediumFontSize + mPixelShowMyTimeMargin * 2;
        this.mPixelPaddingLeft = mPixelPaddingLeftCache;

        // Initialize Scroller and Gesture Detector
        mScroller = new Scroller(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // onTouchEvent passes every touch to this detector, which calls back into
        // OnGestureListener.
        mGestureDetector = new GestureDetector(context, new OnGestureListener());

        mDrawingRect = new Rect();
        mClipRect = new Rect();
        mMeasuringRect = new Rect();
    }

    /**
     * No child views, so nothing is placed here.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Neither argument may be null. The list passed in is changed in place: mismatched entries are
     * removed here and the list is later sorted by resetBoundaries. The scroll position and the
     * selection are reset before drawing.
     */
    public void showData(List<TimeStandardDetail> timeStandardDetailList,
                         SwimmerTopTime swimmerTopTime) {
        scrollTo(0, 0);
        Iterator<TimeStandardDetail> i = timeStandardDetailList.iterator();
        while (i.hasNext()) {
            // Keeps only relay standards for a relay time, and only individual standards for an
            // individual time.
            if (i.next().isRelayEvent() != swimmerTopTime.isRelay()) {
                i.remove();
            }
        }
        this.timeStandardDetailList = timeStandardDetailList;
        this.swimmerTopTime = swimmerTopTime;
        this.timeStandardDetailSelected = null;
        showViewChart();
    }

    /**
     * Stores the selection even when it is not found. Matching uses equals, so only the first
     * equal entry is scrolled to. If the list is null or has no match, the listener gets
     * noFindTimeStandardDetail instead.
     */
    public void setTimeStandardDetailSelected(TimeStandardDetail timeStandardDetailSelected) {
        this.timeStandardDetailSelected = timeStandardDetailSelected;
        if (timeStandardDetailList != null) {
            for (int i = 0; i < timeStandardDetailList.size(); i++) {
                if (timeStandardDetailList.get(i).equals(timeStandardDetailSelected)) {
                    // Scrolls only when the content is wider than the visible area right of the
                    // gutter; otherwise only a redraw happens.
                    if (getWidth() - mPixelPaddingLeft < mMaxHorizontalScroll) {
                        // Target scroll puts column i at the left edge of the column area. For
                        // example, i = 8 with a 50 px pitch gives 400.
                        int offsetTarget = i * (mPixelWidthColumn + mPixelPadding);
                        // Clamps so the last column ends at the right edge. Width 400, gutter 100
                        // and max 500 turn the target 400 (400 + 400 − 100 = 700 > 500) into 500 −
                        // 400 + 100 = 200.
                        if (getWidth() + offsetTarget - mPixelPaddingLeft > mMaxHorizontalScroll) {
                            offsetTarget = mMaxHorizontalScroll - getWidth() + mPixelPaddingLeft;
                        }
                        // A 500 ms animation by the difference from the current scroll; draw
                        // advances it each frame.
                        mScroller.startScroll(getScrollX(), getScrollY(), offsetTarget - getScrollX(), 0, 500);
                    }
                    redraw();
                    return;
                }
            }
        }
        if (interfaceBestTimeChart != null) {
            interfaceBestTimeChart.noFindTimeStandardDetail();
        }
    }

    /**
     * The vertical scale depends on getHeight, so it must be recomputed whenever the view is
     * resized.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showViewChart();
    }

    private void showViewChart() {
        if (timeStandardDetailList != null) {
            resetBoundaries();
            redraw();
        }
    }

    /**
     * Invalidates so draw runs again, and asks for a new layout pass as well.
     */
    public void redraw() {
        invalidate();
        requestLayout();
    }

    /**
     * Render the chart to the given Canvas.
     *
     * @param canvas the Canvas to be rendered on.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // drawTimeStandardDetailItem overwrites all four edges of this rect for each column, so
        // these values are only its starting state.
        mDrawingRect.left = getScrollX() + mPixelPaddingLeft;
        mDrawingRect.top = getScrollY() + mPixelPaddingTop;
        mDrawingRect.right = mDrawingRect.left + getWidth();
        mDrawingRect.bottom = mDrawingRect.top + getHeight() - mPixelPaddingBottom;

        drawTimeStandardDetail(canvas, mDrawingRect);

        // scrollTo invalidates the view only when the position changes, so the next frame is asked
        // for and each draw advances the scroller by one step until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Needs swimmerTopTime to be set whenever the list is set. Drawing order matters: the swimmer
     * label may widen the gutter before the columns are placed, and the columns are drawn last,
     * under a clip.
     */
    private void drawTimeStandardDetail(Canvas canvas, Rect drawingRect) {
        if (timeStandardDetailList == null) {
            return;
        }
        int firstVisibleChartValueIndex = getFirstVisiblePosition();
        int lastVisibleChartValueIndex = getLastVisiblePosition();

        // The size check guards an empty list, where getFirstVisiblePosition still returns 0.
        if (supportChangeThreshold && firstVisibleChartValueIndex < timeStandardDetailList.size()) {
            mMillisPerPixel = calculateMillisPerPixel(timeStandardDetailList.get(firstVisibleChartValueIndex));
        }

        if (showSwimmerBestTime) {
            // Swimmer line height measured from the bottom axis. For example, height 600, bottom
            // padding 90, time 6000 and scale 20 give 600 − 90 − 300 = 210.
            float yBaseLine = getHeight() - mPixelPaddingBottom
                    - swimmerTopTime.getTimeInPercentages() / mMillisPerPixel;
            // Starts at scrollX so the line covers the visible width at any scroll position.
            drawBaseLine(canvas, colorLineTimeSwimmer, 0,
                    getScrollX(), getScrollY() + yBaseLine);
            drawTextSwimmerBestTime(canvas, colorLineTimeSwimmer,
                    getScrollX(), getScrollY() + yBaseLine,
                    UIHelper.getRaceLapTimeString(swimmerTopTime.getBestTimeValue())
                            + CacheDataManager.getCourseById(swimmerTopTime.getCourseId()).getShortCourse());
        }

        // Thin line at the chart bottom across the full visible width, then a band 4/3 of the
        // small font tall that starts after the gutter and stops at the end of the content.
        drawBaseLine(canvas, colorLineTimeSwimmer, 0, getScrollX(), getScrollY() + getHeight() - mPixelPaddingBottom);
        drawBaseLine(canvas, colorTextTimeStandardTime, smallFontSize * 4 / 3,
                getScrollX() + mPixelPaddingLeft, getScrollY() + getHeight() - mPixelPaddingBottom);

        drawShowMyTime(canvas);

        // Inclusive range. With an empty list the last index is −1, so no column is drawn.
        for (int i = firstVisibleChartValueIndex; i <= lastVisibleChartValueIndex; i++) {
            // The clip starts right of the gutter and below the top padding, so columns scrolled
            // left do not paint over the swimmer label or the toggle. It reaches below the view
            // bottom so the text under each bar stays visible.
            mClipRect.left = getScrollX() + mPixelPaddingLeft;
            mClipRect.top = getScrollY() + mPixelPaddingTop;
            mClipRect.right = mClipRect.left + getWidth();
            mClipRect.bottom = mClipRect.top + getHeight();

            canvas.save();
            canvas.clipRect(mClipRect);
            drawTimeStandardDetailItem(canvas, drawingRect, i, timeStandardDetailList.get(i));
            canvas.restore();
        }
    }

    /**
     * Draws the toggle label at the top-right of the visible area in scrolled coordinates, so it
     * stays fixed on screen. It also records the label width for tap detection. A missing
     * attribute string is drawn as empty.
     */
    private void drawShowMyTime(Canvas canvas) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mediumFontSize);
        textPaint.setColor(colorLineTimeSwimmer);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setFakeBoldText(true);
        String txtContent = showSwimmerBestTime ? txtShowSwimmerBestTime : txtHideSwimmerBestTime;
        if (txtContent == null) {
            txtContent = "";
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(txtContent, 0, txtContent.length(), bounds);
        this.mPixelShowMyTimeWidth = bounds.width();
        canvas.drawText(txtContent,
                getScrollX() + getWidth() - mPixelShowMyTimeWidth - mPixelShowMyTimeMargin,
                getScrollY() + bounds.height() + mPixelShowMyTimeMargin,
                textPaint);
    }

    /**
     * differentTime is the standard minus the swimmer time; zero or above picks the "bigger"
     * colour set. A column's left edge is in content coordinates: gutter 100, pitch 50 and index 3
     * give 250.
     */
    private void drawTimeStandardDetailItem(Canvas canvas, Rect drawingRect,
                                            int indexValue, TimeStandardDetail timeStandardDetail) {
        int differentTime = timeStandardDetail.getTime() - swimmerTopTime.getTimeInPercentages();
        drawingRect.left = mPixelPaddingLeft + indexValue * (mPixelPadding + mPixelWidthColumn);
        drawingRect.right = drawingRect.left + mPixelWidthColumn;
        drawingRect.bottom = getScrollY() + getHeight() - mPixelPaddingBottom;
        drawingRect.top = drawingRect.bottom - (int) (timeStandardDetail.getTime() / mMillisPerPixel);
        drawColumnTimeStandardDetail(canvas, timeStandardDetail, drawingRect, differentTime >= 0);

        drawMultiLineStandardName(canvas, drawingRect,
                timeStandardDetail.getStandardName()
                        + " | "
                        + timeStandardDetail.getDesignator());
        // The standard's time is drawn just above the top of the bar.
        drawTextStandardTimeDetail(canvas, drawingRect.left, drawingRect.top - mPixelDelta,
                timeStandardDetail.getTimeStringValue(), colorTextTimeStandardTime);
        // Age group one small-font line below the axis; drawStandardTimeDelta places the
        // difference 7/3 of a line below it.
        drawAgeGroup(canvas, drawingRect.left,
                drawingRect.bottom + smallFontSize, timeStandardDetail);
        drawStandardTimeDelta(canvas, differentTime, drawingRect.left,
                drawingRect.bottom, differentTime >= 0);
    }

    /**
     * Only a column equal to the selection gets the focus colour and a triangle marker at the
     * bottom of the padding area. The paint colour is set before the shared fill below.
     */
    private void drawColumnTimeStandardDetail(Canvas canvas, TimeStandardDetail timeStandardDetail,
                                              Rect rectF, boolean isBiggerThanSwimmerTime) {

        if (timeStandardDetailSelected != null && timeStandardDetailSelected.equals(timeStandardDetail)) {
            int colorTriangle = isBiggerThanSwimmerTime
                    ? colorBackgroundTimeStandardBiggerFocus
                    : colorBackgroundTimeStandardSmallerFocus;
            mPaint.setColor(colorTriangle);
            drawTriangle(canvas, colorTriangle, rectF.left + rectF.width() / 2,
                    rectF.bottom + mPixelPaddingBottom);
        }else{
            mPaint.setColor(isBiggerThanSwimmerTime ? colorBackgroundTimeStandardBigger
                    : colorBackgroundTimeStandardSmaller);
        }
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF, mPaint);
    }

    /**
     * A non-negative difference is shown as "-" plus the difference, and a negative one as "+"
     * plus its absolute value. For example, standard 6500 and swimmer 6000 give "-" followed by
     * the formatted 500.
     */
    private void drawStandardTimeDelta(Canvas canvas, int differentTime, float x, float y, boolean isBiggerThanSwimmerTime) {
        int color = isBiggerThanSwimmerTime ? colorBackgroundTimeStandardBigger : colorBackgroundTimeStandardSmaller;
        String txt = isBiggerThanSwimmerTime ?
                String.format("-%s", UIHelper.getRaceLapTimeString(differentTime))
                : String.format("+%s", UIHelper.getRaceLapTimeString(Math.abs(differentTime)));
        drawTextStandardTimeDetail(canvas, x, y + smallFontSize * 7 / 3, txt, color);
    }

    /**
     * Each later test overrides the earlier ones, and for non-negative ages exactly one matches.
     * For example, 0/0 gives "Open", 0/10 gives "U10", 11/0 gives ">11" and 11/12 gives "11-12"; a
     * negative age leaves it empty.
     */
    private void drawAgeGroup(Canvas canvas, int x, int y, TimeStandardDetail timeStandardDetail) {
        String txtAgeGroup = timeStandardDetail.getAgeLow() == 0 && timeStandardDetail.getAgeHigh() == 0
                ? "Open"
                : "";
        txtAgeGroup = timeStandardDetail.getAgeLow() == 0 && timeStandardDetail.getAgeHigh() > 0
                ? "U" + timeStandardDetail.getAgeHigh()
                : txtAgeGroup;
        txtAgeGroup = timeStandardDetail.getAgeLow() > 0 && timeStandardDetail.getAgeHigh() == 0
                ? ">" + timeStandardDetail.getAgeLow()
                : txtAgeGroup;
        txtAgeGroup = timeStandardDetail.getAgeLow() > 0 && timeStandardDetail.getAgeHigh() > 0
                ? timeStandardDetail.getAgeLow() + "-" + timeStandardDetail.getAgeHigh()
                : txtAgeGroup;

        drawTextStandardTimeDetail(canvas, x, y, txtAgeGroup, colorTextTimeStandardName);
    }

    /**
     * Centres the text in the column: column 60 and text 40 give an offset of (60 − 40) / 2 = 10.
     * Text wider than the column starts at the column's left edge.
     */
    private void drawTextStandardTimeDetail(Canvas canvas, float x, float y, String txt, int color) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(smallFontSize);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        textPaint.getTextBounds(txt, 0, txt.length(), bounds);
        int deltaX = mPixelWidthColumn - bounds.width() > 0
                ? mPixelWidthColumn - bounds.width()
                : 0;
        canvas.drawText(txt, x + deltaX / 2,
                y, textPaint);
    }

    /**
     * The text is laid out with a wrap width equal to the bar height because it is drawn rotated
     * up along the bar. Its lines then stack across the column width, so at most two lines are
     * kept that fit that width. Text cut short gets "...", and nothing is drawn if no line fits or
     * under three characters remain.
     */
    private void drawMultiLineStandardName(Canvas canvas, Rect drawingRect, String txt) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(smallFontSize);
        textPaint.setColor(colorTextTimeStandardName);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float height = drawingRect.height();
        float width = drawingRect.width();
        StaticLayout layout = new StaticLayout(txt, textPaint,
                (int) Math.abs(height),
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0.0f,
                false);
        int lastFullyVisiblePosition = -1;
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            // After rotation a line's bottom becomes a horizontal offset, so it is checked against
            // the column width rather than the height.
            if (layout.getLineBottom(i) > width || i >= 2) {
                break;
            }
            lastFullyVisiblePosition = i;
        }
        if (lastFullyVisiblePosition < 0) return;
        int endTextOffset = 0;
        // If the line end cannot be read, the whole text is kept.
        try {
            endTextOffset = layout.getLineEnd(lastFullyVisiblePosition);
        } catch (Throwable e) {
            endTextOffset = txt.length();
        }
        txt = txt.substring(0, Math.max(0, endTextOffset));
        if (txt.length() < 3) return;
        // Swaps the last three kept characters for "...". For example, a cut after "Gold | " (7
        // characters) becomes "Gold...".
        txt = txt.length() < layout.getText().length() ? txt.substring(0, Math.max(0, txt.length() - 3)) + "..." : txt;
        layout = new StaticLayout(txt, textPaint,
                (int) Math.abs(height),
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0.0f,
                false);
        Rect bounds = new Rect();
        textPaint.getTextBounds(txt, 0, txt.length(), bounds);
        canvas.save();
        // Moves the origin to the bar's bottom-left, shifted by half the text height and the
        // baseline offset. After the −90° rotation the centred lines run bottom to top along the
        // bar.
        canvas.translate(drawingRect.left + bounds.height()/2 - (textPaint.descent() + textPaint.ascent()) / 2
                , drawingRect.bottom);
        canvas.rotate(-90.0f);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * A height of 0 draws a single line one view width long from x. A positive height draws a band
     * whose right end stops at mMaxHorizontalScroll + gutter − padding, the right edge of the last
     * column: 500 + 100 − 10 = 590.
     */
    private void drawBaseLine(Canvas canvas, int color, int heightLine, float x, float y) {
        mPaint.setColor(color);
        if (heightLine > 0) {
            canvas.drawRect(x, y,
                    getWidth() + x > mMaxHorizontalScroll
                            ? mMaxHorizontalScroll + mPixelPaddingLeft - mPixelPadding
                            : getWidth() + x,
                    y + heightLine, mPaint);
        } else {
            canvas.drawLine(x, y, x + getWidth(), y, mPaint);
        }
    }

    /**
     * Draws the label up and to the right of the line point. If the text plus six gaps is wider
     * than the gutter, the gutter grows to fit it, for example 120 + 30 = 150. Columns drawn later
     * in the same pass, and all later scroll and tap maths, use the wider gutter.
     */
    private void drawTextSwimmerBestTime(Canvas canvas, int color, float x, float y, String txt) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(smallFontSize);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        textPaint.getTextBounds(txt, 0, txt.length(), bounds);
        canvas.drawText(txt, x + 3 * mPixelDelta,
                y - 3 * mPixelDelta, textPaint);
        if (bounds.width() + 6 * mPixelDelta > mPixelPaddingLeft) {
            mPixelPaddingLeft = bounds.width() + 6 * mPixelDelta;
        }
    }

    /**
     * Upward triangle on the given bottom edge. With smallFontSize 30 and a 5 px gap, the base
     * runs from centerX − 10 to centerX + 10 and the apex is at bottom − 20 + 5.
     */
    private void drawTriangle(Canvas canvas, int color, int centerX, int bottom) {
        Paint myPaint;
        myPaint = new Paint();
        myPaint.setColor(color);
        myPaint.setStyle(Paint.Style.FILL);
        myPaint.setAntiAlias(true);

        Point p2 = new Point(centerX - smallFontSize / 3, bottom);
        Point p3 = new Point(smallFontSize / 3 + centerX, bottom);
        Point p1 = new Point(centerX, bottom - smallFontSize * 2 / 3 + mPixelDelta);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(p3.x, p3.y);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.close();

        canvas.drawPath(path, myPaint);
    }

    /**
     * Get the position of the left-most visible chart value.
     */
    private int getFirstVisiblePosition() {
        // Integer division by the column pitch; scroll 260 with a 50 px pitch gives index 5.
        int firstVisibleChartValueIndex = getScrollX() / (mPixelWidthColumn + mPixelPadding);
        return firstVisibleChartValueIndex < 0 ? 0 : firstVisibleChartValueIndex;
    }

    /**
     * Get the position of the right-most visible chart value.
     */
    private int getLastVisiblePosition() {
        // rightPixelIndex is the right edge of the column area in content coordinates. With scroll
        // 0, width 400 and gutter 100 it is 300.
        int rightPixelIndex = getScrollX() + getWidth() - mPixelPaddingLeft;
        int lastVisibleChartValueIndex;

        lastVisibleChartValueIndex = rightPixelIndex / (mPixelPadding + mPixelWidthColumn);
        int chartModelSize = timeStandardDetailList.size();
        if (lastVisibleChartValueIndex > chartModelSize - 1) {
            lastVisibleChartValueIndex = chartModelSize - 1;
        }
        // Adds one more index for a partly visible column while more remain. With 300 / 50 = 6,
        // ten items and a 40 px column, 300 > 240 gives 7.
        return rightPixelIndex > (mPixelWidthColumn) * lastVisibleChartValueIndex
                && lastVisibleChartValueIndex < chartModelSize - 1
                ? lastVisibleChartValueIndex + 1 : lastVisibleChartValueIndex;
    }

    /**
     * Must run after the list or the view height changes, because the scale and the scroll extent
     * depend on both.
     */
    private void resetBoundaries() {
        if (timeStandardDetailList != null) {
            // Sorts the caller's list in place, longest time first. Index 0 then sets the scale,
            // and with supportChangeThreshold the first visible column is also the tallest visible
            // one. An empty list keeps the previous scale.
            Collections.sort(timeStandardDetailList, new Comparator<TimeStandardDetail>() {
                @Override
                public int compare(TimeStandardDetail lhs, TimeStandardDetail rhs) {
                    return rhs.getTime() - lhs.getTime();
                }
            });
            if (!timeStandardDetailList.isEmpty()) {
                mMillisPerPixel = calculateMillisPerPixel(timeStandardDetailList.get(0));
            }
            calculateMaxHorizontalScroll();
        }
    }

    private float calculateMillisPerPixel(TimeStandardDetail timeStandardDetailFirst) {
        // Divides the larger of the top standard and the swimmer time by the usable height. For
        // example, 600 − (80 + 30 + 10 + 90) = 390 px and 7800 give 20, so the tallest item fills
        // that height.
        return Math.max(timeStandardDetailFirst.getTime(), swimmerTopTime.getTimeInPercentages()) /
                (float) (getHeight() - (mPixelPaddingTop + smallFontSize + mPixelDelta * 2 + mPixelPaddingBottom));
    }

    private void calculateMaxHorizontalScroll() {
        mMaxHorizontalScroll = timeStandardDetailList.size() * (mPixelWidthColumn + mPixelPadding);
    }

    /**
     * Hit box for the toggle: a strip at the top-right, the label width plus both margins wide and
     * the top padding tall, in content coordinates like the tap point.
     */
    private Rect calculateShowHideHitArea() {
        mMeasuringRect.right = getScrollX() + getWidth();
        mMeasuringRect.left = mMeasuringRect.right - mPixelShowMyTimeWidth - 2 * mPixelShowMyTimeMargin;
        mMeasuringRect.top = getScrollY();
        mMeasuringRect.bottom = mMeasuringRect.top + mPixelPaddingTop;
        return mMeasuringRect;
    }

    private TimeStandardDetail getTimeStandardDetailFromX(int xChart, int yChart) {
        // The pitch covers column plus padding, so a tap in the gap after a column selects that
        // column. Gutter 100 and pitch 50 map x = 345 to 245 / 50 = 4. The y test then requires
        // the tap to be within that bar's height.
        int indexValue = (xChart - mPixelPaddingLeft) / (mPixelWidthColumn + mPixelPadding);
        if (timeStandardDetailList != null && xChart >= getScrollX() + mPixelPaddingLeft
                && indexValue >= 0 && indexValue < timeStandardDetailList.size()) {
            TimeStandardDetail timeStandardDetail = timeStandardDetailList.get(indexValue);
            if (timeStandardDetail != null) {
                int tmpBottom = getScrollY() + getHeight() - mPixelPaddingBottom;
                int tmpTop = tmpBottom - (int) (timeStandardDetail.getTime() / mMillisPerPixel);
                if (tmpTop <= yChart && yChart <= tmpBottom) {
                    return timeStandardDetail;

                }
            }
        }
        return null;
    }

    /**
     * Restores the gutter for the new toggle state: the cached width when the swimmer label is
     * shown, and the plain column padding when it is hidden.
     */
    private void setmPixelPaddingLeft() {
        this.mPixelPaddingLeft = showSwimmerBestTime
                ? mPixelPaddingLeftCache
                : mPixelPadding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned; because onDown returns true, the view keeps receiving
        // the rest of each gesture.
        return mGestureDetector.onTouchEvent(event);
    }

    private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            int xScreen = (int) event.getX();
            int yScreen = (int) event.getY();

            // Converts view coordinates to content coordinates by adding the current scroll.
            int xChart = getScrollX() + xScreen;
            int yChart = getScrollY() + yScreen;

            if (calculateShowHideHitArea().contains(xChart, yChart)) {
                showSwimmerBestTime = !showSwimmerBestTime;
                setmPixelPaddingLeft();

                // After the gutter changes, scrolling resets to 0 if all content now fits.
                // Otherwise, if the visible right edge is past the content end, a zero-length
                // scroll pulls it back, and the next draw applies it.
                if (getWidth() - mPixelPaddingLeft >= mMaxHorizontalScroll) {
                    scrollTo(0, 0);
                } else {
                    if (getScrollX() + getWidth() - mPixelPaddingLeft > mMaxHorizontalScroll) {
                        mScroller.startScroll(getScrollX(), getScrollY(),
                                mMaxHorizontalScroll - (getScrollX() + getWidth() - mPixelPaddingLeft), 0, 0);
                    }
                }
                redraw();
            }
            // Checked even after a toggle, so one tap can do both when it falls in both areas.
            TimeStandardDetail timeStandardDetail = getTimeStandardDetailFromX(xChart, yChart);
            if (interfaceBestTimeChart != null && timeStandardDetail != null) {
                interfaceBestTimeChart.clickTimeStandardDetail(timeStandardDetail);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int currentX = (int) distanceX;
            // Positive distanceX moves the content left. The code clamps the leading edge, which
            // is the left edge when moving back and the visible right edge when moving forward.
            // With scroll 180, width 400 and gutter 100 the edge is 480, so a 50 px move against
            // max 500 is cut to 20.
            int startX = currentX < 0 ? getScrollX() : (getScrollX() + getWidth() - mPixelPaddingLeft);
            if (startX + currentX < 0) {
                currentX = 0 - startX;
            }
            if (startX + currentX > mMaxHorizontalScroll) {
                currentX = mMaxHorizontalScroll - startX;
            }
            // When the right edge is already past the content end, the drag does not move.
            // Vertical distance is always ignored.
            if (startX > mMaxHorizontalScroll) {
                currentX = 0;
            }
            scrollBy(currentX, 0);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocities are negated because scroll moves opposite to the finger. X is kept
            // between 0 and the content width minus the visible area, and Y stays at 0. The redraw
            // starts the frame loop in draw.
            mScroller.fling(getScrollX(), getScrollY(),
                    -(int) velocityX, -(int) velocityY,
                    0, mMaxHorizontalScroll - getWidth() + mPixelPaddingLeft,
                    0, 0);
            redraw();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling or animated scroll. Returning true from onDown
            // lets the detector go on to report scrolls and taps.
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
            }
            return true;
        }
    }

    /**
     * Callbacks to the host: a tap landed inside a column's bar, or setTimeStandardDetailSelected
     * found no matching standard.
     */
    public interface InterfaceBestTimeChart {
        void clickTimeStandardDetail(TimeStandardDetail timeStandardDetail);
        void noFindTimeStandardDetail();
    }
}
