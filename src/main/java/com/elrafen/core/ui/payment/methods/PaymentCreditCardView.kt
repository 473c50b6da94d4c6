/*
 * A LinearLayout that inflates the saved-card layout into itself and hands a card list, plus an
 * optional preselected card, to the lSavedCards list in that binding.
 */
package com.elrafen.core.ui.payment.methods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.core.databinding.PartialPaymentCreditCardBinding
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.payment.model.CardInfo

class PaymentCreditCardView : LinearLayout {

    constructor(context: Context) : super(context) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(attrs)
    }

    /**
     * Kotlin runs this initializer after the super call and before each constructor body, so the
     * layout is already inflated and attached to this view when initLayout runs.
     */
    val binding = PartialPaymentCreditCardBinding.inflate(
        LayoutInflater.from(getContext()), this, true
    )

    fun initLayout(attributeSet: AttributeSet?) {

    }

    fun setCards(cardList: List<CardInfo>, selectedCard: CardInfo?) {
        // A null selectedCard skips the selection call. When a card is given, it is passed as the
        // selection before setItems receives the list.
        selectedCard?.let {
            binding.lSavedCards.setSelectedItems(arrayOf<IPaymentMethodInfo>(selectedCard))
        }
        binding.lSavedCards.setItems(cardList)
    }

}
