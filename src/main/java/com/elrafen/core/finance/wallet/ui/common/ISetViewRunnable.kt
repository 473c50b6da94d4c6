package com.elrafen.core.finance.wallet.ui.common

/**
 * A setup step for a view of a card row that the row's layout may lack
 * (BaseCardItemInfoViewHolder.setViewNonNul runs it only when the view exists).
 */
interface ISetViewRunnable {
    fun onSetupView()
}
