/*
 * Loads the projected payment plans for one appointment and publishes them through LiveData, and
 * derives a table column count from the loaded result. setParams must run before loadPaymentPlan,
 * because the request reads the lateinit appointmentDetail. The fetch runs on the IO dispatcher,
 * so results and the progress flag are posted rather than set. A failed request goes to
 * validateException on the main thread.
 */
package com.elrafen.gomotion.ama.paymentplan.booking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.gomotion.booking.data.service.IBookingsService
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class GMBookingPaymentViewModel : BaseParameterViewModel() {
    lateinit var appointmentDetail: AppointmentDetail
        private set
    val onPaymentPlansLoaded: MutableLiveData<List<ProjectedPaymentPlanItem>> by lazy { MutableLiveData() }

    override fun setParams(params: List<Any>) {
        // Only the first parameter is read, and the cast throws unless it is an AppointmentDetail.
        appointmentDetail = params[0] as AppointmentDetail
    }

    val haveRightColumn: Boolean
        get() = true

    // Widest projection slot count, clamped to 1..3, plus the right column when shown
    val numberColumns: Int
        get() {
            val columnHeaders = onPaymentPlansLoaded.value ?: emptyList()
            // For example, slot counts 0, 2 and 5 give min(3, 5) = 3 and then 4 columns, while an
            // empty or not-yet-loaded list gives max(0, 1) = 1 and then 2 columns.
            val maxProjectionSlotsItem =
                columnHeaders.maxByOrNull { it.projectionSlots?.size ?: 0 }
            val colCount =
                min(
                    3,
                    max(maxProjectionSlotsItem?.projectionSlots?.size ?: 0, 1),
                )
            return if (haveRightColumn) colCount + 1 else colCount
        }

    fun loadPaymentPlan() {
        showWaitingProgress.value = true
        val requestService = ServiceFactory.get(IBookingsService::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val paymentPlans = requestService.getProjectedPaymentPlans(appointmentDetail)
                // postValue is needed because this runs off the main thread.
                onPaymentPlansLoaded.postValue(paymentPlans)
                showWaitingProgress.postValue(false)
            } catch (e: Exception) {
                // The progress flag is not reset here, so any reset depends on validateException.
                withContext(Dispatchers.Main) {
                    validateException(e)
                }
            }
        }
    }
}
