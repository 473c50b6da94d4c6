/*
 * Defines the two booking tabs the member bookings screen shows. Each is a bundle of string keys
 * that the tab pages read as arguments.
 */
package com.elrafen.gomotion.booking.accountitems

import androidx.core.os.bundleOf
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.bookingstabs.BookingsTabContainerViewModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper

class MemberBookingsViewModel : BookingsTabContainerViewModel() {
    /**
     * Index 0 is the upcoming tab with an empty TAB_TYPE. Index 1 is the past tab, typed BOOKED,
     * with the header flag. The account id is read once, when the view model is built.
     */
    val tab = listOf(
        bundleOf(
            "TAB_TYPE" to "",
            "TAB_NAME" to UIHelper.getResourceString(R.string.label_upcoming),
            "CONFIG_REFRESING" to true,
            "IS_ACCOUNT" to true,
            "Member id" to CacheDataManager.getCurrentLoggedInAccountId()
        ),
        bundleOf(
            "TAB_TYPE" to "BOOKED",
            "TAB_NAME" to UIHelper.getResourceString(R.string.label_past),
            "IS_ACCOUNT" to true,
            "CONFIG_REFRESING" to true,
            "CONFIG_HEADER_VISIBLE" to 1,
            "Member id" to CacheDataManager.getCurrentLoggedInAccountId()
        ),
    )
    var currentTab:Int = 0
}
