/*
 * Shared string keys and the card-usage enum, whose constants carry Gson serialized names and can
 * report them at runtime.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public class Constants {

    /**
     * Unlike the other keys, this value keeps the KEY_FE_ prefix inside the string itself.
     */
    public static final String KEY_FE_AccountId = "KEY_FE_AccountId";
    public static final String KEY_FE_AccountFullName = "AccountFullName";
    public static final String KEY_FE_BalanceDue = "BalanceDue";
    public static final String KEY_FE_RefundInfo = "RefundInfo";
    public static final String KEY_FE_RefundedType = "RefundedType";
    public static final String KEY_FE_RefundedAmount = "RefundedAmount";
    public static final String FEPaymentInfoKey = "PaymentInfo";
    public static final String FEPaymentUseNegativeInfoKey = "NegativePaymentInfo";

    /**
     * Each constant's SerializedName is the text Gson reads and writes. Most are readable labels,
     * while SPLIT_FEES uses its own identifier.
     */
    public enum CARD_USAGE {
        @SerializedName("All Payments On My Account")
        ALL_PAYMENT,

		@SerializedName("Competition Fees")
		COMPETITION_FEES,
		
		@SerializedName("Class Fees")
        CLASS_FEES,
        
        @SerializedName("On-Demand")
        ON_DEMAND_PAYMENT,

		@SerializedName("SPLIT_FEES")
		SPLIT_FEES,

        @SerializedName("Auto-Pay")
        AUTO_PAY;

        /**
         * Uses reflection on the constant's public field to read its SerializedName, so
         * ON_DEMAND_PAYMENT gives "On-Demand". A constant without the annotation falls back to
         * name(), and null is returned only if the field lookup fails.
         */
        public String getSerializedName() {
            try {
                Field serializedName = this.getClass().getField(this.name());
                SerializedName annotations = serializedName.getAnnotation(SerializedName.class);
                if (annotations == null)
                    return this.name();
                return annotations.value();
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
    }
}
