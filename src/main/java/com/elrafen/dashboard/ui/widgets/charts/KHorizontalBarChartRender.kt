package com.elrafen.dashboard.ui.widgets.charts

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Repositions value labels of the first bar data set: top-anchored labels sit at the bar's corner,
 * and labels that would overflow are pulled inside the bar.
 */
class KHorizontalBarChartRender(chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler): HorizontalBarChartRenderer(chart, animator, viewPortHandler) {

    val dataSet:KHorizontalBarSet?
        // Resolved on each access from data set 0; null while the chart has no data, in which
        // case drawValue draws no labels.
        get() = this.chart?.data?.getDataSetByIndex(0) as? KHorizontalBarSet

    private val chart:KHorizontalBarChart?
        get() = mChart as? KHorizontalBarChart

    override fun drawValue(
        c: Canvas,
        valueText: String?,
        x: Float,
        y: Float,
        color: Int
    ) {
        chart ?: return
        val dataSet = dataSet ?: return
        // Only the first buffer is read, matching data set 0 read above.
        val buffer: BarBuffer = mBarBuffers[0]
        val entry:BarEntry? = chart?.getEntryByTouchPoint(x,y) as? BarEntry
        val offset = if (entry == null)
            0f else Utils.convertDpToPixel(dataSet.barValueTextMargin)
        entry?:return
        val entryIndex = dataSet.getEntryIndex(entry)
        if (entryIndex != -1) {

            // each bar occupies four values (left, top, right, bottom) in the buffer
            val index = entryIndex * 4
            var xPos = x
            var yPos = y
            // Measured with the value paint; "10" stands in when the text is null.
            val calcTextWidth = Utils.calcTextWidth(mValuePaint, valueText?:"10")
            var textColor = dataSet.getValueTextColor(entryIndex)
            val isInvertIfOutRange = dataSet.dataCofigs.isInvertedIfOutRange

            if(dataSet.isValueLabelTopAnchor){
                // Places the label above the bar's top-left corner, shifted by the margin; e.g.
                // top 200, left 40, offset 10 gives (50, 190).
                yPos = buffer.buffer[index + 1] - offset
                xPos = buffer.buffer[index] + offset
            }else if(isInvertIfOutRange){
               // a label that would overflow the right edge is drawn inside the bar in the inverted color
               val rightWallBoundary = this.mViewPortHandler.contentRight()
               if(buffer.buffer[index + 2] + calcTextWidth > rightWallBoundary){
                   // Ends the label the margin's width inside the content edge; e.g. edge 1000,
                   // text 60, offset 10 gives xPos 930.
                   xPos = rightWallBoundary - calcTextWidth - offset
                   textColor = reverseColor(textColor)
               }
           }

            super.drawValue(c, valueText, xPos, yPos, textColor)

        }

    }

    /**
     * Ignores the incoming color and returns the set's inverted color, or 0 when there is no set.
     */
    private fun reverseColor(color: Int): Int {
        return dataSet?.getValueTextColorInverted() ?: 0
    }

}
