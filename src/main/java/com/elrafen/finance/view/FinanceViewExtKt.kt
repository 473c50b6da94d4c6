/*
 * Adds TextView extension functions that all route to FinanceUIUtils.setTwoColorTextOnValue.
 * Because of that, an exact zero always shows in the gray-out color, and the functions differ only
 * in their sign colors.
 */
@file:JvmName("FinanceViewExtKt")

package com.elrafen.finance.view

import android.widget.TextView
import com.elrafen.kotlinext.safe

fun TextView.setFinancialValue(
    value: Double,
    positiveColor: Int = FinanceUIUtils.textBlackColor,
    negativeColor: Int = FinanceUIUtils.textBlackColor
) {
    FinanceUIUtils.setTwoColorTextOnValue(this, value, positiveColor, negativeColor)
}

fun TextView.setFinancialNonZeroValue(value: Double, positiveColor: Int = FinanceUIUtils.textBlackColor) {
    FinanceUIUtils.setTwoColorTextOnValue(this, value, positiveColor, positiveColor)
}

/**
 * safe() turns the nullable amount into the non-null Double the helper requires.
 */
fun TextView.setFinancialBlueValue(value: Double?) {
    FinanceUIUtils.setTwoColorTextOnValue(
        this,
        value.safe(),
        FinanceUIUtils.textBlueColor,
        FinanceUIUtils.textBlueColor
    )
}

/**
 * Traced through the helper, -2.0 shows blue, 2.0 shows red and 0.0 shows gray.
 */
fun TextView.setFinancialRedValue(value: Double) {
    FinanceUIUtils.setTwoColorTextOnValue(
        this,
        value,
        FinanceUIUtils.textBlueColor,
        FinanceUIUtils.textRedColor
    )
}


fun TextView.setFinancialBlackValue(value: Double) {
    FinanceUIUtils.setTwoColorTextOnValue(
        this,
        value,
        FinanceUIUtils.textBlackColor,
        FinanceUIUtils.textBlackColor
    )
}
