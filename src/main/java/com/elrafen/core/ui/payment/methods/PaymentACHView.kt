/*
 * Shows the saved ACH entries, or two configurable empty-state messages when there are none. Each
 * constructor inflates the binding into this view before initLayout.
 */
package com.elrafen.core.ui.payment.methods

import android.content.Context
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.core.databinding.PartialPaymentAchBinding
import com.elrafen.payment.model.CardInfo

class PaymentACHView : LinearLayout {
    val binding: PartialPaymentAchBinding;

    constructor(context: Context): super(context) {
        binding = PartialPaymentAchBinding.inflate(LayoutInflater.from(context),this, true);
        initLayout(null);
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        binding = PartialPaymentAchBinding.inflate(LayoutInflater.from(context),this, true);
        initLayout(attrs);
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :  super(context, attrs, defStyleAttr) {
        binding = PartialPaymentAchBinding.inflate(LayoutInflater.from(context),this, true);
        initLayout(attrs);
    }

    fun setCards(cardList: List<CardInfo>?, selectedCard: CardInfo?) {
        // A null or empty list both count as empty, for example null gives isEmpty() null, which
        // is not false, so the messages show.
        binding.tvEmpty.visibility = if (cardList?.isEmpty() != false) VISIBLE else GONE;
        binding.tvEmptyBottom.visibility = if (cardList?.isEmpty() != false) VISIBLE else GONE;
        // The list's visibility is derived from tvEmpty, so the list and the messages are always
        // shown alternately.
        binding.lSavedCards.visibility = if (binding.tvEmpty.visibility == VISIBLE) GONE else VISIBLE;
        selectedCard?.also {
            // The selection is applied before setItems; nothing is selected when selectedCard is
            // null.
            binding.lSavedCards.setSelectedItems(arrayOf(it));
        };
        binding.lSavedCards.setItems(cardList);
    }

    fun setNoACHMessageFirst(message: CharSequence, movement: MovementMethod? = null) {
        binding.tvEmpty.text = message
        // Pass a movement method such as LinkMovementMethod to make links in the message
        // clickable; the null default leaves the text non-interactive.
        binding.tvEmpty.movementMethod = movement;
    }

    fun setNoACHMessageSecond(message: CharSequence, movement: MovementMethod? = null) {
        binding.tvEmptyBottom.text = message
        binding.tvEmptyBottom.movementMethod = movement;
    }

    fun initLayout(attrs: AttributeSet?) {
    }
}
