/*
 * Binds the single eventListView of the meet_entries_event_meet_list_fm layout to a typed field.
 * inflate builds the layout and calls bind. bind throws a NullPointerException naming the id when
 * the view is absent.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetListView;

public final class MeetEntriesEventMeetListFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MeetEntriesEventMeetListView eventListView;

  private MeetEntriesEventMeetListFmBinding(@NonNull RelativeLayout rootView,
      @NonNull MeetEntriesEventMeetListView eventListView) {
    // bind has already checked that eventListView is non-null.
    this.rootView = rootView;
    this.eventListView = eventListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventMeetListFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventMeetListFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.meet_entries_event_meet_list_fm, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventMeetListFmBinding bind(@NonNull View rootView) {
    // With a single view there is no ordered chain of lookups, so the missing-id report is made
    // inline.
    int id = R.id.eventListView;
    MeetEntriesEventMeetListView eventListView = ViewBindings.findChildViewById(rootView, id);
    if (eventListView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout root must be a RelativeLayout for this cast to succeed.
    return new MeetEntriesEventMeetListFmBinding((RelativeLayout) rootView, eventListView);
  }
}
