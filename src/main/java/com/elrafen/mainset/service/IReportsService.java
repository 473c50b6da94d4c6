package com.elrafen.mainset.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.service.request.ReportParam;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.List;

@ApiService(name = "reportsService")
public interface IReportsService {
    /**
     * The team's intensity report between from and to, for a roster group and location.
     */
    IntensityReport getIntensityReport(@Param("criteria") ReportParam param);

    /**
     * One swimmer's intensity report between from and to.
     */
    IntensityReport getIntensityReport(@Param("swimmerId") int swimmerId, @Param("criteria") ReportParam param);

    TestSetReport getTestSetReportDetail(@Param("testSetId") int testSetId);

    List<SwimSet> getAllTestSetReport();
}
