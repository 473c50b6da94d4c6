/*
 * Wraps one row layout holding a separator view and a name text view inside a LinearLayout root.
 * inflate always produces a detached root before calling bind, and adds it to parent afterwards
 * only on request. bind throws, naming the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesMeetParticipatedTeamItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name matches the id R.id.seperator that bind looks up.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtName;

  private MeetEntriesMeetParticipatedTeamItemBinding(@NonNull LinearLayout rootView,
      @NonNull View seperator, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.seperator = seperator;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetParticipatedTeamItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetParticipatedTeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the row root, so bind searches the
    // row and not the whole parent.
    View root = inflater.inflate(R.layout.meet_entries_meet_participated_team_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetParticipatedTeamItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The separator is checked first, so when both views are missing the error names it rather
      // than txtName.
      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another type throws ClassCastException even though
      // both lookups succeeded.
      return new MeetEntriesMeetParticipatedTeamItemBinding((LinearLayout) rootView, seperator,
          txtName);
    }
    // The reported name is the full resource name of whichever id failed, as resolved from
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
