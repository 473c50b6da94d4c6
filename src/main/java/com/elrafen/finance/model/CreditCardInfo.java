/*
 * Holds one saved card as plain fields and serves it through ICardInfo. The expiry text, expired
 * check and usable check all hand the raw fields to CardRules on each call. No derived state is
 * kept, so a setter's change shows at once in those results.
 */
package com.elrafen.finance.model;

import com.elrafen.payment.interfaces.ICardInfo;
import com.elrafen.payment.model.CardCaution;
import com.elrafen.payment.model.CardRules;

import java.io.Serializable;

/**
 * A credit card saved in the account's wallet.
 */
public class CreditCardInfo implements ICardInfo, Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    /**
     * cardType, expM and expY are boxed, so they stay null when the backend omits them. They are
     * passed to CardRules as they are.
     */
    private Integer cardType;
    private String last4;
    private String cardName;
    private String bankName;
    private String brand;
    private Integer expM;
    private Integer expY;
    private String firstName;
    private String lastName;
    private String zip;
    private CardCaution cardCaution;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    @Override
    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    @Override
    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    @Override
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public Integer getExpM() {
        return expM;
    }

    public void setExpM(Integer expM) {
        this.expM = expM;
    }

    @Override
    public Integer getExpY() {
        return expY;
    }

    public void setExpY(Integer expY) {
        this.expY = expY;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public CardCaution getCardCaution() {
        return cardCaution;
    }

    public void setCardCaution(CardCaution cardCaution) {
        this.cardCaution = cardCaution;
    }

    /**
     * Built from the expiry month and year alone.
     */
    @Override
    public String getExpText() {
        return CardRules.expText(expM, expY);
    }

    /**
     * Also takes the card type, so whether a card counts as expired can depend on its type, not
     * only on the date.
     */
    @Override
    public boolean isExpired() {
        return CardRules.isExpired(cardType, expM, expY);
    }

    /**
     * Combines the caution with the type and expiry. A card with a valid date can still be refused
     * here.
     */
    @Override
    public boolean canUseCard() {
        return CardRules.canUse(cardCaution, cardType, expM, expY);
    }
}
