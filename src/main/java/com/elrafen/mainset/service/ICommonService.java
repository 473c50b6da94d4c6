package com.elrafen.mainset.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.RosterLocation;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SavedFilterRequest;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.NonAuthenticatedApi;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.request.TokenParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.ondeck.dataservices.responses.LocatorResponse;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.TimeStandardSwimmer;
import com.elrafen.ondeck.entities.YMCACoach;

import java.util.List;

/**
 * The shared look-ups of the app: server regions (asked before login, hence
 * @NonAuthenticatedApi: the token goes along when there is one), the team's options (locations,
 * roster groups, billing groups, coaches, tags, time standards), saved filters and search
 * configurations, per-user persisted settings, social tokens and the push token.
 */
@ApiService(name = "commonService")
@NonAuthenticatedApi
public interface ICommonService {
    /**
     * The server regions the user may log in to.
     */
    LocatorResponse getServerInfoByLocator();

    List<Location> getAllLocations();

    List<RosterGroup> getAllRosterGroups();

    List<BillingGroup> getAllBillingGroups();

    List<SubBillingGroup> getAllSubBillingGroups();

    RosterLocation getRosterGroupsAndLocation();

    Response<Coach> browseCoach(@Param("paging") PagingParam pagingParam);

    AccountInfo getAccount(@Param("accountId") int accountId);

    YMCACoach getYMCACoach(@Param("coachId") int coachId);

    List<Tag> getAvailableTags();

    List<LSC> getAllLSC();

    List<TimeStandard> getAllTimeStandard();

    List<TimeStandard> getAllRecordStandards();

    List<TimeStandard> getAllMyTeamTimeStandard();

    /**
     * The cut times of the given standards and records (comma-separated ids) for one event.
     */
    List<TimeStandardDetail> getTimeStandardDetail(@Param("timeStandardIds") String timeStandardIds,
                                                   @Param("recordStandardIds") String recordStandardIds,
                                                   @Param("courseId") int courseId,
                                                   @Param("strokeId") int strokeId,
                                                   @Param("genderId") int genderId,
                                                   @Param("includeAgeGroups") boolean includeAgeGroups,
                                                   @Param("distance") int distance,
                                                   @Param("distanceMatch") String distanceMatch,
                                                   @Param("belowAgeLowBy") int belowAgeLowBy);

    /**
     * The team's swimmers whose best times reach the standard or record in one event.
     */
    List<TimeStandardSwimmer> getTimeStandardSwimmers(@Param("timeStandardIds") String timeStandardIds,
                                                      @Param("recordStandardIds") String recordStandardIds,
                                                      @Param("courseId") int courseId,
                                                      @Param("strokeId") int strokeId,
                                                      @Param("genderId") int genderId,
                                                      @Param("distance") int distance,
                                                      @Param("teamId") int teamId,
                                                      @Param("distanceMatch") String distanceMatch,
                                                      @Param("includeAgeGroups") boolean includeAgeGroups,
                                                      @Param("belowAgeLowBy") int belowAgeLowBy);

    Configuration getConfigurationForView(@Param("viewName") String viewName);

    List<SavedFilter> getAllSavedViews(@Param("viewName") String viewName);

    SavedFilter createFilter(@Param("filter") SavedFilterRequest filter);

    SavedFilter updateFilter(@Param("filter") SavedFilterRequest filter);

    void deleteFilter(@Param("filterId") int filterId);

    void makeDefaultFilter(@Param("viewName") String viewName, @Param("filterId") int filterId);

    PersistDataObject loadPersistData(@Param("key") String key);

    PersistDataObject.PlainDataObject loadPlainPersistData(@Param("key") String key);

    Response<Object> savePersistData(@Param("key") String key, @Param("data") PersistDataObject data);

    /**
     * The stored token of a social network (by lower-case name), or its long-lived form.
     */
    SocialTokenInfo getSocialToken(@Param("social") String social);

    SocialTokenInfo getExtendedSocialToken(@Param("social") String social);

    SocialTokenInfo submitSocialToken(@Param("tokenInfo") SocialTokenInfo tokenInfo);

    SocialResponse deleteSocialToken(@Param("social") String social);

    /**
     * Registers (or with deleted, removes) this device's push token.
     */
    void submitToken(@Param("token") TokenParam tokenParam);
}
