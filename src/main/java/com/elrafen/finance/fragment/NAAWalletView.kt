/*
 * Wallet card list view that supplies its own adapter and lets callers attach a decorator for
 * enrollment details.
 */
package com.elrafen.finance.fragment

import android.content.Context
import android.util.AttributeSet

import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardListAdapter
import com.elrafen.core.finance.wallet.ui.common.CardListView
import com.elrafen.payment.interfaces.ICardInfo

class NAAWalletView: CardListView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun createAdapter(): CardListAdapter {
        return NAAWalletAdapter(context, cardItemInfoListener)
    }

    /**
     * This works only while the list adapter is an NAAWalletAdapter; otherwise the safe cast
     * yields null and the decorator is dropped without notice.
     */
    fun setEnrollDecorator(decorator: CardDecorator<ICardInfo>) {
        (listCardAdapter as? NAAWalletAdapter)?.enrollInfoDecorator = decorator
    }

}
