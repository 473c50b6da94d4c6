/*
 * Singleton that fetches a practice's full online data so it can be compared with offline
 * attendance, and sends the merged result back. getDataOnline fetches the practice by schedule id
 * through an Invoker task, and in updateUI it filters attendees and visitors, stamps them with the
 * practice's last-modified details and hands a PracticeAttendance to the listener. sendDataCompare
 * takes the attendees the user kept, works out which offline attendees were dropped, and saves
 * both lists through CalendarDataManger.updatePracticeAttendance.
 */
package com.elrafen.ondeck.ui.viewProviders;

import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.entities.ComPracticeAttendee;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class CompareAttendanceProvider extends
        BaseCompareAttendanceProvider<PracticeAttendance, PracticeAttendee, CompareViewProvider> {

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    private static class SingletonHelper {

        private static final CompareAttendanceProvider INSTANCE =
                new CompareAttendanceProvider();
    }

    public static CompareAttendanceProvider getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Returns a new provider on each call.
     */
    @Override
    public CompareViewProvider getViewProvider() {
        return new CompareViewProvider();
    }

    @Override
    public void getDataOnline(IAttendanceUIViewModel inputModel,
                              BaseDataManager.DataManagerListener<PracticeAttendance> dataManagerListener, IProgressWatcher progressWatcher) {
        // inputModel must be a PracticeAttendance, or this cast throws ClassCastException.
        PracticeAttendance p = (PracticeAttendance) inputModel;
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void[] args) throws Exception {
                IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                return practiceService.getFullPracticeById(p.getScheduleId());

            }

            @Override
            public void updateUI(Practice practice) {
                // A negative id is treated as a missing practice and reported through
                // handleErrorInUI with the message from getErrorMsgForOnlineData.
                if (practice.getId() < 0) {
                    this.handleErrorInUI(new Throwable(getErrorMsgForOnlineData()));
                } else {
                    List<PracticeAttendee> attendanceList = new ArrayList<>();
                    // While the practice is under editing, inactive attendees are kept as well;
                    // otherwise only active ones pass.
                    boolean isEditing = practice.isPracticeUnderEditing();
                    PracticeAttendance attendance = practice.convert();

                    List<PracticeAttendee> tmpAttList = practice.getAttendanceList();
                    for (PracticeAttendee pa : tmpAttList) {
                        pa.setLastModifiedBy(practice.getLastModifiedBy());
                        pa.setLastModifiedByAccountId(practice.getLastModifiedByAccountId());
                        pa.setLastModifiedOn(practice.getLastModifiedOn());

                        if (isEditing) {
                            attendanceList.add(pa);
                        } else {
                            if (pa.isActiveAttendee())
                                attendanceList.add(pa);
                        }
                    }

                    // Visitors get the same stamping and filter, are flagged as visitors and are
                    // appended after the regular attendees.
                    List<PracticeAttendee> visitorList = practice.getVisitorList();
                    for (PracticeAttendee vi : visitorList) {
                        vi.setLastModifiedBy(practice.getLastModifiedBy());
                        vi.setLastModifiedByAccountId(practice.getLastModifiedByAccountId());
                        vi.setLastModifiedOn(practice.getLastModifiedOn());
                        vi.setVisitor(true);
                        if (isEditing) {
                            attendanceList.add(vi);
                        } else if (vi.isActiveAttendee()) {
                            attendanceList.add(vi);
                        }

                    }

                    attendance.setAttendanceList(attendanceList);
                    // Dates come from the input model, not from the fetched practice, so the
                    // offline dates are kept.
                    attendance.setStartDate(p.getStartDate());
                    attendance.setDate(p.getDate());
                    attendance.setEndDate(p.getEndDate());
                    attendance.setPractice(practice);
                    dataManagerListener.onResponse(attendance);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Only the message text reaches the listener.
                dataManagerListener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    @Override
    public BaseCompareAttendeeModel getBaseCompareAttendeeModel(PracticeAttendance a) {
        // The argument is not read; a new ComPracticeAttendee comes back every time.
        return new ComPracticeAttendee();
    }

    @Override
    public void sendDataCompare(PracticeAttendance offlineData, List<PracticeAttendee> dataComparded,
                                BaseDataManager.DataManagerListener<PracticeAttendance> dataManagerListener, IProgressWatcher progressWatcher) {
        // Membership uses PracticeAttendee's equals; for example, offline [A, B, C] compared with
        // [A, C] yields removed [B].
        List<PracticeAttendee> deletedAttendees = new ArrayList<>();
        for (PracticeAttendee pa : offlineData.getAttendanceList()) {
            if (!dataComparded.contains(pa)) {
                deletedAttendees.add(pa);
            }
        }
        // The compared list replaces the offline list before the update is sent.
        offlineData.setAttendanceList(dataComparded);
        offlineData.setRemovedSwimmers(deletedAttendees);
        CalendarDataManger.updatePracticeAttendance(offlineData, dataManagerListener, progressWatcher);
    }

    @Override
    public String getErrorMsgForOnlineData() {
        return "Failed to get practice attendance details.Maybe the practice has been moved or deleted.Do you want to delete offline data?";
    }
}
