/*
 * Holds the job id passed as the first parameter and a collapse flag for the job detail screen.
 */
package com.elrafen.jobmanager.jobdetail

import com.elrafen.core.viewmodels.BaseParameterViewModel

class JobDetailViewModel : BaseParameterViewModel() {

    var jobId: Int = 0
        private set

    var isCollapseMode: Boolean = false

    override fun setParams(params: List<Any>) {
        jobId = params[0] as Int
    }
}
