/*
 * Gson maps the "classreg-cpp" JSON key to classRegCpp, which may be null.
 */
package com.elrafen.shoppingcart

import com.google.gson.annotations.SerializedName

data class ChargeCheckout(
    @SerializedName("classreg-cpp")
    val classRegCpp: List<ChargeReg>?
)
