/*
 * Shared string keys that identify individual settings entries.
 */
package com.elrafen.core.ui.settings

object SettingConstants {
    const val KEY_TOGGLE_BIO = "isEnableBio"
    const val KEY_CMP_PREFERENCE_CENTER = "doNotSell"
    const val KEY_ACCOUNT_SMS_STATE = "accountSmsState"
}
