/*
 * Declares authenticated REST endpoints under the "rest" base for billing groups, sub billing
 * groups, locations and roster groups. They add, edit and delete these, read member groups, read
 * and save notification settings, and submit contact and review prompt forms. A "$name" segment in
 * a uri pairs with the @Param of that name, and a @Param with an empty name and postBody true
 * marks the object sent as the JSON body. This Param comes from the remoting base package, not the
 * dataviews one used by the @ApiService interfaces.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.OptionParam;
import com.elrafen.ondeck.dataservices.responses.MemberGroupsResponse;
import com.elrafen.ondeck.dataservices.responses.OptionsResponse;
import com.elrafen.ondeck.entities.ContactUs;
import com.elrafen.ondeck.entities.NotificationSetting;
import com.elrafen.ondeck.entities.PreviewPrompt;
import com.elrafen.ondeck.entities.ResponseContactUs;

@Api(uri="rest")
@AuthenticatedApi
public interface IOptionService {
    /**
     * Adding posts to the same path used for editing, with -1 in the id slot; the location and sub
     * billing group adds do the same.
     */
    @EndPoint(
            method = ApiMethod.POST,
            uri = "billinggroup/-1"
    )
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse addBillingGroup(@Param(name="", postBody = true) OptionParam billingGroup);

    /**
     * Billing group deletion is a POST to a delete path annotated with code 500, whereas location
     * and roster deletion are annotated with 403.
     */
    @EndPoint(
            method = ApiMethod.POST,
            uri = "billinggroup/delete/$billingGroupId"
    )
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 500)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse deleteBillingGroup(@Param(name = "billingGroupId") int billingGroupId);

    @EndPoint(
            method = ApiMethod.POST,
            uri = "billinggroup/$billingGroupId"
    )
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse editBillingGroup(@Param(name = "billingGroupId") int billingGroupId, @Param(name="", postBody = true) OptionParam billingGroup);

    @EndPoint(
            method = ApiMethod.POST,
            uri = "location/-1"
    )
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse addLocation(@Param(name="", postBody = true) OptionParam location);

    @EndPoint(
            method = ApiMethod.POST,
            uri = "location/delete/$locationId"
    )
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 403)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse deleteLocation(@Param(name = "locationId") int locationId);

    @EndPoint(
            method = ApiMethod.POST,
            uri = "location/$locationId"
    )
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse editLocation(@Param(name = "locationId") int locationId, @Param(name="", postBody = true) OptionParam location);

    /**
     * The only endpoint here with its own prefix, "rest/ondeck"; it takes no arguments.
     */
    @EndPoint(
            method = ApiMethod.GET,
            prefix = "rest/ondeck",
            uri = "member/groups"
    )
    @RequestContentType(contentType = ContentType.JSON)
    MemberGroupsResponse getAllGroups();

    /**
     * Roster groups are created at "rostergroup/create" rather than at an id of -1.
     */
    @EndPoint(
            method = ApiMethod.POST,
            uri = "rostergroup/create"
    )
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse addRosterGroup(@Param(name="", postBody = true) OptionParam roster);

    @EndPoint(
            method = ApiMethod.POST,
            uri = "rostergroup/$rosterId"
    )
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse editRosterGroup(@Param(name = "rosterId") int rosterId, @Param(name="", postBody = true) OptionParam roster);

    /**
     * Roster deletion uses HTTP DELETE on a "list" path, unlike the POST deletes of billing groups
     * and locations.
     */
    @EndPoint(
            method = ApiMethod.DELETE,
            uri = "rostergroup/list/$rosterId"
    )
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 403)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse deleteRosterGroup(@Param(name = "rosterId") int rosterId);

    /**
     * Reading and saving notification settings share one uri and differ only by method; the POST
     * sends a NotificationSetting and returns one.
     */
    @EndPoint(
            method = ApiMethod.GET,
            uri = "teamfeed/notification/settings"
    )
    @RequestContentType(contentType = ContentType.JSON)
    NotificationSetting getNotificationSettings();

    @EndPoint(
            method = ApiMethod.POST,
            uri = "teamfeed/notification/settings"
    )
    @RequestContentType(contentType = ContentType.JSON)
    NotificationSetting setNotificationSettings(@Param(name = "", postBody = true) NotificationSetting setting);

    @EndPoint(
            method = ApiMethod.POST,
            uri = "contactus/submit"
    )
    @RequestContentType(contentType = ContentType.JSON)
    ResponseContactUs submitContactUs(@Param(name = "", postBody = true) ContactUs contactUs);


    /**
     * Its uri carries "ondeck/" itself under the shared base, unlike getAllGroups, which sets that
     * segment through its prefix.
     */
    @EndPoint(
            method = ApiMethod.POST,
            uri = "ondeck/reviewPrompt/submit"
    )
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse submitPreviewPrompt(@Param(name = "", postBody = true) PreviewPrompt option);

    /**
     * Sub billing group calls send a JSONStringParam body instead of the OptionParam used for
     * other groups and locations.
     */
    @EndPoint(
            method = ApiMethod.POST,
            uri = "billingsubgroup/-1"
    )
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse addSubBillingGroup(@Param(name="", postBody = true) JSONStringParam subBillingGroup);

    @EndPoint(
            method = ApiMethod.POST,
            uri = "billingsubgroup/$subGroupId"
    )
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse editSubBillingGroup(@Param(name = "subGroupId") int subBillingGroupId, @Param(name="", postBody = true) JSONStringParam subBillingGroup);

    /**
     * Like billing group deletion, this is a POST to a delete path annotated with code 500.
     */
    @EndPoint(
            method = ApiMethod.POST,
            uri = "billingsubgroup/delete/$subGroupId"
    )
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 500)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse deleteSubBillingGroup(@Param(name = "subGroupId") int subBillingGroupId);
}
