/*
 * Backs a paged list of one account's appointments. The screen passes its spec id and screen key
 * through setParams. setAccount then stores the account and starts the base class loading the
 * specification and saved views, and onDataSpecificationLoaded keeps the spec's sort values. Each
 * load builds a saved view that carries the account id and, for the default view, a sort order
 * picked from a fixed list of eight options. Each response is retyped through Gson, and any
 * summary extra in it is posted to onSummaryInfoLoaded for observers.
 */
package com.elrafen.gomotion.booking.accountbookings

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.booking.model.BookingSummaryInfo
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import java.lang.reflect.Type

class AccountBookingViewModel : BaseDataViewViewModel<AppointmentDetail>() {
    private var account: Account? = null
    /**
     * True when the viewed account is the signed-in one; allowShowPaymentInfo builds on it.
     */
    val isMe
        get() = account?.id == CacheDataManager.getCurrentLoggedInAccountId()

    /**
     * The signed-in user may always see their own payment info; for any other account a permission
     * check decides.
     */
    val allowShowPaymentInfo
        get() = isMe || PermissionHelper.isAllow("booking_View_Account_Bookings_Payment_info")
    override fun makeSavedViewToLoadData(): SavedView {
        val savedView = super.makeSavedViewToLoadData()
        // Puts the account id into the saved view's value map under accountId on every load, so
        // each request is tied to the current account.
        savedView.getValueMap()["accountId"] = account?.id.toString()
        // Only the default saved view gets its sort replaced here; other saved views keep their
        // own sortedBy.
        if (savedView.isDefaultSavedView) {
            getDefaultSortOrder()?.let {
                savedView.sortedBy = it
            }
        }
        return savedView
    }

    /**
     * Reads both keys only when the first param is a Bundle, leaving them unchanged otherwise; a
     * missing key gives an empty string.
     */
    override fun setParams(params: List<Any>) {
        (params[0] as? Bundle)?.let {
            specificationId = it.getString("KEY_DV_SPECIFICATION_ID", "")
            savedViewKey = it.getString("KEY_DV_SCREEN_KEY", "")
        }
    }

    override fun getSorters(): List<SortValue> {
        return getSortValues()
    }

    private var specSortValues: List<SortValue>? = null
    /**
     * Returns the option that getSortValues flagged as default, else the first option, else null
     * for an empty list.
     */
    private fun getDefaultSortOrder(): Order? {
        val sortValues = this@AccountBookingViewModel.getSortValues()
        sortValues?.apply {
            if(this.isNotEmpty()) {
                this.find {
                    if (it.isDefaultOrder) {
                        return@find true
                    }
                    return@find false
                }?.let {
                    return it.toOrder()
                }

                return this.first{ true }.toOrder()
            }
        }
        return null
    }

    /**
     * Builds the list anew on each call, so every caller gets fresh SortValue objects with one of
     * them flagged as default.
     */
    private fun getSortValues(): List<SortValue> {
        val sortValues = mutableListOf<SortValue>()
        sortValues.add(SortValue("startTime", true).apply {
            title = "Appointment Date (Newest - Oldest)"
        })
        sortValues.add(SortValue("startTime", false).apply {
            title = "Appointment Date (Oldest - Newest)"
        })

        sortValues.add(SortValue("bookedAt", true).apply {
            title = "Registration Date (Newest - Oldest)"
        })
        sortValues.add(SortValue("bookedAt", false).apply {
            title = "Registration Date (Oldest - Newest)"
        })

        sortValues.add(SortValue("bookingName", false).apply {
            title = "Booking Name (A - Z)"
        })
        sortValues.add(SortValue("bookingName", true).apply {
            title = "Booking Name (Z - A)"
        })

        sortValues.add(SortValue("memberName", false).apply {
            title = "Member Name (A - Z)"
        })

        sortValues.add(SortValue("memberName", true).apply {
            title = "Member Name (Z - A)"
        })

        // get default sort order from specification
        var defaultSortValue: SortValue? = sortValues.find { it.titleKey == _specification?.defaultSortColumn && it.isAsc == _specification?.isDefaultSortDirection }
        // Example: if the spec's column and direction match the fourth entry's titleKey and isAsc,
        // that entry is flagged; with no spec loaded or no match, the first entry, Appointment
        // Date (Newest - Oldest), is flagged.
        if (defaultSortValue == null) {
            // fall back to the first sort value
            defaultSortValue = sortValues.find { true }
        }
        defaultSortValue?.apply {
            this.isDefaultOrder = true;
        }

        return sortValues
    }

    /**
     * Created on first access; observers receive the booking summary, or null when an extra
     * response carries none.
     */
    val onSummaryInfoLoaded: MutableLiveData<BookingSummaryInfo> by lazy {
        MutableLiveData()
    }

    override fun parseSuitableData(returned: PaginatedResponse<AppointmentDetail>): PaginatedResponse<AppointmentDetail> {
        val gson = ApplicationDataManager.createGson()
        // Only responses that carry extras can hold a summary, so plain pages skip this step.
        if (returned is PaginatedResponse.PaginatedExtraResponse<*, *>) {
            parseSummary(gson, returned)
        }
        // Serialising and reparsing against the full generic type makes Gson build the page's
        // items as AppointmentDetail objects.
        val annotationType: Type = object : TypeToken<PaginatedResponse<AppointmentDetail>>() {}.type
        return gson.fromJson(
            gson.toJson(returned, annotationType),
            annotationType
        )
    }

    private fun parseSummary(gson: Gson, returned: PaginatedResponse.PaginatedExtraResponse<*, *>?) {
        val customType: Type = object : TypeToken<ExtraResult.BaseSummaryExtra<BookingSummaryInfo>?>() {}.type
        val summaryExtra: ExtraResult? = returned?.getExtra(gson, customType)
        // postValue lets this run off the main thread; an extra that is missing or of another type
        // posts null.
        onSummaryInfoLoaded.postValue((summaryExtra as? ExtraResult.BaseSummaryExtra<*>)?.summary as BookingSummaryInfo?)
    }

    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)
        this.specSortValues = specification.sortValues
    }

    /**
     * A null account is still stored, but loading is not started.
     */
    fun setAccount(account: Account?) {
        this.account = account
        if (this.account == null) {
            return
        }

        this.loadSpecificationAndSavedViews()
    }
}
