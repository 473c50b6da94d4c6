/*
 * Builds a SpannableString by putting each pair's first value into the format, then applying that
 * pair's span objects over where that value appears in the result.
 */
package com.elrafen.gomocomponents.utils

import android.text.Spannable
import android.text.SpannableString

class FormatTextUtils {
    companion object {
        fun formatSpannableString(format: String, textAttributes: List<Pair<String, Array<out Any>>>): SpannableString {
            val textInput = String.format(format, *textAttributes.map { it.first }.toTypedArray())

            val textOutput = SpannableString(textInput)

            if(textAttributes.isNotEmpty()){
                var previousIndex = 0
                for(attribute in textAttributes){
                    val target = attribute.first

                    val appearIndex = textInput.indexOf(target, previousIndex)

                    attribute.second.forEach {
                        textOutput.setSpan(
                            it,
                            appearIndex,
                            appearIndex + target.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }


                    // Searching resumes after the last match, so pairs must follow output order.
                    // In "A and A", two "A" pairs style the first and second copy in turn, and
                    // indexOf gives -1 when a value is not found.
                    previousIndex = appearIndex + target.length
                }
            }

            return textOutput
        }
    }
}
