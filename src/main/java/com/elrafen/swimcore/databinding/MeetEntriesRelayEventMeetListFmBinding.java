/*
 * Wraps a fragment layout made of a LinearLayout root and one event list view, exposing that child
 * as a typed field. Callers either inflate through this class or pass an existing root to bind.
 * Both paths fail fast with an exception if the list view id is absent.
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
import com.elrafen.swimcore.meet.entries.relays.MeetEntriesRelayEventMeetListView;

/**
 * View references for meet_entries_relay_event_meet_list_fm.
 */
public final class MeetEntriesRelayEventMeetListFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeetEntriesRelayEventMeetListView eventListView;

  private MeetEntriesRelayEventMeetListFmBinding(@NonNull LinearLayout rootView, @NonNull MeetEntriesRelayEventMeetListView eventListView) {
    this.rootView = rootView;
    this.eventListView = eventListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the new root, which bind needs;
    // the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_meet_list_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eventListView;
      // A null here skips the constructor and falls through to the throw, so eventListView is
      // never null in a built binding.
      MeetEntriesRelayEventMeetListView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      return new MeetEntriesRelayEventMeetListFmBinding((LinearLayout) rootView, eventListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
