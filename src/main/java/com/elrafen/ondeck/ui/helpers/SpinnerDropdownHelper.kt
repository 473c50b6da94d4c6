/*
 * Adds a tinted chevron caret at the end of a spinner's or TextView's text, with a medium gap
 * between text and caret. The Spinner overload finds the standard text1 view inside the spinner
 * and hands it to the TextView overload.
 */
package com.elrafen.ondeck.ui.helpers

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.elrafen.core.R
import com.vn.daltenor.widget.Spinner

class SpinnerDropdownHelper {
    companion object {
        fun setupDropdownCaret(context:Context, spinner: Spinner) {
            // Relies on the spinner's current layout containing an android.R.id.text1 TextView.
            val text1 = spinner.findViewById<TextView>(android.R.id.text1)
            setupDropdownCaret(context, text1)
        }

        fun setupDropdownCaret(context:Context, textView: TextView) {
            textView.setCompoundDrawablePadding(context.getResources()
                .getDimensionPixelSize(R.dimen.mediumGap))

            val drawable= UIHelper.changeDrawableColor(
                ContextCompat.getDrawable(context, R.drawable.ic_chevron_caret_small),
                ContextCompat.getColor(context, R.color.second_text_color))
            // Only the end (right) slot is set, so any drawables already in the other three slots
            // are cleared.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }
}
