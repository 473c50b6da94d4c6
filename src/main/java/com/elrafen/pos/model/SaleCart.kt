/*
 * Sale cart model holding items, counts and amounts, with helpers that judge whether the cart is
 * empty and resolve its location.
 */
package com.elrafen.pos.model

class SaleCart : BasePosOrder() {
    var items: List<SaleCartItem> = mutableListOf()
        get() = field ?: mutableListOf()
    var itemCount = 0

    // Items with a positive quantity; falls back to itemCount when no items are loaded
    val itemHasQuantityCount: Int
        get() {
            val cartItems = items
            if (!cartItems.isNullOrEmpty()) {
                return cartItems.count { it.quantity > 0 }
            }
            return itemCount
        }
    var subTotalAmount = 0.0
    var taxExemptAmount = 0.0
    var taxAmount = 0.0
    var taxableAmount = 0.0
    var totalAmount = 0.0
    var discountAmount = 0.0

    private var locationId: Long? = null

    fun isCartEmpty(): Boolean {
        // A zero itemCount counts as empty without looking at items; otherwise the cart is empty
        // only when no item has a quantity above zero.
        if (itemCount == 0) return true
        for (item in items!!) {
            if (item.quantity <= 0)
                continue
            return false
        }
        return true
    }

    val cartLocationId: Long
        get() = locationId ?: getStoreLocationId()
}
