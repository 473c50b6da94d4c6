/*
 * Keeps the meet detail being shown and a future-meet flag. Selecting a meet entry writes it into
 * that detail, starts three MeetDataManager loads for it, and publishes the entry to observers
 * through onMeetEntrySelected.
 */
package com.elrafen.swimcore.meet.runmeet

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo
import javax.inject.Inject

class RunMeetV2ViewModel @Inject constructor() : BaseViewModel() {
    var uiMeetDetailInfo: UIMeetDetailInfo? = null
    var isFutureMeet: Boolean = false

    val onMeetEntrySelected: MutableLiveData<MEMeet> by lazy {
        MutableLiveData()
    }

    /**
     * The three loads use the id of the selected meet entry. Observers are notified even when
     * uiMeetDetailInfo is null.
     */
    fun selectMeetEntry(meetEntry: MEMeet) {
        val meetId = meetEntry.id
        // The value returned by safe() becomes this inside apply, so all three loads get that
        // value rather than the raw id.
        meetId.safe().apply {
            uiMeetDetailInfo?.meet = meetEntry
            MeetDataManager.getMeetMaxEntryInfo(this, null)
            MeetDataManager.getAllRelayTeams(this, false, null, null)
            MeetDataManager.getRacesHistory(this, true)
            onMeetEntrySelected.value = meetEntry
        }
    }

}
