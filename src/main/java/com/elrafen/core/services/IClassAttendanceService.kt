/*
 * Declares the authenticated remote calls for class attendance, calendar, history, skills and
 * kiosk check-in. Unlike the ApiService interfaces, every call here is a JSON POST to an explicit
 * EndPoint uri under api/attndService. The argument is sent as the whole request body, under an
 * empty name with postBody set. Most calls take the same AttendanceParam, so the fields it needs
 * depend on which endpoint receives it. The Kotlin method names often differ from the server uris,
 * so searches by uri must use the EndPoint value.
 */
package com.elrafen.core.services

import com.elrafen.core.entities.AttendanceFilterCollection
import com.elrafen.core.entities.CalendarAttendancesResponse
import com.elrafen.core.entities.ClassCalendar
import com.elrafen.core.entities.KioskAttendee
import com.elrafen.core.entities.PostAttendanceEntity
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.entities.SlotInstanceAvailableStudents
import com.elrafen.core.services.param.AttendanceParam
import com.elrafen.mainset.remoting.base.Api
import com.elrafen.mainset.remoting.base.ApiMethod
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.EndPoint
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.base.Param
import com.elrafen.mainset.remoting.base.RequestContentType
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.mainset.service.request.JSONStringParam
import com.elrafen.ondeck.dataservices.responses.Response

@Api(uri = "api/attndService")
@AuthenticatedApi
interface IClassAttendanceService {
    /**
     * Posts to getAttendances.
     */
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "getAttendances")
    fun getSlotInstanceAttendances(@Param(name = "", postBody = true) param: AttendanceParam): SlotInstanceAttendance
    /**
     * The saved entity is posted as the body, and the updated SlotInstanceAttendance comes back in
     * the same type that getSlotInstanceAttendances returns.
     */
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "saveAttendances")
    fun saveSlotInstanceAttendances(@Param(name = "", postBody = true) slotInstanceAttendance: PostAttendanceEntity.AttendanceEntity): SlotInstanceAttendance

    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "getAvailableStudents")
    fun getSlotInstanceAvailableStudents(@Param(name = "", postBody = true) param: AttendanceParam): SlotInstanceAvailableStudents

    /**
     * The calendar and history calls post the same AttendanceParam and both return a
     * ClassCalendar. They differ only in uri.
     */
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri= "getCalendar")
    fun getClassAttendancesCalendar(@Param(name = "", postBody = true) param: AttendanceParam):ClassCalendar

    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri= "getHistory")
    fun getClassAttendancesHistory(@Param(name = "", postBody = true) param: AttendanceParam): ClassCalendar
    /**
     * Skill assignment reuses AttendanceParam as its body and returns a generic Response rather
     * than an attendance model.
     */
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "assignSkillsForMultiMembers")
    fun assignSkillsForMultiMembers(@Param(name = "", postBody = true) param: AttendanceParam): Response
    /**
     * The two kiosk calls are the only ones here that map an HTTP 400 reply to BaseException.
     */
    @Error(clazz = BaseException::class, code = 400)
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "getKioskClassCalendar")
    fun getKioskAttendancesCalendar(@Param(name = "", postBody = true) param: AttendanceParam): CalendarAttendancesResponse<KioskAttendee>
    /**
     * Returns a plain array of KioskAttendee rather than the calendar wrapper used by
     * getKioskAttendancesCalendar.
     */
    @Error(clazz = BaseException::class, code = 400)
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "takeAttendanceFromKiosk")
    fun takeKioskAttendances(@Param(name = "", postBody = true) param: AttendanceParam): Array<KioskAttendee>

    /**
     * The only call here that posts a JSONStringParam instead of an AttendanceParam.
     */
    @EndPoint(method = ApiMethod.POST, uri = "getAttendanceFilter")
    @RequestContentType(contentType = ContentType.JSON)
    fun getAttendanceFilters(@Param(name = "", postBody = true) param: JSONStringParam): AttendanceFilterCollection
}
