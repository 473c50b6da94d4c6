/*
 * Card list adapter for the dashboard wallet that lists every card under one compact view type and
 * binds those rows itself. setDisplayCards rebuilds the item list and the card list side by side,
 * getViewHolder creates a HomeDashboardWalletCompactViewHolder for that type, and onBindViewHolder
 * fills it with decoration, selection state and a selection callback. Any other view type or
 * holder falls through to CardListAdapter.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.view.ViewGroup

import com.elrafen.core.databinding.FinanceWalletCardCompactItemBinding
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardListAdapter
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.entities.Constants
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

class HomeDashboardWalletAdapter(
    context: Context, cardItemInfoListener: CardItemInfoListener?
) : CardListAdapter(context, cardItemInfoListener) {
    /**
     * Both lists are cleared and refilled in the same order, so items[i] and adapterCards[i] hold
     * the same card.
     */
    override fun setDisplayCards(cards: List<ICardInfo>) {
        items.clear()
        cards.forEach {
            items.add(BaseItem(TYPE_CARD_INFO_DASHBOARD, it))
        }
        adapterCards.clear()
        adapterCards.addAll(cards)
    }

    override fun getViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<*> {
        return if (viewType == TYPE_CARD_INFO_DASHBOARD) {
            val binding = FinanceWalletCardCompactItemBinding.inflate(inflater, parent, false)
            HomeDashboardWalletCompactViewHolder(binding, cardItemInfoListener)
        } else {
            super.getViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*>, position: Int
    ) {
        if (holder is HomeDashboardWalletCompactViewHolder) {
            // A card whose cardType equals Constants.ACH_ID uses the ACH decorator; every other
            // value uses the ALL decorator, and a type with no registered decorator is left
            // undecorated.
            val card = (items[position] as BaseItem).data as ICardInfo
            // 9000 is the card type code of ACH payments
            val cardType = if (card.cardType == Constants.ACH_ID) CardType.ACH else CardType.ALL
            // Position is stored before decorating, because setCardMetadata compares usage
            // positions against currentPosition.
            holder.currentPosition = position
            holder.data = card
            if (mapCardDecorator[cardType] != null) {
                mapCardDecorator[cardType]!!.decorateCardItem(holder, card)
            }
            val isCardSelected = selectedCardIds.contains(card.id)
            // A card counts as selected only when its id is in selectedCardIds.
            holder.setCardSelected(isCardSelected, this.canPickError)
            // The selection handler is called on every bind, whether or not the card is selected,
            // with its current state.
            selectionHandler?.didSelectItem(
                holder.itemView, card as IPaymentMethodInfo, position, card.id, isCardSelected
            )

        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    companion object {
        const val TYPE_CARD_INFO_DASHBOARD: Int = 11
    }
}
