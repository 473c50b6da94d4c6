/*
 * Drives a tab that lists past bookings, either for one person or for every member of the
 * logged-in account. Each load shows a progress flag, runs the repository call on the IO
 * dispatcher with "PAST" and a month count, maps the result through uiMapper, then switches to
 * Main to publish the items and clear the flag. The month count comes from the selected time
 * filter, where 0 means all time.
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

class MemberBookingTabPastViewModel : MemberBookingTabViewModel() {

    init {
        // Keeps a filter that is already set, otherwise defaults to the first entry, which gives a
        // month count of 3.
        selectedRecentMonth = selectedRecentMonth ?: timeFilters.first()
    }

    override fun setParams(params: List<Any>) {
        super.setParams(params)
        // If modelParam or its selectedId is null, the current personId is kept.
        personId = modelParam?.selectedId ?: personId
    }

    /**
     * The third field of each item is the month count that selectedMonth reads; 0 stands for all
     * time.
     */
    override val timeFilters: List<GMSelectionListView.Item>
        get() = listOf(
                GMSelectionListView.Item("last3Months", "Last 3 months", 3),
                GMSelectionListView.Item("last6Months", "Last 6 months", 6),
                GMSelectionListView.Item("last1Year", "Last 1 year", 12),
                GMSelectionListView.Item("allTime", "All time", 0)
        )

    override fun fetchLazyBookingById(id: Int) {
        super.fetchLazyBookingById(id)
        // personId must be set before fetchBooking so that the request uses the new id.
        personId = id
        fetchBooking()
    }

    override fun getMemberAppointment() {
        // A zero or negative id skips the request, so no progress indicator is shown.
        if (personId <= 0) {
            return
        }
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var items: List<BaseItem>? = null
            try {
                val list = repository?.getMemberBookings(personId, "PAST", selectedMonth)
                items = uiMapper.mapFromBookings(list)
            } catch (e: Exception) {
                // A failed load leaves the list empty and shows the error
                showError.postValue(e.localizedMessage)
            }
            withContext(Dispatchers.Main) {
                // The count passed here is the number of mapped items, unlike the account path,
                // which counts events.
                setBookingBaseItems(items.orEmpty(), items?.size ?: 0)
                showWaitingProgress.value = false
            }
        }
    }

    override fun getAccountBookings() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var items: List<BaseItem> = mutableListOf()
            var error: Exception? = null
            var total = 0
            try {
                val accountId = CacheDataManager.getCurrentLoggedInAccountId()
                val members = CacheDataManager.getCurrentUserAccountDetail()?.memberList ?: listOf()
                val bookedMembers = repository?.getAccountBookings(accountId, "PAST", selectedMonth)
                // Each account member gets an entry; if no booked member has the same id, or
                // editBookingMember returns null for the match, the entry is built with no
                // booking.
                val bookingMembers = members.map { m ->
                    val bm = bookedMembers?.firstOrNull { it.id == m.id }
                    if (bm != null) {
                        uiMapper.editBookingMember(m, bm) ?: uiMapper.editBookingMember(m, null)
                    } else {
                        uiMapper.editBookingMember(m, null)
                    }
                }
                val filterItems = uiMapper.mapFromMembers(bookingMembers)
                items = filterItems
                // For example, booked members with 2 and 3 events give a total of 5; a null result
                // from the repository gives 0.
                total = bookedMembers?.sumOf { it.events?.size.safe() } ?: 0
            } catch (e: java.lang.Exception) {
                error = e
            }
            withContext(Dispatchers.Main) {
                // On failure the earlier list stays as it was, the error is shown and the progress
                // indicator is cleared.
                if (error == null) {
                    setBookingBaseItems(items, total)
                }
                error?.let { showError.value = it.localizedMessage }
                showWaitingProgress.value = false
            }
        }
    }

    private val selectedMonth: Int
        get() {
            var result = 0
            selectedRecentMonth?.let {
                // A value that is not an Int falls back to 0, the same as having no selection.
                result = it.value as? Int ?: 0
            }
            return result
        }
}
