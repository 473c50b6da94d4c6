/*
 * Models a reschedule outcome as either success or a conflict failure carrying per-instance
 * results; being sealed, `when` can cover both exhaustively.
 */
package com.elrafen.attendance.model

sealed class RescheduledResult {
    class Success : RescheduledResult()
    class ConflictFailed(val scheduledInstanceResults: List<RescheduledInstanceResult>) :
        RescheduledResult()
}
