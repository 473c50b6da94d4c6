/*
 * Shows a dialog, opened as an activity, where the user picks students to add to the class
 * attendance given in the arguments. readArguments builds the view model from that attendance.
 * onViewCreated then gives the attendance to the list view, observes loaded students and starts
 * loading. The default EventBus carries all talk with other screens: reload and dismiss events
 * come in, picked students go out, and an invalidate event goes out on destroy.
 */
package com.elrafen.sestudio.takeattendance.addstudent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.core.entities.Student;
import com.elrafen.sestudio.ui.views.ClassAddStudentsListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassAttendanceAddStudentsFragment extends BaseDialogFragment {
    public static final String ClassAttendanceKey = "ClassAttendance";
    private ClassAddStudentsListView studentsListView;
    private ClassAttendanceAddStudentViewModel addStudentViewModel;
    public static SavedView persistSavedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so each new instance replaces the one value shared by all instances.
        persistSavedView = new SavedView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.class_attendance_add_swimmers_fm, container, false);
        setTitle(UIHelper.getResourceString(R.string.title_header_add_members));

        studentsListView = root.findViewById(R.id.studentsListView);
        studentsListView.setListener(selectedStudents-> finishAddingSwimmers(selectedStudents));
        AnalyticsService.INSTANCE.trackScreenView("ClassAttendance");
        // EventBus throws on a second registration of the same subscriber, so a repeated
        // onCreateView must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs addStudentViewModel already set by readArguments, or this throws a
        // NullPointerException.
        studentsListView.setCurrentAttendance(addStudentViewModel.getCurrentAttendance());
        observeViewModel(addStudentViewModel);
        addStudentViewModel.loadAvailableStudents();
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // The fragment is the lifecycle owner, and each emitted list replaces what the list view
        // shows.
        addStudentViewModel.getOnStudentsLoaded().observe(this, studentAttendances ->
                studentsListView.showData(studentAttendances));
    }

    @Override
    protected void readArguments() {
        // The attendance must be stored under ClassAttendanceKey as a Serializable; without
        // arguments this throws.
        SlotInstanceAttendance currentAttendance = (SlotInstanceAttendance) getArguments().getSerializable(ClassAttendanceKey);

        addStudentViewModel = ViewModelProviders.Companion.of(this,
                new ParameterViewModelProviderFactory(currentAttendance))
                .get(ClassAttendanceAddStudentViewModel.class);
    }

    @Subscribe
    public void onEvent(AttendanceDetailEvent ev) {
        // Event names are matched as strings, and any other name is ignored.
        if (ev.isMe("ON_RELOAD_STUDENTS")) {
            addStudentViewModel.loadAvailableStudents();
        } else if (ev.isMe("DISMISS")) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Posted before unregistering, whether students were picked or the dialog was just closed.
        EventBus.getDefault().post(new AttendanceDetailEvent("ON_INVALIDATE_SCREEN"));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void finishAddingSwimmers(List<Student> selectedStudents) {
        // picked students join the class as visitors
        for (Student swimmer : selectedStudents) {
            // Changes the given Student objects in place, so holders of the same objects see the
            // flag.
            swimmer.setVisitor(true);
        }
        EventBus.getDefault().post(new AttendanceDetailEvent("ON_ATTENDEES_PICKED_UP", null, selectedStudents));
        dismiss();
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
