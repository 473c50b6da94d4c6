/*
 * Adds a default class attendance choice (present, absent or no attendance) and an instructor tab
 * to the base attendance settings dialog. bindUIControlsImpl finds the three radio buttons and
 * their row layouts, tags each radio with its ClassAttendanceType.Type and routes every click to
 * onClick, so it must run before any other method here touches these fields. The chosen state is
 * written into the persisted object by buildPersistDataObject. onLoadPersistData and
 * onLoadDataAfterSaving push it into CoreClassDataManager, and showSettings reads it back from
 * there to check the matching radio.
 */
package com.elrafen.sestudio.ui.views.providers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.elrafen.attendance.ChooserMode;
import com.elrafen.core.entities.ClassAttendanceType;
import com.elrafen.core.managers.CoreClassDataManager;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.ui.viewProviders.BaseAttendanceSettingDialogProvider;

public class AttendanceSettingDialogProvider extends BaseAttendanceSettingDialogProvider {

    protected RadioButton instructorsView;

    private static final String DEFAULT_CLASS_ATTENDANCE_STATE = "default_class_attendance_state";

    private RadioButton rdoAbsent;

    private RadioButton rdoPresent;

    private RadioButton rdoNoAttendance;
    
    private LinearLayout llAbsent;
    
    private LinearLayout llPresent;

    private LinearLayout llNoAttendance;

    @Override
    protected void saveAttSettingsToPref() {

    }

    @Override
    protected String getKeyAttendanceSetting() {
        return PersistDataObject.KEY_ATTENDANCE_SETTINGS + "_SEStudio";
    }

    @Override
    protected int getUIResourceId() {
        return R.layout.gm_attendance_settings_dlg;
    }

    @Override
    protected void bindUIControlsImpl(ViewGroup contentView) {
        super.bindUIControlsImpl(contentView);
        rdoAbsent = contentView.findViewById(R.id.rdoAbsent);
        rdoPresent = contentView.findViewById(R.id.rdoPresent);
        rdoNoAttendance = contentView.findViewById(R.id.rdoNoAttendance);

        llAbsent = contentView.findViewById(R.id.llAbsent);
        llPresent = contentView.findViewById(R.id.llPresent);
        llNoAttendance = contentView.findViewById(R.id.llNoAttendance);
        rdoAbsent.setOnClickListener(this);
        rdoPresent.setOnClickListener(this);
        rdoNoAttendance.setOnClickListener(this);
        llAbsent.setOnClickListener(this);
        llPresent.setOnClickListener(this);
        llNoAttendance.setOnClickListener(this);

        // The tags let selectedClassState recover the attendance state straight from whichever
        // button is checked, with REMOVED standing for the no-attendance row.
        rdoPresent.setTag(ClassAttendanceType.Type.PRESENT);
        rdoAbsent.setTag(ClassAttendanceType.Type.ABSENT);
        rdoNoAttendance.setTag(ClassAttendanceType.Type.REMOVED);
        instructorsView = contentView.findViewById(R.id.instructorsView);
        instructorsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // A row layout and its radio select the same state, so tapping anywhere on a row works.
        // Each branch checks one radio and clears the other two by hand, which keeps exactly one
        // of the three checked.
        if (id == R.id.llAbsent || id == R.id.rdoAbsent) {
            rdoAbsent.setChecked(true);
            rdoPresent.setChecked(false);
            rdoNoAttendance.setChecked(false);
            return;
        }
        if (id == R.id.llPresent || id == R.id.rdoPresent) {
            rdoPresent.setChecked(true);
            rdoAbsent.setChecked(false);
            rdoNoAttendance.setChecked(false);
            return;
        }
        if (id == R.id.llNoAttendance || id == R.id.rdoNoAttendance) {
            rdoNoAttendance.setChecked(true);
            rdoPresent.setChecked(false);
            rdoAbsent.setChecked(false);
        }
        if (id == R.id.instructorsView) {
            // Going through setCheckedForTabViews lets the base class update its own tabs before
            // this class checks instructorsView.
            setCheckedForTabViews(ChooserMode.INSTRUCTOR);
        }
    }

    /**
     * Checks Present first, then Absent, and otherwise returns the no-attendance tag. If none of
     * the three is checked, the result is REMOVED.
     */
    private IAttendanceState selectedClassState() {
        IAttendanceState state;
        if (rdoPresent.isChecked()) {
            state = (IAttendanceState) rdoPresent.getTag();
        } else {
            state = rdoAbsent.isChecked() ? (IAttendanceState) rdoAbsent.getTag() : (IAttendanceState) rdoNoAttendance.getTag();
        }
        return state;
    }

    @Override
    protected PersistDataObject buildPersistDataObject() {
        PersistDataObject object = super.buildPersistDataObject();
        // Stores only the state's id, which onLoadPersistData later turns back into a state via
        // getAttendanceStateById.
        object.setValue(DEFAULT_CLASS_ATTENDANCE_STATE, selectedClassState().getId());
        return object;
    }

    @Override
    protected void onLoadPersistData(PersistDataObject<Integer> persistDataObject) {
        super.onLoadPersistData(persistDataObject);
        Integer attendanceId = persistDataObject.getValue(DEFAULT_CLASS_ATTENDANCE_STATE);
        IAttendanceState defaultState = ClassAttendanceType.attendanceSettingDefaultType();
        // A null id means nothing was saved under this key yet, so the type's default setting
        // state is used instead.
        IAttendanceState savedState = attendanceId != null ? ClassAttendanceType.getAttendanceStateById(attendanceId) : defaultState;
        CoreClassDataManager.Companion.setDefaultClassAttendanceStateOnRef(savedState);
    }

    @Override
    protected void onLoadDataAfterSaving(Response response) {
        // Publishes the current display, status and attendance choices to the shared managers
        // before the base class handles the save response.
        ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(getCurrentDisplay());
        ApplicationDataManager.setUserAttendanceStatusSettingsOnRef(getCurrentStatus());
        CoreClassDataManager.Companion.setDefaultClassAttendanceStateOnRef(selectedClassState());
        super.onLoadDataAfterSaving(response);
    }

    @Override
    protected void showSettings() {
        super.showSettings();
        IAttendanceState savedState = CoreClassDataManager.Companion.getDefaultClassAttendanceStateOnRef();
        // These are identity comparisons with the Type constants. A saved state matching none of
        // them leaves all three radios unchecked.
        rdoAbsent.setChecked(savedState == ClassAttendanceType.Type.ABSENT);
        rdoPresent.setChecked(savedState == ClassAttendanceType.Type.PRESENT);
        rdoNoAttendance.setChecked(savedState == ClassAttendanceType.Type.REMOVED);
    }

    @Override
    protected void setCheckedForTabViews(ChooserMode mode) {
        super.setCheckedForTabViews(mode);
        // The instructor tab is checked only when the mode reports isInstructor().
        instructorsView.setChecked(mode.isInstructor());
    }

    @Override
    protected ChooserMode getSelectedChooserMode() {
        // A checked instructor tab takes precedence over whatever mode the base tabs report.
        if(instructorsView.isChecked())
            return ChooserMode.INSTRUCTOR;
        else
            return super.getSelectedChooserMode();
    }
}
