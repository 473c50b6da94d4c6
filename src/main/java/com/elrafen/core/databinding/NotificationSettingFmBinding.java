/*
 * Wraps the notification_setting_fm layout so code can read and toggle its four Switch views
 * through final fields instead of lookups. Either inflate overload builds the tree and passes it
 * to bind, which searches the tree for each switch in a fixed order. It returns the binding only
 * if all four exist, otherwise throwing with the resource name of the first one missing; getRoot
 * returns the LinearLayout root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class NotificationSettingFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch swEntireTeam;

  @NonNull
  public final Switch swPeriodicUpdate;

  @NonNull
  public final Switch swReceiveNotification;

  @NonNull
  public final Switch swRosterAndLocations;

  /**
   * Only bind calls this, after every switch has been found, so no argument is null.
   */
  private NotificationSettingFmBinding(@NonNull LinearLayout rootView,
      @NonNull Switch swEntireTeam, @NonNull Switch swPeriodicUpdate,
      @NonNull Switch swReceiveNotification, @NonNull Switch swRosterAndLocations) {
    this.rootView = rootView;
    this.swEntireTeam = swEntireTeam;
    this.swPeriodicUpdate = swPeriodicUpdate;
    this.swReceiveNotification = swReceiveNotification;
    this.swRosterAndLocations = swRosterAndLocations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and its layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSettingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded, so the inflater returns the root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.notification_setting_fm, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingFmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Breaking out skips the return and reaches the throw with id set to the switch that was not
    // found; with sw_periodic_update absent, the message names it even if later switches are also
    // missing.
    missingId: {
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

      id = R.id.sw_roster_and_locations;
      Switch swRosterAndLocations = rootView.findViewById(id);
      if (swRosterAndLocations == null) {
        break missingId;
      }

      // Casting the root to LinearLayout last means a wrong root type raises ClassCastException
      // rather than the missing-view exception.
      return new NotificationSettingFmBinding((LinearLayout) rootView, swEntireTeam,
          swPeriodicUpdate, swReceiveNotification, swRosterAndLocations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
