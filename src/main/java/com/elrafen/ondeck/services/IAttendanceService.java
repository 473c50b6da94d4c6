package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.service.request.AttendanceParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory;
import com.elrafen.ondeck.entities.AccountOutstandingBalance;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.SwimmerPractice;

import java.util.List;

@ApiService(name = "attendanceService")
public interface IAttendanceService {
    /**
     * The outstanding balance of each account listed under "ids".
     */
    List<AccountOutstandingBalance> getAttendanceAccountOutstandingBalances(@Param("criteria") AttendanceParam param);

    /**
     * A member's attendance, filtered by date range and practiceOnly / classOnly.
     */
    BaseArrayResponse<MemberAttendanceHistory> getMemberAttendanceHistory(@Param("criteria") AttendanceParam param);

    /**
     * The practices between fromDate and toDate at the chosen locations, roster groups and
     * practice types.
     */
    BaseArrayResponse<PracticeAttendance> getPracticesByDateRange(@Param("criteria") AttendanceParam param);

    SwimmerPractice getSwimmerPracticesImmediately(@Param("memberId") int memberId, @Param("criteria") AttendanceParam param);
}
