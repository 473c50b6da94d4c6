/*
 * Holds one account's list row: its id, display name and a mutable job count.
 */
package com.elrafen.jobmanager

data class JobAccountUIState (
        val accountId: Long,
        val fullNameInList: String,
        var assignedJob: Int = 0
)
