/*
 * Answers the share confirmation. Both buttons dismiss the shared video editor if one exists, and
 * only OK goes on to open the team feed editing dialog for the updated videos.
 */
package com.elrafen.video.producer

import com.elrafen.mainset.model.BaseVideo
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.video.producer.VideoProducerFragment.Companion.showEditTeamFeedDialog
import com.elrafen.video.producer.VideoProducerFragment.Companion.videoEditor

class SharingTeamFeedConfirmListener(private val updatedVideos: List<BaseVideo>) :
    ConfirmDialog.ConfirmDialogListener {
    override fun onOKButtonClicked() {
        videoEditor?.dismiss()
        showEditTeamFeedDialog(updatedVideos)
    }

    override fun onCancelButtonClicked() {
        videoEditor?.dismiss()
    }
}
