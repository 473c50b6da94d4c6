/*
 * Backs the attendance settings dialog, with radio buttons for percent or count display, in or out
 * status, and a default day, week, month or list view. A command string chooses between showing
 * the stored settings and first loading persisted data. On load, the persisted values are pushed
 * into ApplicationDataManager and the buttons are then refreshed from there. On OK, the default
 * view goes into Pref under "chooser.mode", display and status are saved through
 * ApplicationDataManager, and then the listener is notified and the target dialog dismissed.
 * bindUIControlsImpl must run first, since most methods read the views it binds.
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;

import java.lang.reflect.Type;

public class BaseAttendanceSettingDialogProvider extends BaseTUViewProvider implements View.OnClickListener {
    /**
     * Protected so subclasses using another layout can read and set these buttons directly.
     */
    protected RadioButton rdoPercent;
    protected RadioButton rdoCount;
    protected RadioButton rdoIn;
    protected RadioButton rdoOut;
    protected RadioButton dayView;
    protected RadioButton weekView;
    protected RadioButton monthView;
    protected RadioButton listView;
    protected View vListViewDivider;

    private LinearLayout llIn;
    private LinearLayout llOut;
    private GMButton btnOK;
    private GMButton btnCancel;
    private GMButton btnHistory;

    /**
     * Holds the status last read in onLoadPersistData or showSettings.
     */
    private IAttendanceState currentState;

    /**
     * Routes through the protected getUIResourceId, because this method is package-private; a
     * subclass swaps the layout by overriding that one.
     */
    @Override
    int getResourceId() {
        return getUIResourceId();
    }

    /**
     * Every view found here gets this object as its click listener, so all taps end in onClick; a
     * layout lacking any of these ids gives a null view and the listener call then throws
     * NullPointerException.
     */
    @Override
    protected void bindUIControlsImpl(ViewGroup rootViewContainer) {
        rdoPercent = rootViewContainer.findViewById(R.id.rdoPercent);
        rdoCount = rootViewContainer.findViewById(R.id.rdoCount);
        rdoIn = rootViewContainer.findViewById(R.id.rdoIn);
        rdoOut = rootViewContainer.findViewById(R.id.rdoOut);
        dayView = rootViewContainer.findViewById(R.id.dayView);
        weekView = rootViewContainer.findViewById(R.id.weekView);
        monthView = rootViewContainer.findViewById(R.id.monthView);
        listView = rootViewContainer.findViewById(R.id.listView);
        vListViewDivider = rootViewContainer.findViewById(R.id.vListViewDivider);


        llIn = rootViewContainer.findViewById(R.id.llIn);
        llOut = rootViewContainer.findViewById(R.id.llOut);
        btnOK = rootViewContainer.findViewById(R.id.btnOKSetting);
        btnCancel = rootViewContainer.findViewById(R.id.btnCancelSetting);
        btnHistory = rootViewContainer.findViewById(R.id.btnHistory);

        rdoPercent.setOnClickListener(this);
        rdoCount.setOnClickListener(this);
        rdoIn.setOnClickListener(this);
        rdoOut.setOnClickListener(this);
        dayView.setOnClickListener(this);
        weekView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        listView.setOnClickListener(this);
        llIn.setOnClickListener(this);
        llOut.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
    }

    protected int getUIResourceId() {
        return R.layout.attendance_settings_dlg;
    }

    /**
     * The comparison ignores case, and any other command is ignored.
     */
    @Override
    void executeCommandImpl(String command) {
        if (AttendanceSettingsDialog.SHOW_SETTING.equalsIgnoreCase(command)) {
            showSettings();
        } else if (AttendanceSettingsDialog.LOAD_PERSIST_DATA.equalsIgnoreCase(command)) {
            loadPersistData();
        }
    }

    /**
     * Asynchronous: showSettings runs only after onLoadPersistData, so the buttons show the loaded
     * values; on error nothing is applied or shown.
     */
    private void loadPersistData() {
        ApplicationDataManager.loadPersistData(getKeyAttendanceSetting(), new ApplicationDataManager.ApplicationDataManagerListener<PersistDataObject>() {
            @Override
            public void loadDataOnPrepare() {
            }

            @Override
            public void loadDataOnFinish(PersistDataObject data) {
                // Round-trips the raw object through JSON with the PersistDataObject<Integer> type
                // so its values are read back as Integer, which onLoadPersistData expects.
                Type typeTmp = new TypeToken<PersistDataObject<Integer>>() {
                }.getType();
                Gson gson = new Gson();
                PersistDataObject<Integer> d = gson.fromJson(gson.toJson(data, typeTmp), typeTmp);
                onLoadPersistData(d);
                showSettings();
            }

            @Override
            public void loadDataOnError(String error, String message) {

            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Each missing key is skipped and leaves the manager's current value in place.
     */
    protected void onLoadPersistData(PersistDataObject<Integer> d) {
        Integer displaySetting = d.getValue(PersistDataObject.ATTENDANCE_SETTINGS_DEFAULT_DISPLAY);
        if (displaySetting != null) {
            // The stored number is used as an index into values(); for example 1 selects the
            // second constant, and an index out of range throws ArrayIndexOutOfBoundsException.
            ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(Constants.ATTENDANCE_DISPLAY_SETTINGS.values()[displaySetting]);
        }
        Integer iden = d.getValue(PersistDataObject.ATTENDANCE_SETTINGS_DEFAULT_STATUS);
        if (iden != null) {
            currentState = CacheDataManager.getAttendanceState(iden,true);
            ApplicationDataManager.setUserAttendanceStatusSettingsOnRef(currentState);
        }
    }

    /**
     * Protected so subclasses can act on the save Response; the apply callback fires before the
     * dialog is dismissed.
     */
    protected void onLoadDataAfterSaving(Response r) {
        if (getListener() != null && getListener() instanceof AttendanceSettingsDialog.AttendanceSettingsDialogListener) {
            ((AttendanceSettingsDialog.AttendanceSettingsDialogListener) getListener()).onApplyButtonClicked();
        }

        if (getTargetFragment() != null && getTargetFragment() instanceof DialogFragment) {
            ((DialogFragment) getTargetFragment()).dismiss();
        }
    }

    /**
     * The default view is written to Pref before the save call, so it is kept even when the save
     * then fails.
     */
    private void savePersistData() {
        saveDefaultView();
        ApplicationDataManager.savePersistData(getKeyAttendanceSetting(), buildPersistDataObject(), this::saveAttSettingsToPref, new ApplicationDataManager.ApplicationDataManagerListener<Response>() {
            @Override
            public void loadDataOnPrepare() {

            }

            @Override
            public void loadDataOnFinish(Response data) {
                onLoadDataAfterSaving(data);
            }

            // A failed save still notifies the listener and dismisses the dialog, the same as
            // success, after showing a toast.
            @Override
            public void loadDataOnError(String error, String message) {
                UIUtil.toast(getContext(), "Attendance Settings not saved successfully!");
                if (getListener() != null && getListener() instanceof AttendanceSettingsDialog.AttendanceSettingsDialogListener) {
                    ((AttendanceSettingsDialog.AttendanceSettingsDialogListener) getListener()).onApplyButtonClicked();
                }

                if (getTargetFragment() != null && getTargetFragment() instanceof DialogFragment) {
                    ((DialogFragment) getTargetFragment()).dismiss();
                }
            }
        }, CoreAppService.getInstance().getCurrentActivity().
                getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));

    }

    /**
     * Passed to savePersistData as a callback; it copies the on-screen choices into
     * ApplicationDataManager, with COUNT only when rdoCount is checked and PERCENT otherwise.
     */
    protected void saveAttSettingsToPref() {
        ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(rdoCount.isChecked() ? Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT : Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT);
        ApplicationDataManager.setUserAttendanceStatusSettingsOnRef(getCurrentStatus());
    }

    protected String getKeyAttendanceSetting() {
        return PersistDataObject.KEY_ATTENDANCE_SETTINGS;
    }

    /**
     * Stores the same two keys that onLoadPersistData reads back: the display's value and the
     * status id.
     */
    protected PersistDataObject buildPersistDataObject() {
        PersistDataObject pd = new PersistDataObject();
        pd.setValue(PersistDataObject.ATTENDANCE_SETTINGS_DEFAULT_DISPLAY, getCurrentDisplay().getValue());
        pd.setValue(PersistDataObject.ATTENDANCE_SETTINGS_DEFAULT_STATUS, getCurrentStatus().getId());
        return pd;
    }

    /**
     * Anything but a checked rdoIn yields the Out status, including when neither button is
     * checked.
     */
    protected IAttendanceState getCurrentStatus() {
        if (rdoIn.isChecked()) {
            return AttendanceTypeHelper.Companion.attendanceStateIn(true);
        } else {
            return AttendanceTypeHelper.Companion.attendanceStateOut(true);
        }
    }

    protected Constants.ATTENDANCE_DISPLAY_SETTINGS getCurrentDisplay() {
        if (rdoCount.isChecked()) {
            return Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT;
        } else {
            return Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT;
        }
    }

    /**
     * If the stored display is neither PERCENT nor COUNT, both display buttons end up unchecked.
     */
    protected void showSettings() {
        currentState = ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(true);
        rdoIn.setChecked(currentState.isInType());
        rdoOut.setChecked(currentState.isOutType());

        Constants.ATTENDANCE_DISPLAY_SETTINGS display = ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef();
        rdoPercent.setChecked(display == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT);
        rdoCount.setChecked(display == Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT);

        ChooserMode defaultChooserModeStored = loadDefaultFromPref();
        setCheckedForTabViews(defaultChooserModeStored);
    }

    /**
     * Applies the mode to all four buttons in one pass, which is how a tap on one tab clears the
     * others in onClick.
     */
    protected void setCheckedForTabViews(ChooserMode defaultChooserModeStored) {
        dayView.setChecked(defaultChooserModeStored.isDay());
        weekView.setChecked(defaultChooserModeStored.isWeek());
        monthView.setChecked(defaultChooserModeStored.isMonth());
        listView.setChecked(defaultChooserModeStored.isList());
    }

    /**
     * An empty value falls back to DAY; a stored name that is no ChooserMode constant makes
     * valueOf throw IllegalArgumentException.
     */
    private ChooserMode loadDefaultFromPref() {
        String savedModeName = Pref.getInstance(getContext()).get("chooser.mode", "");
        if (!TextUtils.isEmpty(savedModeName)) {
            return ChooserMode.valueOf(savedModeName);
        } else {
            savedModeName = ChooserMode.DAY.name();
            return ChooserMode.valueOf(savedModeName);
        }
    }

    /**
     * Stores name(), which is what loadDefaultFromPref passes back to valueOf.
     */
    private void saveDefaultView() {
        ChooserMode selectedChooserMode = getSelectedChooserMode();
        Pref.getInstance(getContext()).set("chooser.mode", selectedChooserMode.name());
    }

    /**
     * Checks WEEK, then MONTH, then LIST, and returns DAY when none of them is checked.
     */
    protected ChooserMode getSelectedChooserMode() {
        ChooserMode selectedMode = ChooserMode.DAY;
        if (weekView.isChecked()) selectedMode = ChooserMode.WEEK;
        else if (monthView.isChecked()) selectedMode = ChooserMode.MONTH;
        else if (listView.isChecked()) selectedMode = ChooserMode.LIST;
        return selectedMode;
    }

    /**
     * Runs the same save path as a tap on OK.
     */
    public void performDoneButton() {
        btnOK.performClick();
    }

    /**
     * The percent and count buttons have no branch here.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Clicking one status radio unchecks the other, so at most one stays checked.
        if (vId == R.id.rdoIn) {
            rdoOut.setChecked(false);
        } else if (vId == R.id.llOut || vId == R.id.llIn) {
            // Tapping a row checks that row's radio and unchecks the other.
            rdoOut.setChecked(vId == R.id.llOut);
            rdoIn.setChecked(vId == R.id.llIn);
        } else if (vId == R.id.rdoOut) {
            rdoIn.setChecked(false);
        } else if (vId == R.id.dayView) {
            setCheckedForTabViews(ChooserMode.DAY);
        } else if (vId == R.id.monthView) {
            setCheckedForTabViews(ChooserMode.MONTH);
        } else if (vId == R.id.weekView) {
            setCheckedForTabViews(ChooserMode.WEEK);
        } else if (vId == R.id.listView) {
            setCheckedForTabViews(ChooserMode.LIST);
        } else if (vId == R.id.btnOKSetting) {
            savePersistData();
        } else if (vId == R.id.btnCancelSetting) {
            if (getTargetFragment() != null && getTargetFragment() instanceof DialogFragment) {
                ((DialogFragment) getTargetFragment()).dismiss();
            }
        } else if (vId == R.id.btnHistory) {
            // Needs a target fragment to get an activity; the callback passed does nothing.
            if (getTargetFragment() != null) {
                DialogHelper.displayAttendanceHistoryLegendsDialog(getTargetFragment().getActivity(), () -> {
                });
            }
        }
    }
}
