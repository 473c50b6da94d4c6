/*
 * The list widget is given the states, the current pick and a handler; each pick is held in
 * selectedState, and OK passes it to the listener, whose return value decides whether the dialog
 * closes. Cancel closes it without calling the listener.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.core.entities.ClassAttendanceType;
import com.elrafen.core.managers.CoreClassDataManager;
import com.elrafen.sestudio.ui.views.KBulkAttendanceStateList;

import java.util.List;

/**
 * Dialog for picking one attendance state to apply in bulk. It offers all states from
 * CoreClassDataManager unless replaced, and starts on PRESENT.
 */
public class BulkAttendanceStatusDialog extends BaseDialog {
    public interface BulkAttendanceStatusDialogListener {
        boolean onApplyButtonClicked(IAttendanceState selectedState);
    }

    /**
     * Read when the dialog object is built; setAttendanceTypes only changes what is shown if it is
     * called before onCreateView hands the list to the widget.
     */
    private List<IAttendanceState> attendanceTypes = CoreClassDataManager.Companion.getAllAttendancesState();
    /**
     * Held in the field rather than the view, so a view built again for the same instance starts
     * from the last pick instead of PRESENT.
     */
    private IAttendanceState selectedState = ClassAttendanceType.Type.PRESENT;

    public void setAttendanceTypes(List<IAttendanceState> attendanceTypes) {
        this.attendanceTypes = attendanceTypes;
    }

    private BulkAttendanceStatusDialogListener listener;

    public void setListener(BulkAttendanceStatusDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.bulk_attendance_status_dlg, container, false);
        KBulkAttendanceStateList statusList = layout.findViewById(R.id.statusList);
        statusList.setSupportedStates(attendanceTypes);
        statusList.setUseAsRadio(true);
        statusList.setSelectedState(selectedState);
        // The lambda parameter has the same name as the field, which is why the field is written
        // through this.
        statusList.setHandler(selectedState ->{
            this.selectedState = selectedState;
        });
        layout.findViewById(R.id.btnOK).setOnClickListener(view -> {
            // A false return keeps the dialog open with the current pick.
            if (listener.onApplyButtonClicked(selectedState)) {
                dismiss();
            }
        });
        layout.findViewById(R.id.btnCancel).setOnClickListener(view -> {
            dismiss();
        });


        expandViewByWidth(layout);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = AttendanceSettingsDialog.class.getSimpleName();
        super.onAttach(activity);
    }
}
