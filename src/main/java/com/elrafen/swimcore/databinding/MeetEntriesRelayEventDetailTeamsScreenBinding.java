/*
 * Gives typed access to a screen layout with a LinearLayout root and one required child container,
 * ltNavigation. Both inflate overloads end in bind, which throws if that child is missing instead
 * of returning a partly filled binding.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.swimcore.R;

/**
 * View references for meet_entries_relay_event_detail_teams_screen.
 */
public final class MeetEntriesRelayEventDetailTeamsScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ltNavigation;

  private MeetEntriesRelayEventDetailTeamsScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ltNavigation) {
    this.rootView = rootView;
    this.ltNavigation = ltNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_entries_relay_event_detail_teams_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ltNavigation;
      // A null result means no view with this id exists under the root, which leads to the
      // exception below.
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      return new MeetEntriesRelayEventDetailTeamsScreenBinding((LinearLayout) rootView, ltNavigation);
    }
    // Produces a readable resource name so the exception identifies ltNavigation rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
