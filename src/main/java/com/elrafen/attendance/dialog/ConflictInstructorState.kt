/*
 * Marker interface with no members; ConflictInstructorTimeState is one implementation.
 */
package com.elrafen.attendance.dialog

interface ConflictInstructorState
