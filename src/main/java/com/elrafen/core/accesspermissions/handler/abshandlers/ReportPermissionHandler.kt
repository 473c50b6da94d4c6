/*
 * Turns two intensity-report keys into protected abstract checks and denies any other key. Only
 * the check that matches is called.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class ReportPermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        // Keys must match exactly; otherwise the subclass checks are never called.
        return when(key){
            "report_Intensity_View_Perf_All_Members" -> canViewAllReportPerf()
            "report_Intensity_View_All_Members" -> canViewAllMembers()
            else -> false
        }
    }

    protected abstract fun canViewAllReportPerf(): Boolean
    protected abstract fun canViewAllMembers(): Boolean

}
