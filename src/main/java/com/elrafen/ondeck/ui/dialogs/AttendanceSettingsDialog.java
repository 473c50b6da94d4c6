/*
 * Shows an attendance settings dialog whose layout, control binding and done action all come from
 * a view provider looked up by this class. onCreateView inflates the provider's layout, binds its
 * controls, and routes action id -1 to the provider's done handler. onStart then runs the show and
 * load commands and hands the provider this fragment and the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.viewProviders.BaseAttendanceSettingDialogProvider;
import com.elrafen.ondeck.ui.views.BaseView;

public class AttendanceSettingsDialog extends BaseDialog {
    public static String SHOW_SETTING = "show.setting";
    public static String LOAD_PERSIST_DATA = "load.persist.data";

    private ITUViewProvider provider;
    private AttendanceSettingsDialogListener listener;

    /**
     * Looks the provider up from the core service's view helper on first use, keyed by this class,
     * and caches it in the field for every later call.
     */
    private ITUViewProvider getProvider() {
        if(provider == null) {
            provider = (ITUViewProvider) CoreAppService.getInstance().getTUViewHelper().get(AttendanceSettingsDialog.class);
        }

        return provider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tuView = inflater.inflate(getProvider().getViewResourceId(), container, false);
        getProvider().bindUIControls(requireContext(), (ViewGroup)tuView);
        expandViewByWidth(tuView);

        // Only action id -1 with a BaseAttendanceSettingDialogProvider is handled and returns
        // true; every other case returns false, so the action is reported as unhandled.
        setActionListener(((actionId, data) -> {
            if(actionId == -1) {
                if(getProvider() instanceof BaseAttendanceSettingDialogProvider) {
                    ((BaseAttendanceSettingDialogProvider)getProvider()).performDoneButton();
                    return true;
                }
            }

            return false;
        }));

        return tuView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both commands run before the target fragment and listener are handed over below, so the
        // provider receives them only after these commands.
        getProvider().executeCommand(SHOW_SETTING);
        getProvider().executeCommand(LOAD_PERSIST_DATA);

        if(getProvider() != null) {
            getProvider().setTargetFragment(this);
            getProvider().setBaseViewListener(listener);
        }
    }

    @Override
    public void onAttach(final Context context) {
        // Assigned before the superclass handler runs.
        dialogName = "AttendanceSettingsDialog";
        super.onAttach(context);
    }

    public AttendanceSettingsDialogListener getListener() {
        return listener;
    }

    public void setListener(AttendanceSettingsDialogListener listener) {
        this.listener = listener;
    }

    public interface AttendanceSettingsDialogListener extends BaseView.BaseViewListener {
        void onApplyButtonClicked();
    }
}
