/*
 * Holds the POS home dashboard data and refreshes it from POSDataManager for the last used store
 * location. loadHomeInitialInfo fetches the whole dashboard item, and each date-changed loader
 * then replaces one section and its date inside that item. Because those loaders write through a
 * safe call, their results are dropped until the initial load has stored an item. Every successful
 * response fires onGetDashboardItem so the view redraws from dashboardItem.
 */
package com.elrafen.pos.fragment

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.DashboardSaleItem
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class HomePosViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Stays null until loadHomeInitialInfo gets a response, and is replaced whole on each later
     * initial load.
     */
    var dashboardItem: DashboardSaleItem? = null
        private set

    val onGetDashboardItem by lazy { SingleLiveEvent<Unit>() }
    var selectedIndex = -1
    /**
     * Read again on every access, so each request uses the location stored at the moment it is
     * built.
     */
    val lastStoreLocationId: Int
        get() = POSDataManager.getLastStoreLocationId().toInt()

    fun loadHomeInitialInfo() {
        var request = dashboardItem
        // On the first load the request starts at the first moment of the current month. Later
        // calls resend the stored item, which keeps its section dates.
        if (request == null) {
            val firstDayOfMonth = DateTimeUtil.getFirstTimeOfMonth(Calendar.getInstance().time)
            request = DashboardSaleItem(firstDayOfMonth)
        }
        // Copying into a val gives the lambda a non-null reference that cannot change after
        // capture.
        val requestSaleItem = request
        call({ listener ->
            POSDataManager.getDashboardSaleItems(requestSaleItem, lastStoreLocationId, listener, null)
        }, onError = {
            showError.postValue("Failure during getting data!")
        }, onFinally = {
            showWaitingMessage.postValue(null)
        }, onResponse = { result ->
            dashboardItem = result
            onGetDashboardItem.call()
        })
    }

    /**
     * Leaves the other sections untouched, and it also leaves the date untouched if the call
     * fails.
     */
    fun loadGrossSalesDateChanged(date: Date) {
        call({
            POSDataManager.getDashboardGrossSales(date, lastStoreLocationId, it, null)
        }, loadingMessage = UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data), onResponse = {
            dashboardItem?.dashboardGrossSaleItems = it
            dashboardItem?.dashboardGrossSaleDate = date
            onGetDashboardItem.call()
        })
    }

    fun loadPaymentMethodsDateChanged(date: Date) {
        call({
            POSDataManager.getDashboardPaymentMethods(date, lastStoreLocationId, it, null)
        }, loadingMessage = UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data), onResponse = {
            dashboardItem?.dashboardPaymentMethodItems = it
            dashboardItem?.dashboardPaymentMethodDate = date
            onGetDashboardItem.call()
        })
    }

    fun loadSaleByLocationDateChanged(date: Date) {
        call({
            POSDataManager.getDashboardSaleByLocationItems(date, lastStoreLocationId, it, null)
        }, loadingMessage = UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data), onResponse = {
            dashboardItem?.dashboardLocationSaleItems = it
            dashboardItem?.dashboardLocationDate = date
            onGetDashboardItem.call()
        })
    }

    fun loadTopItemsDateChanged(date: Date) {
        call({
            POSDataManager.getDashboardTopSaleItems(date, lastStoreLocationId, it, null)
        }, loadingMessage = UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data), onResponse = {
            dashboardItem?.dashboardTopSaleItems = it
            dashboardItem?.dashboardTopSalesDate = date
            onGetDashboardItem.call()
        })
    }
}
