/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.elrafen.sestudio.ui.views

public class StudentAttendanceInfoHeaderViewExternalSyntheticBackportWithForwarding0 {
}
