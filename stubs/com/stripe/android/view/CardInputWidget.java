// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;

/**
 * Card entry in one row: plain text fields for the number, expiry (MM/YY), CVC and postal code.
 * The getters build the card from what is typed, or answer null while it is not a valid card.
 */
public class CardInputWidget extends LinearLayout {
    private final CardFields fields;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        fields = new CardFields(context);
        fields.addTo(this, new float[]{4f, 2f, 1.5f, 2f});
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
