/*
 * Holds the member list and the selected run start type for USASRunCertificationsFragment,
 * starting on FORWARD; filterMembers hands off to UserDataManager.filterUSASMembers.
 */
package com.elrafen.swimcore.certifications.run

import com.elrafen.core.utilities.USAS_RUN_START_TYPE
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Member
import javax.inject.Inject

class USASRunCertificationsViewModel @Inject constructor(): BaseViewModel() {
    var members: List<Member>? = null
    /**
     * Created on first access; the fragment observes it and redraws from members.
     */
    val onMembersFiltered by lazy { SingleLiveEvent<List<Member>>() }

    var selectedStartType = USAS_RUN_START_TYPE.FORWARD

    fun filterMembers() {
        UserDataManager.filterUSASMembers(
            null, false,
            null, null
        )
    }
}
