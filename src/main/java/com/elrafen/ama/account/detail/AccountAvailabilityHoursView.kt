/*
 * Shows an account's instructor hours in a pager. The first show that finds a FragmentActivity
 * creates an InstructorHourFmAdapter, and each later show points that same adapter at the current
 * account's id. The viewBinding field must be set by inflateContentView before that first show,
 * because initAdapter attaches the adapter to the binding's pager and a lateinit access before
 * then throws. Title updates and loaded-data callbacks are ignored here.
 */
package com.elrafen.ama.account.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity

import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.instructorhours.InstructorHourFmAdapter
import com.elrafen.core.databinding.AccountAvailabilitiesHourViewBinding
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.views.PersonInfoView

/**
 * Availability-hour tab of an account: hosts the instructor hours screen (current and past
 * availabilities) of the shown account, read only. Editing goes through the detail screen's
 * edit-availability button.
 */
class AccountAvailabilityHoursView : PersonInfoView, IPersonTabView {
    private lateinit var viewBinding: AccountAvailabilitiesHourViewBinding
    /**
     * Null until a show call finds a FragmentActivity, then reused for every account this view
     * shows.
     */
    private var hourAdapter: InstructorHourFmAdapter? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, person: Person) : super(context, person)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        viewBinding = AccountAvailabilitiesHourViewBinding.inflate(LayoutInflater.from(context), this, true)
        return viewBinding.root
    }

    override fun setTitle(title: String?) {

    }

    override fun show() {
        // Nothing is shown until an account is set.
        val accountId = account?.id?.toLong() ?: return
        // When no FragmentActivity is reachable, show returns without effect and the next show
        // tries to create the adapter again.
        val adapter = hourAdapter ?: initAdapter() ?: return
        // The account id is converted to Long before it reaches the adapter, so an id of 42 is
        // passed as 42L.
        adapter.setCurrentAccountId(accountId, false)
        adapter.notifyAccountChanged()
    }

    private fun initAdapter(): InstructorHourFmAdapter? {
        // Uses the view's own context when it is a FragmentActivity and falls back to activity
        // otherwise. That activity's fragment manager and lifecycle are handed to the adapter.
        val fragmentActivity = (context as? FragmentActivity) ?: activity ?: return null
        // The also block stores the adapter before returning it, so later show calls skip
        // creation.
        return InstructorHourFmAdapter(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle).also {
            hourAdapter = it
            viewBinding.pager.adapter = it
        }
    }

    override fun onDidLoadData(paramRequest: String, result: ServiceResult) {

    }
}
