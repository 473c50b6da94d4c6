/*
 * Binds a fragment layout whose LinearLayout root contains one swimmer scheduler view. Both
 * inflate overloads route the new root through bind. bind returns a binding only if that child is
 * found and otherwise throws with its resource name.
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
import com.elrafen.swimcore.meet.entries.schedule.MeetEntriesSwimmerSchedulerView;

/**
 * View references for meet_entries_swimmer_scheduler_fm.
 */
public final class MeetEntriesSwimmerSchedulerFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeetEntriesSwimmerSchedulerView swimmerSchedulerView;

  private MeetEntriesSwimmerSchedulerFmBinding(@NonNull LinearLayout rootView, @NonNull MeetEntriesSwimmerSchedulerView swimmerSchedulerView) {
    this.rootView = rootView;
    this.swimmerSchedulerView = swimmerSchedulerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller decides where getRoot()
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root and not the parent; addView then
    // attaches it on request.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swimmerSchedulerView;
      MeetEntriesSwimmerSchedulerView swimmerSchedulerView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerSchedulerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new MeetEntriesSwimmerSchedulerFmBinding((LinearLayout) rootView, swimmerSchedulerView);
    }
    // Resolves the id to its resource name so the message names swimmerSchedulerView rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
