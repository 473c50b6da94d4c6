/*
 * Shows the announcement list on the shared UpdateFragment screen, backed by
 * AnnouncementUpdateViewModel, and opens a tapped announcement in UpdateDetailActivity. The update
 * id and the announcement screen title travel as intent extras, which the detail activity reads to
 * load and label the entry.
 */
package com.elrafen.updates.announcement

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elrafen.core.R
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.updates.UpdateFragment
import com.elrafen.updates.detail.UpdateDetailActivity

class AnnouncementUpdateFragment : UpdateFragment() {


    override fun initializeViewModel() {
        updatesViewModel = ViewModelProviders.of(this).get(AnnouncementUpdateViewModel::class.java)
    }

    override fun getEmptyText(): String {
        return UIHelper.getResourceString(R.string.message_update_empty_announcement)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = UIHelper.getResourceString(R.string.title_menu_announcement)
    }

    override fun openUpdateDetail(updateId: Int) {
        super.openUpdateDetail(updateId)
        // requireContext throws if the fragment is no longer attached when a tap arrives.
        val intent = Intent(requireContext(), UpdateDetailActivity::class.java)
        intent.putExtra(UpdateDetailActivity.KEY_UPDATE_ID, updateId)
        intent.putExtra(UpdateDetailActivity.KEY_UPDATE_SCREEN_TITLE, UIHelper.getResourceString(R.string.title_menu_announcement))
        requireContext().startActivity(intent)
    }
}
