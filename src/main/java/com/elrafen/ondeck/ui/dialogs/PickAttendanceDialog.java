/*
 * Lets the user pick one attendance state from six toggle buttons and then confirm or cancel. Each
 * state has a toggle and a separate button, and both call attendanceClicked, which unchecks every
 * toggle under ltContainer, checks the chosen one and stores the state from CacheDataManager in
 * selectedType. onStart restores the check mark from selectedType through toggleFor, and Done and
 * Cancel dismiss the dialog before calling PickAttendanceDialogListener. The toggles are bound
 * only in onCreateView, so onStart and the click handlers depend on it having run first.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public class PickAttendanceDialog extends PickBaseDialog {
    private ODToggleButton tglOut, tglIn, tglExcused, tgl14, tgl34, tgl12;
    private LinearLayout ltContainer;
    /**
     * This holds a state object that toggleFor compares with equals against fresh CacheDataManager
     * lookups, so it only gets a check mark if it equals what the cache returns for its type.
     */
    private IAttendanceState selectedType;
    private PickAttendanceDialogListener listener;

    public interface PickAttendanceDialogListener {
        void onDoneButtonClicked(IAttendanceState selectedType);

        void onCancelButtonClicked();
    }

    public PickAttendanceDialog() {
    }

    /**
     * Preselects this state; null falls back to IN in onStart.
     */
    public PickAttendanceDialog(IAttendanceState selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_pick_attendance_dlg, container, false);
        // All six toggles and the container must exist in this layout, because onStart and the
        // handlers use them without null checks.
        this.tgl12 = (ODToggleButton) view.findViewById(R.id.rdo12);
        this.tgl14 = (ODToggleButton) view.findViewById(R.id.rdo14);
        this.tgl34 = (ODToggleButton) view.findViewById(R.id.rdo34);
        this.tglIn = (ODToggleButton) view.findViewById(R.id.rdoIn);
        this.tglOut = (ODToggleButton) view.findViewById(R.id.rdoOut);
        this.tglExcused = (ODToggleButton) view.findViewById(R.id.rdoExcused);
        this.ltContainer = (LinearLayout) view.findViewById(R.id.container);

        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickAttendanceDialog.this.dismiss();
                if (PickAttendanceDialog.this.listener != null) {
                    // Reports the last clicked type, or the type checked when the dialog started
                    // if nothing was clicked since then.
                    PickAttendanceDialog.this.listener.onDoneButtonClicked(selectedType);
                }
            }
        });

        this.tglIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglIn, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.IN));
            }
        });

        // Tapping btnIn selects the same state as tapping tglIn; every state below is wired the
        // same way, once on its toggle and once on its button.
        view.findViewById(R.id.btnIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglIn, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.IN));
            }
        });

        this.tglExcused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglExcused, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.EXCUSED));
            }
        });

        view.findViewById(R.id.btnExcused).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglExcused, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.EXCUSED));
            }
        });

        this.tglOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglOut, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.OUT));
            }
        });

        view.findViewById(R.id.btnOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tglOut, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.OUT));
            }
        });

        // The ids 14, 12 and 34 are bound to QUARTER, HALF and QUARTER_HALF, matching toggleFor's
        // pairing.
        this.tgl14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl14, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER));
            }
        });

        view.findViewById(R.id.btn14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl14, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER));
            }
        });

        this.tgl12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl12, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.HALF));
            }
        });

        view.findViewById(R.id.btn12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl12, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.HALF));
            }
        });

        this.tgl34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl34, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF));
            }
        });

        view.findViewById(R.id.btn34).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceClicked(tgl34, CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF));
            }
        });

        // Cancel reports no state, but selectedType keeps the last click, and the next onStart
        // shows that choice.
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickAttendanceDialog.this.dismiss();
                if (PickAttendanceDialog.this.listener != null) {
                    PickAttendanceDialog.this.listener.onCancelButtonClicked();
                }
            }
        });

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start clears all toggles and checks the one for selectedType, which is IN when no
        // type was passed to the constructor or chosen yet.
        resetSelection(ltContainer);
        if (this.selectedType == null) {
            this.selectedType = CacheDataManager.getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE.IN);
        }
        // If no toggle matches, all six stay unchecked while selectedType keeps its value, and
        // Done still reports it.
        ODToggleButton toggle = toggleFor(this.selectedType);
        if (toggle != null) {
            toggle.setChecked(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "PickAttendanceDialog";
        super.onAttach(activity);
    }

    public PickAttendanceDialogListener getListener() {
        return listener;
    }

    public void setListener(PickAttendanceDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Walks the whole subtree, so toggles inside nested layouts are cleared too; an ODToggleButton
     * child is unchecked and not descended into.
     */
    private void resetSelection(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ODToggleButton) {
                ((ODToggleButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                resetSelection((ViewGroup) child);
            }
        }
    }

    /**
     * Clearing before checking leaves at most one toggle checked under ltContainer.
     */
    private void attendanceClicked(ODToggleButton button, IAttendanceState type) {
        resetSelection(ltContainer);
        button.setChecked(true);
        this.selectedType = type;
    }

    private ODToggleButton toggleFor(IAttendanceState type) {
        // The two arrays are paired by index, so reordering one without the other would check the
        // wrong toggle.
        ODToggleButton[] toggles = {tglIn, tglOut, tglExcused, tgl14, tgl12, tgl34};
        AttendanceType.ATTENDANCE_TYPE[] types = {AttendanceType.ATTENDANCE_TYPE.IN,
                AttendanceType.ATTENDANCE_TYPE.OUT, AttendanceType.ATTENDANCE_TYPE.EXCUSED,
                AttendanceType.ATTENDANCE_TYPE.QUARTER, AttendanceType.ATTENDANCE_TYPE.HALF,
                AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF};
        for (int i = 0; i < toggles.length; i++) {
            // Each candidate is looked up in CacheDataManager on every call and compared with
            // equals, and the first match is returned; a null type never matches.
            if (type != null && type.equals(CacheDataManager.getAttendanceTypeByType(types[i]))) {
                return toggles[i];
            }
        }
        return null;
    }
}
