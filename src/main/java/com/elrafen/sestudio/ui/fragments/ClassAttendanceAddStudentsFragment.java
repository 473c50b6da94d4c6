/*
 * A dialog fragment, shown as an activity with up navigation, that lets the user pick extra
 * students for one class attendance and returns them over the EventBus. The attendance comes
 * serialized in the arguments under ClassAttendanceKey, goes to the list view, and keys each fetch
 * of available students by class, slot, weekday and taken date. A confirmed selection is flagged
 * as visitors and posted as ON_ATTENDEES_PICKED_UP before the dialog closes.
 */
package com.elrafen.sestudio.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.entities.SlotInstanceAvailableStudents;
import com.elrafen.core.entities.Student;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.ClassAddStudentsListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassAttendanceAddStudentsFragment extends BaseDialogFragment {
    public static final String ClassAttendanceKey = "ClassAttendance";
    private SlotInstanceAttendance currentAttendance;
    private ClassAddStudentsListView studentsListView;
    public static SavedView persistSavedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is static, so each new fragment instance replaces the one shared by all
        // instances.
        persistSavedView = new SavedView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_attendance_add_swimmers_fm, container, false);
        setTitle(UIHelper.getResourceString(R.string.title_header_add_members));
        studentsListView = (ClassAddStudentsListView)view.findViewById(R.id.studentsListView);
        studentsListView.setCurrentAttendance(currentAttendance);
        studentsListView.setListener(selectedStudents -> finishAddingSwimmers(selectedStudents));
        AnalyticsService.INSTANCE.trackScreenView(ClassAttendanceKey);
        // The guard matters because onCreateView can run again for the same instance, and EventBus
        // rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Posted before unregistering so other subscribers refresh after students may have been
        // added.
        AttendanceDetailEvent invalidateEvent = new AttendanceDetailEvent("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(invalidateEvent);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches every time the fragment starts, so the list reflects changes made while it was
        // hidden.
        loadAvailableStudents();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadAvailableStudents(){
        // currentAttendance must already be filled by readArguments, or these getters throw a
        // NullPointerException.
        ClassDataManager.getSlotInstanceAvailableStudents(currentAttendance.getClassId(),
                currentAttendance.getSlot(), currentAttendance.getWeekDay()
                , currentAttendance.getTakenDate(), new BaseDataManager.DataManagerListener<SlotInstanceAvailableStudents>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(SlotInstanceAvailableStudents response) {
                studentsListView.showData(response);
            }

            @Override
            public void onError(String errorMessage) {
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));

    }

    private void finishAddingSwimmers(List<Student> selectedStudents){
        // Mutates the caller's Student objects in place; an empty selection still posts an event
        // with an empty list and dismisses.
        for(Student oneStudent: selectedStudents){
            oneStudent.setVisitor(true);
        }
        AttendanceDetailEvent pickUpEvent = new AttendanceDetailEvent("ON_ATTENDEES_PICKED_UP", null, selectedStudents);
        EventBus.getDefault().post(pickUpEvent);
        dismiss();
    }

    private void cancelAddingSwimmers(){
        dismiss();
    }

    @Override
    protected void readArguments() {
        // Returns null when the key is missing, which later fails in loadAvailableStudents.
        currentAttendance = (SlotInstanceAttendance)getArguments().getSerializable(ClassAttendanceKey);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    /**
     * Handles only reload and dismiss requests; other AttendanceDetailEvent names are ignored.
     */
    @Subscribe
    public void onEvent(AttendanceDetailEvent event){
        if(event.isMe("ON_RELOAD_STUDENTS")){
            loadAvailableStudents();
        }else if(event.isMe("DISMISS")){
            dismiss();
        }
    }
}
