/*
 * Draws its text rotated a quarter turn counter-clockwise. onMeasure swaps the measured width and
 * height, and onDraw rotates the canvas before drawing the text by hand.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class VerticalTextView : AppCompatTextView {


    private var _height = 0 // Height of text area
    private var _width = 0 // Width of text area
    private val _bounds = Rect()

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Swaps the sizes and adds 10 px to the height: a natural 200 x 40 text becomes a 40 x 210
        // view.
        _height = measuredWidth + 10
        _width = measuredHeight
        setMeasuredDimension(_width, _height)
    }

    override fun onDraw(canvas: Canvas) {

        canvas.save()

        // Moves the origin to the bottom-right corner, then rotates by -90 degrees. The text then
        // runs upward from the bottom edge, starting compoundPaddingLeft above it.
        canvas.translate(_width.toFloat(), _height.toFloat())
        canvas.rotate(-90f)

        // Reuses the view's own paint, setting it to the default text color and the text size.
        val textPaint: TextPaint = this.paint
        textPaint.color = this.textColors.defaultColor
        textPaint.textSize = this.textSize

        // Converted to a plain String, so any styling spans are not drawn.
        val text = text()
        textPaint.getTextBounds(text, 0, text.length, _bounds)
        canvas.drawText(
            text,
            this.compoundPaddingLeft.toFloat(),
            ((_bounds.height() - _width) / 2).toFloat(),
            textPaint
        )

        canvas.restore()

    }

    private fun text(): String {
        return super.getText().toString()
    }
}
