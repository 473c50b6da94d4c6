/*
 * Draws a horizontally scrollable bar chart with one vertical column per time standard. Each
 * column's height is proportional to the standard's time, and its colour shows whether that time
 * is at least the swimmer's timeInPercentages value. showData filters and stores the list, then
 * resetBoundaries sorts it in descending order and derives the vertical scale (mMillisPerPixel)
 * and the content width (mMaxHorizontalScroll). Each draw pass finds the visible column range and
 * paints a best-time line, an axis, an age-group strip, a show/hide label and the columns with
 * their texts. Touches go through a GestureDetector whose listener scrolls the view directly or
 * through the shared Scroller, and draw advances that Scroller. scrollX, mPixelPaddingLeft and
 * mMillisPerPixel are shared by drawing and hit-testing.
 */
package com.elrafen.core.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Scroller

import com.elrafen.core.R
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.ui.helpers.UIHelper

import java.util.Collections
import kotlin.math.abs
import kotlin.math.max

/**
 * Extends ViewGroup but adds no children; onLayout is empty and every element is painted by hand
 * in draw.
 */
class BestTimeChart : ViewGroup {
  /**
   * Null until showData runs; every read falls back to 0 through the elvis operator.
   */
  private var swimmerTopTime: SwimmerTopTime? = null
  /**
   * Holds the same list object passed to showData, so the filtering and the descending sort also
   * change the caller's list.
   */
  private var timeStandardDetailList = mutableListOf<TimeStandardDetail>()
  /**
   * Only affects painting: the matching column gets the focus colour and a triangle marker beneath
   * it.
   */
  private var timeStandardDetailSelected: TimeStandardDetail? = null
  /**
   * When true, the scale is recomputed on each draw from the first visible column.
   */
  private var supportChangeThreshold = false
  /**
   * Flipped by tapping the top-right label; it controls the best-time line and the left padding.
   */
  private var showSwimmerBestTime = true

  private var colorBackgroundAgeGroup = 0
  private var colorTextTimeStandardName = 0
  private var colorTextTimeStandardTime = 0
  private var colorBackgroundTimeStandardBiggerFocus = 0
  private var colorBackgroundTimeStandardSmallerFocus = 0
  private var colorLineTimeSwimmer = 0
  private var txtShowSwimmerBestTime: String? = null
  private var txtHideSwimmerBestTime: String? = null

  private var colorBackgroundTimeStandardBigger = 0
  private var colorBackgroundTimeStandardSmaller = 0
  private var smallFontSize = 0
  private var mediumFontSize = 0
  private var mPixelWidthColumn = 0
  private var mPixelPadding = 0
  private var mPixelPaddingTop = 0
  private var mPixelPaddingBottom = 0
  /**
   * Left offset where columns begin. It starts at mPixelPaddingLeftCache, can grow in
   * drawTextSwimmerBestTime to fit the label, and is reset by setmPixelPaddingLeft.
   */
  private var mPixelPaddingLeft = 0
  private var mPixelPaddingLeftCache = 0
  /**
   * Measured on every draw in drawShowMyTime, so the tap hit area is correct only after at least
   * one frame has been drawn.
   */
  private var mPixelShowMyTimeWidth = 0
  /**
   * Content width, equal to the column count times the stride (column width plus padding), with
   * the left padding not included.
   */
  private var mMaxHorizontalScroll = 0

  /**
   * Time units per vertical pixel; a bar's height is its time divided by this value.
   */
  private var mMillisPerPixel = 0f
  private lateinit var mPaint: Paint
  private var mScroller: Scroller? = null
  /**
   * These rects are reused on every frame so that draw does not allocate them.
   */
  private var mDrawingRect = Rect()
  private var mClipRect = Rect()
  private var mMeasuringRect = Rect()

  private val mPixelShowMyTimeMargin = 20
  private val mPixelDelta = 5
  private var mGestureDetector: GestureDetector? = null
  var interfaceBestTimeChart: InterfaceBestTimeChart? = null

  interface InterfaceBestTimeChart {
    /**
     * Called when setTimeStandardDetailSelected gets an item that is not in the current list.
     */
    abstract fun noFindTimeStandardDetail()
    /**
     * Called when a tap lands inside a column's bar.
     */
    abstract fun clickTimeStandardDetail(timeStandardDetail: TimeStandardDetail)
  }

  constructor(context: Context) : super(context) {
    init(context, null, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context, attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  ) {
    init(context, attrs, defStyle)
  }

  /**
   * Initialize the control. This code is in a separate method so that it can be
   * called from all constructors.
   */
  private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
    // ViewGroup skips its own drawing by default; without this call the overridden draw would
    // never paint the chart.
    setWillNotDraw(false)
    // The list is still empty here, so this call returns immediately.
    resetBoundaries()

    // Load attributes
    val a = context.obtainStyledAttributes(attrs, R.styleable.BestTimeChart, defStyle, 0)
    val res = context.resources

    supportChangeThreshold = a.getBoolean(R.styleable.BestTimeChart_supportChangeThreshold, false)
    smallFontSize = a.getDimensionPixelSize(
      R.styleable.BestTimeChart_mTextSizeForTime,
      res.getDimensionPixelSize(R.dimen.smallFontSize)
    )
    mediumFontSize = a.getDimensionPixelSize(
      R.styleable.BestTimeChart_mTextSizeForTime,
      res.getDimensionPixelSize(R.dimen.mediumFontSize)
    )
    mPixelWidthColumn = a.getDimensionPixelSize(
      R.styleable.BestTimeChart_mTextSizeForButton,
      res.getDimensionPixelSize(R.dimen.chart_best_time_width_column)
    )
    mPixelPadding = a.getDimensionPixelSize(
      R.styleable.BestTimeChart_mPaddingWithColumn,
      res.getDimensionPixelSize(R.dimen.chart_best_time_margin)
    )
    mPixelPaddingLeftCache = a.getDimensionPixelSize(
      R.styleable.BestTimeChart_mPaddingWithColumn,
      res.getDimensionPixelSize(R.dimen.chart_best_time_left)
    )
    txtShowSwimmerBestTime =
      a.getString(R.styleable.BestTimeChart_txtShowSwimmerBestTime)
    txtHideSwimmerBestTime =
      a.getString(R.styleable.BestTimeChart_txtHideSwimmerBestTime)
    colorBackgroundTimeStandardBigger = a.getColor(
      R.styleable.BestTimeChart_colorAboveThreshold,
      res.getColor(R.color.bar_chart_green)
    )
    colorBackgroundTimeStandardSmaller = a.getColor(
      R.styleable.BestTimeChart_colorBelowThreshold,
      res.getColor(R.color.bar_chart_red)
    )
    colorBackgroundTimeStandardBiggerFocus = a.getColor(
      R.styleable.BestTimeChart_colorAboveThresholdFocus, res.getColor(R.color.bar_chart_green_focus)
    )
    colorBackgroundTimeStandardSmallerFocus = a.getColor(
      R.styleable.BestTimeChart_colorBelowThresholdFoucs,
      res.getColor(R.color.bar_chart_red_focus)
    )
    colorLineTimeSwimmer = a.getColor(
      R.styleable.BestTimeChart_colorBaseLine,
      res.getColor(R.color.primary_blue_background)
    )
    colorTextTimeStandardName = a.getColor(
      R.styleable.BestTimeChart_colorName,
      res.getColor(R.color.primary_white_text)
    )
    colorTextTimeStandardTime = a.getColor(
      R.styleable.BestTimeChart_colorTime,
      res.getColor(R.color.primary_text_color)
    )
    colorBackgroundAgeGroup =
      UIHelper.getResourceColor(R.color.primary_white_background)

    // Reserves three small-font lines under the bars, enough for the age-group label (one line
    // down) and the delta label (7/3 lines down).
    mPixelPaddingBottom = smallFontSize * 3
    // Leaves room above the bars for the medium-font toggle label, with a margin above and below
    // it.
    mPixelPaddingTop =
      mediumFontSize + mPixelShowMyTimeMargin * 2
    mPixelPaddingLeft = mPixelPaddingLeftCache

    mScroller = Scroller(context)
    mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    mGestureDetector = GestureDetector(context, OnGestureListener())

    a.recycle()
  }

  /**
   * Replaces the data and redraws. If filtering empties the list, showViewChart returns early and
   * the old scale and scroll width stay in place.
   */
  fun showData(
    timeStandardDetailList: MutableList<TimeStandardDetail> ,
    swimmerTopTime: SwimmerTopTime
  ) {
    // Moves back to the first column before the new data is shown.
    scrollTo(0, 0)
    // Remove details whose relay type differs from the swimmer's time
    val it = timeStandardDetailList.iterator()
    while (it.hasNext()) {
      if (it.next()
          .isRelayEvent != swimmerTopTime.isRelay
      ) it.remove()
    }
    this.timeStandardDetailList = timeStandardDetailList
    this.swimmerTopTime = swimmerTopTime
    timeStandardDetailSelected = null
    showViewChart()
  }

    /**
     * Stores the selection even when it is not found, then scrolls so the selected column sits at
     * the left edge. Example: width 1000, left padding 100, stride 150 and 10 items give max 1500;
     * index 8 gives 1200, and 1000+1200-100 exceeds 1500, so the target is clamped to 600.
     */
    fun setTimeStandardDetailSelected(timeStandardDetailSelected: TimeStandardDetail) {
        this.timeStandardDetailSelected = timeStandardDetailSelected
        // Matching uses equals, so an equal but distinct object is also found.
        val index = timeStandardDetailList.indexOfFirst {
            it == timeStandardDetailSelected
        }
        if (index < 0) {
            if (interfaceBestTimeChart != null) {
                interfaceBestTimeChart!!.noFindTimeStandardDetail()
            }
            return
        }
        // Scrolls only when the content is wider than the visible area to the right of the left
        // padding.
        if (width - mPixelPaddingLeft < mMaxHorizontalScroll) {
            var finalx = index * (mPixelWidthColumn + mPixelPadding)
            if (width + finalx - mPixelPaddingLeft > mMaxHorizontalScroll) {
                finalx = mMaxHorizontalScroll - width + mPixelPaddingLeft
            }
            if (mScroller != null) {
                // The 500 ms animation is stepped frame by frame inside draw.
                mScroller!!.startScroll(scrollX, scrollY, finalx - scrollX, 0, 500)
            }
        }
        redraw()
    }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
  /**
   * The scale depends on the view height, so a size change must recompute it.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    showViewChart()
  }

  /**
   * Recalculate the chart scale and redraw when there is data to show
   */
  private fun showViewChart() {
    if (timeStandardDetailList.isEmpty()) return
    resetBoundaries()
    redraw()
  }

  /**
   * invalidate repaints the view and, through draw, keeps any running Scroller animation
   * advancing.
   */
  fun redraw() {
    invalidate()
    requestLayout()
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    // The canvas is in scrolled content coordinates, so adding scrollX/scrollY pins an element to
    // the viewport, while columns placed at absolute x move with scrolling.
    mDrawingRect.left = scrollX + mPixelPaddingLeft
    mDrawingRect.top = scrollY + mPixelPaddingTop
    mDrawingRect.right = mDrawingRect.left + width
    mDrawingRect.bottom = mDrawingRect.top + height - mPixelPaddingBottom
    drawTimeStandardDetail(canvas, mDrawingRect)
    // Scroller animation advances one step per frame. scrollTo invalidates the view only when the
    // position changes, so the next frame is asked for until the scroller finishes.
    if (mScroller != null && mScroller!!.computeScrollOffset()) {
      scrollTo(mScroller?.currX ?: 0, mScroller?.currY ?: 0)
      postInvalidateOnAnimation()
    }
  }

  /**
   * Paints in a fixed order: optional rescale, best-time line and label, bottom axis, age-group
   * strip, toggle label, then each visible column clipped.
   */
  private fun drawTimeStandardDetail(
    canvas: Canvas,
    drawingRect: Rect
  ) {
    val firstPostion = getFirstVisiblePosition()
    val lastPostion = getLastVisiblePosition()
    // The list is sorted in descending order, so the first visible column is the tallest one on
    // screen; rescaling to it lets that bar fill the height while scrolling. The size check avoids
    // an index error on an empty list.
    if (supportChangeThreshold && firstPostion < timeStandardDetailList.size)
      mMillisPerPixel = calculateMillisPerPixel(timeStandardDetailList[firstPostion])
    if (showSwimmerBestTime) { // draw base line. swimmer best time color
      // The line's y uses the same scale as the bars. Example: height 600, bottom padding 90,
      // value 30000 and scale 100 give 510-300=210.
      var startY: Float =
        (height - mPixelPaddingBottom).toFloat()
      startY -= ((swimmerTopTime?.timeInPercentages ?: 0) / mMillisPerPixel)
      drawBaseLine(
        canvas,
        colorLineTimeSwimmer,
        0,
        scrollX.toFloat(),
        scrollY + startY
      )
      //draw text swimmer best time
      drawTextSwimmerBestTime(
        canvas,
        colorLineTimeSwimmer,
        scrollX.toFloat(),
        scrollY + startY,
        "${UIHelper.getRaceLapTimeString(
          swimmerTopTime?.bestTimeValue ?: 0
        )}${CacheDataManager.getLegacyCourseById(swimmerTopTime?.courseId ?: 0).shortCourse}"
      )
    }

    //Draw bottom base line and age group background color
    drawBaseLine(
      canvas,
      colorLineTimeSwimmer,
      0,
      scrollX.toFloat(),
      (
        scrollY + height - mPixelPaddingBottom
        ).toFloat()
    )
    // A strip smallFontSize*4/3 tall under the axis that starts after the left padding and ends at
    // the last column (see drawBaseLine).
    drawBaseLine(
      canvas,
      colorBackgroundAgeGroup,
      smallFontSize * 4 / 3,
      (scrollX + mPixelPaddingLeft).toFloat(),
      (
        scrollY + height - mPixelPaddingBottom
        ).toFloat()
    )
    drawShowMyTime(canvas)
    // With an empty list the last position is -1, so this loop does not run.
    for (i in firstPostion..lastPostion) {
      // The clip starts at the viewport's left padding and below the top padding, so bars and
      // rotated names never cover the best-time label or the toggle label.
      mClipRect.left = scrollX + mPixelPaddingLeft
      mClipRect.top = scrollY + mPixelPaddingTop
      mClipRect.right = mClipRect.left + width
      mClipRect.bottom = mClipRect.top + height
      canvas.run {
        save()
        clipRect(mClipRect)
        drawTimeStandardDetailItem(canvas, drawingRect, i, timeStandardDetailList[i])
        restore()
      }
    }
  }

  /**
   * The label shows the text for the current mode and is pinned to the viewport's top-right
   * corner; a missing string attribute yields empty text.
   */
  private fun drawShowMyTime(canvas: Canvas) {
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    paint.textSize = mediumFontSize.toFloat()
    paint.color = colorLineTimeSwimmer
    paint.textAlign = Paint.Align.LEFT
    paint.isFakeBoldText = true
    val mText =
      (if (showSwimmerBestTime) txtShowSwimmerBestTime else txtHideSwimmerBestTime)
        .orEmpty()
    val mBound = Rect()
    paint.getTextBounds(mText, 0, mText.length, mBound)
    // Saved so that calculateShowHideHitArea can size the tap target to the text.
    mPixelShowMyTimeWidth = mBound.width()
    canvas.drawText(
      mText,
      (scrollX + width - mPixelShowMyTimeWidth - mPixelShowMyTimeMargin).toFloat(),
      (scrollY + mBound.height() + mPixelShowMyTimeMargin).toFloat(),
      paint
    )
  }

  private fun drawTimeStandardDetailItem(
    canvas: Canvas,
    drawingRect: Rect,
    position: Int,
    timeStandardDetail: TimeStandardDetail
  ) { //check time standard is bigger swimmer best time or smaller
    // A tie counts as bigger, so a standard equal to the swimmer's value gets the "bigger" colour
    // and a "-" delta.
    val isTimeStandardBigger =
      timeStandardDetail.time - (
        swimmerTopTime?.timeInPercentages
          ?: 0
        ) >= 0
    // Absolute column position: left padding plus position times stride. Example: padding 100 and
    // stride 150 put position 2 at x=400.
    drawingRect.left = mPixelPaddingLeft + (mPixelPadding + mPixelWidthColumn) * position
    drawingRect.right = drawingRect.left + mPixelWidthColumn
    // The bottom stays pinned to the viewport, so bars only move horizontally when scrolled.
    drawingRect.bottom = scrollY + height - mPixelPaddingBottom
    drawingRect.top =
      drawingRect.bottom - (timeStandardDetail.time / mMillisPerPixel).toInt()

    //draw rectangle view
    drawColumnTimeStandardDetail(canvas, timeStandardDetail, drawingRect, isTimeStandardBigger)

    // draw standard name
    drawMultiLineStandardName(
      canvas,
      drawingRect,
      "${timeStandardDetail.standardName} | ${timeStandardDetail.designator}"
    )

    //draw text time standard time
    drawTextStandardTimeDetail(
      canvas, drawingRect.left.toFloat(), (
        drawingRect.top - mPixelDelta
        ).toFloat(), timeStandardDetail.timeStringValue, colorTextTimeStandardTime
    )

    //draw text age group
    drawAgeGroup(
      canvas,
      drawingRect.left,
      drawingRect.bottom + smallFontSize,
      timeStandardDetail
    )

    //draw text Time standard delta
    drawStandardTimeDelta(
      canvas,
      timeStandardDetail.time -
        (
          swimmerTopTime?.timeInPercentages
            ?: 0
          ),
      drawingRect.left.toFloat(),
      drawingRect.bottom.toFloat(),
      isTimeStandardBigger
    )
  }

  /**
   * draw rectangle view with color
   *
   * @param canvas
   * @param timeStandardDetail
   * @param drawingRect
   * @param isTimeStandardBigger
   */
  private fun drawColumnTimeStandardDetail(
    canvas: Canvas, timeStandardDetail: TimeStandardDetail,
    drawingRect: Rect, isTimeStandardBigger: Boolean
  ) {
    // The triangle sits at the view's bottom edge, centred under the column, below the age and
    // delta labels.
    if (timeStandardDetailSelected != null && timeStandardDetailSelected == timeStandardDetail) {
      val colorFocus =
        if (isTimeStandardBigger) colorBackgroundTimeStandardBiggerFocus else colorBackgroundTimeStandardSmallerFocus
      mPaint.color = colorFocus
      drawTriangle(
        canvas, colorFocus, drawingRect.left + drawingRect.width() / 2,
        drawingRect.bottom + mPixelPaddingBottom
      )
    } else mPaint.color =
      if (isTimeStandardBigger) colorBackgroundTimeStandardBigger else colorBackgroundTimeStandardSmaller
    mPaint.style = Paint.Style.FILL
    canvas.drawRect(drawingRect, mPaint)
  }

  /**
   * draw Difference between time standard and swimmer best time
   *
   * @param canvas
   * @param timeDeltaValue
   * @param startX
   * @param startY
   * @param isTimeStandardBigger
   */
  private fun drawStandardTimeDelta(
    canvas: Canvas, timeDeltaValue: Int, startX: Float, startY: Float,
    isTimeStandardBigger: Boolean
  ) {
    val color =
      if (isTimeStandardBigger) colorBackgroundTimeStandardBigger else colorBackgroundTimeStandardSmaller
    // A bigger standard shows "-" and the raw difference; otherwise "+" and its absolute value.
    // Example: standard 31000 against swimmer 30000 gives a difference of 1000 with "-".
    val timeStandardDelta: String = if (isTimeStandardBigger) {
      "-" + UIHelper.getRaceLapTimeString(timeDeltaValue)
    } else {
      "+" + UIHelper.getRaceLapTimeString(abs(timeDeltaValue.toDouble()).toInt())
    }
    // Drawn 7/3 small-font lines below the axis, under the age-group label that sits one line
    // down.
    drawTextStandardTimeDetail(canvas, startX, startY + smallFontSize * 7 / 3, timeStandardDelta, color)
  }

  /**
   * draw age group
   *
   * @param canvas
   * @param startX
   * @param startY
   * @param timeStandardDetail
   */
  private fun drawAgeGroup(
    canvas: Canvas, startX: Int, startY: Int,
    timeStandardDetail: TimeStandardDetail
  ) {
    val ageGroupLow: Int = timeStandardDetail.ageLow
    val ageGroupHigh: Int = timeStandardDetail.ageHigh
    var ageGroup = ""
    // Zero means no bound: (0,0) gives "Open", (0,10) gives "U10", (15,0) gives ">15" and (11,12)
    // gives "11-12". A negative age matches no case and draws an empty string.
    if (ageGroupLow == 0 && ageGroupHigh == 0) {
      ageGroup = "Open"
    }
    if (ageGroupLow == 0 && ageGroupHigh > 0) {
      ageGroup = "U$ageGroupHigh"
    }
    if (ageGroupLow > 0 && ageGroupHigh == 0) {
      ageGroup = ">$ageGroupLow"
    }
    if (ageGroupLow > 0 && ageGroupHigh > 0) {
      ageGroup = "$ageGroupLow-$ageGroupHigh"
    }
    drawTextStandardTimeDetail(
      canvas, startX.toFloat(), startY.toFloat(), ageGroup,
      colorTextTimeStandardName
    )
  }

  /**
   * draw text appear under column
   *
   * @param canvas
   * @param startX
   * @param startY
   * @param text
   * @param color
   */
  private fun drawTextStandardTimeDetail(
    canvas: Canvas, startX: Float, startY: Float, text: String,
    color: Int
  ) {
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    paint.textSize = smallFontSize.toFloat()
    paint.color = color
    paint.textAlign = Paint.Align.LEFT
    val mBound = Rect()
    paint.getTextBounds(text, 0, text.length, mBound)
    // Centres the text in the column with integer division; text wider than the column starts at
    // the column's left edge. Example: column 60, text 40 gives an offset of 10.
    canvas.drawText(
      text,
      startX + (
       if (mPixelWidthColumn - mBound.width() > 0) mPixelWidthColumn - mBound.width() else 0
        ) / 2,
      startY,
      paint
    )
  }

  /**
   * draw standard name with 2 line if need
   *
   * @param canvas
   * @param drawingRect
   * @param text
   */
  private fun drawMultiLineStandardName(
    canvas: Canvas, drawingRect: Rect, text: String
  ) {
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    textPaint.textSize = smallFontSize.toFloat()
    textPaint.color = colorTextTimeStandardName
    textPaint.textAlign = Paint.Align.LEFT
    // The text is later rotated -90 degrees, so the layout width is the bar height and line
    // stacking runs across the bar width.
    val realOriginalHeight = drawingRect.height().toFloat()
    val realOriginalWidth = drawingRect.width().toFloat()
    var mLayout: StaticLayout = StaticLayout(
      text,
      textPaint,
      abs(realOriginalHeight.toDouble()).toInt(),
      Layout.Alignment.ALIGN_CENTER,
      1.0f,
      0.0f,
      false
    )
    val mLines: Int = mLayout.lineCount
    val lastLine: Int
    val mEllipsizedText: String
    var linestep = 0
    // Counts the lines whose bottom still fits within the bar width, stopping at two lines.
    while (linestep < mLines) {
      if (mLayout.getLineBottom(linestep) > realOriginalWidth) {
        break
      }
      if (linestep == 2) {
        break
      }
      linestep++
    }
    lastLine = linestep - 1
    // When not even one line fits, lastLine is -1 and no name is drawn.
    if (lastLine >= 0) { // Get how many characters we can draw within this line,
      // so we can ellipsize the text.
      val ellipsizedTextLength = try {
        // If getLineEnd throws, the whole text is used.
        mLayout.getLineEnd(lastLine)
      } catch (e: Throwable) {
        text.length
      }
      mEllipsizedText = text.substring(0, max(0.0, ellipsizedTextLength.toDouble()).toInt())
      // Kept text shorter than three characters is not drawn. Truncated text has its last three
      // kept characters replaced by "...".
      if (mEllipsizedText.length >= 3) {
        var finalEllipsizedText = mEllipsizedText
        if (mEllipsizedText.length < text.length) {
          finalEllipsizedText = mEllipsizedText.substring(
            0,
            max(0.0, (mEllipsizedText.length - 3).toDouble()).toInt()
          ) + "..."
        }
        mLayout = StaticLayout(
          finalEllipsizedText, textPaint,
          abs(realOriginalHeight.toDouble()).toInt(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0f,
          false
        )

        // Calculate how much space is text taking,
        // so we can add paddings and position it correctly in layout
        val calcBoundRect = Rect()
        textPaint.getTextBounds(
          finalEllipsizedText, 0, finalEllipsizedText.length,
          calcBoundRect
        )
        canvas.save()
        // Moves to the bar's bottom-left corner, offset to centre the glyphs; after the rotation
        // the text reads upward from the bar's bottom.
        canvas.translate(
          drawingRect.left + calcBoundRect.height() / 2 - (textPaint.descent() + textPaint.ascent()) /
            2, drawingRect.bottom.toFloat()
        )
        canvas.rotate(-90.0f)
        mLayout.draw(canvas)
        canvas.restore()
      }
    }
  }

  /**
   * draw line with color
   *
   * @param canvas
   * @param color
   * @param height
   * @param startX
   * @param startY
   */
  private fun drawBaseLine(
    canvas: Canvas, color: Int, height: Int, startX: Float, startY: Float
  ) {
    // Here `height` is the parameter, which shadows the view's height, while `width` is still the
    // view's width.
    mPaint.color = color
    if (height > 0) {
      val stopX: Float
      // When the viewport reaches past the content, the strip ends at the last column's right edge
      // (max scroll + left padding - padding). Example: max 1500, left padding 100 and padding 20
      // give 1580.
      stopX = if (startX + width > mMaxHorizontalScroll) {
        (
          mMaxHorizontalScroll + mPixelPaddingLeft - mPixelPadding
          ).toFloat()
      } else {
        startX + width
      }
      val sHeight = startY + height
      canvas.drawRect(startX, startY, stopX, sHeight, mPaint)
      return
    }
    // A zero height draws a one-pixel line across the whole view width.
    val toX = startX + width
    canvas.drawLine(startX, startY, toX, startY, mPaint)
  }

  private fun drawTextSwimmerBestTime(
    canvas: Canvas, color: Int,
    startX: Float, startY: Float, text: String
  ) {
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    paint.textSize = smallFontSize.toFloat()
    paint.color = color
    paint.textAlign = Paint.Align.LEFT
    val mBound = Rect()
    paint.getTextBounds(text, 0, text.length, mBound)
    // The label sits 15 px right of and above the start of the line.
    canvas.drawText(text, startX + mPixelDelta * 3, startY - mPixelDelta * 3, paint)
    // Widens the left padding to fit the label. This only ever grows it, and the columns drawn
    // later in the same frame already use the new value.
    if (mBound.width() + mPixelDelta * 6 > mPixelPaddingLeft) {
      mPixelPaddingLeft = mBound.width() + mPixelDelta * 6
    }
  }

  /**
   * Draws an upward-pointing triangle with a base 2*smallFontSize/3 wide at y and its tip
   * smallFontSize*2/3 - 5 px above it; the local `width` shadows the view's width.
   */
  private fun drawTriangle(canvas: Canvas, color: Int, x: Int, y: Int) {
    val width = smallFontSize / 3
    val paint = Paint()
    paint.color = color
    paint.style = Paint.Style.FILL
    paint.isAntiAlias = true
    val pt3 = Point(x - width, y)
    val pt2 = Point(x + width, y)
    val pt1 = Point(x, y - smallFontSize * 2 / 3 + mPixelDelta)
    val path = Path()
    path.fillType = Path.FillType.EVEN_ODD
    path.moveTo(pt2.x.toFloat(), pt2.y.toFloat())
    path.lineTo(pt1.x.toFloat(), pt1.y.toFloat())
    path.lineTo(pt3.x.toFloat(), pt3.y.toFloat())
    path.close()
    canvas.drawPath(path, paint)
  }

  private fun getFirstVisiblePosition(): Int { //calculate position
    // Ignores the left padding. Example: scrollX 320 and stride 150 give index 2; a negative
    // scroll gives 0.
    val position = scrollX / (mPixelWidthColumn + mPixelPadding)
    return if (position < 0) {
      0
    } else position
  }

  private fun getLastVisiblePosition(): Int { //calculate position
    // Divides the right edge of the visible content by the stride, clamps to the last index, then
    // adds one for a partly visible column. Example: width 1000, left padding 100 and stride 150
    // give 6, and 900 > 130*6, so 7.
    val paddingX = scrollX + width - mPixelPaddingLeft
    var lastPosition = timeStandardDetailList.size
    var position = paddingX / (mPixelWidthColumn + mPixelPadding)
    if (position > lastPosition - 1) {
      position = lastPosition - 1
    }
    if (paddingX > mPixelWidthColumn * position) {
      if (position < lastPosition - 1) {
        position++
      }
    }
    return position
  }

  /**
   * initialize with first time standard detail and sort all time standard into descending
   */
  private fun resetBoundaries() {
    if (timeStandardDetailList.isEmpty())
      return
    // Sorts in descending order by time, so index 0 is the tallest bar and the scale taken from it
    // fits every column.
    Collections.sort(timeStandardDetailList) { o1, o2 -> o2.time - o1.time }
    mMillisPerPixel = calculateMillisPerPixel(timeStandardDetailList[0])
    calculateMaxHorizontalScroll()
  }

  private fun calculateMillisPerPixel(timeStandardDetail: TimeStandardDetail): Float {
    // Uses whichever is larger, the standard or the swimmer's value, so both the bar and the
    // best-time line fit.
    val lastMax =
      max(timeStandardDetail.time.toDouble(), (swimmerTopTime?.timeInPercentages ?: 0).toDouble()).toInt()
    //calculate viewpoint size (height) for time standard detail and swimmer best time
    val mScaleY: Float =
      height - (mPixelPaddingTop + smallFontSize + mPixelDelta * 2 + mPixelPaddingBottom).toFloat()
    return lastMax / mScaleY
  }

  private fun calculateMaxHorizontalScroll() {
    // Includes one trailing padding after the last column.
    mMaxHorizontalScroll = timeStandardDetailList.size * (mPixelWidthColumn + mPixelPadding)
  }

  private fun calculateShowHideHitArea(): Rect {
    // Hit area in content coordinates: the label width plus a margin on each side, at the
    // viewport's right edge, spanning the top padding.
    mMeasuringRect.right = scrollX + width
    mMeasuringRect.left =
      mMeasuringRect.right - mPixelShowMyTimeWidth - mPixelShowMyTimeMargin * 2
    mMeasuringRect.top = scrollY
    mMeasuringRect.bottom = mMeasuringRect.top + mPixelPaddingTop
    return mMeasuringRect
  }

  /**
   * Takes content coordinates. A tap in the gap after a column maps to that column. The scrollX
   * check rejects taps under the fixed left padding, which integer division toward zero would
   * otherwise map to index 0.
   */
  private fun getTimeStandardDetailFromX(x: Int, y: Int): TimeStandardDetail? {
    val position = (x - mPixelPaddingLeft) / (mPixelWidthColumn + mPixelPadding)
    if (x >= scrollX + mPixelPaddingLeft && position >= 0 && position < timeStandardDetailList.size) {
      val timeStandardDetail = timeStandardDetailList[position]
      if (timeStandardDetail != null) {
        val maxHeight = scrollY + height - mPixelPaddingBottom
        val minHeight = maxHeight - (timeStandardDetail.time / mMillisPerPixel).toInt()
        // The tap must fall inside the bar's vertical extent, from its top down to the axis.
        if (minHeight <= y && y <= maxHeight) {
          return timeStandardDetail
        }
      }
    }
    return null
  }

  private fun setmPixelPaddingLeft() {
    // Hiding the best time shrinks the offset to the column padding; showing it restores the
    // cached value, which the label may widen again on the next draw.
    mPixelPaddingLeft = if (showSwimmerBestTime) mPixelPaddingLeftCache else mPixelPadding
  }

  /**
   * Every touch goes through the gesture detector; the result is true because each listener
   * callback returns true.
   */
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    var result = false
    if (mGestureDetector != null) {
      result = mGestureDetector!!.onTouchEvent(ev)
    }
    return result
  }

  private inner class OnGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
      val x = e.x.toInt()
      val y = e.y.toInt()
      // Converts view-relative tap coordinates into content coordinates.
      val scrollX = this@BestTimeChart.scrollX + x
      val scrollY = this@BestTimeChart.scrollY + y
      val rect = calculateShowHideHitArea()
      if (rect.contains(scrollX, scrollY)) {
        //change mode show
        showSwimmerBestTime = !showSwimmerBestTime
        setmPixelPaddingLeft()
        // After the padding changes, the scroll is kept in range: a zero-duration Scroller jump
        // pulls the right edge back to the content end, and draw applies it.
        if (width - mPixelPaddingLeft >= mMaxHorizontalScroll) {
          scrollTo(0, 0)
        } else if (this@BestTimeChart.scrollX + width - mPixelPaddingLeft > mMaxHorizontalScroll) { // scroll back within the content
          if (mScroller != null) {
            mScroller!!.startScroll(
              this@BestTimeChart.scrollX, this@BestTimeChart.scrollY,
              mMaxHorizontalScroll - (
                this@BestTimeChart.scrollX + width - mPixelPaddingLeft
                ), 0, 0
            )
          }
        }
        redraw()
      }
      // Runs even after a toggle; a tap is reported only when it lands inside a bar.
      val timeStandardDetail = getTimeStandardDetailFromX(scrollX, scrollY)
      if (interfaceBestTimeChart != null && timeStandardDetail != null && interfaceBestTimeChart != null) {
        interfaceBestTimeChart!!.clickTimeStandardDetail(timeStandardDetail)
      }
      return true
    }

    override fun onScroll(
      e1: MotionEvent?, e2: MotionEvent, distanceX: Float,
      distanceY: Float
    ): Boolean {
      // A positive distance means the finger moved left, so the view scrolls right. The right edge
      // of the visible content is checked when moving right, and the left edge when moving left.
      var mDistanceX = distanceX.toInt()
      val nextStart: Int = if (mDistanceX < 0) {
        this@BestTimeChart.scrollX
      } else {
        this@BestTimeChart.scrollX + width - mPixelPaddingLeft
      }
      // Clamps so the left edge stays at or above 0 and the right edge stays at or below the
      // content width. Example: scrollX 500, width 1000, left padding 100 and max 1500 turn a
      // distance of 200 into 100.
      if (nextStart + mDistanceX < 0) {
        mDistanceX = 0 - nextStart
      }
      if (nextStart + mDistanceX > mMaxHorizontalScroll) {
        mDistanceX = mMaxHorizontalScroll - nextStart
      }
      if (nextStart > mMaxHorizontalScroll) {
        mDistanceX = 0
      }
      scrollBy(mDistanceX, 0)
      return true
    }

    override fun onFling(
      e1: MotionEvent?, e2: MotionEvent, velocityX: Float,
      velocityY: Float
    ): Boolean {
      if (mScroller != null) {
        // Velocities are negated because scroll values grow opposite to finger motion; the
        // horizontal range is 0 to max - width + left padding and vertical movement is locked at
        // 0.
        mScroller!!.fling(
          this@BestTimeChart.scrollX, this@BestTimeChart.scrollY, -velocityX.toInt(),
          -velocityY.toInt(), 0, mMaxHorizontalScroll - width
            + mPixelPaddingLeft, 0, 0
        )
      }
      // Starts the redraw cycle that keeps stepping the fling.
      redraw()
      return true
    }

    /**
     * Stops a running fling so a touch catches the content; returning true lets the detector
     * deliver the rest of the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
      if (mScroller != null) {
        if (!mScroller!!.isFinished) {
          mScroller!!.forceFinished(true)
        }
      }
      return true
    }
  }
}
