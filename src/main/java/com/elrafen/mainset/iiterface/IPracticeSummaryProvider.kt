/*
 * Callback that receives a listed batch of calendar practice UI models.
 */
package com.elrafen.mainset.iiterface

import com.elrafen.mainset.model.ICalendarUIModel

interface IPracticeSummaryProvider {
    fun onListingPractices(practices : List<ICalendarUIModel>)
}
