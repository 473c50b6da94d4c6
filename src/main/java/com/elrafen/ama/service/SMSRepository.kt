/*
 * Passes verification requests straight through to ISMSService, adding no checks or result
 * handling of its own.
 */
package com.elrafen.ama.service

class SMSRepository(val service: ISMSService) {
    fun verifySMSMobileToAccount(id: Long, smsFieldType: String, mobileNumber: String) {
        service.sendVerificationToAccount(id, smsFieldType, mobileNumber)
    }

    fun verifySMSMobileToMember(id: Long, mobileNumber: String) {
        service.sendVerificationToMember(id, mobileNumber)
    }
}
