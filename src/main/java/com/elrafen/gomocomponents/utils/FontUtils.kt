/*
 * Applies typography and alignment to a TextView from string keys. setFontStyle turns a style key
 * into a typography entry, loads that entry's face through createFont, and sets its size. The two
 * setGravity overloads set alignment either from a pipe-separated keyword string or from a preset
 * GravityContent value. The helpers keep no state and can be called in any order; each font helper
 * loads a font resource through the given Context. Null, blank or unmatched keys fall back to
 * defaults instead of failing.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.elrafen.gomocomponents.R

class FontUtils {
    companion object {
        fun setFontStyle(context : Context, style : String?, textView : TextView) {
            // Keys are compared exactly, so case matters: "Medium" is not STYLE_MEDIUM and, like
            // null or blank input, ends up as TEXT_MEDIUM.
            val typography = if (style.isNullOrBlank()) TextTypography.TEXT_MEDIUM else
                when (style) {
                    STYLE_XXSMALL_MEDIUM -> TextTypography.TEXT_XXSMALL_MEDIUM
                    STYLE_MEDIUM_REGULAR -> TextTypography.TEXT_MEDIUM_REGULAR
                    STYLE_MEDIUM_BOLD -> TextTypography.TEXT_MEDIUM_BOLD
                    STYLE_MEDIUM_SEMI -> TextTypography.TEXT_MEDIUM_SEMI
                    STYLE_XSMALL_BOLD -> TextTypography.TEXT_XSMALL_BOLD
                    STYLE_LARGE_MEDIUM -> TextTypography.TEXT_LARGE_MEDIUM
                    STYLE_XXLARGE -> TextTypography.TEXT_XX_LARGE
                    STYLE_XXSMALL -> TextTypography.TEXT_XXSMALL
                    STYLE_SMALL_BOLD -> TextTypography.TEXT_SMALL_BOLD
                    STYLE_SMALL_SEMI -> TextTypography.TEXT_SMALL_SEMI
                    STYLE_LARGE_REGULAR -> TextTypography.TEXT_LARGE_REGULAR
                    STYLE_SMALL_ITALIC -> TextTypography.TEXT_SMALL_ITALIC
                    STYLE_MEDIUM -> TextTypography.TEXT_MEDIUM
                    STYLE_XSMALL_MEDIUM -> TextTypography.TEXT_XSMALL_MEDIUM
                    STYLE_SMALL_MEDIUM -> TextTypography.TEXT_SMALL_MEDIUM
                    STYLE_MEDIUM_ITALIC -> TextTypography.TEXT_MEDIUM_ITALIC
                    STYLE_XLARGE -> TextTypography.TEXT_X_LARGE
                    STYLE_XSMALL -> TextTypography.TEXT_XSMALL
                    STYLE_XXLARGE_BOLD -> TextTypography.TEXT_XX_LARGE_BOLD
                    STYLE_XXXSMALL_BOLD -> TextTypography.TEXT_XXXSMALL_BOLD
                    STYLE_LARGE -> TextTypography.TEXT_LARGE
                    STYLE_SMALL -> TextTypography.TEXT_SMALL
                    STYLE_KEYBOARD -> TextTypography.TEXT_KEYBOARD
                    STYLE_XLARGE_BOLD -> TextTypography.TEXT_X_LARGE_BOLD
                    STYLE_LARGE_BOLD -> TextTypography.TEXT_LARGE_BOLD
                    STYLE_LARGE_SEMI -> TextTypography.TEXT_LARGE_SEMI
                    STYLE_XXXSMALL -> TextTypography.TEXT_XXXSMALL
                    STYLE_HEADING1_SEMI -> TextTypography.HEADING1_SEMI
                    STYLE_XXSMALL_BOLD -> TextTypography.TEXT_XXSMALL_BOLD
                    STYLE_XXSMALL_SEMI -> TextTypography.TEXT_XXSMALL_SEMI
                    STYLE_XXXSMALL_MEDIUM -> TextTypography.TEXT_XXXSMALL_MEDIUM
                    STYLE_HEADING0 -> TextTypography.HEADING0
                    STYLE_HEADING1 -> TextTypography.HEADING1
                    STYLE_HEADING2 -> TextTypography.HEADING2
                    STYLE_HEADING3 -> TextTypography.HEADING3
                    STYLE_HEADING4 -> TextTypography.HEADING4
                    else -> TextTypography.TEXT_MEDIUM
                }

            textView.typeface = createFont(context, typography.fontStyle.value)
            // getDimension already returns a density-scaled pixel value, so the size is passed as
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(typography.fontSizeResId))
        }

        /**
         * Matching against the FontStyle values is exact. A null or blank style gives the face
         * from createMediumFont, while a non-blank style matching none of the four gives the light
         * face from createRegularFont.
         */
        fun createFont(context : Context, fontStyle : String?) : Typeface {
            return if (!fontStyle.isNullOrBlank()) {
                when {
                    fontStyle == FontStyle.Bold.value -> createBoldFont(context)
                    fontStyle == FontStyle.SemiBold.value -> createSemiBoldFont(context)
                    fontStyle == FontStyle.Medium.value -> createMediumFont(context)
                    fontStyle == FontStyle.Italic.value -> createItalicFont(context)
                    else -> createRegularFont(context)
                }
            } else createMediumFont(context)
        }

        fun createBoldFont(context : Context) : Typeface {
            return context.resources.getFont(R.font.robotocondensed_bold)!!
        }

        fun createSemiBoldFont(context : Context) : Typeface {
            return context.resources.getFont(R.font.robotocondensed_semibold)
        }

        fun createMediumFont(context : Context) : Typeface {
            // Loads the regular resource, and is also createFont's result for a null or blank
            // style.
            return context.resources.getFont(R.font.robotocondensed_regular)!!
        }

        private fun createItalicFont(context : Context) : Typeface {
            return context.resources.getFont(R.font.robotocondensed_italic)!!
        }

        private fun createRegularFont(context : Context) : Typeface {
            // Loads the light resource, which createFont uses for any non-blank style it does not
            // recognise.
            return context.resources.getFont(R.font.robotocondensed_light)!!
        }

        /**
         * Keywords are OR-ed together, so "center_horizontal|top" gives CENTER_HORIZONTAL or TOP.
         * Each keyword is matched whole, ignoring case but without trimming, so " top" with a
         * leading space counts as unknown.
         */
        fun setGravity(gravityAttribute: String, textView: TextView) {
            var gravity = 0
            // The String overload of split treats the pipe literally, not as a regex.
            gravityAttribute.split("|").forEach { keyword ->
                val sgravity = when {
                    keyword.equals("center_vertical", true) -> {
                        Gravity.CENTER_VERTICAL
                    }
                    keyword.equals("center_horizontal", true) -> {
                        Gravity.CENTER_HORIZONTAL
                    }
                    keyword.equals("center", true) -> {
                        Gravity.CENTER
                    }
                    // Start and end keywords also add CENTER_VERTICAL, the same flags as
                    // GravityContent.START and END.
                    keyword.equals("left", true) || keyword.equals("start", true)  -> {
                        Gravity.START or Gravity.CENTER_VERTICAL
                    }
                    keyword.equals("right", true) || keyword.equals("end", true) -> {
                        Gravity.END or Gravity.CENTER_VERTICAL
                    }
                    keyword.equals("left_top", true) -> {
                        Gravity.TOP or Gravity.START
                    }
                    keyword.equals("top", true) -> {
                        Gravity.TOP
                    }
                    else -> {
                        // Unknown or empty keywords add nothing, so an empty attribute leaves
                        // gravity at 0 (no flags).
                        0
                    }
                }
                gravity = gravity or sgravity
            }
            // The result replaces the view's gravity outright rather than adding to its previous
            // value.
            textView.gravity = gravity
        }

        /**
         * Applies the enum's preset flags directly, with no string parsing.
         */
        fun setGravity(gravityContent: GravityContent, textView: TextView) {
            textView.gravity = gravityContent.value
        }
    }
}
