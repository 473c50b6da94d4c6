/*
 * Wraps the meet_entries_swimmer_scheduler_fm layout so callers reach its numpad view and swimmer
 * scheduler view through typed final fields instead of repeated lookups. Both inflate variants
 * build the layout and pass its root to bind, which is the only way to get an instance because the
 * constructor is private. bind resolves every id before constructing the object, so a returned
 * binding never holds a null view.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.TimeAdjustNumPadView;
import com.elrafen.swimcore.meet.entries.schedule.MeetEntriesSwimmerSchedulerView;

public final class MeetEntriesSwimmerSchedulerFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TimeAdjustNumPadView numpadView;

  @NonNull
  public final MeetEntriesSwimmerSchedulerView swimmerSchedulerView;

  private MeetEntriesSwimmerSchedulerFmBinding(@NonNull RelativeLayout rootView,
      @NonNull TimeAdjustNumPadView numpadView,
      @NonNull MeetEntriesSwimmerSchedulerView swimmerSchedulerView) {
    this.rootView = rootView;
    this.numpadView = numpadView;
    this.swimmerSchedulerView = swimmerSchedulerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by the addView below instead, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // exception below names only the first missing view in lookup order.
    missingId: {
      id = R.id.numpadView;
      TimeAdjustNumPadView numpadView = rootView.findViewById(id);
      if (numpadView == null) {
        break missingId;
      }

      id = R.id.swimmerSchedulerView;
      MeetEntriesSwimmerSchedulerView swimmerSchedulerView = rootView.findViewById(id);
      if (swimmerSchedulerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new MeetEntriesSwimmerSchedulerFmBinding((RelativeLayout) rootView, numpadView,
          swimmerSchedulerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
