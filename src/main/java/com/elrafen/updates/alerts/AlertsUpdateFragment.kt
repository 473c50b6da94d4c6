/*
 * Shows the alerts list on the shared UpdateFragment screen, backed by AlertsUpdateViewModel, with
 * alert-specific empty text and title and the data-view toolbar hidden.
 */
package com.elrafen.updates.alerts

import android.os.Bundle
import android.view.View
import com.elrafen.core.R
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.updates.UpdateFragment

class AlertsUpdateFragment : UpdateFragment() {

    override fun initializeViewModel() {
        updatesViewModel = ViewModelProviders.of(this).get(AlertsUpdateViewModel::class.java)
    }

    override fun getEmptyText(): String {
        return UIHelper.getResourceString(R.string.message_update_empty_alerts)
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // Hidden after super.initUIControls, so the base setup runs first and this override has
        // the last word on the toolbar.
        binding.ltDataViewToolbar.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super.onViewCreated, so the title is assigned once the base view setup has
        // finished.
        title = UIHelper.getResourceString(R.string.title_menu_alerts)
    }

    override fun isAlertAnnouncement(): Boolean {
        return true
    }
}
