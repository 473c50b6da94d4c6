/*
 * Handles the OK of a delete confirmation by removing one content item from the fragment's
 * team-feed item, then refreshing the attachment list, save menu and floating actions.
 */
package com.elrafen.socialfeed.editor

import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog

class DeleteRequestConfirmListener(
    private val fragment: EditTeamFeedFragment,
    private val model: ContentItemBaseModel
) : ConfirmDialog.ConfirmDialogListener {

    override fun onOKButtonClicked() {
        if (fragment.tfViewModel.editMediaMode) {
            fragment.updateModelFromViews()
        }
        fragment.tfViewModel.teamFeedItem.contentItems.remove(model)
        fragment.updateAttachmentList()
        fragment.updateSaveMenu()
        fragment.resetFloatActions()
    }

    override fun onCancelButtonClicked() {}
}
