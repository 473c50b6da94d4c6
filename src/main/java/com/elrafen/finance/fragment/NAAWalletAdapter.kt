/*
 * Extends the card list adapter so that one enroll-info row follows the cards. After super fills
 * the list, setDisplayCards appends a BaseItem of TYPE_CARD_ENROLL_INFO. getViewHolder maps that
 * type to a CardEnrollInfoViewHolder and gives it enrollInfoDecorator, and onBindViewHolder binds
 * it with no data.
 */
package com.elrafen.finance.fragment

import android.content.Context
import android.view.ViewGroup
import com.elrafen.core.databinding.FinanceWalletInfoItemBinding
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardListAdapter
import com.elrafen.core.finance.wallet.ui.common.viewholder.CardEnrollInfoViewHolder
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.payment.interfaces.ICardInfo

class NAAWalletAdapter(
    context: Context,
    cardItemInfoListener: CardItemInfoListener
) : CardListAdapter(context, cardItemInfoListener) {

    companion object {
        /**
         * The when in getViewHolder checks this type first, so any base view type with the same
         * value would be routed to the enroll-info holder.
         */
        const val TYPE_CARD_ENROLL_INFO = 10
    }

    /**
     * This is read only when the enroll-info holder is created, so set it before the row is first
     * displayed.
     */
    var enrollInfoDecorator: CardDecorator<ICardInfo>? = null

    override fun setDisplayCards(cards: List<ICardInfo>) {
        super.setDisplayCards(cards)
        // Each call appends one more enroll-info row after whatever super leaves in items.
        items.add(BaseItem(TYPE_CARD_ENROLL_INFO))
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        when (viewType) {
            TYPE_CARD_ENROLL_INFO -> CardEnrollInfoViewHolder(
                FinanceWalletInfoItemBinding.inflate(inflater, parent, false),
                enrollInfoDecorator
            )
            else -> super.getViewHolder(parent, viewType)
        }


    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int
    ) =
        when (holder) {
            is CardEnrollInfoViewHolder -> holder.bind(null)
            else -> super.onBindViewHolder(holder, position)
        }

}
