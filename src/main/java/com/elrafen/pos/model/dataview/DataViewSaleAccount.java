/*
 * Account row for a sale view that adds name, card image, card count, payment method and guest
 * flags to the base account info.
 */
package com.elrafen.pos.model.dataview;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.interfaces.IDataModel;
import com.elrafen.ondeck.entities.DataViewAccountInfo;

public class DataViewSaleAccount extends DataViewAccountInfo implements IDataModel {
    private static final long serialVersionUID = 5451020858921602781L;

    private String accountName;
    private String ccTypeImg;
    /**
     * Plain int with no range check.
     */
    private int cardCount;

    private String paymentMethod;
    private String paymentMethodShortDescription;

    /**
     * Gson maps the JSON key "pay_method" onto this field instead of its Java name.
     */
    @SerializedName("pay_method")
    private int paymentMethodID;

    private boolean anonymousGuest;

    public boolean isAnonymousGuest() {
        return anonymousGuest;
    }

    public void setAnonymousGuest(boolean anonymousGuest) {
        this.anonymousGuest = anonymousGuest;
    }

    /**
     * A guest is any account with a negative id, so 0 and positive ids are not guests. This check
     * is independent of the anonymousGuest flag.
     */
    public boolean isGuest(){
        return this.getId()<0;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCcTypeImg() {
        return ccTypeImg;
    }

    public void setCcTypeImg(String ccTypeImg) {
        this.ccTypeImg = ccTypeImg;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodShortDescription() {
        // Null and empty both give "". The field has no setter here, but Gson can still fill it
        // from JSON by its field name.
        if (TextUtils.isEmpty(paymentMethodShortDescription)) {
            return "";
        }
        return paymentMethodShortDescription;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getPaymentMethodID() {
        return paymentMethodID;
    }

    public void setPaymentMethodID(int paymentMethodID) {
        this.paymentMethodID = paymentMethodID;
    }
}
