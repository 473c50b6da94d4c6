/*
 * Adapter that shows payment cards as a single view type. Each row is bound through a card view
 * holder, then a decorator chosen by whether the card is ACH adds to it, and its selection state
 * is applied last. It keeps the cards twice: as BaseItem rows in items, and as a parallel
 * adapterCards list whose indices match the row positions.
 */
package com.elrafen.core.finance.wallet.ui.common

import android.content.Context
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.FinanceWalletCardItemBinding
import com.elrafen.core.finance.wallet.ui.common.viewholder.CardItemInfoViewHolder
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.entities.Constants
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

open class CardListAdapter(context: Context
                           , val cardItemInfoListener: CardItemInfoListener?) : BaseAdapter(context) {
    companion object {
        const val TYPE_CARD_INFO = 1
    }

    /**
     * Whether cards that cannot be used may still be picked; it is passed to each holder on bind,
     * so changing it rebinds every row.
     */
    var canPickError = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var selectionHandler: ISelectItem? = null

    // normal list display
    val adapterCards = arrayListOf<ICardInfo>()
    /**
     * Decorators keyed by CardType; on bind only the ACH and ALL keys are looked up.
     */
    val mapCardDecorator: HashMap<CardType, CardDecorator<ICardInfo>> by lazy { hashMapOf() }
    /**
     * Ids of the selected cards; bind checks each row's id against this list.
     */
    var selectedCardIds: ArrayList<Int> = arrayListOf()

    open fun registerCardDecorator(type: CardType, decorator: CardDecorator<ICardInfo>) {
        this.mapCardDecorator[type] = decorator
    }

    /**
     * Replaces both lists from cards in the same order, so adapterCards index i is always row i;
     * it does not notify, so the caller must refresh the view.
     */
    open fun setDisplayCards(cards: List<ICardInfo>) {
        items.clear()
        cards.map { BaseItem(TYPE_CARD_INFO, it) }
                .forEach { items.add(it) }

        // sync with item list
        adapterCards.clear()
        adapterCards.addAll(cards)
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            TYPE_CARD_INFO -> {
                val itemBinding = FinanceWalletCardItemBinding.inflate(inflater, parent, false)
                CardItemInfoViewHolder(itemBinding, cardItemInfoListener)
            }
            else -> super.getViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is CardItemInfoViewHolder) {
            val data = (items[position] as BaseItem).data as ICardInfo
            // Any type other than ACH_ID uses the ALL decorator, for example a credit card.
            val cardType = if (data.cardType == Constants.ACH_ID) CardType.ACH else CardType.ALL

            holder.currentPosition = position
            // Base data is bound first, then the decorator adds type-specific content, and the
            // selection state is applied last.
            holder.bind(data)
            mapCardDecorator[cardType]?.decorateCardItem(holder, data)

            val isSelected = selectedCardIds.contains(data.id)
            holder.setCardSelected(isSelected, canPickError)
            // The selection handler is told about every bound row, selected or not, each time that
            // row binds.
            selectionHandler?.didSelectItem(holder.itemView, data as IPaymentMethodInfo, position, data.id, isSelected)
        } else
            super.onBindViewHolder(holder, position)
    }

}
