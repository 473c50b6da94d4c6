/*
 * Declares authenticated REST calls under the rest base path. They fetch select options and team
 * lesson classes, load a member's attendance, and read or send an account's kiosk PIN. GET calls
 * take no body argument, while the POST calls send their argument as a JSON body. The $memberId
 * and $accountId placeholders in the uris match the names of the Param arguments beside them.
 */
package com.elrafen.sestudio.services;

import com.elrafen.core.entities.CachedClass;
import com.elrafen.core.entities.MemberAttendance;
import com.elrafen.core.entities.SelectOptions;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.AttendanceParam;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.sestudio.entities.AccountKioskPIN;

import java.util.List;

@Api(uri = "rest")
@AuthenticatedApi
public interface ICommonService {
    @EndPoint(method = ApiMethod.GET, uri = "selectoptions")
    @RequestContentType(contentType = ContentType.JSON)
    SelectOptions getSelectOptions();

    @EndPoint(method = ApiMethod.GET, uri = "teamfeed/getLessonClassesForTeam")
    @RequestContentType(contentType = ContentType.JSON)
    List<CachedClass> getLessonClassesForTeam();

    /**
     * This endpoint alone sets a prefix of rest/ondeck, and it combines a path placeholder
     * argument with a JSON body argument.
     */
    @EndPoint(method = ApiMethod.POST, prefix = "rest/ondeck", uri = "workout/v2/member/$memberId")
    @RequestContentType(contentType = ContentType.JSON)
    MemberAttendance loadMemberAttendances(@Param(name = "memberId") int memberId, @Param(name = "", postBody = true) AttendanceParam param);

    /**
     * This is a GET that still declares a JSON content type; accountId has no postBody flag and
     * its name matches the $accountId placeholder.
     */
    @EndPoint(method = ApiMethod.GET, uri = "accountPIN/$accountId")
    @RequestContentType(contentType = ContentType.JSON)
    AccountKioskPIN getAccountKioskPIN(@Param(name="accountId") int accountId);

    /**
     * Each of the three send calls takes the same Integer array of account IDs as its body and
     * differs only in the endpoint: email, push notification or SMS.
     */
    @EndPoint(method = ApiMethod.POST, uri = "accountPIN/sendEmail")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendAccountPINViaEmail(@Param(name = "", postBody = true) Integer[] accountIds);

    @EndPoint(method = ApiMethod.POST, uri = "accountPIN/sendPushNotification")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendAccountPINViaPushNotification(@Param(name = "", postBody = true) Integer[] accountIds);

    @EndPoint(method = ApiMethod.POST, uri = "accountPIN/sendSMS")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendAccountPINViaSMS(@Param(name = "", postBody = true) Integer[] accountIds);
}
