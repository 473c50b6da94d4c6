package com.elrafen.core.finance.wallet.ui.common

import android.view.View
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.payment.interfaces.ICardInfo

/**
 * Decorator of a row that the screen lays out itself (the wallet's enroll/settings row): the
 * row's view is handed over once to setUpView when it is created; binding data to it does
 * nothing unless a screen overrides decorateCardItem.
 */
open class CustomCardDecorator : CardDecorator<ICardInfo> {
    open fun setUpView(view: View?) {
    }

    override fun decorateCardItem(holder: BaseViewHolder<ICardInfo>?, data: ICardInfo?) {
    }
}
