/*
 * Dialog with five switches that control which columns an event detail view shows, each stored as
 * a boolean in PersistenceManager. onCreateView inflates and styles the switches and wires the
 * buttons. onStart loads the saved values every time the dialog starts, with every key defaulting
 * to true. Done saves the switch states and then notifies the optional listener, while Cancel
 * dismisses without saving, so unsaved toggles are lost.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.elrafen.core.R;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class EventDetailDisplaySettingsDialog extends BaseDialog {
    private Switch switchNotes;
    private Switch switchAge;
    private Switch switchGender;
    private Switch switchTime;
    private Switch switchAssignedEvent;
    private EventDetailDisplaySettingsDialogListener listener;

    public EventDetailDisplaySettingsDialog() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button handlers below use the switch fields, so all five lookups must succeed for
        // the layout.
        View v = inflater.inflate(R.layout.event_detail_display_settings_dlg, container, false);

        switchNotes = (Switch) v.findViewById(R.id.switchNotes);
        switchAge = (Switch) v.findViewById(R.id.switchAge);
        switchGender = (Switch) v.findViewById(R.id.switchGender);
        switchTime = (Switch) v.findViewById(R.id.switchTime);
        switchAssignedEvent = (Switch) v.findViewById(R.id.switchAssignedEvent);

        switchNotes.setTypeface(UIHelper.defaultAppRegularFont);
        switchAge.setTypeface(UIHelper.defaultAppRegularFont);
        switchTime.setTypeface(UIHelper.defaultAppRegularFont);
        switchAssignedEvent.setTypeface(UIHelper.defaultAppRegularFont);
        switchGender.setTypeface(UIHelper.defaultAppRegularFont);

        v.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch fields keep their state after dismiss, so saving afterwards still
                // reads the user's choices.
                dismiss();

                saveSelectOptions();
                // The listener is called after saving, so it can reread the keys and see the new
                // values.
                if (listener != null)
                    listener.onDoneButtonClicked();
            }
        });

        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Widens the dialog before it is returned.
        expandViewByWidth(v);
        return v;
    }

    @Override
    public void onStart() {
        // Values are loaded here rather than at creation, so each show reflects the latest saved
        // state.
        super.onStart();

        displaySelectOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach runs, so the name is already set during the base attach.
        dialogName = EventDetailDisplaySettingsDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    public EventDetailDisplaySettingsDialogListener getListener() {
        return listener;
    }

    public void setListener(EventDetailDisplaySettingsDialogListener listener) {
        this.listener = listener;
    }

    private void displaySelectOptions() {
        // The notes switch is paired with the SPLITS key, in both reading and saving.
        switchNotes.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", true));

        switchAge.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN", true));

        switchGender.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", true));

        switchTime.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", true));

        switchAssignedEvent.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN", true));
    }

    /**
     * Each key written here must match the key read in displaySelectOptions, or the saved choice
     * would not come back.
     */
    private void saveSelectOptions() {
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", switchNotes.isChecked());
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN",  switchAge.isChecked());
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", switchGender.isChecked());
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", switchTime.isChecked());
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN", switchAssignedEvent.isChecked());
    }

    /**
     * Optional callback fired only from the Done button.
     */
    public interface EventDetailDisplaySettingsDialogListener {
        void onDoneButtonClicked();
    }
}
