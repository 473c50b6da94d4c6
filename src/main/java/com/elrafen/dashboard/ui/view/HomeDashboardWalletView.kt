/*
 * Card list view whose only change is to create a HomeDashboardWalletAdapter, giving the dashboard
 * compact card rows, and whose three constructors forward unchanged to CardListView.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet

import com.elrafen.core.finance.wallet.ui.common.CardListAdapter
import com.elrafen.core.finance.wallet.ui.common.CardListView

class HomeDashboardWalletView : CardListView {
    override fun createAdapter(): CardListAdapter {
        return HomeDashboardWalletAdapter(context, cardItemInfoListener)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
}
