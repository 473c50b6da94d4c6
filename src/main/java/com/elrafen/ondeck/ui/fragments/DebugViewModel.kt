/*
 * Handles a debug command containing "sms-parent-time" (any case) by storing a verify-SMS state
 * through UserDataManager, and returns whether the command matched.
 */
package com.elrafen.ondeck.ui.fragments

import android.icu.util.Calendar
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.UserDataManager

class DebugViewModel : BaseViewModel() {
    fun inputDebugValue(term: String?): Boolean {
        val expiredAfterMin: Int
        if (term?.contains("sms-parent-time", true).safe()) {
            // The text after the last hyphen is the minute count: "sms-parent-time-5" gives 5, so
            // the state becomes the current time plus five minutes in epoch milliseconds.
            expiredAfterMin = term.safe().split("-").last().toIntOrNull().safe()
            if (expiredAfterMin > 0) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MINUTE, expiredAfterMin)
                UserDataManager.putAccountVerifySmsState(calendar.time.time)
            } else {
                // A zero or negative count is stored unchanged.
                UserDataManager.putAccountVerifySmsState(expiredAfterMin.toLong())
            }
            return true
        }
        return false
    }
}
