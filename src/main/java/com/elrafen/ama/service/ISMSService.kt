/*
 * Declares the remote smsService calls that send a verification to a mobile number, either for an
 * account with an SMS field type or for a member.
 */
package com.elrafen.ama.service

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService

@ApiService(name = "smsService")
interface ISMSService {
    fun sendVerificationToAccount(@Param("accountId") id: Long,
                                  @Param("smsFieldType") smsFieldType: String,
                                  @Param("mobileNumber") mobileNumber: String)

    fun sendVerificationToMember(@Param("memberId") id: Long,
                                 @Param("mobileNumber") mobileNumber: String)
}
