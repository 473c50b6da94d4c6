package com.elrafen.ondeck.activities

import com.elrafen.ondeck.businesses.BaseDataManager

/**
 * Receives the team's SafeSport url (ApplicationDataManager.getSafeSportUrl has already stored it)
 * and asks the main screen to rebuild its menu, so the SafeSport item shows up. Errors leave the
 * menu as it is.
 */
class SafeSportUrlListener(private val viewModel: MainActivityViewModel) :
    BaseDataManager.DataManagerListener<String> {

    override fun onPrepare() {
    }

    override fun onResponse(data: String?) {
        viewModel.onLoadMenuConfigSuccess.call()
    }

    override fun onError(message: String?) {
    }
}
