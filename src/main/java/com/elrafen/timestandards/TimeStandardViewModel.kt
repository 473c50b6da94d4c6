/*
 * Keeps the time-standard screen's saved view bundle, preset, selected standards and year, and
 * years setting across the fragment's view being rebuilt.
 */
package com.elrafen.timestandards

import android.os.Bundle
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.ui.entities.UITimeStandardPreset

class TimeStandardViewModel : BaseViewModel() {
    var savedStateBundle: Bundle? = null
    var timeStandardPreset: UITimeStandardPreset? = null
    var tsSelectedStandards: String? = null
    var tsSelectedYear = 0
    var years = 0
    val tsSelectedRegionId = 0
}
