/*
 * Binds the settings screen of R.layout.su_notification_setting_fm to final fields over a
 * ScrollView root: two LinearLayout rows, a DashboardSettingsListView, two ODTextView labels and
 * six Switch controls. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves all eleven ids in a fixed order and constructs the binding only if each is present. The
 * first missing id stops bind with a NullPointerException giving its resource name, and the fields
 * of an instance never change after construction.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.DashboardSettingsListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SuNotificationSettingFmBinding implements ViewBinding {
  /**
   * The layout root must be a ScrollView, because bind's final cast requires one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnPolicy;

  @NonNull
  public final LinearLayout btnTerms;

  @NonNull
  public final DashboardSettingsListView dashboardSettingsListView;

  @NonNull
  public final ODTextView lbRosterAndLocations;

  @NonNull
  public final ODTextView lblPrivacy;

  /**
   * Each Switch field is android.widget.Switch; the view under each id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch swEntireTeam;

  @NonNull
  public final Switch swPeriodicUpdate;

  @NonNull
  public final Switch swReceiveNotification;

  @NonNull
  public final Switch swRosterAndLocations;

  @NonNull
  public final Switch switchPreferredNameDisplay;

  @NonNull
  public final Switch switchTouchIDEnabled;

  private SuNotificationSettingFmBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnPolicy, @NonNull LinearLayout btnTerms,
      @NonNull DashboardSettingsListView dashboardSettingsListView,
      @NonNull ODTextView lbRosterAndLocations, @NonNull ODTextView lblPrivacy,
      @NonNull Switch swEntireTeam, @NonNull Switch swPeriodicUpdate,
      @NonNull Switch swReceiveNotification, @NonNull Switch swRosterAndLocations,
      @NonNull Switch switchPreferredNameDisplay, @NonNull Switch switchTouchIDEnabled) {
    this.rootView = rootView;
    this.btnPolicy = btnPolicy;
    this.btnTerms = btnTerms;
    this.dashboardSettingsListView = dashboardSettingsListView;
    this.lbRosterAndLocations = lbRosterAndLocations;
    this.lblPrivacy = lblPrivacy;
    this.swEntireTeam = swEntireTeam;
    this.swPeriodicUpdate = swPeriodicUpdate;
    this.swReceiveNotification = swReceiveNotification;
    this.swRosterAndLocations = swRosterAndLocations;
    this.switchPreferredNameDisplay = switchPreferredNameDisplay;
    this.switchTouchIDEnabled = switchTouchIDEnabled;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuNotificationSettingFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), leaving the root detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuNotificationSettingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here; attaching is left to addView below, so
    // the inflater returns the ScrollView root rather than parent.
    View root = inflater.inflate(R.layout.su_notification_setting_fm, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuNotificationSettingFmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnPolicy;
      LinearLayout btnPolicy = rootView.findViewById(id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      LinearLayout btnTerms = rootView.findViewById(id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.dashboardSettingsListView;
      DashboardSettingsListView dashboardSettingsListView = rootView.findViewById(id);
      if (dashboardSettingsListView == null) {
        break missingId;
      }

      // Ids mix snake_case and camelCase, and each field name is the camel-case form of its id;
      // for example, lb_roster_and_locations becomes lbRosterAndLocations.
      id = R.id.lb_roster_and_locations;
      ODTextView lbRosterAndLocations = rootView.findViewById(id);
      if (lbRosterAndLocations == null) {
        break missingId;
      }

      id = R.id.lblPrivacy;
      ODTextView lblPrivacy = rootView.findViewById(id);
      if (lblPrivacy == null) {
        break missingId;
      }

      id = R.id.sw_entire_team;
      Switch swEntireTeam = rootView.findViewById(id);
      if (swEntireTeam == null) {
        break missingId;
      }

      id = R.id.sw_periodic_update;
      Switch swPeriodicUpdate = rootView.findViewById(id);
      if (swPeriodicUpdate == null) {
        break missingId;
      }

      id = R.id.sw_receive_notification;
      Switch swReceiveNotification = rootView.findViewById(id);
      if (swReceiveNotification == null) {
        break missingId;
      }

      // This id, sw_roster_and_locations, differs from lb_roster_and_locations above, so the label
      // and the switch are two separate required views.
      id = R.id.sw_roster_and_locations;
      Switch swRosterAndLocations = rootView.findViewById(id);
      if (swRosterAndLocations == null) {
        break missingId;
      }

      id = R.id.switchPreferredNameDisplay;
      Switch switchPreferredNameDisplay = rootView.findViewById(id);
      if (switchPreferredNameDisplay == null) {
        break missingId;
      }

      // Last lookup: a layout missing only this switch passes ten checks and still throws here,
      // with the message naming switchTouchIDEnabled.
      id = R.id.switchTouchIDEnabled;
      Switch switchTouchIDEnabled = rootView.findViewById(id);
      if (switchTouchIDEnabled == null) {
        break missingId;
      }

      return new SuNotificationSettingFmBinding((ScrollView) rootView, btnPolicy, btnTerms,
          dashboardSettingsListView, lbRosterAndLocations, lblPrivacy, swEntireTeam, swPeriodicUpdate,
          swReceiveNotification, swRosterAndLocations, switchPreferredNameDisplay,
          switchTouchIDEnabled);
    }
    // getResourceName expands id into package:type/entry form, so the message shows the id's
    // declared name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
