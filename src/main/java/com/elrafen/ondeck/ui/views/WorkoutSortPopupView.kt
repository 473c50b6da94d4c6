package com.elrafen.ondeck.ui.views

import android.content.Context
import android.util.AttributeSet

import com.elrafen.core.dialogs.SwimmerSortPopupView

/**
 * The sort choices of the swimmer lists shown next to workouts (run meet swimmers, attendance
 * workouts): alphabetically, by roster group or by location.
 */
open class WorkoutSortPopupView : SwimmerSortPopupView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
