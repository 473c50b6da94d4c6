package com.elrafen.swimcore.meet.swimmers.timerace.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Row holder of the race list adapters (RunMeetSwimmerTimeRacesAdapter and
 * RunmeetSwimmerRaceResultsAdapter): the views of one race row, found once by id and kept in the
 * row's tag. txtHeatLane and ltContent are only in some of the row layouts.
 */
class TimeRaceViewHolder {
    lateinit var txtDelta: TextView
    var txtHeatLane: TextView? = null
    lateinit var txtRecordedTime: TextView
    lateinit var txtRecordedTimeHanded: View
    lateinit var btnSplit: View
    lateinit var icnDelta: View
    lateinit var icnSplit: View
    lateinit var icnTopArrow: View
    lateinit var ltRaceSplits: ViewGroup
    var ltContent: View? = null
}
