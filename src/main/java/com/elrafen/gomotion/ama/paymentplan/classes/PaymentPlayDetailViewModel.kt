/*
 * Loads the projected payment plan items for a class and publishes them through onPPItemsLoaded. A
 * caller assigns classId, calls setPaymentPlan, then calls loadPaymentPlanForNewRegistrations.
 * Both response callbacks read classDetail.timezoneId, so setPaymentPlan must run before any
 * response arrives. Each successful result goes through handleResponse, which turns a null or
 * empty list into one placeholder item. It then goes through formatResponseWithTimezone, which
 * folds class-start charges into a later slot of the same month. Errors clear the progress flag
 * and post the message to showError.
 */
package com.elrafen.gomotion.ama.paymentplan.classes

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.entities.ClassDetailInfo
import com.elrafen.core.entities.ScheduleType
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomotion.R
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.ChargeTimeType
import com.elrafen.sestudio.entities.PaymentPlan
import com.elrafen.sestudio.entities.PaymentPlanItem
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem
import com.elrafen.sestudio.entities.ProjectionSlot
import com.elrafen.sestudio.managers.SEBillingDataManager
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import org.apache.commons.collections4.CollectionUtils

class PaymentPlayDetailViewModel : BaseViewModel() {

  /**
   * Stays null until the first successful response, so readers should go through
   * projectedPaymentPlanItems.
   */
  val onPPItemsLoaded by lazy { MutableLiveData<List<ProjectedPaymentPlanItem>>() }

  /**
   * Reading this before setPaymentPlan throws UninitializedPropertyAccessException, including
   * inside the load callbacks.
   */
  lateinit var classDetail: ClassDetailInfo

  /**
   * setPaymentPlan does not assign this, so the caller must set it before loading.
   */
  var classId: Int = 0
  var paymentPlanId: Int = 0

  /**
   * Only used for the per-member request, which also needs memberId and slot to be non-null.
   */
  var isPreviewedPP: Boolean = false
  var memberId: Long? = null
  var slot: Int? = null
  var paymentPlan: PaymentPlan? = null

  fun setPaymentPlan(classDetail: ClassDetailInfo, paymentPlanId: Int) {
    this.classDetail = classDetail
    this.paymentPlanId = paymentPlanId

    // Stays null when classDetail has no plan with that id.
    paymentPlan = classDetail.paymentPlans.find { it.id == paymentPlanId }
  }

  /**
   * Gives an empty list until the first response arrives.
   */
  val projectedPaymentPlanItems: List<ProjectedPaymentPlanItem>
    get() {
      return onPPItemsLoaded.value ?: listOf()
    }

  fun loadPaymentPlanForNewRegistrations() {
    showWaitingProgress.value = true

    // If any of the three conditions fails, the code loads by classId alone, and memberId, slot
    // and paymentPlanId are not sent.
    if (isPreviewedPP && memberId != null && slot != null) {
      SEBillingDataManager.loadPaymentPlanForNewRegistrations(
          classId.toLong(), memberId!!, paymentPlanId.toLong(), slot!!,
          object : BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>> {
            override fun onResponse(projectedPaymentPlanItems: List<ProjectedPaymentPlanItem>?) {
              showWaitingProgress.value = false
              // apply keeps the list returned by handleResponse, so formatResponseWithTimezone
              // must change its slots in place; the value that function returns is ignored.
              onPPItemsLoaded.value = handleResponse(projectedPaymentPlanItems).apply {
                formatResponseWithTimezone(this, classDetail.timezoneId)
              }
            }

            override fun onPrepare() {
            }

            override fun onError(error: String) {
              showWaitingProgress.value = false
              showError.value = error
            }

          }, BaseActivity.getInstance()?.defaultProgressWatcher)
    } else {
      SEBillingDataManager.loadPaymentPlan(classId,
          object : BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>> {
            override fun onResponse(projectedPaymentPlanItems: List<ProjectedPaymentPlanItem>?) {
              showWaitingProgress.value = false
              onPPItemsLoaded.value = handleResponse(projectedPaymentPlanItems).apply {
                formatResponseWithTimezone(this, classDetail.timezoneId)
              }
            }

            override fun onPrepare() {
            }

            override fun onError(error: String) {
              showWaitingProgress.value = false
              showError.value = error
            }

          }, null)
    }
  }

  /**
   * Lets the screen always receive at least one item, even when the server sends nothing.
   */
  private fun handleResponse(projectedPPItems: List<ProjectedPaymentPlanItem>?): List<ProjectedPaymentPlanItem> {
    if (!projectedPPItems.isNullOrEmpty()) return projectedPPItems
    return getDefaultProjectedPaymentPlanItems()
  }

  /**
   * Builds one item with a single REGISTRATION slot and no charges, so the later class-start
   * folding leaves it unchanged.
   */
  private fun getDefaultProjectedPaymentPlanItems(): List<ProjectedPaymentPlanItem> {
    val projectedPaymentPlanItems = mutableListOf<ProjectedPaymentPlanItem>()
    val projectedPaymentPlanItem = ProjectedPaymentPlanItem()
    val projectionSlot = ProjectionSlot()

    projectionSlot.title =
      UIHelper.getResourceString(R.string.label_payment_plan_registration_title)
    projectionSlot.slotTimeType = ChargeTimeType.REGISTRATION
    projectedPaymentPlanItem.projectionSlots = arrayListOf()
    projectedPaymentPlanItem.projectionSlots.add(projectionSlot)
    projectedPaymentPlanItem.paymentPlanItem = getDefaultPaymentPlanItem()

    projectedPaymentPlanItems.add(projectedPaymentPlanItem)

    return projectedPaymentPlanItems
  }

  /**
   * Every numeric field is zero and the schedule is MANUAL, so the placeholder adds no amount.
   */
  private fun getDefaultPaymentPlanItem(): PaymentPlanItem {
    val paymentPlanItem = PaymentPlanItem()
    paymentPlanItem.id = 0
    paymentPlanItem.amount = 0.0
    paymentPlanItem.key = "__Empty_Payment_Plan__"
    paymentPlanItem.name = "__Empty_Payment_Plan__"
    paymentPlanItem.paymentPlanId = 0L
    paymentPlanItem.scheduleType = ScheduleType.MANUAL
    paymentPlanItem.totalAmount = 0.0

    return paymentPlanItem
  }

  // Moves the class-start charges into the following slot of the same month, then drops the class-start slot.
  private fun formatResponseWithTimezone(
    projectedPPItems: List<ProjectedPaymentPlanItem>,
    timezoneId: String
  ): List<ProjectedPaymentPlanItem> {
    // Example: slots [CLASS_START with a charge in March, A starting in February, B starting in
    // March] move the charge into B, sort B by date, then remove the CLASS_START slot. If no later
    // slot matches, the slot is still removed.
    projectedPPItems.forEach {
      var projectionSlotCSIndex = -1
      var projectionSlotCS: ProjectionSlot? = null

      for (index in it.projectionSlots.indices) {
        if (it.projectionSlots[index].slotTimeType == ChargeTimeType.CLASS_START) {
          projectionSlotCS = it.projectionSlots[index]
          projectionSlotCSIndex = index
        } else if (projectionSlotCS != null && CollectionUtils.isNotEmpty(projectionSlotCS.charges)
          && compareDateWithTimezone(
            projectionSlotCS,
            it.projectionSlots[index], timezoneId
          )
        ) {
          it.projectionSlots[index].charges.addAll(projectionSlotCS.charges)
          // Clearing the reference means the charges are copied into the first matching slot only,
          // until another CLASS_START slot appears.
          projectionSlotCS = null
          it.projectionSlots[index].charges.sortWith { lhs, rhs ->
            return@sortWith lhs.date.time.compareTo(rhs.date.time)
          }
        }
      }

      if (projectionSlotCSIndex >= 0)
        // Removal waits until after the loop so that indices stay valid while it runs. Only the
        // last CLASS_START index seen is removed.
        it.projectionSlots.removeAt(projectionSlotCSIndex)
    }
    return projectedPPItems
  }

  /**
   * Matches when the first class-start charge and the slot start fall in the same calendar month
   * in the class timezone.
   */
  private fun compareDateWithTimezone(
    projectionSlotCS: ProjectionSlot,
    projectionSlot: ProjectionSlot, timezoneId: String
  ): Boolean {
    if (projectionSlotCS.charges.isEmpty()) return false
    val chargeDate = projectionSlotCS.charges[0].date
    // TimeZone.getTimeZone falls back to GMT for an unrecognised id. A charge late in the last day
    // of a month in UTC can land in the next month in a zone ahead of UTC.
    val calendar: Calendar = GregorianCalendar(TimeZone.getTimeZone(timezoneId))

    calendar.time = chargeDate
    val monthChargeDate = calendar.get(Calendar.MONTH)
    val yearChargeDate = calendar.get(Calendar.YEAR)

    calendar.time = projectionSlot.startDate
    val monthSlotDate = calendar.get(Calendar.MONTH)
    val yearSlotDate = calendar.get(Calendar.YEAR)

    // The year is compared as well, so the same month in different years does not match.
    return monthChargeDate == monthSlotDate && yearChargeDate == yearSlotDate
  }
}
