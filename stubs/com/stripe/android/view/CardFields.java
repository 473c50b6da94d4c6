// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Address;
import com.stripe.android.model.Card;
import com.stripe.android.model.CardNumbers;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;

/**
 * The card entry fields both widgets show (number, expiry MM/YY, CVC, postal code), and what they
 * build from what is typed. Each build answers null while the fields do not hold a valid card.
 */
final class CardFields {
    final EditText number;
    final EditText expiry;
    final EditText cvc;
    final EditText postalCode;
    private boolean postalCodeEnabled = true;

    CardFields(Context context) {
        // Unlike the SDK, nothing here formats the input as it is typed, so the 19-character limit
        // also counts any spaces the user types.
        number = field(context, "Card number", InputType.TYPE_CLASS_NUMBER, 19);
        expiry = field(context, "MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 5);
        cvc = field(context, "CVC", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, 4);
        postalCode = field(context, "ZIP", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, 10);
    }

    private static EditText field(Context context, String hint, int inputType, int maxLength) {
        EditText e = new EditText(context);
        e.setHint(hint);
        e.setInputType(inputType);
        e.setSingleLine(true);
        e.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return e;
    }

    void addTo(LinearLayout layout, float[] weights) {
        EditText[] fields = {number, expiry, cvc, postalCode};
        for (int i = 0; i < fields.length; i++) {
            LinearLayout.LayoutParams lp = weights == null
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weights[i]);
            layout.addView(fields[i], lp);
        }
    }

    void setPostalCodeEnabled(boolean enabled) {
        postalCodeEnabled = enabled;
        postalCode.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    boolean isPostalCodeEnabled() {
        return postalCodeEnabled;
    }

    private String numberText() {
        return number.getText().toString().replaceAll("\\s", "");
    }

    /** {month, four-digit year}, or null unless the expiry reads MM/YY (or MMYY) and has not passed. */
    private int[] expiryParts() {
        String digits = expiry.getText().toString().replaceAll("\\D", "");
        if (digits.length() != 4) return null;
        int month = Integer.parseInt(digits.substring(0, 2));
        int year = 2000 + Integer.parseInt(digits.substring(2));
        if (month < 1 || month > 12) return null;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        if (year < thisYear || (year == thisYear && month < now.get(Calendar.MONTH) + 1)) return null;
        return new int[]{month, year};
    }

    private String cvcText() {
        return cvc.getText().toString().trim();
    }

    /**
     * The SDK matches the CVC length to the card brand and needs a postal code only when
     * postalCodeRequired is set; here any 3 or 4 digits pass, and a shown postal code field must
     * not be blank.
     */
    boolean isValid() {
        return CardNumbers.isValid(numberText()) && expiryParts() != null && cvcText().matches("\\d{3,4}")
                && (!postalCodeEnabled || postalCode.getText().toString().trim().length() > 0);
    }

    CardParams cardParams() {
        if (!isValid()) return null;
        int[] exp = expiryParts();
        CardParams params = new CardParams(numberText(), exp[0], exp[1], cvcText());
        if (postalCodeEnabled) params.setAddress(new Address.Builder().setPostalCode(postalCode.getText().toString().trim()).build());
        return params;
    }

    Card card() {
        if (!isValid()) return null;
        int[] exp = expiryParts();
        Card.Builder builder = new Card.Builder(numberText(), exp[0], exp[1], cvcText());
        if (postalCodeEnabled) builder.addressZip(postalCode.getText().toString().trim());
        return builder.build();
    }

    PaymentMethodCreateParams.Card paymentMethodCard() {
        if (!isValid()) return null;
        int[] exp = expiryParts();
        return new PaymentMethodCreateParams.Card.Builder().setNumber(numberText()).setExpiryMonth(exp[0])
                .setExpiryYear(exp[1]).setCvc(cvcText()).build();
    }

    void clear() {
        number.setText("");
        expiry.setText("");
        cvc.setText("");
        postalCode.setText("");
    }
}
