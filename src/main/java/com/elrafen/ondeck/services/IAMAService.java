/*
 * Declares the calls of the remote service named "amaService" for a team's accounts and members:
 * listing, search, lookup by id, saving, annual registration paid dates, recipient summaries,
 * mobile app settings, lesson locations, name lookup and bulk edits. No method has a body. Each
 * argument is identified by its @Param key, so the call is declared with that key string, not with
 * the Java parameter name.
 */
package com.elrafen.ondeck.services;

import com.elrafen.core.entities.AccountMobileAppSetting;
import com.elrafen.core.messaging.model.RecipientInfo;
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo;
import com.elrafen.core.models.AnnualFeeDateResponse;
import com.elrafen.core.services.param.GetRecipientInfoParams;
import com.elrafen.core.services.param.MemberEditProperty;
import com.elrafen.core.services.param.SimpleAccountListParam;
import com.elrafen.core.services.param.SimpleMemberListParam;
import com.elrafen.core.services.response.PaginatedExtraResponse;
import com.elrafen.core.services.response.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.ondeck.dataservices.responses.MemberEditResponse;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.LessonLocationOption;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.TeamStoreLocations;

import java.util.List;
import java.util.Map;

@ApiService(name = "amaService")
public interface IAMAService {
    /**
     * Both whole-team listings take no arguments and return PaginatedList, while the search
     * methods below take criteria objects and return PaginatedResponse.
     */
    PaginatedList<DataViewAccountInfo> getSimpleListAllAccountsOfMyTeam();
    PaginatedList<DataViewMemberInfo> getSimpleListAllMembersOfMyTeam();
    /**
     * The member id is typed int here but long in updateMember, and its key is "memberId" whereas
     * getAccountById uses "id".
     */
    MemberDetail getMemberById(@Param("memberId") int id);
    AccountDetail getAccountById(@Param("id") int id);
    List<MemberDetail> getMembersByAccountId(@Param("accountId") int accountId);
    PaginatedResponse<DataViewAccountInfo> searchAccounts(@Param("criteria") SimpleAccountListParam criteria);
    PaginatedResponse<DataViewMemberInfo> searchMembers(@Param("criteria") SimpleMemberListParam criteria);
    PaginatedResponse<DataViewMemberInfo> getMembersWithUpcomingBirthday(@Param("criteria") SimpleMemberListParam criteria);
    /**
     * The Java names memberDetail and accountDetail differ from the keys "member" and "account"
     * that these saves are declared with.
     */
    MemberEditResponse updateMember(@Param("memberId") long memberId, @Param("member") MemberDetail memberDetail);
    AccountDetail saveAccount(@Param("id") int id, @Param("account") AccountDetail accountDetail);

    /**
     * The paid date travels as a String, so this interface places no check on its format; this
     * call and the annotated calls after it tie BaseException to status code 400.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    AnnualFeeDateResponse updateMemberAnnualRegPaidDate(@Param("id") long id, @Param("paidDate") String paidDate);


    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    AnnualFeeDateResponse updateAccountAnnualRegPaidDate(@Param("id") long id, @Param("paidDate") String paidDate);

    /**
     * Member and account summaries share GetRecipientInfoParams, and both return a
     * PaginatedExtraResponse typed with RecipientInfo and SummaryTotalRecipientInfo.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo> summarizeRecipientOfMember(@Param("criteria") GetRecipientInfoParams criteria);
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo> summarizeRecipientOfAccount(@Param("criteria") GetRecipientInfoParams criteria);

    /**
     * The account id is a boxed Long, so null can be passed, and the Void return gives callers no
     * payload.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    Void saveMobileAppSetting(@Param("accountId") Long accountId, @Param("settings") List<AccountMobileAppSetting> settings);

    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    PaginatedList<AccountMobileAppSetting> getMobileAppSetting(@Param("accountId") Long accountId);

    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    PaginatedList<LessonLocationOption> getAvailableLessonLocations();

    Map<Long, String> getAccountFullNameByIds(@Param("ids") List<Long> ids);

    TeamStoreLocations getTeamStoreLocations();

    /**
     * Bulk edits differ by target. Member ids are Longs sent with a MemberEditProperty, returning
     * Void under the 400 annotation. Account ids are Strings sent with a UserParam, returning a
     * Response with no such annotation.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    Void multiEditMembers(@Param("memberIds") List<Long> memberIds, @Param("request") MemberEditProperty request);

    Response multiEditAccounts(@Param("accountIds") List<String> accountIds, @Param("request") UserParam request);
}
