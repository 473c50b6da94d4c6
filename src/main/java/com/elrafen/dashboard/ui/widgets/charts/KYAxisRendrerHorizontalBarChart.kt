/*
 * Draws the y-axis labels of a horizontal bar chart in place of the library's default drawing. A
 * label whose x position is exactly 0 is drawn in a secondary gray color, and every other label
 * uses the axis text color. After the labels, an optional start label is drawn near the first
 * label position with its own paint. Set startLabel before the chart renders; while it is null or
 * its text is empty, only the axis labels appear.
 */
package com.elrafen.dashboard.ui.widgets.charts

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRendererHorizontalBarChart
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

class KYAxisRendrerHorizontalBarChart(viewPortHandler: ViewPortHandler, axis: YAxis, tranformer: Transformer):
    YAxisRendererHorizontalBarChart(viewPortHandler, axis, tranformer) {
    /**
     * Null means no start label is drawn; the value is read again on every draw pass.
     */
    var startLabel: StartLabel? = null
        set(value) {
            field = value
        }

    /**
     * zeroLeftMargin is added to the x position, so a positive value moves the start label right,
     * and textSize is in sp.
     */
    class StartLabel(var text: String = "",
                     var color: Int = 0,
                     var textSize: Float = 12f,
                     var typeFace: Typeface? = Typeface.SERIF,
                     var zeroLeftMargin: Float = 0f)

    /**
     * positions holds x,y pairs, and only the x values at even indices are used; a null positions
     * array throws at the first entry.
     */
    override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
        mAxisLabelPaint.typeface = mYAxis.typeface
        mAxisLabelPaint.textSize = mYAxis.textSize

        // draw
        for (i in 0 until mYAxis.mEntryCount) {
            val text = mYAxis.getFormattedLabel(i)
            // This returns from the whole method rather than skipping one entry, so the start
            // label after the loop is not drawn when the top entry is hidden.
            if (!mYAxis.isDrawTopYLabelEntryEnabled && i >= mYAxis.mEntryCount - 1) {
                return
            }
           // Only an exact 0f position matches, so a label at 0.001 gets the normal axis color.
           if(positions!![i*2] == 0f) {
               drawZeroLabel(c, text, fixedPosition, positions[i*2],  offset)
           }else {
               mAxisLabelPaint.color = mYAxis.textColor
               c?.drawText(text, positions[i * 2], fixedPosition - offset, mAxisLabelPaint)
           }
        }
        /**
         * The y passed here already has offset subtracted, and drawStartLabel subtracts it again:
         * with fixedPosition 100 and offset 5, the axis labels sit at y 95 and the start label at
         * 90.
         */
        drawStartLabel(c,positions!![0], fixedPosition - offset, offset)

    }

    private fun drawStartLabel(c: Canvas?, x: Float, y: Float, offset: Float){
        val startLabel = this.startLabel?: return
        if(startLabel.text.length > 0) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = startLabel.color
            paint.typeface = startLabel.typeFace
            // toInt truncates the sp size before conversion, so 12.7 is drawn as 12 sp.
            paint.textSize = UIHelper.spToPixel(startLabel.textSize.toInt()).toFloat()
            // For a first label at x 50, a 10 dp shift of 20 px and a margin of 4, the text starts
            // at 34.
            val textX = x - Utils.convertDpToPixel(10f) + (startLabel?.zeroLeftMargin?:0f)
            c!!.drawText(startLabel.text, textX, y - offset, paint)
        }
    }

    private fun drawZeroLabel(c: Canvas?, text: String, fixedPosition: Float, position: Float, offset: Float) {
        mAxisLabelPaint.color = UIHelper.getResourceColor(R.color.secondary_gray)
        c!!.drawText(text, position, fixedPosition - offset, mAxisLabelPaint)
    }

}
