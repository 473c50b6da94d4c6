/*
 * Shows an account's editable custom fields as a vertical list. show asks the listener for
 * KEY_ACCOUNT_FIELD data, and the answer comes back through onDidLoadData, which submits the
 * CustomField rows to the adapter. inflateContentView must run before show or onDidLoadData,
 * because it sets both lateinit fields.
 */
package com.elrafen.ama.account.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.ama.EditAccountException
import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.IPersonTabViewListener
import com.elrafen.ama.customdata.CustomField
import com.elrafen.ama.customdata.DataFieldAdapter
import com.elrafen.core.databinding.AmaCustomDataListViewBinding
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.views.PersonInfoView

/**
 * Editable custom-field tab of an account. Rows arrive through the listener and onDidLoadData
 * (AccountCustomDataFieldsOperator) rather than from the person passed in.
 */
class AccountCustomDataFieldsEditView : PersonInfoView, IPersonTabView {
    private lateinit var viewBinding: AmaCustomDataListViewBinding
    private lateinit var dataAdapter: DataFieldAdapter

    constructor(context: Context) : super(context)
    constructor(context: Context, person: Person) : super(context, person)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The binding is attached to this view, and this one DataFieldAdapter instance receives every
     * later submit.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        viewBinding = AmaCustomDataListViewBinding.inflate(LayoutInflater.from(context), this, true)
        dataAdapter = DataFieldAdapter(context)
        viewBinding.rvFields.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = dataAdapter
        }
        return viewBinding.root
    }

    override fun setTitle(title: String?) {

    }

    /**
     * Asks with KEY_ACCOUNT_FIELD, so fields already loaded are shown again without a reload.
     */
    override fun show() {
        (listener as? IPersonTabViewListener)?.onLoadInitData(
            mapOf("tab_param" to AccountCustomDataFieldsOperator.KEY_ACCOUNT_FIELD)
        )
    }

    override fun onDidLoadData(paramRequest: String, result: ServiceResult) {
        // Handles both the first request from show and the forced reload key; results for any
        // other request are ignored.
        if (paramRequest == AccountCustomDataFieldsOperator.KEY_ACCOUNT_FIELD ||
            paramRequest == AccountCustomDataFieldsOperator.KEY_REQUEST_ACCOUNT_FIELD
        ) {
            // A failed result, a payload that is not a list, or any element that is not a
            // CustomField is dropped, so a failure clears the list; a list holding two fields and
            // one string shows two rows.
            val fields = ((result as? SuccessResult<*>)?.data as? List<*>)?.filterIsInstance<CustomField<*>>()
            dataAdapter.submit(fields.orEmpty())
        }
    }

    override fun onTabGotError(error: EditAccountException) {
        // Redraws the rows already held without new data, so changes the validator made to those
        // same field objects become visible.
        dataAdapter.notifyDataSetChanged()
    }

    override fun readValidPersonInfo(account: Account?): Boolean {
        // Always true; the operator validates the fields.
        return true
    }
}
