/*
 * Wraps calls to the class admin service for the account class tab. Each method looks the service
 * up from ServiceFactory on every call, then forwards its arguments either as a typed params
 * object or as a keyed map. updateRegSlot is a plain blocking call; the other three are suspend
 * functions that return whatever the service returns.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import com.elrafen.core.entities.ClassDetailInfo
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.sestudio.entities.PaymentPlanStudent
import com.elrafen.sestudio.services.IClassAdminService
import com.elrafen.sestudio.services.models.AssignedStudentParam
import com.elrafen.sestudio.services.models.ClassAdminParams
import java.util.Date

class AccountClassAdminRepository {
    /**
     * The slot value travels as a separate argument, next to the class, class-in and member ids
     * that are bundled into UpdateRegSlotInClassParam.
     */
    fun updateRegSlot(classId: Int, classInId: Int, memberId: Int, slot: Int) {
        val classAdminService = ServiceFactory.get(IClassAdminService::class.java)
        val classAdminParams = ClassAdminParams.UpdateRegSlotInClassParam(classId, classInId, memberId)
        classAdminService.updateStudentRegSlot(classAdminParams, slot)
    }

    suspend fun getClassDetail(classId: Int): ClassDetailInfo? {
        val service = ServiceFactory.get(IClassAdminService::class.java)
        return service.getClassDetailById(classId)
    }

    /**
     * The classId argument is sent under the "classInId" key, together with the plan id, in a
     * one-element array, so only one assignment is saved per call.
     */
    suspend fun savePaymentPlan(classId: Int, planId: Int): List<PaymentPlanStudent>? {
        val service = ServiceFactory.get(IClassAdminService::class.java)
        return service.saveAssignedStudents(arrayOf(AssignedStudentParam().also {
            it["classInId"] = classId
            it["paymentPlanId"] = planId
        }), false)
    }

    /**
     * The end date goes under the "sddPolicyDropDate" key. Either date may be null and is put into
     * the map as it is.
     */
    suspend fun updateStartDropDatePolicy(lessonClassId: Int, startDate: Date?, endDate: Date?): Void {
        val service = ServiceFactory.get(IClassAdminService::class.java)
        return service.updateStartDropDatePolicy(mapOf(
            "lessonClassInId" to lessonClassId,
            "sddPolicyDropDate" to endDate,
            "sddPolicyStartDate" to startDate
        ))
    }
}
