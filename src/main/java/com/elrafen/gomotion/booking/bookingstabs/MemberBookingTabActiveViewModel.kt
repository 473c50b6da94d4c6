/*
 * Loads upcoming bookings on the IO dispatcher, for one person or for every member of the
 * logged-in account, then passes them with any caught exception to showAccountBookings on the main
 * thread. Both loaders raise showWaitingProgress first, and the time filter list is empty.
 */
package com.elrafen.gomotion.booking.bookingstabs

import androidx.lifecycle.viewModelScope
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberBookingTabActiveViewModel: MemberBookingTabViewModel() {
    override val timeFilters: List<GMSelectionListView.Item>
        get() = emptyList()

    override fun setParams(params: List<Any>) {
        super.setParams(params)
        // The existing personId is kept only when modelParam or its selectedId is null.
        this.personId = modelParam?.selectedId ?: this.personId
    }

    override fun fetchLazyBookingById(id: Int) {
        super.fetchLazyBookingById(id)
        fetchBooking()
    }

    override fun getMemberAppointment() {
        // A personId of zero or less, such as an unset selected id of -1, skips the load and
        // leaves the progress flag untouched.
        if (this.personId <= 0) return
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var exception: Exception? = null
            var data: List<BaseItem>? = null
            try {
                data = uiMapper.mapFromBookings(repository?.getMemberBookings(personId, "UPCOMING", 0))
            } catch (ex: Exception) {
                // a failed load is reported along with an empty list
                exception = ex
            }
            withContext(Dispatchers.Main) {
                // On failure data stays null, so an empty list and a count of 0 are passed.
                showAccountBookings(exception, this@MemberBookingTabActiveViewModel, data.orEmpty(), data?.size ?: 0)
            }
        }
    }

    override fun getAccountBookings() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var exception: Exception? = null
            var data: List<BaseItem>  = listOf()
            var count: Int = 0
            try {
                val accountId = CacheDataManager.getCurrentLoggedInAccountId()
                val accountMembers = CacheDataManager.getCurrentUserAccountDetail()?.memberList ?: listOf()
                val accountBookings = repository?.getAccountBookings(accountId, "UPCOMING", 0)
                // Each account member is paired with the booking whose id equals its id. Unmatched
                // members, or every member when no bookings came back, are edited with null.
                val lMembers = accountBookings?.let { bookings ->
                    accountMembers.map {
                        bookings.find { booking ->
                            it.id == booking.id
                        }?.let { booking ->
                            uiMapper.editBookingMember(it, booking) ?: uiMapper.editBookingMember(it, null)
                        } ?: uiMapper.editBookingMember(it, null)
                    }
                } ?: accountMembers.map { uiMapper.editBookingMember(it, null) }

                data = uiMapper.mapFromMembers(lMembers)
                // The count totals events over all bookings rather than counting members, so
                // bookings with 2 and 3 events give 5.
                accountBookings?.forEach {
                    count += it.events?.size.safe()
                }
            } catch (ex: Exception) {
                exception = ex
            }
            withContext(Dispatchers.Main) {
                showAccountBookings(exception, this@MemberBookingTabActiveViewModel, data, count)
            }
        }

    }
}
