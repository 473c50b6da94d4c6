/*
 * Billing contact details; first and last names may be null.
 */
package com.elrafen.shoppingcart

data class BillingInfo(val firstName: String?, val lastName: String?, val fullName: String, val email: String)
