package com.elrafen.gomotion.ama.accountdetail

import android.content.Context
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.views.PersonInfoView

/**
 * Gives the GoMotion account detail screen the view of each tab, built by GMAccountViewBuilder.
 */
class AccountViewFactory {
    fun getTabView(context: Context, tab: Constants.ACCOUNT_TABS): PersonInfoView? {
        return GMAccountViewBuilder().initAccountTab(context, tab)
    }
}
