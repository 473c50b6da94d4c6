/*
 * Holds the selected account id and the two tab bundles ("current" and "past") that the fragment
 * hands to its pager adapter. setAccountId and setEditableBundle change these bundles in place, so
 * every holder of the same Bundle objects sees the new "k_model_id" and "k_editable" values. Save
 * requests and quit results leave the view model only as LiveData events.
 */
package com.elrafen.ama.instructorhours

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.ui.helpers.UIHelper

class InstructorHoursViewModel : BaseParameterViewModel() {
    private var selectedAccountId: Long = 0
    val onSetAccountId by lazy {
        MutableLiveData<Long>()
    }
    val onSaveCurrentTimeLine by lazy {
        MutableLiveData<Unit>()
    }
    val onQuitWithoutSaving by lazy {
        SingleLiveEvent<Unit>()
    }

    val onSavedAvailability by lazy {
        SingleLiveEvent<Unit>()
    }

    /**
     * Built once per view model with resource-string titles, and changed only in place, never
     * replaced.
     */
    val tabBundles: List<Bundle> = listOf(
        bundleOf(
            InstructorHoursFragment.TAB_NAME to UIHelper.getResourceString(R.string.label_current),
            InstructorHoursFragment.TAB_TYPE to "current"
        ),
        bundleOf(
            InstructorHoursFragment.TAB_NAME to UIHelper.getResourceString(R.string.label_past),
            InstructorHoursFragment.TAB_TYPE to "past"
        )
    )

    override fun setParams(params: List<Any>) {
        // Uses the first Long in params. With no Long present, for example listOf("x"), the id
        // falls back to 0.
        val mbrId = params.find { it is Long } as? Long
        setAccountId(mbrId ?: 0L)
    }

    fun setAccountId(accountId: Long) {
        tabBundles.forEach {
            it.putLong("k_model_id", accountId)
        }
        selectedAccountId = accountId
        // postValue delivers on the main thread later, and several quick posts may arrive as only
        // the last value.
        onSetAccountId.postValue(selectedAccountId)
    }

    fun setEditableBundle(editable: Boolean) {
        tabBundles.forEach {
            it.putBoolean("k_editable", editable)
        }
    }

    fun saveCurrentTimeLine() {
        // A plain MutableLiveData keeps this value, so an observer added later still receives the
        // last save request.
        onSaveCurrentTimeLine.postValue(Unit)
    }
}
