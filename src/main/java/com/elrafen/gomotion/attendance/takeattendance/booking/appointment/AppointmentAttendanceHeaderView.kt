/*
 * Attendance detail header for AppointmentAttendance data. Its three constructors pass straight to
 * the parent, covering creation from code and inflation from XML with or without a default style
 * attribute.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment

import android.content.Context
import android.util.AttributeSet
import com.elrafen.attendance.views.AttendanceDetailHeaderView
import com.elrafen.gomotion.booking.model.AppointmentAttendance

class AppointmentAttendanceHeaderView: AttendanceDetailHeaderView<AppointmentAttendance> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
