package com.elrafen.core.finance.wallet.ui.common

import android.view.View
import android.widget.Checkable

/**
 * Shows whether a card is used for one usage (auto pay, class fees ...) on the selector view
 * tagged with that usage: checks a checkable view and marks any view selected. Decorators
 * override it to also lock the selector.
 */
open class CardUsageSelectedRender {
    open fun renderCardSelected(view: View, isSelected: Boolean) {
        if (view is Checkable) view.isChecked = isSelected
        view.isSelected = isSelected
    }
}
