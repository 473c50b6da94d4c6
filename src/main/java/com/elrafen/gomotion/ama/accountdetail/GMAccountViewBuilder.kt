/*
 * Chooses the view that renders each account tab. Tabs listed in the when get views built in this
 * module. Any other tab, ACCOUNT_INFO and ACCOUNT_NOTES among them, is passed to
 * UIHelper.getPersonInfoView.
 */
package com.elrafen.gomotion.ama.accountdetail

import android.content.Context
import com.elrafen.ama.account.detail.AccountAvailabilityHoursView
import com.elrafen.ama.account.detail.AccountCustomDataFieldsView
import com.elrafen.ama.account.detail.AccountMembersView
import com.elrafen.ama.account.detail.AccountRoleSettingsView
import com.elrafen.gomotion.ama.accountdetail.classtab.AccountClassMembershipView
import com.elrafen.gomotion.booking.accountbookings.GMAccountBookingView
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.ui.views.AccountClassNoPaymentPlanView

class GMAccountViewBuilder: AccountViewBuilder() {
    override fun initAccountTab(context: Context, accountTab: Constants.ACCOUNT_TABS): PersonInfoView? {
        val view = when(accountTab) {
            Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS -> AccountMembersView(context)
            Constants.ACCOUNT_TABS.ACCOUNT_BOOKING -> GMAccountBookingView(context)
            Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS -> AccountRoleSettingsView(context)
            // The class tab shows the membership view only when class payment plans are enabled,
            // and otherwise shows the view for accounts without a payment plan.
            Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES -> if (ClassDataManager.isClassPaymentPlanEnabled()) AccountClassMembershipView(context) else AccountClassNoPaymentPlanView(context)
            Constants.ACCOUNT_TABS.ACCOUNT_CUSTOM_FIELDS -> AccountCustomDataFieldsView(context)
            Constants.ACCOUNT_TABS.ACCOUNT_AVAILABILITY_HOUR -> AccountAvailabilityHoursView(context)
            Constants.ACCOUNT_TABS.AGREEMENTS -> AccountAgreementsView(context)
            else -> null
        }
        // The fallback runs only when the when yields null, so a view built above is never
        // replaced.
        return view ?: UIHelper.getPersonInfoView(context, accountTab)
    }
}
