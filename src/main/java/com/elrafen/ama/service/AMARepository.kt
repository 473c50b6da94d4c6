/*
 * Looks up a member's details by id, asking ServiceFactory for an IAMAService each time the method
 * runs.
 */
package com.elrafen.ama.service

import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.services.IAMAService

class AMARepository {
    fun getMemberById(memberId: Int): MemberDetail {
        return ServiceFactory.get(IAMAService::class.java).getMemberById(memberId)
    }
}
