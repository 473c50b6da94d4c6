/*
 * Shows four notification switches, loads the saved settings into them and sends each user toggle
 * back as a full settings object. onCreateView first paints local defaults and then asks
 * UserDataManager for the stored values. Both the load and every save go through setResultToUi,
 * which sets the switch states, enables or dims the dependent switches, and attaches or detaches
 * this fragment as their listener. A toggle reaches onCheckedChanged, which builds the new
 * settings from the current switches and calls setNotificationSettings. Listeners stay detached
 * while a save is pending, so setChecked calls made by code never trigger another save.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.NotificationSetting;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class NotificationSettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Order of importance: sw_receive_notification is the master switch, and the other three are
     * only clickable while it is on; sw_roster_and_locations is also locked while sw_entire_team
     * is on.
     */
    private Switch sw_receive_notification, sw_periodic_update, sw_entire_team, sw_roster_and_locations;

    protected int getUIResourceId() {
        return R.layout.notification_setting_fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getUIResourceId(), container, false);
        sw_receive_notification = (Switch) view.findViewById(R.id.sw_receive_notification);
        sw_periodic_update = (Switch) view.findViewById(R.id.sw_periodic_update);
        sw_entire_team = (Switch) view.findViewById(R.id.sw_entire_team);
        sw_roster_and_locations = (Switch) view.findViewById(R.id.sw_roster_and_locations);
        // The order here matters: the switches must be found before the defaults are painted, and
        // the defaults are painted with listeners off so they are not saved.
        initUIControls(view);
        setDefaultNotificationSettings();
        getNotificationSettings();
        return view;
    }

    @Override
    protected void initUIControls(View mainView) {
    }

    protected void setDefaultNotificationSettings() {
        NotificationSetting newSetting = new NotificationSetting();
        boolean isReceiveNotifications = true;
        newSetting.setReceiveNotifications(isReceiveNotifications);
        newSetting.setPeriodicUpdates(isReceiveNotifications);
        newSetting.setEntireTeam(false);
        newSetting.setMyRosterGroupsAndLocations(true);
        // Passing false leaves every listener detached, so the user cannot toggle before the
        // server values arrive; either the response or the error path attaches them.
        setResultToUi(newSetting, false);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        AnalyticsService.INSTANCE.trackScreenView("Settings & Privacy");
    }

    private void getNotificationSettings() {
        UserDataManager
                .getNotificationSettings(new BaseDataManager.DataManagerListener<NotificationSetting>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(NotificationSetting setting) {
                        // Listeners are attached only here or in setErrorToUi, once the server
                        // state is known.
                        setResultToUi(setting, true);
                    }

                    @Override
                    public void onError(String msg) {
                        setErrorToUi(msg);
                    }
                }, getDefaultProgressWatcher(getString(R.string.message_getting)));
    }

    private void setNotificationSettings(NotificationSetting newSetting,
                                         final CompoundButton buttonView, final boolean isChecked) {
        // The switches already show the user's new choice when this runs, so this reads the state
        // after the toggle. Entire team wins over roster, and no event is sent when both are off.
        if (sw_entire_team.isChecked()) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "social_feed_settings", "entire_team", "",
                    CacheDataManager.getCurrentAccountMemberCount());
        } else if (sw_roster_and_locations.isChecked()) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "social_feed_settings", "my_classes_groups_locations", "",
                    CacheDataManager.getCurrentAccountMemberCount());
        }
        // Detached before the request so the revert in onError and the redraw in onResponse can
        // call setChecked without re-entering onCheckedChanged.
        setListenerToSwitchButton(false);
        UserDataManager.setNotificationSettings(newSetting,
                new BaseDataManager.DataManagerListener<NotificationSetting>() {

                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(NotificationSetting setting) {
                        // A status other than 1 is treated as a failure, and the response code is
                        // passed to onError as the message shown to the user.
                        if (setting.getStatus() == 1) {
                            setResultToUi(setting, true);
                        } else {
                            onError(setting.getResponseCode());
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // Revert the switch the user toggled, since the change was not saved
                        buttonView.setChecked(!isChecked);
                        // setErrorToUi reattaches the listeners after the revert above, so the
                        // revert itself is not saved again.
                        setErrorToUi(msg);
                    }
                }, getDefaultProgressWatcher(getString(R.string.message_updating)));
    }

    /**
     * true attaches this fragment to all four switches, false clears all four.
     */
    private void setListenerToSwitchButton(boolean isListen) {
        if (isListen) {
            sw_receive_notification.setOnCheckedChangeListener(this);
            sw_periodic_update.setOnCheckedChangeListener(this);
            sw_entire_team.setOnCheckedChangeListener(this);
            sw_roster_and_locations.setOnCheckedChangeListener(this);
        } else {
            sw_receive_notification.setOnCheckedChangeListener(null);
            sw_periodic_update.setOnCheckedChangeListener(null);
            sw_entire_team.setOnCheckedChangeListener(null);
            sw_roster_and_locations.setOnCheckedChangeListener(null);
        }
    }

    private void setErrorToUi(String msg) {
        DialogHelper.displayWarningDialog(getActivity(), msg);
        setListenerToSwitchButton(true);
    }

    private void setResultToUi(NotificationSetting setting, boolean isListener) {
        sw_receive_notification.setChecked(setting.isReceiveNotifications());
        sw_periodic_update.setChecked(setting.isPeriodicUpdates());
        sw_entire_team.setChecked(setting.isEntireTeam());
        sw_roster_and_locations.setChecked(setting.isMyRosterGroupsAndLocations());
        // With the master off, the three dependent switches are dimmed to half alpha and made
        // unclickable. They still hold their checked values.
        if (!sw_receive_notification.isChecked()) {
            sw_periodic_update.setClickable(false);
            sw_periodic_update.setAlpha(0.5f);
            sw_entire_team.setClickable(false);
            sw_entire_team.setAlpha(0.5f);
            sw_roster_and_locations.setClickable(false);
            sw_roster_and_locations.setAlpha(0.5f);
        } else {
            sw_periodic_update.setClickable(true);
            sw_periodic_update.setAlpha(1f);
            sw_entire_team.setClickable(true);
            sw_entire_team.setAlpha(1f);
            // Entire team implies roster alerts (onCheckedChanged sets both true together), so the
            // roster switch is locked while entire team is on.
            if (sw_entire_team.isChecked()) {
                sw_roster_and_locations.setClickable(false);
                sw_roster_and_locations.setAlpha(0.5f);
            } else {
                sw_roster_and_locations.setClickable(true);
                sw_roster_and_locations.setAlpha(1f);
            }
        }
        // Attaching happens last, so none of the setChecked calls above fire onCheckedChanged.
        setListenerToSwitchButton(isListener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("onCheckedChanged", buttonView.getTag() + " : " + isChecked);
        // Each branch below fills every field of a fresh settings object, taking the toggled value
        // from isChecked and the rest from the current switches.
        NotificationSetting newSetting = new NotificationSetting();
        int viewId = buttonView.getId();
        if (viewId == R.id.sw_receive_notification) {
            // Turning the master off clears all three alert types. Turning it on forces periodic
            // and roster on but keeps the current entire team value.
            if (!isChecked) {
                newSetting.setReceiveNotifications(false);
                newSetting.setPeriodicUpdates(false);
                newSetting.setEntireTeam(false);
                newSetting.setMyRosterGroupsAndLocations(false);
            } else {
                newSetting.setReceiveNotifications(true);
                newSetting.setPeriodicUpdates(true);
                newSetting.setEntireTeam(sw_entire_team.isChecked());
                newSetting.setMyRosterGroupsAndLocations(true);
            }
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "settings_privacy", "social_feed_notifications",
                    Constants.getValueToggle(isChecked));

        } else if (viewId == R.id.sw_periodic_update) {
            newSetting.setReceiveNotifications(sw_receive_notification.isChecked());
            newSetting.setPeriodicUpdates(isChecked);
            newSetting.setEntireTeam(sw_entire_team.isChecked());
            newSetting.setMyRosterGroupsAndLocations(sw_roster_and_locations.isChecked());
        } else if (viewId == R.id.sw_entire_team) {
            newSetting.setReceiveNotifications(sw_receive_notification.isChecked());
            newSetting.setPeriodicUpdates(sw_periodic_update.isChecked());
            // Enabling entire team also enables roster alerts. Disabling it leaves the roster
            // switch as it was.
            if (isChecked) {
                newSetting.setEntireTeam(isChecked);
                newSetting.setMyRosterGroupsAndLocations(isChecked);
            } else {
                newSetting.setEntireTeam(isChecked);
                newSetting.setMyRosterGroupsAndLocations(sw_roster_and_locations.isChecked());
            }
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "settings_privacy", "social_feed_entire_team_alerts",
                    Constants.getValueToggle(isChecked));
        } else if (viewId == R.id.sw_roster_and_locations) {
            newSetting.setReceiveNotifications(sw_receive_notification.isChecked());
            newSetting.setPeriodicUpdates(sw_periodic_update.isChecked());
            newSetting.setEntireTeam(sw_entire_team.isChecked());
            newSetting.setMyRosterGroupsAndLocations(isChecked);
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "settings_privacy", "social_feed_classes_practice_alerts",
                    Constants.getValueToggle(isChecked));

        }
        // Nothing left to be notified about, so turn notifications off entirely
        if (!newSetting.isMyRosterGroupsAndLocations() && !newSetting.isEntireTeam()
                && !newSetting.isPeriodicUpdates()) {
            // Example: with entire team and periodic off, switching roster off gives all three
            // false, so receive notifications is saved as false as well.
            newSetting.setReceiveNotifications(false);
        }
        setNotificationSettings(newSetting, buttonView, isChecked);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // Shows the up arrow in the action bar for this screen.
        return true;
    }

}
