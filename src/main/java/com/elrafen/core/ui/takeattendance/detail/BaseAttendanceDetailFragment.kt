/*
 * Gives attendance detail fragments one shared helper: it asks AttendanceDataManager for the
 * outstanding balances of the given account ids, shows the default progress watcher with the
 * loading-data message, and then runs a caller-supplied continuation.
 */
package com.elrafen.core.ui.takeattendance.detail

import com.elrafen.core.R
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.AccountOutstandingBalance
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper

open class BaseAttendanceDetailFragment : BaseFragment() {
    fun getAttendanceAccountOutstandingBalances(accountIds:List<Int>, runnable:Runnable){
        AttendanceDataManager.getAttendanceAccountOutstandingBalances(accountIds, object:
            BaseDataManager.DataManagerListener<List<AccountOutstandingBalance>> {
            override fun onPrepare() {
            }

            // Success and error both end by running the runnable, so the caller continues either
            // way. The returned balance list is not read here.
            override fun onResponse(response: List<AccountOutstandingBalance>) {
                runnable.run()
            }

            override fun onError(message: String) {
                runnable.run()
            }

        }, getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_loading_data)))
    }
}
