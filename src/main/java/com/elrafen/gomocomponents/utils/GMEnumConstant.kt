/*
 * Defines the module-internal style keys that FontUtils.setFontStyle matches, each owning one
 * branch there that picks a TextTypography entry. Values are compared with ==, so they are
 * case-sensitive, and changing one changes the string callers must pass. Two constants sharing a
 * value would leave the later branch unreachable.
 */
package com.elrafen.gomocomponents.utils

internal const val STYLE_XXSMALL_MEDIUM = "xxSmallMedium"
internal const val STYLE_MEDIUM_REGULAR = "mediumRegular"
internal const val STYLE_MEDIUM_BOLD = "mediumBold"
internal const val STYLE_MEDIUM_SEMI = "mediumSemi"
internal const val STYLE_XSMALL_BOLD = "xSmallBold"
internal const val STYLE_LARGE_MEDIUM = "largeMedium"
internal const val STYLE_XXLARGE = "xxLarge"
internal const val STYLE_XXSMALL = "xxSmall"
internal const val STYLE_SMALL_BOLD = "smallBold"
internal const val STYLE_SMALL_SEMI = "smallSemi"
internal const val STYLE_LARGE_REGULAR = "largeRegular"
internal const val STYLE_SMALL_ITALIC = "smallItalic"
internal const val STYLE_MEDIUM  = "medium"
internal const val STYLE_XSMALL_MEDIUM = "xSmallMedium"
internal const val STYLE_SMALL_MEDIUM = "smallMedium"
internal const val STYLE_MEDIUM_ITALIC = "mediumItalic"
internal const val STYLE_XLARGE = "xLarge"
internal const val STYLE_XSMALL = "xSmall"
internal const val STYLE_XXLARGE_BOLD = "xxLargeBold"
internal const val STYLE_XXXSMALL_BOLD = "xxxSmallBold"
internal const val STYLE_LARGE = "large"
internal const val STYLE_SMALL = "small"
internal const val STYLE_KEYBOARD = "keyboard"
internal const val STYLE_XLARGE_BOLD = "xLargeBold"
internal const val STYLE_LARGE_BOLD = "largeBold"
internal const val STYLE_LARGE_SEMI ="largeSemi"
internal const val STYLE_XXXSMALL = "xxxSmall"
internal const val STYLE_HEADING1_SEMI = "heading1Semi"
internal const val STYLE_XXSMALL_BOLD = "xxSmallBold"
internal const val STYLE_XXSMALL_SEMI = "xxSmallSemi"
internal const val STYLE_XXXSMALL_MEDIUM = "xxxSmallMedium"

/**
 * Heading keys go through the same lookup as the size keys; an unlisted one such as "heading5"
 * falls back to TEXT_MEDIUM.
 */
internal const val STYLE_HEADING0 = "heading0"
internal const val STYLE_HEADING1 = "heading1"
internal const val STYLE_HEADING2 = "heading2"
internal const val STYLE_HEADING3 = "heading3"
internal const val STYLE_HEADING4 = "heading4"
