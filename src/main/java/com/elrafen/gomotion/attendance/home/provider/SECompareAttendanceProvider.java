/*
 * Supplies class-slot attendance to a compare flow: it loads one slot instance's attendance from
 * the remote service and saves a compared attendee list back. Loading runs as an Invoker task.
 * operate builds the request parameters and calls the service, and updateUI adjusts the result
 * before passing it to the listener. Saving first writes the attendee list onto the slot data and
 * saves it through ClassDataManager. If a permission allows, it then assigns skills before
 * reporting success. One shared instance is exposed through a holder class.
 */
package com.elrafen.gomotion.attendance.home.provider;

import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.core.entities.ComClassAttendee;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.services.IClassAttendanceService;
import com.elrafen.core.services.param.AttendanceParam;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.providers.SECompareViewProvider;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.Date;
import java.util.List;

public class SECompareAttendanceProvider extends BaseCompareAttendanceProvider<SlotInstanceAttendance, Attendee, SECompareViewProvider> {

    /**
     * The holder class is initialised on first access, and JVM class initialisation creates
     * exactly one instance even under concurrent calls.
     */
    public static SECompareAttendanceProvider getInstance(){
        return  SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final SECompareAttendanceProvider INSTANCE = new SECompareAttendanceProvider();
    }

    @Override
    public SECompareViewProvider getViewProvider() {
        // Returns a new view provider on each call.
        return new SECompareViewProvider();
    }

    @Override
    public void getDataOnline(IAttendanceUIViewModel data, BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener, IProgressWatcher progressWatcher) {
        ClassAttendance classAttendance = (ClassAttendance) data;
        Invoker.invoke(new Task<Void, SlotInstanceAttendance>() {
            @Override
            public SlotInstanceAttendance operate(Void... voids) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam param = new AttendanceParam();
                // Date and weekday default to the class's own values. When original class info
                // exists, its taken date and weekday replace both.
                Date takenDate = classAttendance.getModelStartDate();
                int weekDay = classAttendance.getWeekDay();
                if (classAttendance.getOriginalClassInfo() != null) {
                    takenDate = classAttendance.getOriginalClassInfo().getTakenDate();
                    weekDay = classAttendance.getOriginalClassInfo().getWeekDay();
                }
                // The request carries four keys, with the date sent as an ISO string.
                param.put("takenDate", DateFormatUtils.Companion.dateToStringISO(takenDate));
                param.put("classId", classAttendance.getClassId());
                param.put("slot", classAttendance.getSlot());
                param.put("weekDay", weekDay);
                return service.getSlotInstanceAttendances(param);
            }

            @Override
            public void updateUI(SlotInstanceAttendance result) {
                // Slot instance ids are updated for makeup members before each one is flagged as
                // under makeup.
                result.updateSlotInstanceIdForMakeupMembers();
                for (Attendee attendee : result.getMakeupMembers()) {
                    attendee.setUnderMakeUp(true);
                }
                // Event start and end are copied from the requested class rather than taken from
                // the response.
                result.setEventStart(classAttendance.getEventStart());
                result.setEventEnd(classAttendance.getEventEnd());
                listener.onResponse(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Only a message equal to "400:Bad Request", ignoring case, is replaced with the
                // provider's prompt; any other message is passed through unchanged.
                String errorMsg = "400:Bad Request".equalsIgnoreCase(error.getMessage()) ? getErrorMsgForOnlineData() : error.getMessage();
                listener.onError(errorMsg);
                return true;
            }
        }, progressWatcher);
    }

    @Override
    public BaseCompareAttendeeModel getBaseCompareAttendeeModel(SlotInstanceAttendance slotInstanceAttendance) {
        // The compare model is built from the slot's skills.
        return new ComClassAttendee(slotInstanceAttendance.getSkills());
    }

    @Override
    public void sendDataCompare(SlotInstanceAttendance data, List<Attendee> dataList, BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener, IProgressWatcher progressWatcher) {
        // The attendee list is set on the same object that is saved and later returned to the
        // listener.
        data.setAttendees(dataList);
        ClassDataManager.saveSlotInstanceAttendances(data, new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(SlotInstanceAttendance response) {
                // The permission is checked only after the save succeeds. Either way the listener
                // receives the original data object, not the save response.
                if (PermissionHelper.Companion.isAllow("class_Can_Assign_Skill_Members")){
                    assignSkillsForMultiMembers(data, dataList, listener, progressWatcher);
                } else {
                    listener.onResponse(data);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        }, progressWatcher);
    }

    /**
     * Runs after a successful save. On success it reports the same data object without inspecting
     * the Boolean result. Errors from either the save or this step reach the same listener.
     */
    private void assignSkillsForMultiMembers(SlotInstanceAttendance data, List<Attendee> dataList, BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener, IProgressWatcher progressWatcher) {
        ClassDataManager.assignSkillsForMultiMembers(dataList, data, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean response) {
                listener.onResponse(data);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        }, progressWatcher);
    }

    @Override
    public String getErrorMsgForOnlineData() {
        // Used in place of a "400:Bad Request" message when loading online data fails.
        return "Failed to get class attendance details.Do you want to delete offline data?";
    }
}
