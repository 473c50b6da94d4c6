/*
 * Extends the notification settings screen with privacy and terms links, a reorderable dashboard
 * list, a preferred-name switch and a biometric switch. initUIControls wires the views, and
 * setDefaultNotificationSettings loads stored values into those same views. onPause writes them
 * back through saveChanges, which persists the privacy model under the key "AppSettingsPrivacy".
 * Only the biometric flag is applied at the moment of the click; the other switches take effect
 * when the screen pauses.
 */
package com.elrafen.sestudio.ui.fragments;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.elrafen.biometric.BiometricUtils;
import com.elrafen.core.CoreAppService;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.fragments.NotificationSettingFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.DashboardSettingsListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class SUNotificationSettingFragment extends NotificationSettingFragment {

    private DashboardSettingsListView dashboardSettingsListView;
    private Switch switchPreferredNameDisplay;
    private Switch switchTouchIDEnabled;
    private ODTextView lb_roster_and_locations;

    @Override
    protected int getUIResourceId() {
        return R.layout.su_notification_setting_fm;
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        lb_roster_and_locations = (ODTextView) rootView.findViewById(R.id.lb_roster_and_locations);
        lb_roster_and_locations.setText(UIHelper.getResourceString(R.string.my_roster_groups_and_locations));

        // While the CCPA notice has not expired, the label reads "Privacy Policy - New";
        // afterwards it reads "Privacy Policy".
        String poly = "Privacy Policy";
        if(!ApplicationDataManager.isCCPAExpired()) {
            poly += " - New";
        }
        TextView lblPrivacy = (TextView) rootView.findViewById(R.id.lblPrivacy);
        lblPrivacy.setText(poly);
        // poly is reassigned above, so the lambdas need this effectively final copy to build the
        // page title.
        String polyWithNew = poly;
        // Both link buttons log an analytics action, then open a URL built from the server info
        // and team alias, with the same "Terms of Use & ..." title.
        rootView.findViewById(R.id.btnPolicy).setOnClickListener(v -> {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("settings_privacy", "privacy_policy");
            String url = UIHelper.getPolicyUrl(CacheDataManager.getServerInfo(), CacheDataManager.getTeamAlias());
            UIHelper.openWebLink(getActivity(), url, "Terms of Use & " + polyWithNew, null, null);
        });
        rootView.findViewById(R.id.btnTerms).setOnClickListener(v -> {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("settings_privacy", "terms_use");
            String url = UIHelper.getTermsOfUseUrl(CacheDataManager.getServerInfo(), CacheDataManager.getTeamAlias());
            UIHelper.openWebLink(getActivity(), url, "Terms of Use & " + polyWithNew, null, null);
        });

        dashboardSettingsListView = rootView.findViewById(R.id.dashboardSettingsListView);
        // Reordering is enabled, and the view cache holds one view per dashboard type so every row
        // stays cached.
        dashboardSettingsListView.setSupportReOrderItems(true);
        dashboardSettingsListView.setHasFixedSize(true);
        dashboardSettingsListView.setItemViewCacheSize(HomeDashboardType.values().length);
        switchTouchIDEnabled = (Switch) rootView.findViewById(R.id.switchTouchIDEnabled);
        switchPreferredNameDisplay = (Switch) rootView.findViewById(R.id.switchPreferredNameDisplay);
        // The click only logs the toggle; the value itself is stored in saveChanges.
        switchPreferredNameDisplay.setOnClickListener(view -> {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("settings_privacy", "show_preferred_name", Constants.getValueToggle(switchPreferredNameDisplay.isChecked()));
        });
        // Turning the switch on shows the acknowledgement with the logged-in username; the
        // credentials it uses are the ones stored at team pick. Turning it off only calls
        // setBiometricEnabled(false).
        switchTouchIDEnabled.setOnClickListener(view -> {
            // The flag is applied immediately here. saveChanges writes the switch state into the
            // privacy model again on pause.
            boolean isOn = switchTouchIDEnabled.isChecked();
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("settings_privacy", "face_finder_id", Constants.getValueToggle(isOn));
            ApplicationDataManager.setBiometricEnabled(isOn);
            if (isOn) {
                String mes = UIHelper.getResourceString(R.string.biometric_user_acknowledgement_info);
                mes = mes + "\n\n" + "Your biometric account:" + "\n" + CacheDataManager.getCurrentLoggedInUsername();
                DialogHelper.displayInfoDialog(getActivity(), "Info", mes, "OK", () -> {
                });
            }
        });
    }

    @Override
    protected void setDefaultNotificationSettings() {
        super.setDefaultNotificationSettings();
        dashboardSettingsListView.setItems(ApplicationDataManager.AppSettingsPrivacyModel.getDashboardSettingsModelList());
        switchPreferredNameDisplay.setChecked(ApplicationDataManager.isUsePreferredNameGlobal());
        // On devices without biometric support the switch is disabled but still shows the stored
        // on or off state.
        switchTouchIDEnabled.setEnabled(BiometricUtils.isBiometricSupported(getActivity()));
        switchTouchIDEnabled.setChecked(ApplicationDataManager.isBiometricEnabled());
    }


    /**
     * Saving before super.onPause means every exit from the screen persists the current switch and
     * list state.
     */
    @Override
    public void onPause() {
        saveChanges();
        super.onPause();
    }

    /**
     * The preferred-name choice goes to both the privacy model and the global flag, and the
     * dashboard order comes from the list's position changes. The model is persisted last, after
     * all its fields are set.
     */
    private void saveChanges() {
        ApplicationDataManager.AppSettingsPrivacyModel.setDashboardSettingsModelList(dashboardSettingsListView.getPositionChanges());
        ApplicationDataManager.AppSettingsPrivacyModel.setMemberPreferredNameDisplayed(switchPreferredNameDisplay.isChecked());
        ApplicationDataManager.setIsUsePreferredNameGlobal(switchPreferredNameDisplay.isChecked());
        ApplicationDataManager.AppSettingsPrivacyModel.setTouchIDEnabled(switchTouchIDEnabled.isChecked());
        ApplicationDataManager.persistPreferenceData("AppSettingsPrivacy", ApplicationDataManager.AppSettingsPrivacyModel);
    }

}
