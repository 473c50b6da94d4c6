/*
 * Base fragment that, when observing its view model, also subscribes to the shared tab container
 * view model's two events and forwards each value to an overridable hook that does nothing by
 * default.
 */
package com.elrafen.gomotion.booking.bookingstabs

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.ui.fragments.BaseFragment

abstract class BookingsTabContainerFragment: BaseFragment() {
    abstract fun getSharedViewModel(): BookingsTabContainerViewModel?
    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // If the subclass returns null, nothing is subscribed and neither hook fires.
        getSharedViewModel()?.let {
            it.onTabShowed?.observe(this){ data ->
                onTabChanged(data!!)
            }
            it.onCurrentTabChanged?.observe(this){ data ->
                onTabStateChanged(data!!)
            }
        }
    }

    open fun onTabChanged(string: String) {}
    open fun onTabStateChanged(state: BookingTabState) {}
}
