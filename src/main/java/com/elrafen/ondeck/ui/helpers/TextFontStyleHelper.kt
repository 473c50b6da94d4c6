/*
 * Applies shared text styles to TextViews: both methods set the large font size, 1.4 line spacing
 * and the Roboto Condensed regular font, and the dialog style also sets the primary text colour.
 */
package com.elrafen.ondeck.ui.helpers

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.elrafen.core.R

class TextFontStyleHelper {
    companion object {
        fun setupTabStyle(context:Context, textView: TextView) {
            // getDimensionPixelSize has already converted the dimension to pixels, so the size is
            // set in COMPLEX_UNIT_PX to avoid scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.largeFontSize).toFloat())
            // Adds no extra spacing and multiplies the line height by 1.4.
            textView.setLineSpacing(0f, 1.4f)
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.robotocondensed_regular))
        }

        /**
         * Same as setupTabStyle plus a fixed primary text colour, so any colour set on the view
         * beforehand is overwritten.
         */
        fun setupDialogMessageStyle(context:Context, textView: TextView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.largeFontSize).toFloat())
            textView.setLineSpacing(0f, 1.4f)
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary_text_color))
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.robotocondensed_regular))
        }
    }
}
