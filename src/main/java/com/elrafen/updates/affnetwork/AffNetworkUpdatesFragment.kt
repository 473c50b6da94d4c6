/*
 * Lists updates for the logged-in team's affiliate network, using AffNetworkUpdatesViewModel as
 * the data source. The screen title and the detail screen's title both come from the cached
 * current team's affiliateName.
 */
package com.elrafen.updates.affnetwork

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elrafen.core.R
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.updates.UpdateFragment
import com.elrafen.updates.detail.UpdateDetailActivity

class AffNetworkUpdatesFragment : UpdateFragment() {
    override fun initializeViewModel() {
        updatesViewModel = ViewModelProviders.of(this).get(AffNetworkUpdatesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after the base class builds the view, so it replaces any title the base may have
        // set.
        title = CacheDataManager.getCurrentLoggedTeam().affiliateName
    }

    override fun openUpdateDetail(updateId: Int) {
        super.openUpdateDetail(updateId)
        // Opens the detail activity with the update id and the affiliate name as the screen title.
        // The base openUpdateDetail still runs first.
        Intent(requireContext(), UpdateDetailActivity::class.java).apply {
            putExtra("KEY_UPDATE_ID", updateId)
            putExtra("KEY_UPDATE_SCREEN_TITLE", CacheDataManager.getCurrentLoggedTeam().affiliateName)
            requireContext().startActivity(this)
        }

    }

    override fun getEmptyText(): String = UIHelper.getResourceString(R.string.message_update_empty_updates)

}
