package com.elrafen.dataviews.interfaces;

/**
 * A value with the fixed numeric code that the backend stores for it (PaymentMethod,
 * CustomerType); PaymentMethod.findIndexedEnumValue looks constants up by it.
 */
public interface IIndexed {
    int getIndex();
}
