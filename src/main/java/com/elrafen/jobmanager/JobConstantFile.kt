/*
 * Holds one shared constant string, used as a key for job fill replacement.
 */
package com.elrafen.jobmanager

class JobConstantFile {
    companion object {
        const val KEY_JOB_FILL_REPLACEMENT = "KEY_JOB_FILL_REPLACEMENT"
    }
}
