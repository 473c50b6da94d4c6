/*
 * Base view model for a member's bookings tab. It reads a MemberBookTabParam from the parameter
 * list, chooses between the account loader and the member loader, and publishes the resulting rows
 * through onGotBookingData together with a total count. Subclasses supply both loaders, the time
 * filters and the lazy fetch. Setting personId recomputes the send-mail permission on the shared
 * uiMapper and emits onShouldFetchData. Header rows carry a collapsed flag that the toggle methods
 * flip in place before refreshing state and firing onStateChanged.
 */
package com.elrafen.gomotion.booking.bookingstabs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomotion.booking.BookingAccessLevelUtils
import com.elrafen.gomotion.booking.bookinglists.MemberHeadBookingDetail
import com.elrafen.gomotion.booking.repository.BookingManager
import com.elrafen.gomotion.booking.repository.BookingRepository
import com.elrafen.gomotion.booking.repository.BookingRepositoryImp
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager

abstract class MemberBookingTabViewModel : BaseParameterViewModel() {
    protected var uiMapper = MemberBookingUIMapper()
    protected var modelParam: MemberBookTabParam? = null
    protected var repository: BookingRepository? = null
    /**
     * Every assignment, even of the same value, first recomputes the send-mail permission for the
     * new person and then asks observers to fetch data for that id.
     */
    protected var personId: Int = -1
        set(value) {
            field = value
            validateSendEmailCapability()
            onSetId(value)
        }

    val onGotBookingData by lazy { MutableLiveData<List<BaseItem>>() }

    val onStateChanged by lazy { SingleLiveEvent<Unit>() }
    val onShouldFetchData by lazy { SingleLiveEvent<Int>() }

    private fun isAccountBooking() = modelParam?.isAccount.safe()

    override fun setParams(params: List<Any>) {
        // Only the first MemberBookTabParam in the list is kept; with none, modelParam becomes
        // null.
        this.modelParam = params.filterIsInstance(MemberBookTabParam::class.java).firstOrNull()
        onDidSetParams()
    }

    protected fun onDidSetParams() {
        // An existing repository is kept, so repeated setParams calls do not replace it.
        repository = repository ?: BookingRepositoryImp()
    }

    protected fun onSetId(value: Int) {
        onShouldFetchData.value = value
    }

    var totalSize: Int = 0
    var selectedRecentMonth: GMSelectionListView.Item? = null
    /**
     * Holds an id saved by saveLazyFetch; -1 means nothing is pending.
     */
    protected var lazyFetchId = -1
    fun fetchDataIfNeed() {
        // Only positive ids trigger a fetch, so both the -1 sentinel and 0 are ignored.
        if (lazyFetchId > 0) {
            fetchLazyBookingById(lazyFetchId)
        }
    }

    /**
     * The base version only clears the pending id, so a repeated fetchDataIfNeed does nothing
     * until saveLazyFetch runs again.
     */
    open fun fetchLazyBookingById(id: Int) {
        lazyFetchId = -1
    }

    fun fetchBooking() {
        if (isAccountBooking()) {
            getAccountBookings()
        } else {
            getMemberAppointment()
        }
    }

    fun saveLazyFetch(id: Int) {
        lazyFetchId = id
    }

    abstract fun getMemberAppointment()
    abstract fun getAccountBookings()
    protected fun setBookingBaseItems(items: List<BaseItem>, totalSize: Int) {
        // totalSize is set before the LiveData value, so observers reacting to the new items read
        // the matching total.
        this.totalSize = totalSize
        onGotBookingData.value = items
    }

    companion object {
        /**
         * Ends an account bookings load on the main thread: the items and total built so far are
         * shown, a failure is reported, and the progress indicator is cleared.
         */
        fun showAccountBookings(exception: Exception?, viewModel: MemberBookingTabViewModel, items: List<BaseItem>, total: Int) {
            viewModel.setBookingBaseItems(items, total)
            exception?.let { viewModel.showError.value = it.localizedMessage }
            viewModel.showWaitingProgress.value = false
        }
    }

    init {
        checkEnabledSendMailParent()
    }

    private fun checkEnabledSendMailParent() {
        // The permission is recomputed once the requisite data request completes, whether or not
        // it failed; an error is also shown.
        BookingManager.getRequisiteData(viewModelScope) { _, error ->
            validateSendEmailCapability()
            error?.also {
                this.showError.value = it
            }
        }
    }

    fun toggleSection(sectionId: Long) {
        // Header rows are matched by their id as a Long; if none matches, nothing is toggled but
        // state is still refreshed.
        val data =
            onGotBookingData.value?.firstOrNull { (it.data as? MemberHeadBookingDetail)?.id?.toLong() == sectionId }
        (data?.data as? MemberHeadBookingDetail)?.also {
            it.collapsed = !it.collapsed
        }
        notifySectionChanged()
    }

    fun toggleSections(toCollapsed: Boolean) {
        val rawData = onGotBookingData.value ?: return
        // Rows whose data is not a header are left unchanged.
        rawData.forEach { (it.data as? MemberHeadBookingDetail)?.collapsed = toCollapsed }
        notifySectionChanged()
    }

    private fun notifySectionChanged() {
        val rawData = onGotBookingData.value ?: return
        val headData = rawData.filter { it.data is MemberHeadBookingDetail }
        // This counts collapsed headers, so the flag is true only when every header is collapsed.
        // Example: 3 headers with 2 collapsed gives false. With no headers, 0 equals 0 and the
        // flag is true.
        val expandedCount =
            headData.count { (it.data as MemberHeadBookingDetail).collapsed }
        state.allSectionCollapsed = expandedCount == headData.size
        onStateChanged.call()
    }

    var state = BookingTabState()

    /**
     * Starts from the general permission and can only widen it. For account bookings it also
     * allows sending when the kid-based permission holds and personId is the current user;
     * otherwise it allows sending when canSendMessageToInstructorIfMyKid accepts personId. Only
     * bookings mapped afterwards pick up the new value.
     */
    protected fun validateSendEmailCapability() {
        uiMapper.enabledSendMailParent = BookingAccessLevelUtils.canSendMessageToInstructor()
        if (isAccountBooking()) {
            uiMapper.enabledSendMailParent =
                uiMapper.enabledSendMailParent || (BookingAccessLevelUtils.canSendMessageToInstructorIfHasKid() && CacheDataManager.isMe(
                    personId
                ))
        } else {
            uiMapper.enabledSendMailParent =
                uiMapper.enabledSendMailParent || BookingAccessLevelUtils.canSendMessageToInstructorIfMyKid(
                    personId
                )
        }
    }

    abstract val timeFilters: List<GMSelectionListView.Item>
}
