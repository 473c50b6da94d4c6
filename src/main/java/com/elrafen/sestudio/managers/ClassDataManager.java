/*
 * Manages class attendance data on top of the calendar data manager, covering remote loading,
 * static lookup caches and offline storage. Most static methods build one Invoker Task: operate
 * makes a service call, updateUI stores or forwards the value, and handleErrorInUI passes the
 * error's message to a DataManagerListener. Static fields hold client module data, select options,
 * attendance filters and the payment-plan flag, so every instance shares them. Each instance keeps
 * a map of cached classes and a map of offline slot-instance attendances, which it writes through
 * CacheDataStorage under keys built from the logged-in account, username and sport type.
 * Overridden offline and preserve methods send non-practice models to the slot-instance code and
 * practice models to the superclass.
 */
package com.elrafen.sestudio.managers;

import android.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.entities.AttendanceElement;
import com.elrafen.core.entities.AttendanceFilterCollection;
import com.elrafen.core.entities.BaseCalendarAttendance;
import com.elrafen.core.entities.CachedClass;
import com.elrafen.core.entities.CalendarAttendancesResponse;
import com.elrafen.core.entities.CalendarPracticeAttendance;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.core.entities.ClassCalendar;
import com.elrafen.core.entities.KioskAttendee;
import com.elrafen.core.entities.MemberAttendance;
import com.elrafen.core.entities.MemberClassDetail;
import com.elrafen.core.entities.MemberClasses;
import com.elrafen.core.entities.PostAttendanceEntity;
import com.elrafen.core.entities.SelectOptions;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.managers.CoreClassDataManager;
import com.elrafen.core.services.IClassAttendanceService;
import com.elrafen.core.services.param.AttendanceParam;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.gomotion.booking.model.AppointmentAttendance;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.MessageParam;
import com.elrafen.mainset.service.request.MessageToInstructorParam;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.offline.CacheDataProvider;
import com.elrafen.offline.CacheDataStorage;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.CachedData;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.services.IClassRegService;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.entities.AccountKioskPIN;
import com.elrafen.sestudio.services.IClassesService;
import com.elrafen.sestudio.services.ICommonService;
import com.elrafen.sestudio.services.models.ClassDetailParam;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassDataManager extends CalendarDataManger {
    /**
     * Spec id that getClassSelectionItems passes to DataViewManager.getDataList. The field is
     * public, static and not final, so any code can reassign it, and every later selection request
     * then uses the new id.
     */
    public static String CLASS_SELECTION_SPEC_ID = "cm-lesson-select-classes";
    public static String CLPAYPLAN_ACCOUNT_MEMBERS_SPEC_ID = "clpayplan-account-members";

    /**
     * Delivery channels for sendAccountPIN. SMS and PUSH each have their own switch case there,
     * and EMAIL is handled by the default branch.
     */
    public enum KIOSK_SEND_PIN {
        EMAIL, SMS, PUSH
    }

    /**
     * Recipient kinds for contactToCoachesOrInstructors. Each value selects a different service
     * call with a different parameter layout.
     */
    public enum CONTACTTO {
        COACHES,
        INSTRUCTORS
    }

    /**
     * Offline slot-instance attendances keyed by model instance id.
     * restoreOfflineSlotInstanceAttendances replaces the whole map with what storage holds. The
     * cache and delete helpers write the whole map back to storage after each change, so storage
     * and memory stay in step only while every change goes through those helpers.
     */
    private Map<Integer, SlotInstanceAttendance> offlineSlotInstanceAttendances = new HashMap<>();
    /**
     * Classes from loadCachedClasses, keyed by class id. An entry with an id already present
     * overwrites the old one, and entries are removed only by reset.
     */
    private Map<Integer, CachedClass> mClasses = new ArrayMap<>();

    /**
     * Static, so it is shared across instances. loadClientModuleData sets it, and until then the
     * note getters near the end of the class return false or null.
     */
    private static ClientModuleData clientModuleData;
    /**
     * Set to an empty SelectOptions by the constructor and by reset, then replaced by whatever the
     * getSelectOptions task produces, which may be null.
     */
    private static SelectOptions selectOptions;
    /**
     * Replaced by the getAttendanceFilters task result, which may be null. The no-argument
     * getAttendanceFilters puts an empty collection back in that case.
     */
    private static AttendanceFilterCollection attendanceFilters;
    /**
     * Starts true and keeps that value until loadTeamClassPaymentPlanStatus finishes. That task
     * sets it to false for a null answer.
     */
    public static boolean isUsingClassPaymentPlan = true;

    /**
     * The constructor overwrites the shared static select options and filters, so creating another
     * instance drops values loaded through an earlier one.
     */
    public ClassDataManager() {
        super();
        selectOptions = new SelectOptions();
        attendanceFilters = new AttendanceFilterCollection();
    }

    /**
     * Besides the superclass reset, this empties both instance maps and replaces the static
     * options and filters with empty objects. clientModuleData and isUsingClassPaymentPlan keep
     * their current values.
     */
    @Override
    public void reset() {
        super.reset();
        mClasses.clear();
        offlineSlotInstanceAttendances.clear();
        selectOptions = new SelectOptions();
        attendanceFilters = new AttendanceFilterCollection();
        if (offlineSlotInstanceAttendances != null) {
            offlineSlotInstanceAttendances.clear();
        }
    }

    /**
     * Loads client module data under the CM module name and delegates the request to
     * ApplicationDataManager. The inner onPrepare does nothing, so the caller's listener never
     * receives onPrepare from this method. Errors are forwarded as plain messages and leave the
     * stored module data unchanged.
     */
    public static void loadClientModuleData(final BaseDataManager.DataManagerListener<ClientModuleData> listener,
                                            IProgressWatcher progressWatcher){
        ApplicationDataManager.loadClientModuleData(Constants.ClientModuleNames.CM.getSerializedName(), new BaseDataManager.DataManagerListener<ClientModuleData>() {
            @Override
            public void onResponse(ClientModuleData clientModuleData) {
                // Stored here and in CoreClassDataManager before the listener runs, so code inside
                // onResponse already sees the new values through isGroupAttNoteEnabled and the
                // other getters.
                ClassDataManager.clientModuleData = clientModuleData;
                CoreClassDataManager.Companion.setClassClientModuleData(clientModuleData);
                if (listener != null) {
                    listener.onResponse(clientModuleData);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }

            @Override
            public void onPrepare() {
            }
        }, progressWatcher);
    }

    /**
     * Fetches select options from ICommonService. updateUI overwrites the static field even with a
     * null result, so getSelectOptions() can then return null until the next successful call or
     * reset.
     */
    public static void getSelectOptions(final BaseDataManager.DataManagerListener<SelectOptions> listener,
                                        IProgressWatcher progressWatcher){
        // Every failure of this task is reported with the fixed text below, and the error's own
        // message is discarded. This differs from the other tasks in this class, which pass
        // error.getMessage().
        Invoker.invoke(new Task<Void, SelectOptions>() {
            @Override
            public SelectOptions operate(Void... arg) throws Exception {
                return ServiceFactory.get(ICommonService.class).getSelectOptions();
            }

            @Override
            public void updateUI(SelectOptions result) {
                selectOptions = result;
                if(listener != null){
                    listener.onResponse(selectOptions);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError("Select Options not found!");
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Fetches the kiosk PIN record for one account. The result goes to the listener unchanged,
     * including null, and is not kept anywhere in this class.
     */
    public static void getAccountKioskPIN(final int accountId,
                                          final BaseDataManager.DataManagerListener<AccountKioskPIN> listener,
                                          IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, AccountKioskPIN>() {
            @Override
            public AccountKioskPIN operate(Void... arg) throws Exception {
                return ServiceFactory.get(ICommonService.class).getAccountKioskPIN(accountId);
            }

            @Override
            public void updateUI(AccountKioskPIN result) {
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Replaces the static filter collection with the service result, then registers each program's
     * title background colour with CacheDataManager before the listener is called.
     */
    public static void getAttendanceFilters(final BaseDataManager.DataManagerListener<AttendanceFilterCollection> listener,
                                                 IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, AttendanceFilterCollection>() {
            @Override
            public AttendanceFilterCollection operate(Void... arg) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                return service.getAttendanceFilters(new JSONStringParam());
            }

            @Override
            public void updateUI(AttendanceFilterCollection result) {
                attendanceFilters = result;
                // When the result or its program list is null, colour registration is skipped but
                // the listener is still given the result.
                if(attendanceFilters != null && attendanceFilters.getPrograms() != null) {
                    for (AttendanceElement program : attendanceFilters.getPrograms()) {
                        CacheDataManager.registerColorData(program, program.getTitleBgColor());
                    }
                }
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Fetches the kiosk attendance calendar for a PIN at one location. The arguments are sent
     * under the keys "pin" and "lessonLocId".
     */
    public static void getKioskAttendancesCalendar(final String pin,
                                                   final int lessionLocId,
                                                   final BaseDataManager.DataManagerListener<CalendarAttendancesResponse> listener,
                                                   IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, CalendarAttendancesResponse>() {
            @Override
            public CalendarAttendancesResponse operate(Void... arg) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam params = new AttendanceParam();
                params.put("pin", pin);
                params.put("lessonLocId", lessionLocId);
                CalendarAttendancesResponse<KioskAttendee> result = service.getKioskAttendancesCalendar(params);
                // An error response is passed on to updateUI, which reports it with onError and
                // skips onResponse.
                return result;
            }

            @Override
            public void updateUI(CalendarAttendancesResponse result) {
                // A null result returns here without any callback, so the listener hears neither
                // onResponse nor onError in that case.
                if(result == null) return;
                if (result.hasError()) {
                    if (listener != null) {
                        listener.onError(result.getMessage());
                    }
                    return;
                }
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // The error is cast to BaseException. When its extra payload is present, it is
                // read as a JSONObject and its "code" and "message" fields are logged. A missing
                // field raises JSONException, which is printed, and the listener is still notified
                // below.
                BaseException baseException = (BaseException) error;
                Object o = baseException.getExtra();
                if (o != null) {
                    try {
                        LogUtils.i("SES Error: code=" + ((JSONObject) o).getString("code") +
                                " and message=" + ((JSONObject) o).getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Posts the kiosk attendances as an array under "attendances". The returned array is wrapped
     * with Arrays.asList, so the listener receives a fixed-size list backed by that array. Adding
     * to it or removing from it throws.
     */
    public static void takeKioskAttendances(final List<KioskAttendee> attendances,
                                            final BaseDataManager.DataManagerListener<List<KioskAttendee>> listener,
                                            IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, List<KioskAttendee>>() {
            @Override
            public List<KioskAttendee> operate(Void... arg) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam params = new AttendanceParam();
                params.put("attendances", attendances.toArray(new KioskAttendee[0]));
                KioskAttendee[] result = service.takeKioskAttendances(params);
                return Arrays.asList(result);
            }

            @Override
            public void updateUI(List<KioskAttendee> result) {
                if(result == null) return;
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Loads class attendance history for the given event types and attaches instructor ids and
     * mentor accounts to each event. attTypes must not be null, because toArray is always called
     * on it.
     */
    public static void getClassAttendancesHistory(final DateRange dateRange,
                                                  final List<String> attTypes,
                                                  final BaseDataManager.DataManagerListener<List<BaseCalendarAttendance>> listener,
                                                  IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, List<BaseCalendarAttendance>>() {
            @Override
            public List<BaseCalendarAttendance> operate(Void... arg) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam params = new AttendanceParam();
                // Without a dateRange, neither startDate nor endDate is sent, and only eventTypes
                // goes to the service.
                if (dateRange != null)
                    params.put("startDate", DateFormatUtils.Companion.dateToStringISO(dateRange.getFrom()));
                if (dateRange != null) {
                    Date currentTime = Calendar.getInstance().getTime();
                    Date endOfDay = Utils.getEndOfDay(currentTime);
                    // The end date is capped at the end of today. For a range ending next week,
                    // endDate becomes the end of today. For a range ending yesterday, the range's
                    // own end is sent. An end equal to the end of today takes the else branch,
                    // which sends the same instant.
                    if (dateRange.getTo().compareTo(endOfDay) < 0)
                        params.put("endDate", DateFormatUtils.Companion.dateToStringISO(dateRange.getTo()));
                    else
                        params.put("endDate", DateFormatUtils.Companion.dateToStringISO(endOfDay));
                }
                params.put("eventTypes", attTypes.toArray(new String[]{}));
                ClassCalendar result = service.getClassAttendancesHistory(params);
                List<BaseCalendarAttendance> attendances = new ArrayList<>();
                if (result != null && result.getEvents() != null) {
                    for (BaseCalendarAttendance item : result.getEvents()) {
                        BaseCalendarAttendance itemToAdd = item;

                        // Each event is cast to ClassAttendance and changed in place, so itemToAdd
                        // and classAttendance refer to the same object. Instructor ids are looked
                        // up by the event's schedule id together with its model instance id.
                        ClassAttendance classAttendance = (ClassAttendance) item;
                        int classScheduleId = classAttendance.getLessonClassScheduleId();
                        List<Integer> instructorIds =
                                result.getInstructorIds(classScheduleId, classAttendance.getModelInstanceId());
                        // When no instructor ids are found for an event, its mentor ids and
                        // mentors keep whatever values came from the service.
                        if (instructorIds != null) {
                            // The boxed ids are converted to an int array with
                            // ArrayUtils.toPrimitive. The same id list, schedule id and model
                            // instance id are then used to resolve the mentor accounts.
                            classAttendance.setMentorIds(ArrayUtils.toPrimitive(instructorIds.toArray(new Integer[instructorIds.size()])));
                            classAttendance.setMentors(result.getAccountList(instructorIds,
                                    classScheduleId, classAttendance.getModelInstanceId(), true));
                        }

                        attendances.add(itemToAdd);
                    }
                }

                return attendances;
            }

            @Override
            public void updateUI(List<BaseCalendarAttendance> result) {
                if (listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Fetches the attendance sheet for one class slot on one date. It sends takenDate as an ISO
     * string plus classId, slot and weekDay. loadAttendanceDetailData and
     * preloadAttendanceDetailDataAsynchronously both build on this call.
     */
    public static void getSlotInstanceAttendances(final int classId,
                                                  final int slot,
                                                  final int weekDay,
                                                  final Date takenDate,
                                                  final BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener,
                                                  IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, SlotInstanceAttendance>() {
            @Override
            public SlotInstanceAttendance operate(Void... arg) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam params = new AttendanceParam();
                params.put("takenDate", DateFormatUtils.Companion.dateToStringISO(takenDate));
                params.put("classId", classId);
                params.put("slot", slot);
                params.put("weekDay", weekDay);
                return service.getSlotInstanceAttendances(params);
            }

            @Override
            public void updateUI(SlotInstanceAttendance result) {
                // Makeup members get their slot instance id before the listener sees the result. A
                // null result is reported as the error "No results".
                if (result == null) {
                    if (listener != null) {
                        listener.onError("No results");
                    }
                    return;
                }
                result.updateSlotInstanceIdForMakeupMembers();
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Posts the slot-instance attendance wrapped in a PostAttendanceEntity.AttendanceEntity. When
     * the server returns a non-null result, its attendee list is replaced by the local one and the
     * local eventStart is copied in. The listener therefore sees the attendees as they were sent.
     */
    public static void saveSlotInstanceAttendances(final SlotInstanceAttendance slotAtts,
                                                   final BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener,
                                                   IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, SlotInstanceAttendance>() {
            @Override
            public SlotInstanceAttendance operate(Void... arg) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                PostAttendanceEntity.AttendanceEntity entity = new PostAttendanceEntity.AttendanceEntity(slotAtts);
                SlotInstanceAttendance result = service.saveSlotInstanceAttendances(entity);
                if (result != null) {
                    // clear and addAll require the service result's attendee list to be mutable.
                    result.getAttendees().clear();
                    result.getAttendees().addAll(slotAtts.getAttendees());
                    result.setEventStart(slotAtts.getEventStart());

                    //clean it up from offline cache
                    if (CalendarDataManger.getInstance() instanceof ClassDataManager) {
                        ((ClassDataManager) CalendarDataManger.getInstance())
                                .deleteOfflineSlotInstanceAttendance(slotAtts.getModelInstanceId());
                    }
                }
                // The offline copy is deleted only for a non-null result and only when the shared
                // CalendarDataManger instance is a ClassDataManager. If the service throws,
                // execution never reaches the deletion, and the offline entry stays cached.
                return result;
            }

            @Override
            public void updateUI(SlotInstanceAttendance result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Builds the skill list right away, when the method is called, before the task starts. Later
     * changes to selectedAttendees therefore do not affect what is sent. An empty selection still
     * produces a call with an empty memberSkills array.
     */
    public static void assignSkillsForMultiMembers(final List<Attendee> selectedAttendees,
                                                   SlotInstanceAttendance atts,
                                                   final BaseDataManager.DataManagerListener<Boolean> listener,
                                                   IProgressWatcher progressWatcher) {
        final List<PostAttendanceEntity.AttendeeSkill> memberSkills = new ArrayList<>();
        for (int i = 0; i < selectedAttendees.size(); i++) {
            Attendee member = selectedAttendees.get(i);
            // visitors are only included when they visit this class
            if (!member.isVisitor() || member.getVisitorClassId() == atts.getClassId()) {
                PostAttendanceEntity.AttendeeSkill memberSkill = new PostAttendanceEntity.AttendeeSkill(member);
                // Only visitors take the curriculum id from the class attendance. Regular members
                // keep whatever AttendeeSkill takes from the Attendee.
                if(member.isVisitor()) {
                    memberSkill.setCurriculumId(atts.getCurriculumId());
                }
                memberSkills.add(memberSkill);
            }
        }

        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... arg) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam params = new AttendanceParam();

                params.put("memberSkills", memberSkills.toArray(new PostAttendanceEntity.AttendeeSkill[]{}));
                service.assignSkillsForMultiMembers(params);
                // The service's return value is ignored. The listener receives true whenever the
                // call completes without throwing.
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Sends account PINs to the given accounts through the chosen channel. A null mode throws a
     * NullPointerException at the switch inside operate.
     */
    public static void sendAccountPIN(final KIOSK_SEND_PIN mode, final Integer[] accountIds,
                                      final BaseDataManager.DataManagerListener<Boolean> listener,
                                      IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... arg) throws Exception {
                // The result is always true. Any failure arrives only as an exception from the
                // service call.
                Boolean result = true;
                ICommonService service = ServiceFactory.get(ICommonService.class);
                switch (mode) {
                    case SMS:
                        service.sendAccountPINViaSMS(accountIds);
                        break;
                    case PUSH:
                        service.sendAccountPINViaPushNotification(accountIds);
                        break;
                    default: //Email
                        service.sendAccountPINViaEmail(accountIds);
                        break;
                }
                return result;
            }

            @Override
            public void updateUI(Boolean result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Delegates to the three-argument load as a non-silent reload.
     */
    @Override
    public void load(DateRageParam param, IServiceListener listener) {
        this.load(param, false, listener);
    }

    /**
     * Date-range bookkeeping uses the shared instance from getInstance(), not necessarily this
     * object. Two managers therefore see the same set of loading ranges.
     */
    @Override
    public void load(final DateRageParam dateRange, boolean isSilentReload, final IServiceListener listener) {
        CalendarDataManger dataManager = getInstance();
        // When the range is already loading, the listener gets onSuccess immediately with the
        // DateRageParam itself. The normal path passes a ClassCalendar, so onSuccess callers
        // receive a different type depending on the path.
        if (dataManager.getLoadingRanges().contains(dateRange)) {
            LogUtil.d(getClass().getSimpleName() + " Loading  --> " + dateRange);
            if (listener != null){
                listener.onSuccess(dateRange);
            }
            return;
        }

        // The range is marked as loading before the request and unmarked on both success and
        // error. Later loads of the same range are therefore blocked only while this one is in
        // flight.
        dataManager.addDateRange(dateRange);

        KClassDataManager.Companion.loadClassCalendar(dateRange, isSilentReload, new BaseDataManager.DataManagerListener<ClassCalendar>() {
            @Override
            public void onResponse(ClassCalendar classCalendar) {
                // The calendar caches are written before the listener runs, so code in onSuccess
                // that reads the offline caches sees this load's data.
                cacheAttendanceCalendarData();
                cacheCalendarModelInstancesData();

                if (listener != null){
                    listener.onSuccess(classCalendar);
                }
                // The range is removed after listener.onSuccess. A load of the same range started
                // from inside that callback still sees it as loading and takes the duplicate path
                // above.
                CalendarDataManger.getInstance().removeDateRange(dateRange);
                // Attendance syncing starts after every successful calendar load, tagged with this
                // caller name and the same silent flag.
                CoreAppService.startSyncingAttendancesData("ClassDataManager_LoadClassPracticeAttendances", isSilentReload);

                //load instructor conflicts
                if (PermissionHelper.Companion.isAllow("ama_Logged_Account_Has_Permissions")) {
                    // The same listener is passed to the conflict load, so any callbacks from that
                    // call reach it after the calendar's onSuccess.
                    loadInstructorConflicts(dateRange, listener);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (listener != null){
                    // The text error from the calendar load is wrapped in a Throwable and reported
                    // as SERVICE_ERROR.
                    listener.onError(ServiceError.SERVICE_ERROR, new Throwable(errorMessage));
                }
                CalendarDataManger.getInstance().removeDateRange(dateRange);
            }

            @Override
            public void onPrepare() {

            }
        }, null);
    }

    @Override
    public void loadInstructorConflicts(DateRageParam param,
                                        IServiceListener listener) {
        // Instructor conflicts come entirely from KClassDataManager. This override adds nothing of
        // its own.
        KClassDataManager.Companion.getCalendarInstructorConflict(param, listener);
    }

    /**
     * Never returns null. A null left by a failed or empty fetch is replaced by an empty
     * collection, and that empty collection is kept in the static field.
     */
    public static AttendanceFilterCollection getAttendanceFilters(){
        if(attendanceFilters == null) attendanceFilters = new AttendanceFilterCollection();
        return attendanceFilters;
    }

    /**
     * Returns the static value as it stands. It can be null after a getSelectOptions task produced
     * null.
     */
    public static SelectOptions getSelectOptions() {
        return selectOptions;
    }

    /**
     * Loads one member's attendance over a date range. It converts the result into a
     * SwimmerPractice stored through AttendanceDataManager, then gives the raw MemberAttendance to
     * the listener. Unlike most tasks here, onPrepare does not call super.onPrepare. dateRange
     * must not be null.
     */
    public static void loadMemberAttendances(final int accountId,
                                             final DateRange dateRange,
                                             final BaseDataManager.DataManagerListener<MemberAttendance> listener,
                                             IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, MemberAttendance>() {
            @Override
            public void onPrepare(){
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public MemberAttendance operate(Void... arg) throws Exception {
                com.elrafen.mainset.service.request.AttendanceParam params = new com.elrafen.mainset.service.request.AttendanceParam();
                String startDate = DateFormatUtils.Companion.dateToStringWithoutRegion(dateRange.getFrom(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // The pattern letter Z gives an offset without a colon. The last two characters
                // are split off and joined back with a colon, so a string ending in +0530 ends in
                // +05:30 instead. The same is done for endDate.
                startDate = startDate.substring(0, startDate.length() - 2) + ":" + startDate.substring(startDate.length() - 2);
                params.put("fromDate", startDate);
                String endDate = DateFormatUtils.Companion.dateToStringWithoutRegion(dateRange.getTo(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                endDate = endDate.substring(0, endDate.length() - 2) + ":" + endDate.substring(endDate.length() - 2);
                params.put("toDate", endDate);
                MemberAttendance result = ServiceFactory.get(ICommonService.class).loadMemberAttendances(accountId, params);
                if(result != null) {
                    // The SwimmerPractice gets the member id and the requested range. Its tallies
                    // are sorted newest first only when there are at least two. It is stored
                    // through AttendanceDataManager inside operate, before the listener runs.
                    SwimmerPractice swimmerPractice = result.toSwimmerPractice(true);
                    swimmerPractice.setMemberId(accountId);
                    swimmerPractice.setPracticeDateRange(dateRange);
                    if (swimmerPractice.getPracticeTallyList() != null &&
                            swimmerPractice.getPracticeTallyList().size() > 1){
                        Comparator<PracticeTally> comparator = new Comparator<PracticeTally>() {
                            @Override
                            public int compare(PracticeTally o1, PracticeTally o2) {
                                //compare desc
                                return SortUtil.compareDate(o2.getDateValue(), o1.getDateValue());
                            }
                        };
                        // Sorts in place the list returned by getPracticeTallyList. The stored
                        // SwimmerPractice therefore holds the sorted order.
                        Collections.sort(swimmerPractice.getPracticeTallyList(), comparator);
                    }
                    AttendanceDataManager.putSwimmerPracticesIntoMap(swimmerPractice, accountId);
                }
                return result;
            }

            @Override
            public void updateUI(MemberAttendance result) {
                // A null result is reported as the error "No results" instead of a null response.
                if(result == null){
                    if(listener != null){
                        listener.onError("No results");
                    }
                    return;
                }
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends a message to coaches or instructors. For COACHES, only the account ids and message go
     * out, and classAccountId is not used. For INSTRUCTORS, the message is nested with an empty
     * subject and sent with the instructor ids, classAccountId and an empty file list. A null
     * toWho throws at the switch.
     */
    public static void contactToCoachesOrInstructors(final CONTACTTO toWho, final Integer[] accounts,
                                                     final Long classAccountId,
                                                     final String message,
                                                     final BaseDataManager.DataManagerListener<Response> listener,
                                                     IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... arg) throws Exception {
                IClassesService service = ServiceFactory.get(IClassesService.class);
                switch (toWho) {
                    case COACHES:
                        ClassDetailParam coachParams = new ClassDetailParam();
                        coachParams.put("accountIds", accounts);
                        coachParams.put("message", message);
                        return service.sendToCoaches(coachParams);
                    case INSTRUCTORS:
                        MessageParam messageParam = new MessageParam();
                        messageParam.put("message", message);
                        messageParam.put("subject", "");

                        MessageToInstructorParam priParams = new MessageToInstructorParam();
                        // Filled before the remaining fields, so the keys added below are set
                        // after it and override any it used.
                        priParams.setMessageFromAccountValues();
                        priParams.put("message", messageParam);
                        // Copies the ids into a new ArrayList instead of passing the fixed-size
                        // list that Arrays.asList returns.
                        priParams.put("instructorIds", new ArrayList<>(Arrays.asList(accounts)));
                        priParams.put("classAccountId", classAccountId);
                        priParams.put("files", new ArrayList<>());
                        return service.sendEmailMessageToInstructor(priParams);
                    default:
                        return null;
                }
            }

            @Override
            public void updateUI(Response result) {
                // The service Response is forwarded as-is, including null.
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(listener != null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Loads one member's detail for a class slot. With no listener, the result is dropped. A null
     * result becomes the error "Load member class detail failed!".
     */
    public static void loadMemberClassDetail(final int slot, final int memberId,
                                             final int classId,
                                             final BaseDataManager.DataManagerListener<MemberClassDetail> listener,
                                             IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, MemberClassDetail>() {
            @Override
            public void onPrepare(){
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public MemberClassDetail operate(Void... arg) throws Exception {
                IClassesService service = ServiceFactory.get(IClassesService.class);
                ClassDetailParam params = new ClassDetailParam();
                params.put("slot", slot);
                params.put("memberId", memberId);
                params.put("classId", classId);
                return service.getMemberClassDetail(params);
            }

            @Override
            public void updateUI(MemberClassDetail result) {
                if(listener == null) return;
                if(result != null) {
                    listener.onResponse(result);
                }else{
                    listener.onError("Load member class detail failed!");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Loads a member's classes filtered by class status and recent months. A null result returns
     * silently, without onResponse or onError.
     */
    public static void loadMemberClasses(final int memberId,
                                          final int classStatus,
                                          final int recentMonths,
                                          final BaseDataManager.DataManagerListener<List<MemberClasses>> listener,
                                          IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, List<MemberClasses>>() {
            @Override
            public void onPrepare(){
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public List<MemberClasses> operate(Void... arg) throws Exception {
                IClassesService service = ServiceFactory.get(IClassesService.class);
                ClassDetailParam params = new ClassDetailParam();
                params.put("memberId", memberId);
                params.put("classStatus", classStatus);
                params.put("recentMonths", recentMonths);
                return service.getActiveMemberClasses(params);
            }

            @Override
            public void updateUI(List<MemberClasses> result) {
                if(result == null) return;
                if(listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    @Override
    public void restoreOfflineAttendances(final IServiceListener listener) {
        // Runs three restores in order inside a JavaAsyncTask: slot instances, then practice
        // attendances, then calendar data. The listener then receives the live
        // offlineSlotInstanceAttendances map, not a copy, so changes made through it bypass
        // storage.
        JavaAsyncTask.Companion.execute(() -> {
            restoreOfflineSlotInstanceAttendances();
            restoreOfflinePracticeAttendances();
            restoreOfflineCalendarData(null);
            if (listener != null){
                listener.onSuccess(offlineSlotInstanceAttendances);
            }
        });
    }

    /**
     * Replaces the in-memory map with the one stored under the class offline key, discarding any
     * entries held in memory that were never written.
     */
    private synchronized void restoreOfflineSlotInstanceAttendances() {
        // The getData result is cast without a check to a map from model instance id to
        // SlotInstanceAttendance, matching the TypeToken passed in.
        offlineSlotInstanceAttendances = (Map<Integer, SlotInstanceAttendance>) CacheDataProvider.AttendancesDataProvider.getData(cacheClassOfflineDataKey(),
                new TypeToken<CachedData<Map<Integer, SlotInstanceAttendance>>>() {
                });

        // With nothing stored, an empty map takes its place, so the getters and counts below see
        // zero entries, not null.
        if (offlineSlotInstanceAttendances == null) {
            offlineSlotInstanceAttendances = new HashMap<>();
        }
    }

    /**
     * Returns the live map. Callers that change it directly alter the in-memory cache without the
     * storage write that the cache and delete helpers perform.
     */
    public synchronized Map<Integer, SlotInstanceAttendance> getOfflineSlotInstanceAttendances() {
        if (offlineSlotInstanceAttendances == null) offlineSlotInstanceAttendances = new HashMap<>();
        return offlineSlotInstanceAttendances;
    }

    /**
     * Returns null when no offline attendance exists for the id.
     */
    private synchronized SlotInstanceAttendance getOfflineSlotInstanceAttendance(int modelInstanceId) {
        return getOfflineSlotInstanceAttendances().get(modelInstanceId);
    }

    /**
     * Stamps each attendee in the attendance list with the current time, stores the attendance
     * under its model instance id and writes the whole map to storage. An existing entry for the
     * same id is replaced.
     */
    private synchronized void cacheOfflineSlotInstanceAttendance(SlotInstanceAttendance data) {
        for(Attendee attendee: data.getAttendanceList()) {
            attendee.setLastOfflineModifiedOn(System.currentTimeMillis());
        }
        getOfflineSlotInstanceAttendances().put(data.getModelInstanceId(), data);
        CacheDataStorage.AttendancesDataStorage.cacheData(cacheClassOfflineDataKey(), getOfflineSlotInstanceAttendances());
    }

    private synchronized boolean deleteOfflineSlotInstanceAttendance(int modelInstanceId) {
        // Returns false, and leaves storage untouched, when the id is not found among the offline
        // slot-instance attendances. Otherwise the whole remaining map is written back under the
        // class offline key.
        if (getOfflineSlotInstanceAttendances().containsKey(modelInstanceId)) {
            getOfflineSlotInstanceAttendances().remove(modelInstanceId);
            CacheDataStorage.AttendancesDataStorage.cacheData(cacheClassOfflineDataKey(), getOfflineSlotInstanceAttendances());
            return true;
        }
        return false;
    }

    /**
     * Preserved attendances are stored one per key, outside the offline map, as the
     * preserved-class base key followed by an underscore and the model instance id. For model
     * instance id 42 the key is the base key plus "_42". deleteOfflineSlotInstanceAttendance does
     * not touch these entries.
     */
    private void preserveSlotInstanceAttendance(SlotInstanceAttendance data) {
        CacheDataStorage.AttendancesDataStorage.cacheData(String.format("%s_%d", cachePreservedClassDataKey(),
                data.getModelInstanceId()), data);
    }

    /**
     * Reads from the same key format as preserveSlotInstanceAttendance and returns null when
     * nothing is stored for that id.
     */
    private SlotInstanceAttendance restorePreservedSlotInstanceAttendance(int modelInstanceId) {
        return (SlotInstanceAttendance) CacheDataProvider.AttendancesDataProvider.getData(String.format("%s_%d", cachePreservedClassDataKey(),
                modelInstanceId), new TypeToken<CachedData<SlotInstanceAttendance>>(){});
    }

    /**
     * Does the storage read inside a JavaAsyncTask. The listener receives null when nothing was
     * preserved for that id.
     */
    public void restorePreservedSlotInstanceAttendance(final int modelInstanceId, final IServiceListener listener) {
        JavaAsyncTask.Companion.execute(() -> {
            SlotInstanceAttendance preservedAttendance = restorePreservedSlotInstanceAttendance(modelInstanceId);
            if (listener != null) {
                listener.onSuccess(preservedAttendance);
            }
        });
    }
    @Override
    public int getTotalOfflineAttendances() {
        // Counts the slot-instance entries plus whatever the superclass counts as offline
        // attendances.
        return getOfflineSlotInstanceAttendances().size() + super.getTotalOfflineAttendances();
    }

    @Override
    public synchronized Map<Integer, ICalendarUIModel> getOfflineAttendances() {
        // Both sources are keyed by model instance id. The superclass entries go in first, so a
        // slot attendance with the same id replaces the superclass's entry in the merged result.
        Map<Integer, ICalendarUIModel> offlineAttendances = new HashMap<>();
        offlineAttendances.putAll(super.getOfflineAttendances());
        if (offlineSlotInstanceAttendances != null) {
            offlineAttendances.putAll(offlineSlotInstanceAttendances);
        }
        return offlineAttendances;
    }

    @Override
    public <T extends ICalendarUIModel> boolean deleteOfflineAttendance(T model) {
        // Non-practice models are deleted through the ClassDataManager that getInstance() returns,
        // not necessarily this object. If that instance is not a ClassDataManager, the superclass
        // deletion handles the model.
        if (!model.isPracticeType() && getInstance() instanceof ClassDataManager) {
            return ((ClassDataManager)getInstance()).deleteOfflineSlotInstanceAttendance(model.getModelInstanceId());
        }
        return super.deleteOfflineAttendance(model);
    }

    @Override
    public <T extends ICalendarUIModel> T getOfflineAttendance(T model) {
        if (!model.isPracticeType()) {
          // Looks up by model instance id and casts the result to the caller's type without a
          // check. The result is null when nothing is cached.
          return (T) getOfflineSlotInstanceAttendance(model.getModelInstanceId());
        }
        return super.getOfflineAttendance(model);
    }

    @Override
    public <T extends ICalendarUIModel> void cacheOfflineAttendance(T model) {
        if (!model.isPracticeType()) {
            // Any non-practice model is cast to SlotInstanceAttendance, so any other non-practice
            // type throws ClassCastException here.
            cacheOfflineSlotInstanceAttendance((SlotInstanceAttendance) model);
            return;
        }
        super.cacheOfflineAttendance(model);
    }

    @Override
    public <T extends ICalendarUIModel> void preserveAttendanceInfo(T model) {
        if (!model.isPracticeType()) {
            // As with caching, every non-practice model must be a SlotInstanceAttendance, and it
            // is stored under its own preserved key.
            preserveSlotInstanceAttendance((SlotInstanceAttendance) model);
            return;
        }
        super.preserveAttendanceInfo(model);
    }

    @Override
    public <T extends ICalendarUIModel> T restorePreservedAttendanceInfo(T model) {
        if (!model.isPracticeType()) {
            // Returns null when nothing has been preserved for that id. The cast to T is not
            // checked.
            return (T) restorePreservedSlotInstanceAttendance(model.getModelInstanceId());
        }
        return super.restorePreservedAttendanceInfo(model);
    }

    @Override
    public <T extends ICalendarUIModel> boolean hasPreserveAttendanceInfo(T model) {
        // Returns true exactly when a stored entry exists for the model instance id. The practice
        // branch calls the practice restore directly and does not delegate to the superclass's
        // check.
        if (!model.isPracticeType()) {
            SlotInstanceAttendance preservedAttendance = restorePreservedSlotInstanceAttendance(model.getModelInstanceId());
            return preservedAttendance != null;
        }
        return restorePreservedPracticeAttendance(model.getModelInstanceId()) != null;
    }

    /**
     * Reads the cached practice, class and appointment lists from the three calendar keys. Any
     * list missing from storage is skipped. The combined list is sorted with sortModelStartDate
     * before it is returned.
     */
    @Override
    public List<ICalendarUIModel> restoreOfflineCalendarData() {
        List<CalendarPracticeAttendance> practiceAttendances = (List<CalendarPracticeAttendance>) CacheDataProvider.AttendancesDataProvider.getData(cachePracticeDataKey(), new TypeToken<CachedData<List<CalendarPracticeAttendance>>>() {});
        List<ClassAttendance> classAttendances = (List<ClassAttendance>) CacheDataProvider.AttendancesDataProvider.getData(cacheClassDataKey(), new TypeToken<CachedData<List<ClassAttendance>>>() {});
        List<AppointmentAttendance> appointmentAttendances = (List<AppointmentAttendance>) CacheDataProvider.AttendancesDataProvider.getData(cacheBookingDataKey(), new TypeToken<CachedData<List<AppointmentAttendance>>>() {});
        List<ICalendarUIModel> data = new ArrayList<>();
        if (practiceAttendances != null) data.addAll(practiceAttendances);
        if (classAttendances != null) data.addAll(classAttendances);
        if (appointmentAttendances != null) data.addAll(appointmentAttendances);
        sortModelStartDate(data);
        return data;
    }

    /**
     * Splits every cached calendar model into practice, class and booking lists and writes each
     * list under its own key. A model goes into the first list whose check passes, and a model
     * matching none of the three is not stored. Each key is written even when its list is empty,
     * which replaces earlier data.
     */
    @Override
    protected void cacheAttendanceCalendarData() {
        List<ICalendarUIModel> practiceAttendances = new ArrayList<>();
        List<ICalendarUIModel> classAttendances = new ArrayList<>();
        List<ICalendarUIModel> appointmentAttendances = new ArrayList<>();

        for (int i = 0; i < calendarModelCached.size(); i++) {
            // calendarModelCached is walked by index through valueAt, and each value is cast to a
            // list of calendar models.
            for (ICalendarUIModel model: (List<ICalendarUIModel>) calendarModelCached.valueAt(i)) {
                if (model.isPracticeType()) {
                    practiceAttendances.add(model);
                } else if (model.isClassEvent()){
                    classAttendances.add(model);
                } else if (model.isBookingEvent()) {
                    appointmentAttendances.add(model);
                }
            }
        }

        CacheDataStorage.AttendancesDataStorage.cacheData(cachePracticeDataKey(), practiceAttendances);
        CacheDataStorage.AttendancesDataStorage.cacheData(cacheClassDataKey(), classAttendances);
        CacheDataStorage.AttendancesDataStorage.cacheData(cacheBookingDataKey(), appointmentAttendances);
    }

    /**
     * Rewrites only the class-event store from calendarModelCached. The practice and booking
     * stores keep whatever they held before.
     */
    public void reCacheAttendanceClassEvents(){
        List<ICalendarUIModel> classAttendances = new ArrayList<>();
        for (int i = 0; i < calendarModelCached.size(); i++) {
            for (ICalendarUIModel model: (List<ICalendarUIModel>) calendarModelCached.valueAt(i)) {
                 if (model.isClassEvent()){
                    classAttendances.add(model);
                }
            }
        }
        CacheDataStorage.AttendancesDataStorage.cacheData(cacheClassDataKey(), classAttendances);
    }

    @Override
    protected void preloadAttendanceDetailData(ICalendarUIModel model) {
        if (model.isPracticeType()) {
            super.preloadAttendanceDetailData(model);
            return;
        }

        // Fetches the slot-instance sheet synchronously for the calendar event, copies the event's
        // start, end and type onto it and preserves it through the offline service. Service
        // exceptions are printed and dropped, so nothing is preserved for that event.
        ClassAttendance clsAtt = (ClassAttendance) model;
        IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
        AttendanceParam params = new AttendanceParam();
        params.put("takenDate", DateFormatUtils.Companion.dateToStringISO(clsAtt.getModelStartDate()));
        params.put("classId", clsAtt.getClassId());
        params.put("slot", clsAtt.getSlot());
        params.put("weekDay", clsAtt.getWeekDay());
        try {
            SlotInstanceAttendance result = service.getSlotInstanceAttendances(params);
            if (result != null) {
                result.setEventStart(clsAtt.getEventStart());
                result.setEventEnd(clsAtt.getEventEnd());
                result.setEventType(clsAtt.getEventType());
                DataManagerFactory.getOfflineService().preserveAttendanceInfo(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void preloadAttendanceDetailDataAsynchronously(ICalendarUIModel model) {
        if (model.isPracticeType()) {
            super.preloadAttendanceDetailDataAsynchronously(model);
            return;
        }
        // Same preload through the asynchronous getSlotInstanceAttendances. onResponse runs only
        // for a non-null result, because that method reports null as the error "No results".
        // Errors are ignored here.
        final ClassAttendance aClassAttendance = (ClassAttendance) model;
        getSlotInstanceAttendances(aClassAttendance.getClassId(), aClassAttendance.getSlot(), aClassAttendance.getWeekDay(),
                aClassAttendance.getModelStartDate(), new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
                    @Override
                    public void onResponse(SlotInstanceAttendance slotInstanceAttendance) {
                        slotInstanceAttendance.setEventStart(aClassAttendance.getEventStart());
                        slotInstanceAttendance.setEventEnd(aClassAttendance.getEventEnd());
                        slotInstanceAttendance.setEventType(aClassAttendance.getEventType());
                        slotInstanceAttendance.setEventStart(aClassAttendance.getEventStart());
                        DataManagerFactory.getOfflineService().preserveAttendanceInfo(slotInstanceAttendance);
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }

                    @Override
                    public void onPrepare() {

                    }
                },
                null);
    }

    /**
     * Requests one page of class-selection items through DataViewManager using
     * CLASS_SELECTION_SPEC_ID.
     */
    public static void getClassSelectionItems(SavedView view,
                                                     int pageIndex,
                                                     int pageSize,
                                                     final BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<com.elrafen.core.entities.Class, ExtraResult.SummaryExtra>> listener,
                                                     IProgressWatcher progressWatcher){
        DataViewManager.getDataList(CLASS_SELECTION_SPEC_ID, view, pageIndex, pageSize, listener, progressWatcher);
    }

    /**
     * Loads the team's lesson classes. Like loadMemberAttendances, onPrepare here does not call
     * super.onPrepare.
     */
    public static void loadCachedClasses(final BaseDataManager.DataManagerListener<List<CachedClass>> listener,
                                                      IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, List<CachedClass>>(){
            @Override
            public void onPrepare(){
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public List<CachedClass> operate(Void... arg) throws Exception {
                return ServiceFactory.get(ICommonService.class).getLessonClassesForTeam();
            }

            // The result is merged into the shared instance's class map before the null check, and
            // putCachedClasses ignores null or empty lists. The listener is called only for a
            // non-null result. The cast requires getInstance() to be a ClassDataManager.
            @Override
            public void updateUI(List<CachedClass> result) {
                ((ClassDataManager) CalendarDataManger.getInstance()).putCachedClasses(result);
                if (result == null)
                    return;
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Merges into the existing map instead of replacing it. Classes missing from a newer list stay
     * cached until reset.
     */
    public void putCachedClasses(List<CachedClass> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            for (CachedClass item : data) {
                mClasses.put(item.getId(), item);
            }
        }
    }

    /**
     * Returns null for an unknown id or a null id.
     */
    public CachedClass getCachedClass(Integer classId) {
        return mClasses.get(classId);
    }

    /**
     * Returns false until loadClientModuleData has stored module data. isClassRoomAttNoteEnabled
     * behaves the same way.
     */
    public static boolean isGroupAttNoteEnabled(){
        return clientModuleData != null && clientModuleData.isGroupAttNoteEnabled();
    }

    public static boolean isClassRoomAttNoteEnabled(){
        return clientModuleData != null && clientModuleData.isClassRoomAttNoteEnabled();
    }

    /**
     * Returns null until module data is loaded, and after that whatever label the module data
     * holds.
     */
    public static String getClassRoomAttNoteLabel(){
        if(clientModuleData != null){
            return clientModuleData.getClassRoomAttNoteLabel();
        }
        return null;
    }

    /**
     * Chooses the load by runtime type: class attendances read their slot-instance sheet, practice
     * attendances go to the superclass, and any other model gets the error "Type not available".
     * The listener is called without a null check, so it must not be null.
     */
    @Override
    public void loadAttendanceDetailData(ICalendarUIModel model, BaseDataManager.DataManagerListener<IAttendanceUIViewModel> listener) {
        if(model instanceof ClassAttendance) {
            ClassAttendance classAttendance = ((ClassAttendance) model);
            getSlotInstanceAttendances(classAttendance.getClassId(), classAttendance.getSlot(), classAttendance.getWeekDay(), classAttendance.getModelStartDate(),
                    new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
                        @Override
                        public void onResponse(SlotInstanceAttendance response) {
                            listener.onResponse(response);
                        }

                        @Override
                        public void onError(String error) {
                            listener.onError(error);
                        }

                        @Override
                        public void onPrepare() {
                            //do nothing
                        }
                    }, null);
        }
        else if (model instanceof CalendarPracticeAttendance){
            super.loadAttendanceDetailData(model, listener);
        }
        else {
            listener.onError("Type not available");
        }
    }

    /**
     * Builds filter options from the cached attendance filters for a type name, matched without
     * regard to case. An unrecognised type returns null, and a null type throws. Classes, programs
     * and subprograms use their title as the label, instructors their full name, and lesson
     * locations their name.
     */
    @Override
    public List<FilterOption> getAttendanceHistoryFilters(String type) {
        List<FilterOption> options = null;
        if (type.equalsIgnoreCase("classes")) {
            options = new ArrayList<>();
            for (com.elrafen.core.entities.Class c : getAttendanceFilters().getClasses()) {
                options.add(new FilterOption(c.getId(), c.getTitle()));
            }
        }

        if (type.equalsIgnoreCase("instructors")) {
            options = new ArrayList<>();
            for (AttendanceElement a : getAttendanceFilters().getInstructors()) {
                options.add(new FilterOption(a.getId(), a.getFullName()));
            }
        }

        if (type.equalsIgnoreCase("lessonLocs")) {
            options = new ArrayList<>();
            for (AttendanceElement a : getAttendanceFilters().getLessonLocs()) {
                options.add(new FilterOption(a.getId(), a.getName()));
            }
        }

        if (type.equalsIgnoreCase("programs")) {
            options = new ArrayList<>();
            for (AttendanceElement a : getAttendanceFilters().getPrograms()) {
                options.add(new FilterOption(a.getId(), a.getTitle()));
            }
        }

        if (type.equalsIgnoreCase("subprograms")) {
            options = new ArrayList<>();
            for (AttendanceElement a : getAttendanceFilters().getSubPrograms()) {
                options.add(new FilterOption(a.getId(), a.getTitle()));
            }
        }

        return options;
    }

    /**
     * Returns the static flag, which stays true until loadTeamClassPaymentPlanStatus has completed
     * once.
     */
    public static boolean isClassPaymentPlanEnabled() {
        return isUsingClassPaymentPlan;
    }

    /**
     * Fetches the flag with no listener and a null progress watcher. The task has no error handler
     * of its own, so a failed call leaves the current value in place.
     */
    public static void loadTeamClassPaymentPlanStatus() {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... arg0) throws Exception {
                IClassRegService classService = ServiceFactory.get(IClassRegService.class);
                return classService.isUsingClassPaymentPlan();
            }
            @Override
            public void updateUI(Boolean isUsingClassPaymentPlan) {
                // A null answer counts as false. The flag becomes true only for an explicit true.
                ClassDataManager.isUsingClassPaymentPlan = isUsingClassPaymentPlan != null && isUsingClassPaymentPlan;
            }

        }, (IProgressWatcher) null);
    }

    /**
     * Every cache key in this class joins the logged-in account id, username and sport type with
     * underscores and adds a store-specific suffix. Each login and sport type therefore reads and
     * writes its own data, and data stored under another login is not seen.
     */
    protected String cacheBookingDataKey() {
        String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" +
                CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getLoggedSporttype();
        return key + "_" + CacheDataStorage.AttendancesDataStorage.ATTENDANCE_CALENDAR_BOOKING_KEY;
    }

    protected String cacheClassDataKey() {
        String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" +
                CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getLoggedSporttype();
        return key + "_" + CacheDataStorage.AttendancesDataStorage.ATTENDANCE_CALENDAR_CLASS_KEY;
    }

    protected String cacheClassOfflineDataKey() {
        String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" +
                CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getLoggedSporttype();
        return key + "_" + CacheDataStorage.AttendancesDataStorage.OFFLINE_CLASS_ATTENDANCES;
    }

    protected String cachePreservedClassDataKey() {
        String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" +
                CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getLoggedSporttype();
        return key + "_" + CacheDataStorage.AttendancesDataStorage.PRESERVED_SLOT_INSTANCE_ATTENDANCE;
    }

    /**
     * Loads an account's classes as a map keyed by a Long, filtered by class status and recent
     * months. A null result returns silently, without onResponse or onError.
     */
    public static void loadAccountClasses(final int accountId,
                                          final int classStatus,
                                          final int recentMonths,
                                          final BaseDataManager.DataManagerListener<Map<Long, List<MemberClasses>>> listener,
                                          IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, Map<Long, List<MemberClasses>>>() {
            @Override
            public void onPrepare(){
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public Map<Long, List<MemberClasses>> operate(Void... arg) throws Exception {
                IClassesService service = ServiceFactory.get(IClassesService.class);
                ClassDetailParam params = new ClassDetailParam();
                params.put("accountId", accountId);
                params.put("classStatus", classStatus);
                params.put("recentMonths", recentMonths);
                return service.getAccountClasses(params);
            }

            @Override
            public void updateUI(Map<Long, List<MemberClasses>> result) {
                if(result == null) return;
                if(listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
}
