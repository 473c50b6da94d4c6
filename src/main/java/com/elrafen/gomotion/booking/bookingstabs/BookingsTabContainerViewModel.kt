/*
 * Shared view model with two one-shot events, created on first access, carrying a tab string and a
 * tab state.
 */
package com.elrafen.gomotion.booking.bookingstabs

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent

abstract class BookingsTabContainerViewModel: BaseViewModel() {
    val onTabShowed by lazy {
        SingleLiveEvent<String>()
    }

    val onCurrentTabChanged by lazy {
        SingleLiveEvent<BookingTabState>()
    }
}
