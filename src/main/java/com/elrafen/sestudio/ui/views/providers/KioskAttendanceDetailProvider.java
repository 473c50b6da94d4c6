/*
 * Inherits all behaviour from ClassAttendanceDetailProvider and adds nothing.
 */
package com.elrafen.sestudio.ui.views.providers;

public class KioskAttendanceDetailProvider extends ClassAttendanceDetailProvider {
}
