// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;

/**
 * Card entry in one field per line: plain text fields for the number, expiry (MM/YY), CVC and postal code.
 * The getters build the card from what is typed, or answer null while it is not a valid card.
 */
public class CardMultilineWidget extends LinearLayout {
    private final CardFields fields;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        fields = new CardFields(context);
        fields.addTo(this, null);
    }

    public Card getCard() {
        return fields.card();
    }

    public CardParams getCardParams() {
        return fields.cardParams();
    }

    public PaymentMethodCreateParams.Card getPaymentMethodCard() {
        return fields.paymentMethodCard();
    }

    public boolean getPostalCodeEnabled() {
        return fields.isPostalCodeEnabled();
    }

    /** Shows or hides the postal code field; when hidden it is not required. */
    public void setPostalCodeEnabled(boolean enabled) {
        fields.setPostalCodeEnabled(enabled);
    }

    public void setShouldShowPostalCode(boolean shouldShow) {
        setPostalCodeEnabled(shouldShow);
    }

    public void clear() {
        fields.clear();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fields.number.setEnabled(enabled);
        fields.expiry.setEnabled(enabled);
        fields.cvc.setEnabled(enabled);
        fields.postalCode.setEnabled(enabled);
    }
}
