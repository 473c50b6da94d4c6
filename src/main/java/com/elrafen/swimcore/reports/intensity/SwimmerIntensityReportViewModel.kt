/*
 * Holds the member list and the selected member for the intensity report screen.
 */
package com.elrafen.swimcore.reports.intensity

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.Member

class SwimmerIntensityReportViewModel : BaseViewModel() {
    var members: List<Member>? = null
    var member: Member? = null
}
