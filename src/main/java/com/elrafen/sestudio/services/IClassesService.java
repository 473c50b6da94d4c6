/*
 * Declares authenticated POST calls under the api base path for member class data and instructor
 * messaging. Every method sends its single argument as a JSON request body, marked by a Param with
 * an empty name and postBody set. The reply is mapped to the declared return type. The
 * class-detail calls share ClassDetailParam, getAccountClasses returns lists grouped under Long
 * keys, and the two sending calls return a generic Response.
 */
package com.elrafen.sestudio.services;

import com.elrafen.core.entities.MemberClassDetail;
import com.elrafen.core.entities.MemberClasses;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.MessageToInstructorParam;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.sestudio.services.models.ClassDetailParam;

import java.util.List;
import java.util.Map;

@Api(uri = "api")
@AuthenticatedApi
public interface IClassesService {
    /**
     * Endpoint paths are relative to the interface's api uri; sendToCoaches uses calService while
     * every other method uses classAmaService.
     */
    @EndPoint(method = ApiMethod.POST, uri = "classAmaService/getMemberClassDetail")
    @RequestContentType(contentType = ContentType.JSON)
    MemberClassDetail getMemberClassDetail(@Param(name = "", postBody = true) ClassDetailParam param);

    @EndPoint(method = ApiMethod.POST, uri = "classAmaService/getAccountClasses")
    @RequestContentType(contentType = ContentType.JSON)
    Map<Long, List<MemberClasses>> getAccountClasses(@Param(name = "", postBody = true) ClassDetailParam classDetailParam);

    @EndPoint(method = ApiMethod.POST, uri = "classAmaService/getActiveMemberClasses")
    @RequestContentType(contentType = ContentType.JSON)
    List<MemberClasses> getActiveMemberClasses(@Param(name = "", postBody = true) ClassDetailParam classDetailParam);

    @EndPoint(method = ApiMethod.POST, uri = "calService/sendToCoaches")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendToCoaches(@Param(name = "", postBody = true) ClassDetailParam param);

    /**
     * This is the only endpoint in the interface that sets traced to true; its body is a map of
     * Integer values under string keys.
     */
    @EndPoint(method = ApiMethod.POST, traced = true, uri = "classAmaService/isInstructorEmailSendable")
    @RequestContentType(contentType = ContentType.JSON)
    Boolean isInstructorEmailSendable(@Param(name = "", postBody = true) Map<String, Integer> params);

    /**
     * Like sendToCoaches, this returns the generic Response rather than a typed result.
     */
    @EndPoint(method = ApiMethod.POST, uri = "classAmaService/sendEmailMessageToInstructor")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendEmailMessageToInstructor(@Param(name = "", postBody = true) MessageToInstructorParam params);
}
