/*
 * Edit-mode tab that shows a member's custom fields in a vertical list. On show it asks the
 * listener for KEY_MEMBER_FIELD data. Results for either member-field key then go to the adapter.
 * Other request keys are ignored, and the tab adds no validation of its own.
 */
package com.elrafen.ama.member

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.ama.EditAccountException
import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.IPersonTabViewListener
import com.elrafen.ama.customdata.CustomField
import com.elrafen.ama.customdata.DataFieldAdapter
import com.elrafen.core.R
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.vn.daltenor.widget.RelativeLayout

class MemberCustomDataFieldEditView : PersonInfoView, IPersonTabView {
    /**
     * Intentionally empty; the tab shows no title.
     */
    override fun setTitle(title: String?) {

    }

    private var dataAdapter: DataFieldAdapter? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, person: Person) : super(context, person)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The adapter must exist before initRecyclerView, which attaches it to the RecyclerView.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        dataAdapter = DataFieldAdapter(context)
        return initRecyclerView(attrs)
    }

    private fun initRecyclerView(attrs: AttributeSet?): View {
        val space = context.resources.getDimension(R.dimen.smallGap).toInt()
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
            setPadding(space, 0, space, 0)
            adapter = dataAdapter
        }
        // The list fills a wrapper layout. The wrapper is added to this view and also returned as
        // the content view.
        return RelativeLayout(context, attrs).apply {
            addView(
                recyclerView,
                android.widget.RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }.also {
            addView(
                it,
                android.widget.RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Requests the cached-or-load path, so reopening the tab reuses rows that are already loaded.
     */
    override fun show() {
        (listener as? IPersonTabViewListener)?.onLoadInitData(
            mapOf("tab_param" to MemberCustomDataFieldEditOperator.KEY_MEMBER_FIELD)
        )
    }

    override fun onDidLoadData(paramRequest: String, result: ServiceResult) {
        if (paramRequest == MemberCustomDataFieldEditOperator.KEY_MEMBER_FIELD ||
            paramRequest == MemberCustomDataFieldEditOperator.KEY_REQUEST_MEMBER_FIELD
        ) {
            // A failed result or missing data clears the list instead of keeping old rows.
            dataAdapter?.submit((result as? SuccessResult<*>)?.data as List<CustomField<*>>? ?: emptyList())
        }
    }

    override fun onTabGotError(error: EditAccountException) {
        // Rebinds the current rows so they redraw after an error, such as after fields were marked
        // by validation.
        dataAdapter?.notifyDataSetChanged()
    }

    /**
     * Always accepts; field validation is done elsewhere, by the operator's readValidateInfo.
     */
    override fun readValidPersonInfo(account: Account?): Boolean {
        return true
    }
}
