package com.elrafen.jobmanager.events.jobaccountdetail

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.Account

/**
 * Keeps the account shown by JobAccountDetailFragment across configuration changes.
 */
class JobAccountDetailViewModel : BaseViewModel() {
    var account: Account? = null
}
