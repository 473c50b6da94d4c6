/*
 * Binds a RecipientUIState to a selection row: a ViewGroup whose first GMTextView child shows a
 * count with an optional plural label, and whose first GMCheckBox child shows the checked flag and
 * label. A null state hides the row. The row is dimmed unless it is enabled and its count is
 * positive.
 */
package com.elrafen.core.views

import android.view.ViewGroup
import androidx.core.view.children
import com.elrafen.core.R
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.views.SelectMessageRecipientState.RecipientUIState
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.ui.helpers.UIHelper

private fun ViewGroup.counterTextView(): GMTextView? {
    return children.filterIsInstance<GMTextView>().firstOrNull()
}

fun ViewGroup.checkboxView(): GMCheckBox? {
    return children.filterIsInstance<GMCheckBox>().firstOrNull()
}

fun ViewGroup.bindSelectedState(
    state: RecipientUIState?,
    count: Int = -1,
    shouldCheckedIfEnable: Boolean = false
) {
    if (state == null) {
        this.show(false)
        return
    }
    this.show(true)
    // A negative count, such as the default -1, falls back to the state's sendableRecipientCount;
    // an explicit 0 is kept.
    val c = if (count >= 0) count else state.sendableRecipientCount

    // A plural resource id of 0 means no label, so only the number is shown.
    val additionalLabel = if (state.labelRecipientPluralRes != 0) {
        UIHelper.getQuantityResourceString(state.labelRecipientPluralRes, c)
    } else {
        ""
    }
    if (!additionalLabel.isNullOrBlank()) {
        // Joins number and label with one space. The number uses primary_text_color, and the label
        // second_text_color with 0.85f passed alongside.
        val formattedLabel = UIHelper.formatSpannableString(
            "%s %s",
            mapOf(
                c.toString() to LayoutHelper.getSpannableObjects(R.color.primary_text_color.colorResource()),
                additionalLabel.toString() to LayoutHelper.getSpannableObjects(
                    R.color.second_text_color.colorResource(),
                    0.85f,
                )
            ),
        )
        this.counterTextView()?.text = formattedLabel
    } else {
        this.counterTextView()?.text = c.toString()
    }

    this.setEnableAlpha(enable = state.isEnable && c > 0)

    this.checkboxView()?.let {
        // With shouldCheckedIfEnable, a checked state whose count is 0 or whose isEnable is false
        // is shown unchecked. The state itself is left unchanged.
        it.isChecked =
            if (shouldCheckedIfEnable) {
                state.isEnable && c > 0 && state.isChecked
            } else {
                state.isChecked
            }
        it.text = state.checkboxLabel
    }
}
