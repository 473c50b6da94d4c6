/*
 * Broadcasts a MessageEvent tagged class_attendance_changed on the default EventBus, reaching
 * whichever subscribers are registered there.
 */
package com.elrafen.attendance

import com.elrafen.mainset.remoting.MessageEvent

import org.greenrobot.eventbus.EventBus

object AttendanceNotificationCenter {
    fun refreshClassCurrentCalendar() {
        EventBus.getDefault().post(MessageEvent(
            "class_attendance_changed"
        ))
    }
}
