/*
 * Namespace for the ProductPropertyType enum, which lists the kinds of product property.
 */
package com.elrafen.pos.model;

public class Commons {
    public enum ProductPropertyType{
        Category,
        Brand,
        Color,
        Size,
        StoreLocation,
        InventoryReason,
        RefundReason
    }
}
