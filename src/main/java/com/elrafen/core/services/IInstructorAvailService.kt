/*
 * Declares remote calls that read and write one account's Availability.InstAvailability for a
 * given timeLine string.
 */
package com.elrafen.core.services

import com.elrafen.core.models.Availability
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService

@ApiService(name = "instAvailService")
interface IInstructorAvailService {
    fun getInstructorAvailability(@Param("accountId") accountId: Long, @Param("timeLine") timeLine: String)
    : Availability.InstAvailability
    /**
     * Save sends back the same InstAvailability type that get returns, keyed by the same accountId
     * and timeLine, and returns a String reply.
     */
    fun saveInstructorAvailability(@Param("accountId") accountId: Long, @Param("timeLine") timeLine: String
                                   , @Param("instAvail") instAvail: Availability.InstAvailability)
    : String
}
