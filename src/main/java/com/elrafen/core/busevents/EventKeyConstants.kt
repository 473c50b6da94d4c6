package com.elrafen.core.busevents

/**
 * String keys of events
 */
object EventKeyConstants {
    /**
     * The key's value is the same as its constant name.
     */
    const val KEY_GET_ACCOUNT_INFO = "KEY_GET_ACCOUNT_INFO"
}
