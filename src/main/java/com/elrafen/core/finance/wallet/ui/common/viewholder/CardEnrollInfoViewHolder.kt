/*
 * View holder for a wallet info row that hands all rendering to a card decorator. A
 * CustomCardDecorator sets up the item view once, at construction. Each bind then passes this
 * holder and the card data to decorateCardItem, which can find subviews through getViewById.
 */
package com.elrafen.core.finance.wallet.ui.common.viewholder

import android.view.View
import com.elrafen.core.databinding.FinanceWalletInfoItemBinding
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CustomCardDecorator
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.payment.interfaces.ICardInfo

class CardEnrollInfoViewHolder(
    val binding: FinanceWalletInfoItemBinding,
    val decorator: CardDecorator<ICardInfo>?
) : BaseViewHolder<ICardInfo>(binding.getRoot()) {
    init {
        bindingSubviews(itemView, decorator)
    }

    private fun bindingSubviews(cardView: View, decorator: CardDecorator<*>?) {
        if(decorator is CustomCardDecorator) {
            decorator.setUpView(cardView)
        }
    }

    fun getViewById(id: Int): View?{
        return itemView.findViewById<View>(id)
    }

    override fun bind(data: ICardInfo?) {
        // With a null decorator, binding leaves the row unchanged.
        decorator?.decorateCardItem(this, data)
    }
}
