/*
 * Maps user and team administration calls onto REST endpoints of the authenticated ondeck API, one
 * method per endpoint, with $name path segments matching the @Param of the same name and a
 * postBody parameter supplying the request body. Most calls send JSON; the two form-encoded
 * message calls send named fields instead. Deletions are POSTs carrying ids in the body, except
 * the avatar call, which uses HTTP DELETE, and the two sendPushMessage methods share a name and
 * are chosen by argument types.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.FilterParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.dataservices.responses.SwimmerRebuildResponse;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.entities.CannedMessageDelete;
import com.elrafen.ondeck.entities.OnboardMainset;
import com.elrafen.ondeck.entities.RegistrationPackage;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamOptions;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.entities.USASRegForm;
import com.elrafen.ondeck.entities.USASRegPackage;
import com.elrafen.payment.model.CardInfo;

import java.util.List;

/**
 * The logged-in user's team, accounts and members: team profile and options, deleting and
 * merging, USA Swimming registration, verification codes, canned messages, SMS and push
 * messages, staff and best times. Paths sit under "rest/ondeck" like the other ondeck services;
 * bodies built as ready JSON go as JSONStringParam / FilterParam.
 */
@Api(uri = "rest/ondeck")
@AuthenticatedApi
public interface IUserService {
    /**
     * The team is addressed by id here, while team/options and team/swimteams below take no
     * argument.
     */
    @EndPoint(uri = "team/$teamId/profile", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Team getTeamProfile(@Param(name = "teamId") int teamId);

    @EndPoint(uri = "team/options", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    TeamOptions getTeamOptions();

    @EndPoint(uri = "team/swimteams", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<Team> getAllSwimTeams();

    /**
     * A POST with no body or parameters; the reply is the generic Response.
     */
    @EndPoint(uri = "user/lastlogin", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response logLastLogin();

    @EndPoint(uri = "onboard/mainset", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    OnboardMainset getOnboardMainset();

    @EndPoint(uri = "account/balances", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<AccountBalance> getAccountBalances();

    /**
     * Cards are listed per account id, and CardInfo comes from the payment model package.
     */
    @EndPoint(uri = "account/$accountId/creditcards", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<CardInfo> getSavedCreditCards(@Param(name = "accountId") int accountId);

    /**
     * Body: "ids", the account ids.
     */
    @EndPoint(uri = "account/delete", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response deleteAccounts(@Param(name = "", postBody = true) UserParam param);

    /**
     * Body: "ids", the member ids.
     */
    @EndPoint(uri = "member/delete", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response deleteMembers(@Param(name = "", postBody = true) UserParam param);

    /**
     * The only call here that uses HTTP DELETE; the other deletions post an ids list.
     */
    @EndPoint(uri = "member/$memberId/avatar", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    Response deleteMemberAvatar(@Param(name = "memberId") int memberId);

    /**
     * Body: "accountID" and "newpassword".
     */
    @EndPoint(uri = "account/resetpassword", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response resetPassword(@Param(name = "", postBody = true) UserParam param);

    /**
     * Body: "ids", the accounts to mail the login instructions to. Returns the status ("1" sent).
     */
    @EndPoint(uri = "account/logininstruction", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendEmailLoginInstruction(@Param(name = "", postBody = true) UserParam param);

    /**
     * accountId is a String here but an int in verifyAccountSMSCode; pos is a second path segment
     * passed through as text.
     */
    @EndPoint(uri = "account/$accountId/email/verification/$pos", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    void sendAccountEmailVerificationCode(@Param(name = "accountId") String accountId, @Param(name = "pos") String pos);

    /**
     * memberId is a String here, unlike the int in verifyMemberSMSCode.
     */
    @EndPoint(uri = "member/$memberId/email/verification", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    void sendMemberEmailVerificationCode(@Param(name = "memberId") String memberId);

    /**
     * Body: "accountID". The signature lets the SMS be read back by the app.
     */
    @EndPoint(uri = "account/sms/verification?signature=$signature", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendAccountSMSVerificationCode(@Param(name = "signature") String signature, @Param(name = "", postBody = true) UserParam param);

    /**
     * Body: "memberID".
     */
    @EndPoint(uri = "member/sms/verification", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendMemberSMSVerificationCode(@Param(name = "", postBody = true) UserParam param);

    /**
     * The code is a path segment, so it becomes part of the URL; the reply comes back as raw text.
     */
    @EndPoint(uri = "account/$accountId/sms/verify/$code", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String verifyAccountSMSCode(@Param(name = "accountId") int accountId, @Param(name = "code") String code);

    /**
     * Member counterpart of verifyAccountSMSCode with the same path shape.
     */
    @EndPoint(uri = "member/$memberId/sms/verify/$code", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String verifyMemberSMSCode(@Param(name = "memberId") int memberId, @Param(name = "code") String code);

    /**
     * A read sent as POST so the FilterParam can be the body.
     */
    @EndPoint(uri = "usas/members/filter", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<USASMember> filterUSASMembers(@Param(name = "", postBody = true) FilterParam filter);

    /**
     * Body: the USA Swimming fields to set on the members listed under "ids".
     */
    @EndPoint(uri = "usas/members/edit", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response usasMemberMultipleEdit(@Param(name = "", postBody = true) UserParam param);

    /**
     * Body: "oldId" and "newId".
     */
    @EndPoint(uri = "usas/members/merge", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response mergeMemberIds(@Param(name = "", postBody = true) UserParam param);

    /**
     * Body: "ids", the members whose USA Swimming ids are rebuilt.
     */
    @EndPoint(uri = "usas/members/rebuild", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmerRebuildResponse rebuildMemberId(@Param(name = "", postBody = true) UserParam param);

    /**
     * The year is a path segment and the rest of the request goes in the UserParam body.
     */
    @EndPoint(uri = "usas/registration/package/$year", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    USASRegPackage generateRegistrationPackage(@Param(name = "year") int year, @Param(name = "", postBody = true) UserParam param);

    /**
     * No parameters; returns RegistrationPackage items.
     */
    @EndPoint(uri = "usas/registration/packages", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<RegistrationPackage> getAllRegistrationPackages();

    /**
     * The form request is a ready-built JSON string wrapped in JSONStringParam.
     */
    @EndPoint(uri = "usas/registration/form", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    USASRegForm generateUSASMemberForm(@Param(name = "", postBody = true) JSONStringParam regForm);

    /**
     * Body and reply both use PostEntities.USASMemberCertification: an array goes out and a list
     * comes back.
     */
    @EndPoint(uri = "usas/certification", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<PostEntities.USASMemberCertification> updateUSASCertification(@Param(name = "", postBody = true) PostEntities.USASMemberCertification[] certifications);

    @EndPoint(uri = "staffs", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<Staff> getStaffs();

    /**
     * Lists events; getBestTimeEventSwimmers then takes an event's distance, stroke and course as
     * ints, none of which appear in its path template.
     */
    @EndPoint(uri = "besttime/events", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<BestTimeEvent> getBestTimeEvents();

    @EndPoint(uri = "besttime/event/swimmers", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<BestTimeSwimmer> getBestTimeEventSwimmers(@Param(name = "distance") int distance,
                                                   @Param(name = "stroke") int stroke,
                                                   @Param(name = "course") int course);

    @EndPoint(uri = "cannedmessage/list", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<CannedMessage> getListCannedMessage();

    /**
     * Creation posts to the same path shape as updateCannedMessage, with a fixed literal in place
     * of $id.
     */
    @EndPoint(uri = "cannedmessage/-1", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    CannedMessage createCannedMessage(@Param(name = "", postBody = true) CannedMessage message);

    /**
     * Same path shape as createCannedMessage, with the id taken from the parameter.
     */
    @EndPoint(uri = "cannedmessage/$id", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    CannedMessage updateCannedMessage(@Param(name = "id") int id, @Param(name = "", postBody = true) CannedMessage message);

    /**
     * Deletion posts a bare list of integer ids as the body and returns CannedMessageDelete.
     */
    @EndPoint(uri = "cannedmessage/delete", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    CannedMessageDelete deleteCannedMessage(@Param(name = "", postBody = true) List<Integer> ids);

    /**
     * Sends an SMS to accounts (isAccount) or members.
     */
    @EndPoint(uri = "message/sms", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.FORM_URL_ENCODED)
    void sendSMSMessage(@Param(name = "isAccount") boolean isAccount, @Param(name = "ids", split = true) List<Integer> ids,
                        @Param(name = "message") String message);

    /**
     * The JSON SMS calls take a prepared JSON string and return raw text, unlike sendSMSMessage,
     * which is form-encoded and returns nothing.
     */
    @EndPoint(uri = "message/sms/accounts", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendSMSMessageToAccounts(@Param(name = "", postBody = true) JSONStringParam param);

    @EndPoint(uri = "message/sms/members", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendSMSMessageToMembers(@Param(name = "", postBody = true) JSONStringParam param);

    /**
     * Overloaded by parameter types: a list and a message pick this form-encoded call to
     * message/push, while a single JSONStringParam picks the JSON call to message/push/send below.
     */
    @EndPoint(uri = "message/push", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.FORM_URL_ENCODED)
    void sendPushMessage(@Param(name = "ids", split = true) List<Integer> ids, @Param(name = "message") String message);

    /**
     * Sends the prepared JSON string as the body and returns nothing.
     */
    @EndPoint(uri = "message/push/send", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    void sendPushMessage(@Param(name = "", postBody = true) JSONStringParam param);
}
