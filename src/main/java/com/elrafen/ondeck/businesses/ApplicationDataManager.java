/*
 * Central static helper for the app. It reads and writes per-user settings through
 * PersistenceManager, builds default CustomizedFilter objects and tests objects against them,
 * lazily loads lookup tables, runs remote calls as Invoker tasks and broadcasts data-loading
 * events. Most preference keys join the remembered login email, the team alias from
 * CacheDataManager and the logged role identifier, so those values must be in place first, and a
 * stored value is only found again while the same email, team and role are active. The async
 * methods share one shape: an optional prepare callback, a service call that may also update
 * CacheDataManager, then a finish or error callback.
 */
package com.elrafen.ondeck.businesses;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.helpers.ConfigFilterOptionHelper;
import com.elrafen.core.models.RemoteCachingConfiguration;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.model.Wallet;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.SavedFilterRequest;
import com.elrafen.mainset.remoting.DateRangeParamTypeAdapter;
import com.elrafen.mainset.remoting.DateTypeAdapter;
import com.elrafen.mainset.remoting.SavedFilterRequestValueStrategy;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.serializer.ContentItemModelDeserializer;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.service.request.TokenParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.entities.ASATableConversionData;
import com.elrafen.ondeck.entities.ASATableMap;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.AdditionalSelectOptions;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.entities.Currency;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.PendingTestSetResultsCollection;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SingleOptionFilterCategory;
import com.elrafen.ondeck.entities.SplitDistanceConfig;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.entities.UserCustomizedFilter;
import com.elrafen.ondeck.entities.YMCACoach;
import com.elrafen.ondeck.entities.YesNo;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.ISafeSportService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.AppSettingsPrivacyModel;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.CoroutineInvoker;
import com.elrafen.ondeck.utilities.JSONHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.service.ICoreService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the fields below act as process-wide state shared by all callers
 * rather than per-instance data.
 */
public class ApplicationDataManager {
    /**
     * Length of a biometric session: 10*60*1000 = 600000 ms, added to the current time by
     * setBiometricSessionExpiredTime.
     */
    private static final long BIOMETRIC_SESSION_TIME = 10*60*1000;
    private static final long CALENDAR_PRELOAD_INTERVAL = 24*60*60*1000; // preload attendance data per 24 hours
    private static final long CALENDAR_REFRESH_PRELOAD_INTERVAL = 10*60*1000; // preload refresh attendance data per 10 mins
    private static final int DEFAULT_CACHE_DURATION_MS = 2*60*60*1000; // 2 hours in ms
    /**
     * Fallback currency used by getCurrencyCode and getCurrencySign while no current team is
     * cached.
     */
    public static Currency DefaultCurrency = new Currency("US", "USD", "$", "US Dollar");
    /**
     * Shared privacy-settings instance. The preferred-name getter and setter check it for null,
     * but isAppSettingAllowToUseCacheData calls it directly, so it must stay non-null for that
     * method.
     */
    public static AppSettingsPrivacyModel AppSettingsPrivacyModel = new AppSettingsPrivacyModel();
    public static int ONE_TRUST_NAVIGATING_OUT_CONFIRMATION_DURATION = 6;
    /**
     * Remote caching defaults, enabled with the two-hour duration above;
     * isAppSettingAllowToUseCacheData reads its app-state caching flag.
     */
    public static RemoteCachingConfiguration cachingConfiguration = new RemoteCachingConfiguration(true, DEFAULT_CACHE_DURATION_MS);
    /**
     * Built once by createGson and reused afterwards; null until the first call.
     */
    private static Gson gSon;
    /**
     * Changed only through setIsApplicationResourceDataSetup; nothing in this class sets it on its
     * own.
     */
    private static boolean isApplicationResourceDataSetup = false;
    public static boolean hasLoadApplicationData = false;
    private static ASATableMap asaTableMap;
    private static ASATableConversionData asaTableConversionData;
    private static ConversionData conversionData;
    /**
     * An empty value means SafeSport is off; the success path of getSafeSportUrl overwrites it,
     * and isUSASSafeSportEnabled tests it.
     */
    public static String safeSportUrl = "";
    /**
     * While true, isCCPAExpired returns false without looking at the clock.
     */
    public static boolean ccpaExtended = false;
    /**
     * Held only in memory through getVersion and setVersion, and null until setVersion runs.
     */
    private static String version;

    /**
     * Returns one shared Gson and builds it on the first call. The fixed adapters for saved-filter
     * values, dates, content items and the DateRageParam hierarchy go in first, then every adapter
     * registered with CoreAppService, and last the CoreAppService hook may adjust the builder
     * before create(). Adapters registered with CoreAppService after that first call are never
     * picked up, because later calls return the cached instance.
     */
    public static Gson createGson(){
        if(gSon==null){
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(SavedFilterRequest.SavedFilterRequestValue.class,
                            new SavedFilterRequestValueStrategy())
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(ContentItemBaseModel.class, new ContentItemModelDeserializer())
                    .registerTypeHierarchyAdapter(DateRageParam.class, new DateRangeParamTypeAdapter())
                    ;
            if(CoreAppService.BuildConfig.DEBUG){
                // Pretty-print JSON in debug builds
                gsonBuilder.setPrettyPrinting();
            }
            // Each registered Type is paired with an adapter object that is handed to
            // registerTypeAdapter as is, so the value must be a kind Gson accepts there (a
            // serializer, deserializer, instance creator or TypeAdapter), or Gson throws
            // IllegalArgumentException.
            Map<Type, Object> hashMap = CoreAppService.getInstance().getRegisteredJSONDeserialization();
            for (Map.Entry<Type, Object> entry : hashMap.entrySet()) {
                gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
            }

            // Runs after all registrations, so the hook sees the builder with every adapter
            // already in place and can add to it.
            CoreAppService.getInstance().additionalConfigGsonBuilder(gsonBuilder);
            gSon = gsonBuilder.create();
        }
        return gSon;
    }

    /**
     * True only once safeSportUrl holds a non-empty URL; both null and "" count as disabled.
     */
    public static boolean isUSASSafeSportEnabled(){
        return !TextUtils.isEmpty(safeSportUrl);
    }

    /**
     * Falls back to false while the shared privacy model is null. The setter below likewise does
     * nothing in that case, so the choice is dropped rather than stored.
     */
    public static boolean isUsePreferredNameGlobal() {
        if(AppSettingsPrivacyModel == null) return false;
        return AppSettingsPrivacyModel.isMemberPreferredNameDisplayed();
    }

    public static void setIsUsePreferredNameGlobal(boolean isUsePreferredNameInOnDeck) {
        if(AppSettingsPrivacyModel!=null) {
            AppSettingsPrivacyModel.setMemberPreferredNameDisplayed(isUsePreferredNameInOnDeck);
        }
    }

    /**
     * Wraps the unread push messages in an ODObject so Utils.serializeObject can store them as one
     * value. The constructor copies them into a new ArrayList, so later changes to the cached list
     * do not alter the snapshot being serialized.
     */
    private static class PushMessageRefenrenceObject extends ODObject {
        private List<PushMessage> messages;
        public PushMessageRefenrenceObject(List<PushMessage> messages){
            this.messages = new ArrayList<>(messages);
        }

        public List<PushMessage> getMessages() {
            return messages;
        }
    }

    public static boolean isApplicationResourceDataSetup() {
        return isApplicationResourceDataSetup;
    }

    public static void setIsApplicationResourceDataSetup(boolean isApplicationResourceDataSetup) {
        ApplicationDataManager.isApplicationResourceDataSetup = isApplicationResourceDataSetup;
    }

    /**
     * Lazy getter. While the field is null, each call loads the table through loadASATableMap with
     * CoreAppService's application context; once it is set, the cached field is returned.
     */
    public static ASATableMap getAsaTableMap() {
        if(asaTableMap == null) {
            loadASATableMap(CoreAppService.getInstance().getApplicationContext());
        }
        return asaTableMap;
    }

    public static void setAsaTableMap(ASATableMap asaTableMap) {
        ApplicationDataManager.asaTableMap = asaTableMap;
    }

    /**
     * Prefers the copy persisted under "ASATableMap". Only when that yields null does it parse the
     * table through JSONHelper and write the result back, so the next cold start reads it from
     * preferences instead.
     */
    public static void loadASATableMap(Context applicationContext) {
        ASATableMap asaTableMap = restoreASATableMap();

        if (asaTableMap == null){
            asaTableMap = JSONHelper.loadASATableMap(applicationContext);
            persistASATableMap(asaTableMap);
        }
        setAsaTableMap(asaTableMap);
    }

    /**
     * Same lazy pattern as getAsaTableMap, but the conversion data is reloaded through JSONHelper
     * whenever the field is null and is never persisted.
     */
    public static ASATableConversionData getAsaTableConversionData() {
        if(asaTableConversionData == null) {
            loadASATableConversionData(CoreAppService.getInstance().getApplicationContext());
        }
        return asaTableConversionData;
    }

    public static void setAsaTableConversionData(ASATableConversionData asaTableConversionData) {
        ApplicationDataManager.asaTableConversionData = asaTableConversionData;
    }

    public static void loadASATableConversionData(Context applicationContext) {
        setAsaTableConversionData(JSONHelper.loadASAConversionData(applicationContext));
    }

    /**
     * Lazy like getAsaTableConversionData; the data comes from JSONHelper and stays only in
     * memory.
     */
    public static ConversionData getConversionData() {
        if(conversionData == null) {
            loadConversionData(CoreAppService.getInstance().getApplicationContext());
        }
        return conversionData;
    }

    public static void setConversionData(ConversionData conversionData) {
        ApplicationDataManager.conversionData = conversionData;
    }

    public static void loadConversionData(Context applicationContext) {
        setConversionData(JSONHelper.loadConversionData(applicationContext));
    }

    /**
     * Debug-page flag; false when it was never stored.
     */
    public static boolean isAppAllowingDebugOnRef(){
        return PersistenceManager.getBoolean("KEY_ALLOW_DEBUG_PAGE",false);
    }

    public static void setAppAllowingDebugOnRef(boolean isDebug){
        PersistenceManager.putBoolean("KEY_ALLOW_DEBUG_PAGE",isDebug);
    }

    /**
     * Raw stored credential string. clearBiometricCredentials overwrites it with "" rather than
     * removing the key.
     */
    public static String getBioAppCredentialsOnRef(){
        return PersistenceManager.getString("KEY_BIOMETRIC_APP_CREDENTIALS");
    }

    public static void setBioAppCredentialsOnRef(String credentials){
        PersistenceManager.putString("KEY_BIOMETRIC_APP_CREDENTIALS", credentials);
    }

    public static String getPushNotificationTokenOnRef() {
        return PersistenceManager.getString("PushNotificationToken");
    }

    public static void setPushNotificationTokenOnRef(String token) {
        PersistenceManager.putString("PushNotificationToken",token);
    }

    /**
     * The time is stored as a decimal string. Empty or missing gives 0, while a non-numeric stored
     * value makes Long.parseLong throw NumberFormatException.
     */
    public static long getAppLastOptionalUpgradeTime(){
        String value = PersistenceManager.getString("KEY_APP_LAST_OPTIONAL_UPGRADE_TIME");
        if(TextUtils.isEmpty(value)) return 0;
        return Long.parseLong(value);
    }

    public static void setAppLastOptionalUpgradeTime(long currentTime){
        PersistenceManager.putString("KEY_APP_LAST_OPTIONAL_UPGRADE_TIME",String.valueOf(currentTime));
    }

    /**
     * Zero is the "no session" marker: isBiometricSessionTimeout never reports a timeout while the
     * stored value is 0.
     */
    public static void resetBiometricSessionExpiredTime(){
        PersistenceManager.putLong("KEY_BIOMETRIC_TIME_OUT", 0);
    }
    /**
     * Stores an absolute deadline of now plus 600000 ms; for example, a call at 1,000,000 ms
     * stores 1,600,000.
     */
    public static void setBiometricSessionExpiredTime(){
        long bioSessionExpiedTime = System.currentTimeMillis() + BIOMETRIC_SESSION_TIME;
        PersistenceManager.putLong("KEY_BIOMETRIC_TIME_OUT", bioSessionExpiedTime);
    }

    /**
     * True only when a deadline is set and the clock has passed it. With a deadline of 1,600,000,
     * a check at 1,600,001 returns true and a check at 1,599,999 returns false.
     */
    public static boolean isBiometricSessionTimeout(){
        long expiredTime = PersistenceManager.getLong("KEY_BIOMETRIC_TIME_OUT");
        if (expiredTime > 0 && System.currentTimeMillis() > expiredTime){
            return true;
        }
        return false;
    }

    /**
     * Checks only that the key exists, so any stored answer, even false, counts as asked;
     * isBiometricEnabled reads the value itself, with false as the default.
     */
    public static boolean isBiometricEnableAsked(){
        return PersistenceManager.containsKey("KEY_BIOMETRIC_ENABLED");
    }

    public static boolean isBiometricEnabled(){
        return PersistenceManager.getBoolean("KEY_BIOMETRIC_ENABLED",false);
    }

    public static void setBiometricEnabled(boolean isEnabled){
        PersistenceManager.putBoolean("KEY_BIOMETRIC_ENABLED",isEnabled);
    }

    /**
     * Turns biometrics off and blanks the credentials. The enabled key still exists afterwards, so
     * isBiometricEnableAsked stays true.
     */
    public static void clearBiometricCredentials(){
        setBiometricEnabled(false);
        setBioAppCredentialsOnRef("");
    }

    public static boolean getRememberMeFromReference() {
        return PersistenceManager.getBoolean("RememberMe", false);
    }

    public static void setRememberMeToReference(boolean rememberMe) {
        PersistenceManager.putBoolean("RememberMe",rememberMe);
    }

    /**
     * The remembered email is part of most keys built below, so changing it switches which stored
     * settings those getters see.
     */
    public static String getRememberEmailFromReference() {
        return PersistenceManager.getString("RememberEmail");
    }

    public static void setRememberEmailToReference(String email) {
        PersistenceManager.putString("RememberEmail",email);
    }

    /**
     * Key shape is "Menu_<email>_<team alias>_<role>_<sport>", joined by "_". With no current team
     * it returns "", and loadMenuOrder then yields null.
     */
    public static String getMenuOrderOnRef() {
        if(CacheDataManager.getCurrentTeam() == null)
            return "";

        return PersistenceManager.getString(String.format("%s_%s_%s_%s_%s", "Menu", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier(), CacheDataManager.getLoggedTeamSportIndentifier()));
    }

    /**
     * Writes under the same key shape as getMenuOrderOnRef and silently drops the value while no
     * team is cached.
     */
    public static void setMenuOrderOnRef(String menuOrder) {
        if(CacheDataManager.getCurrentTeam() == null)
            return;

        PersistenceManager.putString(String.format("%s_%s_%s_%s_%s", "Menu", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier(), CacheDataManager.getLoggedTeamSportIndentifier()), menuOrder);
    }

    /**
     * Unlike the menu-order key, this key leaves out the sport identifier. With no team it returns
     * the ordinal of TEAM_FEEDS.
     */
    public static int getSelectedMenuItemKeyOnRef() {
        if (CacheDataManager.getCurrentTeam() == null) {
            return Constants.MENU_ITEMS.TEAM_FEEDS.ordinal();
        }

        return PersistenceManager.getInt(String.format("%s_%s_%s_%s", "MENU_SELECTED_KEY", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()));
    }

    public static void setSelectedMenuItemKeyOnRef(int menuItemKey) {
        if (CacheDataManager.getCurrentTeam() == null) {
            return;
        }

        PersistenceManager.putInt(String.format("%s_%s_%s_%s", "MENU_SELECTED_KEY", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), menuItemKey);
    }

    /**
     * Keyed by CacheDataManager's team-user key alone, not by the remembered email.
     */
    public static String getUserCustomizedFilterOnRef() {
        return PersistenceManager.getString("CustomizedFilter_" + CacheDataManager.getTeamUserKey());
    }

    public static void setUserCustomizedFilterOnRef(String filterContext) {
        PersistenceManager.putString("CustomizedFilter_" + CacheDataManager.getTeamUserKey(),filterContext );
    }

    /**
     * Key combines the remembered email with the first team's name and server URL. It calls
     * getCurrentTeam().getFirstTeam() without a null check, so a current team must already be
     * cached; the setter has the same requirement.
     */
    public static String getUserTimeStandardSelectionsOnRef() {
        return PersistenceManager.getString("TimeStandardSelections_" + getRememberEmailFromReference() + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getName() + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getServerUrl());
    }

    public static void setUserTimeStandardSelectionsOnRef(String context) {
        PersistenceManager.putString("TimeStandardSelections_" + getRememberEmailFromReference() + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getName() + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getServerUrl(), context);
    }

    /**
     * Stores the option's getValue(), defaulting to ALL's value, and maps it back through
     * INTENSITY_VIEW_OPTION.get. It uses the same team-name and server-URL key parts, so it also
     * needs a cached current team.
     */
    public static Constants.INTENSITY_VIEW_OPTION getIntensityViewOptionsOnRef() {
        return Constants.INTENSITY_VIEW_OPTION.get(PersistenceManager.getInt("KEY_SWIMMER_INTENSITY_VIEW_OPTIONS_" + getRememberEmailFromReference() + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getName() + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getServerUrl(), Constants.INTENSITY_VIEW_OPTION.ALL.getValue())) ;
    }
    public static void setIntensityViewOptionsOnRef(Constants.INTENSITY_VIEW_OPTION intensityViewOption) {
        PersistenceManager.putInt("KEY_SWIMMER_INTENSITY_VIEW_OPTIONS_" + getRememberEmailFromReference() + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getName() + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getServerUrl(), intensityViewOption.getValue());
    }

    /**
     * The stored id defaults to the out-state built with true. When showAllOTAttendanceStatuses is
     * set, the cached state for that id is returned as is. Otherwise it collapses to one of two
     * states: the in-state if the cached state reports isInType(), else the out-state, both built
     * with false.
     */
    public static IAttendanceState getUserAttendanceStatusSettingsOnRef(boolean showAllOTAttendanceStatuses){
        IAttendanceState defaultAttendanceStatus = AttendanceTypeHelper.Companion.attendanceStateOut(true);
        int attendanceStatusId = PersistenceManager.getInt("AttendanceStatusSettings_" + getRememberEmailFromReference(), defaultAttendanceStatus.getId());
        if(showAllOTAttendanceStatuses){
            return CacheDataManager.getAttendanceState(attendanceStatusId, true);
        }

        if(CacheDataManager.getAttendanceState(attendanceStatusId, true).isInType()){
            return AttendanceTypeHelper.Companion.attendanceStateIn(false);
        }

        return AttendanceTypeHelper.Companion.attendanceStateOut(false);
    }
    /**
     * Keyed by the remembered email only, and stores just the state's id, which the getter
     * resolves again through CacheDataManager.
     */
    public static void setUserAttendanceStatusSettingsOnRef(IAttendanceState attendanceStatus) {
        PersistenceManager.putInt("AttendanceStatusSettings_" + getRememberEmailFromReference(), attendanceStatus.getId());
    }

    /**
     * The stored int is used as an index into values(), so getValue() and array position must
     * agree for a value to read back as the same constant. An unset key falls back to COUNT's
     * getValue().
     */
    public static Constants.ATTENDANCE_DISPLAY_SETTINGS getUserAttendanceDisplaySettingsOnRef() {
        return Constants.ATTENDANCE_DISPLAY_SETTINGS.values()[PersistenceManager.getInt("AttendanceDisplaySettings_" + getRememberEmailFromReference(), Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT.getValue())];
    }
    public static void setUserAttendanceDisplaySettingsOnRef(Constants.ATTENDANCE_DISPLAY_SETTINGS attendanceDisplaySettings) {
        PersistenceManager.putInt("AttendanceDisplaySettings_" + getRememberEmailFromReference(), attendanceDisplaySettings.getValue());
    }

    /**
     * Same index scheme as the display setting, falling back to YARD's getValue().
     */
    public static Constants.ATTENDANCE_DISTANCE_SETTINGS getUserAttendanceDistanceSettingsOnRef() {
        return Constants.ATTENDANCE_DISTANCE_SETTINGS.values()[PersistenceManager.getInt("AttendanceDistanceSettings_" + getRememberEmailFromReference(), Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD.getValue())];
    }
    public static void setUserAttendanceDistanceSettingsOnRef(Constants.ATTENDANCE_DISTANCE_SETTINGS attendanceDisplaySettings) {
        PersistenceManager.putInt("AttendanceDistanceSettings_" + getRememberEmailFromReference(), attendanceDisplaySettings.getValue());
    }

    /**
     * Same index scheme, but read with no explicit default, so an unset key yields whatever
     * PersistenceManager.getInt returns when nothing is stored.
     */
    public static Constants.ATTENDANCE_DISPLAY_SETTINGS getMemberAttendanceDisplaySettingsOnRef() {
        return Constants.ATTENDANCE_DISPLAY_SETTINGS.values()[PersistenceManager.getInt("MemberAttendanceDisplaySettings_" + getRememberEmailFromReference())];
    }
    public static void setMemberAttendanceDisplaySettingsOnRef(Constants.ATTENDANCE_DISPLAY_SETTINGS attendanceDisplaySettings) {
        PersistenceManager.putInt("MemberAttendanceDisplaySettings_" + getRememberEmailFromReference(), attendanceDisplaySettings.getValue());
    }
    /**
     * PERCENT flips to COUNT, and any other stored setting becomes PERCENT.
     */
    public static void toggleMemberAttendanceDisplaySettingsOnRef(){
        setMemberAttendanceDisplaySettingsOnRef(getMemberAttendanceDisplaySettingsOnRef() == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT ? Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT : Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT);
    }

    /**
     * The flag is stored inverted as a string: "" or no entry means shown, and "hidden" means
     * hidden, so a fresh install displays the time.
     */
    public static boolean isDisplayMyTimeInChart() {
        return TextUtils.isEmpty(PersistenceManager.getString("KEY_HIDE_MY_TIME_CHART_" + getRememberEmailFromReference()));
    }

    public static void setDisplayMyTimeInChart(boolean isDisplay) {
        PersistenceManager.putString("KEY_HIDE_MY_TIME_CHART_" + getRememberEmailFromReference(), isDisplay ? "" : "hidden");
    }

    /**
     * Defaults to true, so standards with no times stay hidden until the user turns them on.
     */
    public static boolean isNoTimeStandardsHidden() {
        return PersistenceManager.getBoolean(String.format("%s_%s_%s_%s", "KEY_HIDE_NO_TIME_STANDARDS", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), true);
    }

    public static void setNoTimeStandardsVisibility(boolean isHidden) {
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s", "KEY_HIDE_NO_TIME_STANDARDS", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), isHidden);
    }

    /**
     * filterId is appended to the format pattern, so it lands straight after the role with no
     * separator. Role "coach" and filterId "12" give
     * "KEY_DISPLAY_COMMITTED_SWIMMERS_<email>_<alias>_coach12". Defaults to true.
     */
    public static boolean isDisplayCommittedRelaySwimmersOnly(String filterId) {
        return PersistenceManager.getBoolean(String.format("%s_%s_%s_%s" + filterId, "KEY_DISPLAY_COMMITTED_SWIMMERS", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), true);
    }

    public static void setDisplayCommittedRelaySwimmersOnly(boolean isDisplayCommittedRelaySwimmers, String filterId) {
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s" + filterId, "KEY_DISPLAY_COMMITTED_SWIMMERS", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), isDisplayCommittedRelaySwimmers);
    }

    /**
     * Same key scheme as the committed-swimmer flag under its own prefix, defaulting to false.
     */
    public static boolean isDisplaySwimUpRelaySwimmersOnly(String filterId) {
        return PersistenceManager.getBoolean(String.format("%s_%s_%s_%s" + filterId, "KEY_DISPLAY_SWIMUP_SWIMMERS", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), false);
    }

    public static void setDisplaySwimUpRelaySwimmersOnly(boolean isDisplaySwimUpRelaySwimmers, String filterId){
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s" + filterId, "KEY_DISPLAY_SWIMUP_SWIMMERS", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), isDisplaySwimUpRelaySwimmers);
    }

    /**
     * Swap mode is assumed when nothing is stored.
     */
    public static boolean isDraggingSwimmerInSwapMode() {
        return PersistenceManager.getBoolean(String.format("%s_%s_%s_%s", "KEY_DRAG_SWIMMERS_OPTION", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), true);
    }

    public static void setDraggingSwimmerMode(boolean isDraggingInSwapMode) {
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s", "KEY_DRAG_SWIMMERS_OPTION", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), isDraggingInSwapMode);
    }

    /**
     * Serializes with CommonHelper's Gson, not createGson, and drops the wallet while no team is
     * cached.
     */
    public static void saveAccountWallet(Wallet wallet) {
        if(CacheDataManager.getCurrentTeam() == null)
            return;

        PersistenceManager.putString(String.format("%s_%s_%s_%s", "AccountWallet", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), CommonHelper.getGson().toJson(wallet));
    }

    /**
     * Returns the raw JSON string and leaves parsing to the caller; null while no team is cached.
     */
    public static String restoreAccountWallet() {
        if(CacheDataManager.getCurrentTeam() == null)
            return null;

        return PersistenceManager.getString(String.format("%s_%s_%s_%s", "AccountWallet", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()));
    }

    /**
     * One-way flag: didDisplayedBulkEntryHelp only ever writes true, so once set it stays set for
     * that email, team and role.
     */
    public static boolean hasDisplayedBulkEntryHelp() {
        return PersistenceManager.getBoolean(String.format("KEY_DISPLAY_BULK_ENTRY_HELP_%s_%s_%s", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), false);
    }

    public static void didDisplayedBulkEntryHelp() {
        PersistenceManager.putBoolean(String.format("KEY_DISPLAY_BULK_ENTRY_HELP_%s_%s_%s", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), true);
    }

    /**
     * Records true under a key built from the remembered email only.
     */
    public static void newPrivacyPolicyShown() {
        PersistenceManager.putBoolean(String.format("KEY_NEW_PRIVACY_POLICY_SHOWN_%s", getRememberEmailFromReference()), true);
    }

    /**
     * UserDataManager.loadFullAccountDetail (account detail, its members and custom answers) for
     * an ApplicationDataManagerListener.
     */
    public static void loadFullAccountDetail(int accountId, ApplicationDataManagerListener<Account> listener) {
        // Prepare is reported here, synchronously, because the inner onPrepare is left empty. On
        // error the same text is passed as both the code and the message.
        if (listener != null) listener.loadDataOnPrepare();
        UserDataManager.loadFullAccountDetail(accountId, new BaseDataManager.DataManagerListener<Account>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(Account data) {
                if (listener != null) listener.loadDataOnFinish(data);
            }

            @Override
            public void onError(String message) {
                if (listener != null) listener.loadDataOnError(message, message);
            }
        }, null);
    }

    /**
     * Both cancel methods cancel every request run through CoroutineInvoker, whatever context or
     * tag is passed.
     */
    public static void cancelRequests(Context context, String tag) {
        CoroutineInvoker.Companion.cancelAllRequests();
    }

    public static void cancelAllRequests(Context context) {
        CoroutineInvoker.Companion.cancelAllRequests();
    }

    /**
     * Overload that allows cached balances to be used.
     */
    public static void getAccountBalances(ApplicationDataManagerListener<List<AccountBalance>> listener, IProgressWatcher progressWatcher){
        getAccountBalances(true, listener, progressWatcher);
    }

    /**
     * Cached balances are used only when useCache is set and the cached list is non-empty. The
     * listener then gets them at once, with no prepare call. An empty cache always triggers a
     * fetch.
     */
    public static void getAccountBalances(boolean useCache, ApplicationDataManagerListener<List<AccountBalance>> listener, IProgressWatcher progressWatcher) {
        if(useCache && CacheDataManager.getAccountBalances().size() > 0){
            if(listener!=null){
                listener.loadDataOnFinish(CacheDataManager.getAccountBalances());
            }
        }
        else{
            Invoker.invoke(new Task<Void, List<AccountBalance>>() {
                               @Override
                               public void onPrepare() {
                                   if (listener != null)
                                       listener.loadDataOnPrepare();
                               }

                               @Override
                               public List<AccountBalance> operate(Void... voids) throws Exception {
                                   IUserService userService = ServiceFactory.get(IUserService.class);
                                   // A non-null result replaces the cached balances before it is
                                   // returned. A null result leaves the cache alone, and updateUI
                                   // still passes that null on.
                                   List<AccountBalance> accountBalances = userService.getAccountBalances();

                                   if(accountBalances!=null) {
                                       CacheDataManager.setAccountBalances(accountBalances);
                                   }

                                   return accountBalances;
                               }

                               @Override
                               public void updateUI(List<AccountBalance> datas) {
                                   if (listener != null) {
                                       listener.loadDataOnFinish(datas);
                                   }
                               }

                               @Override
                               public boolean handleErrorInUI(Throwable ex) {
                                   if (listener != null) {
                                       // Localized text goes into the code parameter and the raw
                                       // message into the message parameter, as in the other error
                                       // paths here.
                                       listener.loadDataOnError(ex.getLocalizedMessage(), ex.getMessage());
                                   }

                                   return true;
                               }
                           }
                    , progressWatcher);
        }
    }

    /**
     * Sends the token to ICommonService.submitToken, passing isDeleted through unchanged. The
     * listener gets no prepare call, and this error handler returns false where the other tasks
     * here return true.
     */
    public static void updateDevicePushToken(String token, boolean isDeleted, ApplicationDataManagerListener<Void> listener){

        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... args) throws Exception {
                // The platform string and the number 2 are passed to TokenParam as they stand.
                TokenParam tokenParam = new TokenParam("android", 2, token, isDeleted);
                ServiceFactory.get(ICommonService.class).submitToken(tokenParam);
                return null;
            }

            @Override
            public void updateUI(Void result) {
                if(listener!=null) listener.loadDataOnFinish(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener!=null) listener.loadDataOnError(ex.getLocalizedMessage(), ex.getMessage());
                return false;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public void onPrepare() {
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Fetches the coach by id. A non-null coach is also cached through
     * CacheDataManager.setYmcaCoach before the listener sees it.
     */
    public static void getYMCACoach(int coachId, ApplicationDataManagerListener<YMCACoach> listener){
        Invoker.invoke(new Task<Void, YMCACoach>() {
            @Override
            public YMCACoach operate(Void... args) throws Exception {
                YMCACoach coach = ServiceFactory.get(ICommonService.class).getYMCACoach(coachId);
                if(coach!=null)
                    CacheDataManager.setYmcaCoach(coach);
                return coach;
            }
            @Override
            public void onPrepare() {
                if(listener!=null) listener.loadDataOnPrepare();
            }
            @Override
            public void updateUI(YMCACoach result) {
                if(listener!=null) listener.loadDataOnFinish(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener!=null) listener.loadDataOnError(ex.getLocalizedMessage(), ex.getMessage());
                return true;
            }
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

        }, (IProgressWatcher) null);
    }
    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        ApplicationDataManager.version = version;
    }

    /**
     * Wraps the list as the children of a root ActionMenuItem(0), so one object is serialized;
     * loadMenuOrder unwraps it. Serialization errors are printed, and the stored order is left as
     * it was.
     */
    public static void saveMenuOrder(List<ActionMenuItem> items){
        ActionMenuItem root = new ActionMenuItem(0);
        root.setChildren(items);
        try {
            setMenuOrderOnRef(Utils.serializeObject(root));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the cached user filter and stores it under the team-user key; failures are
     * printed and otherwise ignored.
     */
    public static void saveUserCustomizedFilter(){
        try {
            setUserCustomizedFilterOnRef(Utils.serializeObject(CacheDataManager.getUserCustomizedFilter()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no team is cached, nothing is stored, the root has no children, or
     * deserializing fails, so callers must treat null as "no saved order".
     */
    public static List<ActionMenuItem> loadMenuOrder(){
        List<ActionMenuItem> menuItems = null;
        try {
            String data = getMenuOrderOnRef();

            if(!TextUtils.isEmpty(data)){
                // A stored object of another type fails this cast with a ClassCastException, which
                // the catch below turns into a null result.
                ActionMenuItem actionMenuItem = (ActionMenuItem) Utils.deserializeObject(data);
                if(actionMenuItem!=null && actionMenuItem.getChildren().size()>0){
                    menuItems = actionMenuItem.getChildren();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menuItems;
    }

    /**
     * Creates the filter through CoreAppService's factory, then marks it selected with Active
     * account status (option id 20) and "No" for include-deleted. Both categories are looked up in
     * CacheDataManager's account filter categories. The name is set at the end because the factory
     * takes none.
     */
    public static CustomizedFilter defaultBillingCustomFilter(int filterId, String filterName, boolean isPublic){
        CustomizedFilter customizedFilter = CoreAppService.getInstance().createBillingCustomizedFilter();
        customizedFilter.setId(filterId);
        customizedFilter.setDefault(isPublic);

        FilterCategory category = CacheDataManager.getAccountFilterCategory("accountStatus");
        FilterOption filterOption = new AccountStatus();
        filterOption.setId(20);
        filterOption.setName("Active");
        customizedFilter.setSelected(true);
        customizedFilter.addFilter(category, filterOption);

        category = CacheDataManager.getAccountFilterCategory("includeDeleted");
        filterOption = new YesNo();
        filterOption.setId(0);
        filterOption.setName("No");
        filterOption.setOptionName("No");
        customizedFilter.addFilter(category, filterOption);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.ACCOUNT_FILTER);
        customizedFilter.setName(filterName);
        return  customizedFilter;
    }

    /**
     * Builds the same two account selections as the billing default, but on a plain
     * CustomizedFilter that gets its name through the constructor.
     */
    public static CustomizedFilter defaultAccountCustomFilter(int filterId, String filterName, boolean isPublic){

        CustomizedFilter customizedFilter = new CustomizedFilter(filterName);
        customizedFilter.setId(filterId);
        customizedFilter.setDefault(isPublic);

        FilterCategory category = CacheDataManager.getAccountFilterCategory("accountStatus");
        FilterOption filterOption = new AccountStatus();
        filterOption.setId(20);
        filterOption.setName("Active");
        customizedFilter.setSelected(true);
        customizedFilter.addFilter(category, filterOption);

        category = CacheDataManager.getAccountFilterCategory("includeDeleted");
        filterOption = new YesNo();
        filterOption.setId(0);
        filterOption.setName("No");
        filterOption.setOptionName("No");
        customizedFilter.addFilter(category, filterOption);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.ACCOUNT_FILTER);
        return  customizedFilter;
    }

    /**
     * Selected default practice filter with the fixed id -1073741823 and one date-range selection:
     * the cached ALL range.
     */
    public static CustomizedFilter defaultPracticeCustomFilter(){

        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);
        FilterCategory category = new FilterCategory("Date Range", "dateRange");
        DateRange dateRange = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.ALL);
        customizedFilter.setSelected(true);
        customizedFilter.addFilter(category, dateRange);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.PRACTICE_FILTER);

        return  customizedFilter;
    }

    /**
     * Loads the filters saved on the server under PersistDataObject.KEY_FILTERS. A non-null result
     * replaces CacheDataManager's user filter before onResponse. A null result leaves the cache as
     * it was and is still forwarded.
     */
    public static void loadUserCustomizedFiltersData(BaseDataManager.DataManagerListener<UserCustomizedFilter> listener){

        Invoker.invoke(new Task<Void, UserCustomizedFilter>() {
            @Override
            public UserCustomizedFilter operate(Void... args) throws Exception {
                ICommonService persistDataService = ServiceFactory.get(ICommonService.class);
                PersistDataObject.PlainDataObject response = persistDataService.loadPlainPersistData(PersistDataObject.KEY_FILTERS);
                UserCustomizedFilter savedUserCustomizedFilter = null;
                try {
                    // With an empty stored value nothing is parsed, and the task returns null.
                    if(!TextUtils.isEmpty(response.getSettingValue())){
                        // The stored value is not valid JSON; quote it into a parsable form
                        String json = response.getSettingValue().replace("{keyValues={filters=", "{\"keyValues\":{\"filters\":\"");
                        // A stored value such as {keyValues={filters=ABC}} first becomes
                        // {"keyValues":{"filters":"ABC}}. Because that text has no "}} yet, the
                        // closing }} is rewritten to "}}, giving {"keyValues":{"filters":"ABC"}}.
                        // A value that already holds "}} is left unchanged.
                        if (!json.contains("\"}}"))
                            json = json.replace("}}", "\"}}");
                        JSONObject jsonObject = new JSONObject(json);
                        // getString coerces the nested object to its JSON text, which is parsed
                        // again to reach "filters"; that string is then handed to
                        // Utils.deserializeObject.
                        String keyValuesJson = jsonObject.getString("keyValues");
                        JSONObject keyValuesJsonObject = new JSONObject(keyValuesJson);
                        String filtersJson = keyValuesJsonObject.getString("filters");
                        if(!TextUtils.isEmpty(filtersJson)){
                            savedUserCustomizedFilter = (UserCustomizedFilter) Utils.deserializeObject(filtersJson);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors are printed and rethrown, so they reach handleErrorInUI instead of
                    // producing a null result.
                    throw e;
                }

                if(savedUserCustomizedFilter!=null){
                    CacheDataManager.setUserCustomizedFilter(savedUserCustomizedFilter);
                }else{
                    LogUtils.i("saved cus not found");
                }
                return savedUserCustomizedFilter;
            }

            @Override
            public void updateUI(UserCustomizedFilter datas) {
                if(listener!=null) listener.onResponse(datas);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener!=null) listener.onError(ex.getMessage());
                return true;
            }
        }, (IProgressWatcher) null);

    }

    /**
     * This and the other no-argument swimmer variants reuse defaultSwimmerCustomFilter. They get a
     * random id, the default-filter label, the public flag and the Active/not-deleted selections,
     * and change only the filter type.
     */
    public static CustomizedFilter defaultPracticeSwimmerCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultStudentsCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.STUDENTS_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultWorkoutCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.WORKOUT_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultBestTimeCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.BESTTIME_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultIntensityCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.INTENSITY_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultTestSetTimesReportCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER);
        return  customizedFilter;
    }

    /**
     * Selected default with the fixed id -1073741823 and no selections, typed for test-set
     * reports.
     */
    public static CustomizedFilter defaultTestSetsReportCustomFilter(){
        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER);
        customizedFilter.setSelected(true);
        return  customizedFilter;
    }

    /**
     * Same empty selected default as the test-sets report filter, typed for swimmer workouts.
     */
    public static CustomizedFilter defaultSwimmerWorkoutsCustomFilter(){
        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER);
        customizedFilter.setSelected(true);
        return  customizedFilter;
    }

    /**
     * Typed for event swimmers; like the other swimmer-based defaults, it keeps the random id.
     */
    public static CustomizedFilter defaultEventSwimmerCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER);
        customizedFilter.setDefault(true);
        return  customizedFilter;
    }

    /**
     * Empty selected default with the fixed id, typed for run-meet events.
     */
    public static CustomizedFilter defaultRunmeetEventCustomFilter(){
        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);
        customizedFilter.setSelected(true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultBestTimeEventSwimmerCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER);
        return  customizedFilter;
    }

    /**
     * Same empty default as the run-meet event filter, typed for best-time events.
     */
    public static CustomizedFilter defaultBestTimeEventCustomFilter(){
        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);
        customizedFilter.setSelected(true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.BEST_TIME_EVENT_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultRunmeetSwimmerCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER);
        return  customizedFilter;
    }

    /**
     * Goes through defaultMemberCustomFilter with a random id, which first types it as a member
     * filter, then retypes it for USAS certification.
     */
    public static CustomizedFilter defaultUSASMemberCertificationCustomFilter(){
        CustomizedFilter customizedFilter = defaultMemberCustomFilter(Utils.getRandomInt(), UIHelper.getResourceString(R.string.label_default_filter), true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.USAS_CERTIFICATION_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultMeetEntryEventSwimmerCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER);
        return  customizedFilter;
    }

    /**
     * The three id-taking member variants share defaultSwimmerCustomFilter's selections and differ
     * only in filter type.
     */
    public static CustomizedFilter defaultMemberCustomFilter(int filterId, String filterName, boolean isPublic){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter(filterId, filterName, isPublic);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.MEMBER_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultMemberSendWorkoutCustomFilter(int filterId, String filterName, boolean isPublic){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter(filterId, filterName, isPublic);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultUSASCustomFilter(int filterId, String filterName, boolean isPublic){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter(filterId, filterName, isPublic);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.USAS_FILTER);
        return  customizedFilter;
    }

    public static CustomizedFilter defaultRelaySwimmersCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.RELAY_SWIMMER_FILTER);
        return customizedFilter;
    }

    /**
     * Random id from Utils.getRandomInt, the default-filter label, and public set to true.
     */
    public static CustomizedFilter defaultSwimmerCustomFilter(){
        return defaultSwimmerCustomFilter(Utils.getRandomInt(), UIHelper.getResourceString(R.string.label_default_filter), true);
    }

    /**
     * The categories are created fresh here, with aliases "memberStatus" and "includeDeleted",
     * rather than looked up from CacheDataManager as the account defaults do. The member-status
     * option is id 20 "Active" and the deleted option is id 0 "No".
     */
    public static CustomizedFilter defaultSwimmerCustomFilter(int filterId, String filterName, boolean isPublic){
        CustomizedFilter customizedFilter = new CustomizedFilter(filterName);
        customizedFilter.setId(filterId);
        customizedFilter.setDefault(isPublic);
        FilterCategory category = new FilterCategory("Member Status", "memberStatus");
        MemberStatus filterOption = new MemberStatus(20, "Active");
        customizedFilter.setSelected(true);
        customizedFilter.addFilter(category, filterOption);

        category = new FilterCategory("Included Deleted", "includeDeleted");
        FilterOption deletedOption = new YesNo();
        deletedOption.setId(0);
        deletedOption.setName("No");
        deletedOption.setOptionName("No");
        customizedFilter.addFilter(category, deletedOption);

        return  customizedFilter;
    }

    /**
     * Recipients filter with id 1, not default and not marked selected. Its single-option category
     * starts on option 0, "All Active Accounts".
     */
    public static CustomizedFilter defaultNewRecipientsFilter(){

        CustomizedFilter customizedFilter = new CustomizedFilter("none");
        customizedFilter.setId(1);
        customizedFilter.setDefault(false);

        FilterCategory category = new SingleOptionFilterCategory("Recipients", "allActiveAccounts");
        FilterOption filterOption = new FilterOption(0, "All Active Accounts");
        customizedFilter.addFilter(category, filterOption);
        return customizedFilter;
    }

    /**
     * Each load broadcast sends a fixed code and message through sendBroadcast; receivers tell
     * them apart by the "code" extra.
     */
    public static void sendAllLocationsLoadedBroadcast() {
        sendBroadcast("204", "Locations Loaded");
    }

    public static void sendAllRostersLoadedBroadcast(){
        sendBroadcast("203", "Rosters Loaded");
    }

    public static void sendAllSelectOptionsLoadedBroadcast(){
        sendBroadcast("206", "Select Options Loaded");
    }

    public static void sendMainSetOptionsLoadedBroadcast(){
        sendBroadcast("208", "Select MainSet Options Loaded");
    }

    /**
     * Implicit intent on the action "com.ondeck.dataLoadingAction", limited by setPackage to this
     * app's own package so only its receivers get it.
     */
    private static void sendBroadcast(String code, String message){
        Intent intent = new Intent();
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        intent.setAction("com.ondeck.dataLoadingAction");
        intent.setPackage(CoreAppService.getInstance().getPackageName());
        CoreAppService.getInstance().getApplicationContext().sendBroadcast(intent);
    }


    /**
     * Only 0 maps to "Female"; any other id, negatives included, maps to "Male". The id is kept as
     * given.
     */
    public static Gender getGenderByIdZeroFemale(int id){
        Gender gender = new Gender();
        gender.setId(id);
        if(id==0)
            gender.setName("Female");
        else
            gender.setName("Male");

        return gender;
    }

    /**
     * Account with only the id set; every other field keeps the Account constructor's value.
     */
    public static Account createDefaultAccount(int accountId){
        Account account = new Account();
        account.setId(accountId);
        return  account;
    }


    public static Member createDefaultMember(int memberId){
        Member member = new Member();
        member.setId(memberId);
        return  member;
    }

    /**
     * Copies name, age, gender id, sex code, org id and status from the swimmer; the member id
     * comes from swimmer.getMemberId().
     */
    public static Member createDefaultMember(Swimmer swimmer){
        Member member = new Member();
        member.setId(swimmer.getMemberId());
        member.setFirstName(swimmer.getFirstName());
        member.setLastName(swimmer.getLastName());
        member.setAge(swimmer.getAge());
        member.setGender(swimmer.getGenderId());
        member.setSexCode(swimmer.getSexCode());
        member.setSwimmerOrgId(swimmer.getSwimmerOrgId());
        member.setStatus(swimmer.getMemberStatus());
        return  member;
    }


    /**
     * Placeholder location with id 0 and the localized "unassigned" label;
     * createUnSpecifiedRosterGroup does the same for roster groups.
     */
    public static Location createUnSpecifiedLocation(){
        Location location = new Location(0, UIHelper.getResourceString(R.string.label_unassigned));
        return location;
    }


    public static RosterGroup createUnSpecifiedRosterGroup(){
        RosterGroup rosterGroup = new RosterGroup(0, UIHelper.getResourceString(R.string.label_unassigned));
        return rosterGroup;
    }

    /**
     * Snapshots the cached unread messages, serializes them through the wrapper class and stores
     * the text. A serialization failure is printed, and nothing is stored.
     */
    public static void saveUnreadPushNotificationMessagesToRef() {
        List<PushMessage> unReadPushNotificationMessages = CacheDataManager.getUnreadPushNotificationMessages();

        PushMessageRefenrenceObject pushMessageRefenrenceObject = new PushMessageRefenrenceObject(unReadPushNotificationMessages);

        try {
            String data = Utils.serializeObject(pushMessageRefenrenceObject);
            setUnReadPushNotificationMessages(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one shared key that is not split by user or team.
     */
    public static String getUnReadPushNotificationMessages() {
        return PersistenceManager.getString("KEY_UNREAD_PUSH_MESSAGES");
    }

    public static void setUnReadPushNotificationMessages(String value) {
        // Writes are skipped while no team is cached, though the getter reads the key regardless.
        if(CacheDataManager.getCurrentTeam() == null) return;

        PersistenceManager.putString("KEY_UNREAD_PUSH_MESSAGES", value);
    }

    /** Each filter type's categories, shipped as a string-array of "Name-alias" entries. */
    private static final Object[][] FILTER_CATEGORY_ARRAYS = {
            {Constants.FILTER_TYPE.ACCOUNT_FILTER, R.array.filter_account_categories},
            {Constants.FILTER_TYPE.BILLING_FILTER, R.array.filter_account_categories},
            {Constants.FILTER_TYPE.MEMBER_FILTER, R.array.filter_member_categories},
            {Constants.FILTER_TYPE.USAS_CERTIFICATION_FILTER, R.array.filter_member_categories},
            {Constants.FILTER_TYPE.USAS_FILTER, R.array.filter_usas_categories},
            {Constants.FILTER_TYPE.PRACTICE_FILTER, R.array.filter_practice_categories},
            {Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER, R.array.filter_swimmer_categories},
            {Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER, R.array.filter_swimmer_categories},
            {Constants.FILTER_TYPE.INTENSITY_FILTER, R.array.filter_swimmer_categories},
            {Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER, R.array.filter_swimmer_categories},
            {Constants.FILTER_TYPE.STUDENTS_FILTER, R.array.filter_students_categories},
            {Constants.FILTER_TYPE.WORKOUT_FILTER, R.array.filter_workout_categories},
            {Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER, R.array.filter_workout_categories},
            {Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER, R.array.filter_testsetsreport_categories},
            {Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER, R.array.filter_testsettimesreport_categories},
            {Constants.FILTER_TYPE.RELAY_SWIMMER_FILTER, R.array.filter_relayswimmer_categories},
            {Constants.FILTER_TYPE.NEWS_RECIPIENT, R.array.filter_newsrecipient_categories},
            {Constants.FILTER_TYPE.BESTTIME_FILTER, R.array.filter_besttime_categories},
            {Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER, R.array.filter_besttime_categories},
            {Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER, R.array.filter_eventswimmer_categories},
            {Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER, R.array.filter_eventswimmer_categories},
            {Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER, R.array.filter_runmeet_events_categories},
            {Constants.FILTER_TYPE.BEST_TIME_EVENT_FILTER, R.array.filter_runmeet_events_categories},
    };

    /**
     * loadFilterOptions runs first so getFilterOptions() has a map to fill. Each table row then
     * stores, under the filter type's toString(), the category list that ConfigFilterOptionHelper
     * builds from that row's string array. Several types share one array; for example, ACCOUNT and
     * BILLING both use filter_account_categories.
     */
    public static void loadFilterCategoriesFromResource(){
        CacheDataManager.loadFilterOptions();
        Context context = CoreAppService.getInstance().getApplicationContext();
        for (Object[] entry : FILTER_CATEGORY_ARRAYS) {
            // entry[1] is unboxed from Integer to get the array resource id.
            CacheDataManager.getFilterOptions().getFilterCategoriesMap().put(entry[0].toString(),
                    ConfigFilterOptionHelper.createCategoryList(Arrays.asList(context.getResources().getStringArray((Integer) entry[1]))));
        }
    }

    /**
     * Registers one default filter per type in CacheDataManager. Builders that take an id get the
     * fixed id -1073741823, the default-filter label and the public flag. The other builders
     * supply their own id, which is random for the swimmer-based ones.
     */
    public static void loadDefaultFilters(){
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.BILLING_FILTER, defaultBillingCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER, defaultAccountCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.USAS_FILTER, defaultUSASCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.MEMBER_FILTER, defaultMemberCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.PRACTICE_FILTER, defaultPracticeCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER, defaultPracticeSwimmerCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.WORKOUT_FILTER, defaultWorkoutCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.BESTTIME_FILTER, defaultBestTimeCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER, defaultEventSwimmerCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER, defaultRunmeetEventCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER, defaultRunmeetSwimmerCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER, defaultMeetEntryEventSwimmerCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER, defaultMemberSendWorkoutCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.INTENSITY_FILTER, defaultIntensityCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER, defaultTestSetTimesReportCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER, defaultTestSetsReportCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER, defaultSwimmerWorkoutsCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.RELAY_SWIMMER_FILTER, defaultRelaySwimmersCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.BEST_TIME_EVENT_FILTER, defaultBestTimeEventCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER, defaultBestTimeEventSwimmerCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.USAS_CERTIFICATION_FILTER, defaultUSASMemberCertificationCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.STUDENTS_FILTER, defaultStudentsCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.NEWS_RECIPIENT, defaultNewRecipientsFilter());

    }

    /**
     * Keyed by the team-user key; stores the caller's string of category filter ids as is.
     */
    public static String getMeetsCategoryFiltersOnRef() {
        return PersistenceManager.getString("KEY_MEETS_CATEGORY_FILTERS_" + CacheDataManager.getTeamUserKey());
    }

    public static void setMeetsCategoryFiltersOnRef(String meetsCategoryFilterIds) {
        PersistenceManager.putString("KEY_MEETS_CATEGORY_FILTERS_" + CacheDataManager.getTeamUserKey(), meetsCategoryFilterIds);
    }

    /**
     * identifyChange runs inside operate, right before the save request, so it is part of the same
     * task as the service call rather than running on the caller's side.
     */
    public static void savePersistData(String key, PersistDataObject data, Runnable identifyChange,ApplicationDataManagerListener<Response> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... args) throws Exception {
                identifyChange.run();
                ICommonService persistDataService = ServiceFactory.get(ICommonService.class);
                return persistDataService.savePersistData(key, data);
            }

            @Override
            public void onPrepare() {
                if(listener!=null)listener.loadDataOnPrepare();
            }

            @Override
            public void updateUI(Response response) {
                if(listener!=null)listener.loadDataOnFinish(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener!=null)listener.loadDataOnError(ex.getLocalizedMessage(),ex.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Returns 0L when nothing was stored for the current team-user key.
     */
    public static Long getLoggedAccountVerifySmsState(){
        return PersistenceManager.getLong("KEY_USER_LOGGED_IN_LAST_VERIFY_ACCOUNT_SMS1_" + CacheDataManager.getTeamUserKey(), 0L);
    }

    public static void setLoggedAccountVerifySmsState(long state){
        PersistenceManager.putLong("KEY_USER_LOGGED_IN_LAST_VERIFY_ACCOUNT_SMS1_" + CacheDataManager.getTeamUserKey(), state);
    }

    /**
     * Key format is "<teamName>$<username>@<dataId>_PreferenceData"; team "Sharks", user "u1" and
     * dataId "grid" give "Sharks$u1@grid_PreferenceData". Nothing is stored unless both a current
     * user and a current team are cached.
     */
    public static void persistPreferenceData(String dataId, Object valueObject) {
        if(CacheDataManager.getCurrentUser() ==null || CacheDataManager.getCurrentTeam() == null) return;

        PersistenceManager.putString(String.format("%s$%s@%s_PreferenceData", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), dataId),
                CommonHelper.getGson().toJson(valueObject));
    }

    /**
     * Returns null when no user or team is cached. Otherwise it returns Gson's fromJson on the
     * stored text, which is also null when that text is null.
     */
    public static <T> T restorePreferenceData(String dataId,Class<T> cls) {
        if(CacheDataManager.getCurrentUser() ==null || CacheDataManager.getCurrentTeam() == null) return null;

        String strPreferenceData = PersistenceManager.getString(String.format("%s$%s@%s_PreferenceData", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), dataId));
        Gson gson = CommonHelper.getGson();
        return gson.fromJson(strPreferenceData, cls);
    }

    public static void persistSplitDistanceConfigData(ODObject responseValueObject) {

        PersistenceManager.putString(String.format("%s$%s@%s_SplitDistanceConfig", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data"),
                CommonHelper.getGson().toJson(responseValueObject));

    }
    /**
     * With no user or team, a fresh config is returned without being saved. Otherwise a missing
     * stored value produces a fresh config that is also written back, so the next read finds it.
     */
    public static SplitDistanceConfig restoreSplitDistanceConfig() {
        if(CacheDataManager.getCurrentUser() ==null || CacheDataManager.getCurrentTeam() == null) return new SplitDistanceConfig();
        String strPreferenceData = PersistenceManager.getString(String.format("%s$%s@%s_SplitDistanceConfig", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data"));
        Gson gson = CommonHelper.getGson();
        SplitDistanceConfig valueObject = gson.fromJson(strPreferenceData, SplitDistanceConfig.class);
        if (valueObject == null){
            valueObject = new SplitDistanceConfig();
            persistSplitDistanceConfigData(valueObject);
        }
        return valueObject;
    }

    /**
     * Same key scheme as the split config with the "_TimeRaceResultCollection" suffix, also
     * without a user or team check.
     */
    public static void persistTimeRaceResultCollection(TimeRaceResultCollection collection) {
        PersistenceManager.putString(String.format("%s$%s@%s_TimeRaceResultCollection",
                        CacheDataManager.getTeamName(),
                        CacheDataManager.getCurrentLoggedInUsername(),
                        "OnDeck_Persist_Data"),
                CommonHelper.getGson().toJson(collection));
    }

    /**
     * A missing collection is replaced by an empty one, which is persisted at once.
     */
    public static TimeRaceResultCollection restoreTimeRaceResultCollection() {
        String strData = PersistenceManager.getString(String.format("%s$%s@%s_TimeRaceResultCollection",
                CacheDataManager.getTeamName(),
                CacheDataManager.getCurrentLoggedInUsername(),
                "OnDeck_Persist_Data"));
        Gson gson = CommonHelper.getGson();
        TimeRaceResultCollection resultCollection = gson.fromJson(strData, TimeRaceResultCollection.class);
        if (resultCollection == null){
            resultCollection  = new TimeRaceResultCollection();
            persistTimeRaceResultCollection(resultCollection);
        }
        return resultCollection;
    }

    /**
     * This key joins its parts with "_" rather than the "$" and "@" of the neighbouring keys, and
     * the restore method must build the same pattern to find it.
     */
    public static void persistPendingTestSetResultsCollection(PendingTestSetResultsCollection collection) {
        PersistenceManager.putString(String.format("%s_%s_%s_PendingTestSetResultsCollection",
                CacheDataManager.getTeamName(),
                CacheDataManager.getCurrentLoggedInUsername(),
                "OnDeck_Persist_Data"),
        CommonHelper.getGson().toJson(collection));
    }

    /**
     * As in restoreTimeRaceResultCollection, an absent value yields a new empty collection that is
     * persisted before it is returned.
     */
    public static PendingTestSetResultsCollection restorePendingTestSetResultsCollection() {
        String strData = PersistenceManager.getString(String.format("%s_%s_%s_PendingTestSetResultsCollection",
                CacheDataManager.getTeamName(),
                CacheDataManager.getCurrentLoggedInUsername(),
                "OnDeck_Persist_Data"));
        Gson gson = CommonHelper.getGson();
        PendingTestSetResultsCollection resultCollection = gson.fromJson(strData, PendingTestSetResultsCollection.class);
        if (resultCollection == null){
            resultCollection  = new PendingTestSetResultsCollection();
            persistPendingTestSetResultsCollection(resultCollection);
        }
        return resultCollection;
    }

    /**
     * Matches if any option in any non-empty category matches, so the test is an OR across the
     * whole filter. Categories with no options are skipped, and if every category is empty, or
     * there are none, the object matches. Example: with status {Active} and group {A, B}, an
     * inactive member of group B returns true on B, while an inactive member of group C returns
     * false.
     */
    public static boolean isMatchedWithFilter(CustomizedFilter filter, Object obj){
        if (filter == null) return true;
        boolean isEmptyFilter = true;
        Iterator<Map.Entry<FilterCategory, List<FilterOption>>> iterator = filter.getFilters().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<FilterCategory, List<FilterOption>> filterCategory = iterator.next();

            if(filterCategory.getValue().size() == 0) continue;

            for (FilterOption filterOption : filterCategory.getValue()) {
                if (filterOption.isMatched(obj))
                    return true;
            }
            // Reached only after a non-empty category had no matching option, so the filter can no
            // longer be treated as empty.
            isEmptyFilter = false;
        }

        if(isEmptyFilter)
            return true;

        return false;

    }

    /**
     * AND across categories and OR within one: every non-empty category needs at least one
     * matching option. With status {Active} and group {A, B}, an active member of group B matches,
     * but an inactive member of group B does not. A null filter, or one whose categories are all
     * empty, matches anything.
     */
    public static boolean isMatchedWithAllFilterOptions(CustomizedFilter filter, Object obj){

        if (filter == null) return true;

        Iterator<Map.Entry<FilterCategory, List<FilterOption>>> iterator = filter.getFilters().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<FilterCategory, List<FilterOption>> filterCategory = iterator.next();

            if(filterCategory.getValue().size() == 0) continue;

            // Each non-empty category needs at least one matching option
            boolean isCategoryMatched = false;
            for (FilterOption filterOption : filterCategory.getValue()) {
                if (filterOption.isMatched(obj)) {
                    isCategoryMatched = true;
                    break;
                }
            }
            if (!isCategoryMatched)
                return false;
        }

        return true;
    }

    /**
     * Loads the PersistDataObject stored under key and forwards it unchanged; nothing is cached
     * here.
     */
    public static void loadPersistData(String key, ApplicationDataManagerListener<PersistDataObject> listener, IProgressWatcher progressWatcher){

        Invoker.invoke(new Task<Void, PersistDataObject>() {
            @Override
            public PersistDataObject operate(Void... args) throws Exception {
                return ServiceFactory.get(ICommonService.class).loadPersistData(key);
            }

            @Override
            public void updateUI(PersistDataObject response) {
                if(listener!=null) listener.loadDataOnFinish(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener!=null) listener.loadDataOnError(ex.getLocalizedMessage(),ex.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!=null) listener.loadDataOnPrepare();
            }
        }, progressWatcher);

    }

    /**
     * Parses the settings JSON, appends every string in its "disabled" array to
     * OnDeckConfiguration and returns the parsed object. It returns null for empty input, bad
     * JSON, or a missing or non-array "disabled" entry, because getJSONArray throws JSONException;
     * entries appended before such a failure stay appended.
     */
    public static JSONObject processPushNotificationSettings(String value){
        if(TextUtils.isEmpty(value)) return null;
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(value);
            JSONArray jSONArray = jsonObject.getJSONArray("disabled");
            if (jSONArray != null) {
                if (jSONArray.length() > 0) {
                        for (int i=0; i<jSONArray.length(); i++){
                            OnDeckConfiguration.appendDisabledMessageType(jSONArray.getString(i));
                            LogUtils.i("OnDeck disabledMessageTypes=" + jSONArray.getString(i));
                        }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }

    /**
     * Stored as raw JSON text so restorePushNotificationSettings can run it through
     * processPushNotificationSettings again.
     */
    public static void persistPushNotificationSettings(JSONObject jsonObject){

        PersistenceManager.putString("AndroidPushNotification", jsonObject.toString());

    }
    /**
     * Replays the stored settings into OnDeckConfiguration; an absent or empty value makes
     * processing return null and adds nothing.
     */
    public static void restorePushNotificationSettings(){

        String value = PersistenceManager.getString("AndroidPushNotification");
        LogUtils.i("OnDeck restoring messageTypes=" + value);
        processPushNotificationSettings(value);
    }


    public static void persistTeamFeedSettings(JSONObject jsonObject){
        PersistenceManager.putString("AndroidTeamFeed", jsonObject.toString());

    }
    public static void restoreTeamFeedSettings(){
        String value = PersistenceManager.getString("AndroidTeamFeed");
        LogUtils.i("OnDeck restoring teamfeeds=" + value);
        processTeamFeedSettings(value);
    }

    /**
     * Same parsing pattern for the "enabled" array, except that an empty array appends the single
     * entry "*" to OnDeckConfiguration.
     */
    public static JSONObject processTeamFeedSettings(String value){
        if(TextUtils.isEmpty(value)) return null;

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(value);
            JSONArray jSONArray = jsonObject.getJSONArray("enabled");
            if (jSONArray != null) {
                if (jSONArray.length() > 0) {
                    for (int i=0; i<jSONArray.length(); i++){
                        OnDeckConfiguration.appendTeamFeedEnabled(jSONArray.getString(i));
                        LogUtils.i("OnDeck persist teamFeed enabled=" + jSONArray.getString(i));
                    }
                } else {
                    OnDeckConfiguration.appendTeamFeedEnabled("*");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Stored with CommonHelper's Gson under "ASATableMap", the key loadASATableMap reads first.
     */
    public static void persistASATableMap(ASATableMap asaTableMap) {
        PersistenceManager.putString("ASATableMap", CommonHelper.getGson().toJson(asaTableMap));
    }

    /**
     * Null when nothing is stored, which makes loadASATableMap fall back to JSONHelper.
     */
    public static ASATableMap restoreASATableMap() {
        String strASATableData = PersistenceManager.getString("ASATableMap");
        Gson gson = CommonHelper.getGson();
        return gson.fromJson(strASATableData, ASATableMap.class);
    }

    /**
     * One-way flag keyed by email, team alias and role. It is skipped while no team is cached, and
     * the getter answers false in that case.
     */
    public static void didMainSetCoachToolsMenuResetAlready() {
        if(CacheDataManager.getCurrentTeam() == null)
            return;
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s", "MSCoachToolsReset", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), true);
    }

    public static boolean isMainSetCoachToolsMenuResetAlready() {

        return CacheDataManager.getCurrentTeam() != null && PersistenceManager.getBoolean(String.format("%s_%s_%s_%s", "MSCoachToolsReset", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), false);
    }



    /**
     * Stored as JSON under an email, team alias and role key.
     */
    public static void persistClonedWorkoutNameMap(Map<String, Integer> map) {
        PersistenceManager.putString(String.format("%s_%s_%s_%s", "ClonedWorkoutNameMap", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()), CommonHelper.getGson().toJson(map));
    }

    public static Map<String, Integer> restoreClonedWorkoutNameMap() {
        String clonedWorkoutData = PersistenceManager.getString(String.format("%s_%s_%s_%s", "ClonedWorkoutNameMap", getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), getLoggedRoleIdentifier()));
        // The TypeToken keeps the generic Map<String, Integer> type; with a raw Map class, Gson
        // would build the number values as Double.
        Type mapType = new TypeToken<Map<String, Integer>>(){}.getType();
        return CommonHelper.getGson().fromJson(clonedWorkoutData, mapType);
    }

    /**
     * Records the current time; isAbleToPreloadCalendarAttendances compares against it.
     */
    public static void setLastCalendarPreloadAttendancesTime(){
        PersistenceManager.putLong("KEY_LAST_CALENDAR_PRELOAD_TIME",System.currentTimeMillis());
    }

    /**
     * True when nothing was recorded (0) or more than 24*60*60*1000 = 86400000 ms have passed. For
     * example, a last preload at 1,000 allows the next one only after 86,401,000.
     */
    public static boolean isAbleToPreloadCalendarAttendances(){
        long lastPreloadTime = PersistenceManager.getLong("KEY_LAST_CALENDAR_PRELOAD_TIME");
        return (lastPreloadTime == 0 || System.currentTimeMillis() > lastPreloadTime + CALENDAR_PRELOAD_INTERVAL);
    }

    /**
     * key is a caller-chosen prefix joined with email, team alias and role; nothing is stored
     * while no team is cached.
     */
    public static void setSelectedSavedViewOnRef(String key, long selectedSavedViewId) {
        if(CacheDataManager.getCurrentTeam() == null)
            return;

        PersistenceManager.putLong(String.format("%s_%s_%s_%s", key, getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), UserDataManager.getLoggedUserRoleIdentifier()), selectedSavedViewId);
    }

    /**
     * Returns 0 when no team is cached.
     */
    public static long getSelectedSavedViewOnRef(String key) {
        if(CacheDataManager.getCurrentTeam() == null)
            return 0;

        return PersistenceManager.getLong(String.format("%s_%s_%s_%s", key, getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), UserDataManager.getLoggedUserRoleIdentifier()));
    }

    /**
     * Loads the named client module. For the AMA module, missing additional select options are
     * filled from bundled resources before the data is returned.
     */
    public static void loadClientModuleData(String clientModuleName, BaseDataManager.DataManagerListener<ClientModuleData> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, ClientModuleData>() {
            @Override
            public ClientModuleData operate(Void... args) throws Exception {
                ICoreService dataService = ServiceFactory.get(ICoreService.class);
                ClientModuleData clientModuleData = dataService.loadClientModuleData(clientModuleName);

                if(Constants.ClientModuleNames.AMA.getSerializedName().equals(clientModuleName) && clientModuleData.getAdditionalSelectOptions() == null){
                    AdditionalSelectOptions additionalSelectOptions = new AdditionalSelectOptions();
                    additionalSelectOptions.loadDataFromResource();
                    clientModuleData.setAdditionalSelectOptions(additionalSelectOptions);
                }
                return clientModuleData;
            }

            @Override
            public void onPrepare() {
                if(listener!=null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(ClientModuleData datas) {

                // A null result is routed to handleErrorInUI with a fixed message, so the listener
                // gets onError rather than onResponse(null).
                if(datas!=null) {
                    if(listener!=null){
                        listener.onResponse(datas);
                    }
                }
                else{
                    handleErrorInUI(new Throwable("Loading client module data failed!"));
                }

            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {

                if(listener!=null) listener.onError(ex.getMessage());

                return true;
            }
        }, progressWatcher);
    }

    /**
     * Role part shared by the preference keys above.
     */
    private static String getLoggedRoleIdentifier(){
       return UserDataManager.getLoggedUserRoleIdentifier();
    }

    /**
     * ccpaExtended short-circuits to false. Otherwise the result is whether the current time is
     * after the beginning of the fixed day set on the calendar below.
     */
    public static boolean isCCPAExpired(){
        if(ccpaExtended) return false;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.YEAR, 2020);
        Date ccpaEditDate = Utils.getBeginOfDay(calendar.getTime());
        Date now = Calendar.getInstance().getTime();
        return now.compareTo(ccpaEditDate) > 0;
    }

    public static boolean isAllowBrowsingSwimmersVideoData(){
        return true;
    }

    public static boolean isCVSupportUpgraded(){
        return true;
    }

    /**
     * App-state caching needs both the user's restore-last-state privacy setting and the remote
     * caching configuration's flag to be on.
     */
    public static boolean isAppSettingAllowToUseCacheData() {
        return AppSettingsPrivacyModel.isAllowRestoreLastState() && cachingConfiguration.getSupportAppStateCaching();
    }

    /**
     * Forwards the service answer to onResponse. On error the listener gets onError, and the
     * Task's default handling still runs through super.
     */
    public static void checkIsSafeSportEnabled(BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, Boolean>() {
           @Override
           public Boolean operate(Void... args) throws Exception {
               return ServiceFactory.get(ISafeSportService.class).isSafeSportEnabledForMyTeam();
           }

           @Override
           public void updateUI(Boolean isSafeSportEnabled){
               if(listener != null){
                   listener.onResponse(isSafeSportEnabled);
               }
           }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener!=null)
                    listener.onError(ex.getMessage());

                return super.handleErrorInUI(ex);
            }
        }, progressWatcher);
    }

    /**
     * On success the URL is stored in safeSportUrl, which isUSASSafeSportEnabled checks, before
     * the listener is told. On error the listener gets the literal "false" as its message, and
     * safeSportUrl keeps its old value.
     */
    public static void getSafeSportUrl(BaseDataManager.DataManagerListener<String> listener,IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... args) throws Exception {
                return ServiceFactory.get(ISafeSportService.class).getSafeSportUrl();
            }

            @Override
            public void updateUI(String url){
                safeSportUrl = url;
                if(listener != null){
                    listener.onResponse(url);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener!=null)
                    listener.onError("false");
                return super.handleErrorInUI(ex);
            }
        }, progressWatcher);
    }

    /**
     * Uses the first team's currency when a team is cached, else DefaultCurrency; getCurrencySign
     * follows the same rule.
     */
    public static String getCurrencyCode(){
        Currency currency = CacheDataManager.getCurrentTeam() == null ? DefaultCurrency : CacheDataManager.getCurrentTeam().getFirstTeam().getCurrency();
        return currency.getCurrencyCode();
    }

    public static String getCurrencySign(){
        Currency currency = CacheDataManager.getCurrentTeam() == null ? DefaultCurrency : CacheDataManager.getCurrentTeam().getFirstTeam().getCurrency();
        return currency.getCurrencySign();
    }

    /**
     * Builds "<baseKey>_<email>_<team alias>_<role>".
     */
    public static String makeOTNavigatingConfirmationKey(String baseKey) {
        return baseKey + "_" + getRememberEmailFromReference() + "_" + CacheDataManager.getCurrentLoggedInTeamAlias() + "_" + UserDataManager.getLoggedUserRoleIdentifier();
    }

    /**
     * Callback for the async helpers here: loadDataOnPrepare before the work, where the method
     * reports it, then either loadDataOnFinish or loadDataOnError. In the task error paths the
     * first error argument carries the localized message and the second the raw one.
     */
    public interface ApplicationDataManagerListener<T> {
        void loadDataOnFinish(T result);
        void loadDataOnPrepare();
        void loadDataOnError(String code, String message);
    }

}
