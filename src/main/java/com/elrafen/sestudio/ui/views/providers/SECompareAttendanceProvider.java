/*
 * Provides compare-attendance support for class slot instances, shared as a lazily created
 * singleton. getDataOnline runs a background task that asks the class attendance service for a
 * slot instance by date, class, slot and weekday. On the UI side it marks makeup members and
 * copies event times from the input before passing the record on. sendDataCompare chains two
 * saves: the slot instance attendance first, then, on success, skill assignment for the attendee
 * list. The listener gets the original data only after both steps succeed, and an error from
 * either step is passed on.
 */
package com.elrafen.sestudio.ui.views.providers;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.ui.customization.BaseCompareAttendanceProvider;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.entities.Attendee;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.core.entities.ComClassAttendee;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.services.IClassAttendanceService;
import com.elrafen.sestudio.services.models.AttendanceParam;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

public class SECompareAttendanceProvider extends BaseCompareAttendanceProvider<SlotInstanceAttendance, Attendee, SECompareViewProvider> {
    @Override
    public SECompareViewProvider getViewProvider() {
        return new SECompareViewProvider();
    }

    @Override
    public void getDataOnline(final IAttendanceUIViewModel input, final BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener,
                              IProgressWatcher progressWatcher) {
        // The input must be a ClassAttendance; any other IAttendanceUIViewModel throws
        // ClassCastException here.
        final ClassAttendance classAttendance = (ClassAttendance) input;
        Invoker.invoke(new Task<Void, SlotInstanceAttendance>() {
            @Override
            public SlotInstanceAttendance operate(Void... voids) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam param = new AttendanceParam();
                // The start date is sent as an ISO string under "takenDate"; together the four
                // keys pick out the slot instance.
                param.put("takenDate", Utils.dateToStringISO(classAttendance.getModelStartDate()));
                param.put("classId", classAttendance.getClassId());
                param.put("slot", classAttendance.getSlot());
                param.put("weekDay", classAttendance.getWeekDay());
                return service.getSlotInstanceAttendances(param);
            }

            @Override
            public void updateUI(SlotInstanceAttendance record) {
                // Runs after operate returns; makeup members get their slot instance id and are
                // flagged as under makeup.
                record.updateSlotInstanceIdForMakeupMembers();
                for (Attendee attendee : record.getMakeupMembers()) {
                    attendee.setUnderMakeUp(true);
                }
                // Event start and end come from the input model and are set on the fetched record
                // before the listener sees it.
                record.setEventStart(((ClassAttendance)input).getEventStart());
                record.setEventEnd(((ClassAttendance)input).getEventEnd());
                listener.onResponse(record);
            }
            @Override
            public boolean handleErrorInUI(Throwable t) {
                // A message equal to "400:Bad Request", ignoring case, is replaced by the
                // offline-data prompt; any other message is passed through unchanged.
                listener.onError("400:Bad Request".equalsIgnoreCase(t.getMessage()) ?
                        getErrorMsgForOnlineData() : t.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    @Override
    public BaseCompareAttendeeModel getBaseCompareAttendeeModel(SlotInstanceAttendance item) {
        // The compare model is built only from the record's skills.
        return new ComClassAttendee(item.getSkills());
    }

    @Override
    public void sendDataCompare(final SlotInstanceAttendance data, final List<Attendee> dataList, final BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener, IProgressWatcher progressWatcher) {
       // Holds the caller's watcher so the second, skill-assignment step reports to the same
       // watcher.
       final IProgressWatcher projectWatcher = progressWatcher;
        ClassDataManager.saveSlotInstanceAttendances(data, new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(SlotInstanceAttendance response) {
                // The save response is ignored, and the original data goes on to the skill step.
                assignSkillsForMultiMembers(data, dataList, listener, projectWatcher);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        }, progressWatcher);
    }

    private void assignSkillsForMultiMembers(SlotInstanceAttendance attendance, List<Attendee> dataList, final BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener,
                                             IProgressWatcher progressWatcher) {
        ClassDataManager.assignSkillsForMultiMembers(dataList, attendance, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(Boolean record) {
                // The Boolean is not checked, so any response, false included, reports success
                // with the attendance.
                listener.onResponse(attendance);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        }, progressWatcher);
    }

    @Override
    public String getErrorMsgForOnlineData() {
        return "Failed to get class attendance details.Do you want to delete offline data?";
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once across threads.
     */
    public static SECompareAttendanceProvider getInstance() {
        return SECompareAttendanceProvider.SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final SECompareAttendanceProvider INSTANCE = new SECompareAttendanceProvider();
    }
}
