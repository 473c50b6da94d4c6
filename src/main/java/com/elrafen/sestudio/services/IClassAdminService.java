/*
 * Declares the class-administration remote calls made under the service name classAdminService.
 * They fetch one class's details, project payment-plan items for registrations, save assigned
 * students, and update registration policy and slots. Every method carries the same Error
 * annotation, pairing BaseException with code 400. Each argument is labelled with a Param key that
 * names it in the request.
 */
package com.elrafen.sestudio.services;

import com.elrafen.core.entities.ClassDetailInfo;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.sestudio.entities.PaymentPlanProjectedInfo;
import com.elrafen.sestudio.entities.PaymentPlanStudent;
import com.elrafen.sestudio.entities.ProjectedInfo;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.services.models.AssignedStudentParam;
import com.elrafen.sestudio.services.models.ClassAdminParams;

import java.util.List;
import java.util.Map;

@ApiService(name = "classAdminService")
public interface IClassAdminService {
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    ClassDetailInfo getClassDetailById(@Param("id") int classId);

    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    List<ProjectedPaymentPlanItem> projectMultiItemsForRegistration(@Param("projectedInfo") ProjectedInfo projectedInfo);

    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    List<ProjectedPaymentPlanItem> projectPaymentPlanForNewRegistrations(@Param("projectedInfo") PaymentPlanProjectedInfo projectedInfo);

    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    List<PaymentPlanStudent> saveAssignedStudents(@Param("students") AssignedStudentParam[] studentList, @Param("updateSlot") boolean updateSlot);

    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    Void updateStartDropDatePolicy(@Param("regPolicy") Map<String, Object> regPolicyParam);

    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    Void updateStudentRegSlot(@Param("student") ClassAdminParams.UpdateRegSlotInClassParam studentParam, @Param("slot") Integer memberPaymentPlanId);
}
