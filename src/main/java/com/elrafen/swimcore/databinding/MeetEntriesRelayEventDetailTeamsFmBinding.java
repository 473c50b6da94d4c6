/*
 * Binds a fragment layout whose LinearLayout root holds a single team list view, giving callers a
 * typed reference to it. inflate creates the layout and delegates to bind, which finds that child
 * by id and throws if it is absent. As a result, teamListView is never null once a binding exists.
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
import com.elrafen.swimcore.meet.entries.relays.detail.MeetEntriesEventDetailTeamListView;

/**
 * View references for meet_entries_relay_event_detail_teams_fm.
 */
public final class MeetEntriesRelayEventDetailTeamsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeetEntriesEventDetailTeamListView teamListView;

  private MeetEntriesRelayEventDetailTeamsFmBinding(@NonNull LinearLayout rootView, @NonNull MeetEntriesEventDetailTeamListView teamListView) {
    this.rootView = rootView;
    this.teamListView = teamListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the return value is the new root; parent, when given, only
    // supplies layout params before the optional addView.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_detail_teams_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.teamListView;
      MeetEntriesEventDetailTeamListView teamListView = ViewBindings.findChildViewById(rootView, id);
      if (teamListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new MeetEntriesRelayEventDetailTeamsFmBinding((LinearLayout) rootView, teamListView);
    }
    // Only one id is checked, so a failure here always names teamListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
