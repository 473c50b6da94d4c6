/*
 * Session status model whose stored location can arrive under either of two serialized names,
 * exposed through one property.
 */
package com.elrafen.pos.model

import com.google.gson.annotations.SerializedName
import com.elrafen.dataviews.supports.dataaccess.BaseDataModel
import com.elrafen.kotlinext.safe

class PosSessionStatus: BaseDataModel() {
    var accountId : Long = 0
    var lastSaleCartId : Long? = null

    @SerializedName("lastLocationId")
    private var _lastLocationId : Long? = null
    @SerializedName("lastStoreLocationId")
    private var _lastStoreLocationId : Long? = null

    /**
     * Prefers the lastLocationId value and otherwise uses lastStoreLocationId passed through
     * safe(). Setting writes both fields, so either name serializes the same value.
     */
    var lastStoreLocationId : Long?
        get() = _lastLocationId ?: _lastStoreLocationId.safe()
        set(value){
            _lastStoreLocationId = value
            _lastLocationId = value
        }
}
