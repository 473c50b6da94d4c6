package com.elrafen.sestudio.services.models;

import com.elrafen.mainset.service.request.BaseParam;

/**
 * A student assignment to save: the class instance and the payment plan chosen for it.
 */
public final class AssignedStudentParam extends BaseParam {
    static {
        appendSupportKey("classInId", Integer.class);
        appendSupportKey("paymentPlanId", Integer.class);
    }
}
