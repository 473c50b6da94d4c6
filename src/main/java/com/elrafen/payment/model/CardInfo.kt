package com.elrafen.payment.model

import android.util.Pair
import com.elrafen.finance.model.Constants
import com.elrafen.finance.model.CreditCardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * A saved card or ACH account of an account (type 9000 is ACH), as the payment screens and the
 * wallet list it. Also built from a card read by the terminal, with only last4, expiry and type.
 */
class CardInfo() : IPaymentMethodInfo, Serializable {
    override var id: Int = 0
    override var cardType: Int? = null
    override var last4: String? = null
    override var bankName: String? = null
    override var brand: String? = null
    override var expM: Int? = null
    override var expY: Int? = null
    var firstName: String? = null
    var lastName: String? = null
    var zip: String? = null
    var token: String? = null
    var isDeleted: Boolean? = null
    var isThrottled: Boolean = false
    override var cardCaution: CardCaution? = null
    override var splitValue: Pair<Boolean, Int>? = null
    private var usages: Array<Constants.CARD_USAGE>? = null

    /**
     * The stored name, else first and last name joined.
     */
    override var cardName: String? = null
        get() {
            if (!field.isNullOrBlank()) return field
            val full = listOfNotNull(firstName, lastName).joinToString(" ").trim()
            return full.ifEmpty { field }
        }

    constructor(cardInfo: CreditCardInfo) : this() {
        id = cardInfo.id
        cardType = cardInfo.cardType
        last4 = cardInfo.last4
        cardName = cardInfo.cardName
        bankName = cardInfo.bankName
        brand = cardInfo.brand
        expM = cardInfo.expM
        expY = cardInfo.expY
        firstName = cardInfo.firstName
        lastName = cardInfo.lastName
        zip = cardInfo.zip
        cardCaution = cardInfo.cardCaution
    }

    override val cardUsages: Array<Constants.CARD_USAGE>?
        get() = usages

    fun setCardUsages(vararg cardUsages: Constants.CARD_USAGE) {
        usages = arrayOf(*cardUsages)
    }

    override val expText: String
        get() = CardRules.expText(expM, expY)

    override fun isExpired(): Boolean = CardRules.isExpired(cardType, expM, expY)

    override fun canUseCard(): Boolean = CardRules.canUse(cardCaution, cardType, expM, expY)

    /**
     * A caution on the card means an earlier charge failed or was throttled.
     */
    fun hasFailure(): Boolean = cardCaution != null

    /**
     * Cards are the same when their ids and types are, so a card from the wallet matches the one
     * in a form.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardInfo) return false
        return id == other.id && cardType == other.cardType
    }

    override fun hashCode(): Int = 31 * id + (cardType ?: 0)

    /**
     * The platform pair is not Serializable, so it is written by parts. The field stays
     * non-transient, as Gson fills it from server data.
     */
    private fun writeObject(out: ObjectOutputStream) {
        val value = splitValue
        splitValue = null
        try {
            out.defaultWriteObject()
        } finally {
            splitValue = value
        }
        out.writeBoolean(value != null)
        if (value != null) {
            out.writeObject(value.first)
            out.writeObject(value.second)
        }
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        splitValue = if (input.readBoolean()) {
            Pair(input.readObject() as Boolean, input.readObject() as Int)
        } else {
            null
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
