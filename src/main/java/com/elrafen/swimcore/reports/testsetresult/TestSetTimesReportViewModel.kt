/*
 * Holds the swim sets that the report fragment reads from its arguments.
 */
package com.elrafen.swimcore.reports.testsetresult

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.SwimSet

class TestSetTimesReportViewModel : BaseViewModel() {
    var swimSets: List<SwimSet>? = null
    var swimSet: SwimSet? = null
}
