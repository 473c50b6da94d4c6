package com.elrafen.gomotion.ama.accountdetail

import android.content.Context
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

/**
 * Builds the view of one account detail tab. By default that is the app's shared view for the
 * tab; subclasses build their own views for the tabs they show differently.
 */
open class AccountViewBuilder {
    open fun initAccountTab(context: Context, accountTab: Constants.ACCOUNT_TABS): PersonInfoView? {
        return UIHelper.getPersonInfoView(context, accountTab)
    }
}
