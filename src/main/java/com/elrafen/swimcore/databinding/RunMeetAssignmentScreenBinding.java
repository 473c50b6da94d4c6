/*
 * Wraps the run_meet_assignment_screen layout, and its root is the only view it references.
 * inflate creates the tree and optionally attaches it, then bind checks the root for null and
 * casts it, since no child views are looked up.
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
 * View references for run_meet_assignment_screen.
 */
public final class RunMeetAssignmentScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RunMeetAssignmentScreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetAssignmentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetAssignmentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root; the attach, if requested, is done by the next lines,
    // which need a non-null parent.
    View root = inflater.inflate(R.layout.run_meet_assignment_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetAssignmentScreenBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit null check on the root is the only guard, and its
    // message gives the parameter name instead of an id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws a ClassCastException if the root is not a LinearLayout.
    return new RunMeetAssignmentScreenBinding((LinearLayout) rootView);
  }
}
