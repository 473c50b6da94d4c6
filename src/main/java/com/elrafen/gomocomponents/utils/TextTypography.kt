/*
 * Names each text style the components use as a pair of a font-size dimension resource and a
 * FontStyle. Several entries share one size and differ only in weight or italics. Callers resolve
 * fontSizeResId through Resources to get the actual size.
 */
package com.elrafen.gomocomponents.utils

import androidx.annotation.DimenRes
import com.elrafen.gomocomponents.R

/**
 * fontSizeResId is a resource id, not a size, and has to be resolved against Resources before use.
 */
enum class TextTypography(
    @DimenRes val fontSizeResId: Int,
    val fontStyle: FontStyle,
) {
    // headings
    HEADING0(R.dimen.heading0FontSize, FontStyle.Bold),
    HEADING1(R.dimen.heading1FontSize, FontStyle.Bold),
    /**
     * Same size as HEADING1 with SemiBold instead of Bold.
     */
    HEADING1_SEMI(R.dimen.heading1FontSize, FontStyle.SemiBold),
    HEADING2(R.dimen.heading2FontSize, FontStyle.Bold),
    HEADING3(R.dimen.heading3FontSize, FontStyle.Bold),
    HEADING4(R.dimen.heading4FontSize, FontStyle.Bold),

    // Normal text
    TEXT_XX_LARGE(R.dimen.comp_xxLargeFontSize, FontStyle.Medium),
    TEXT_XX_LARGE_BOLD(R.dimen.comp_xxLargeFontSize, FontStyle.Bold),

    TEXT_X_LARGE(R.dimen.comp_xLargeFontSize, FontStyle.Medium),
    TEXT_X_LARGE_BOLD(R.dimen.comp_xLargeFontSize, FontStyle.Bold),

    TEXT_LARGE(R.dimen.comp_largeFontSize, FontStyle.Medium),
    TEXT_LARGE_BOLD(R.dimen.comp_largeFontSize, FontStyle.Bold),
    TEXT_LARGE_SEMI(R.dimen.comp_largeFontSize, FontStyle.SemiBold),
    TEXT_LARGE_REGULAR(R.dimen.comp_largeFontSize, FontStyle.Regular),

    TEXT_MEDIUM(R.dimen.comp_mediumFontSize, FontStyle.Medium),
    TEXT_MEDIUM_BOLD(R.dimen.comp_mediumFontSize, FontStyle.Bold),
    TEXT_MEDIUM_SEMI(R.dimen.comp_mediumFontSize, FontStyle.SemiBold),
    TEXT_MEDIUM_REGULAR(R.dimen.comp_mediumFontSize, FontStyle.Regular),
    TEXT_MEDIUM_ITALIC(R.dimen.comp_mediumFontSize, FontStyle.Italic),

    TEXT_SMALL_BOLD(R.dimen.comp_smallFontSize, FontStyle.Bold),
    TEXT_SMALL_SEMI(R.dimen.comp_smallFontSize, FontStyle.SemiBold),
    TEXT_SMALL_MEDIUM(R.dimen.comp_smallFontSize, FontStyle.Medium),
    /**
     * Unsuffixed names do not share one weight. TEXT_SMALL, TEXT_XSMALL, TEXT_XXSMALL and
     * TEXT_XXXSMALL are Regular, while TEXT_MEDIUM, TEXT_LARGE, TEXT_X_LARGE and TEXT_XX_LARGE are
     * Medium.
     */
    TEXT_SMALL(R.dimen.comp_smallFontSize, FontStyle.Regular),
    TEXT_SMALL_ITALIC(R.dimen.comp_smallFontSize, FontStyle.Italic),

    TEXT_XSMALL(R.dimen.comp_xSmallFontSize, FontStyle.Regular),
    TEXT_XSMALL_MEDIUM(R.dimen.comp_xSmallFontSize, FontStyle.Medium),
    TEXT_XSMALL_BOLD(R.dimen.comp_xSmallFontSize, FontStyle.Bold),

    TEXT_XXSMALL(R.dimen.comp_xxSmallFontSize, FontStyle.Regular),
    TEXT_XXSMALL_MEDIUM(R.dimen.comp_xxSmallFontSize, FontStyle.Medium),
    TEXT_XXSMALL_SEMI(R.dimen.comp_xxSmallFontSize, FontStyle.SemiBold),
    TEXT_XXSMALL_BOLD(R.dimen.comp_xxSmallFontSize, FontStyle.Bold),

    TEXT_XXXSMALL(R.dimen.comp_xxxSmallFontSize, FontStyle.Regular),
    TEXT_XXXSMALL_MEDIUM(R.dimen.comp_xxxSmallFontSize, FontStyle.Medium),
    TEXT_XXXSMALL_BOLD(R.dimen.comp_xxxSmallFontSize, FontStyle.Bold),

    // custom
    TEXT_KEYBOARD(R.dimen.comp_customTextFontSize, FontStyle.Medium),
    /**
     * Has the same size resource and style as TEXT_LARGE, so both entries render text identically.
     */
    TEXT_LARGE_MEDIUM(R.dimen.comp_largeFontSize, FontStyle.Medium)
}
