/*
 * Location outcome carrying either a resolved store id or, when unavailable, a text.
 */
package com.elrafen.pos.model

sealed class PosLocationState {
    class LastLocation(val storeId: Long): PosLocationState()
    class UnableLocation(val text: String): PosLocationState()

}
