package com.elrafen.sestudio.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.services.models.AttendanceParam;

@ApiService(name = "classAttendanceService")
public interface IClassAttendanceService {
    /**
     * The attendance of one slot instance, found by takenDate, classId, slot and weekDay.
     */
    SlotInstanceAttendance getSlotInstanceAttendances(@Param("criteria") AttendanceParam param);
}
