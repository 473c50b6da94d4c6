/*
 * Binds the run_meet_event_assignments_fm layout to its single child, a
 * RunmeetEventAssignmentsView referenced as assignHeatView. Both inflate methods route into bind,
 * which finds that child by id. If the child is absent, bind throws a NullPointerException naming
 * it, and otherwise it builds the binding around the LinearLayout root.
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
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsView;

/**
 * View references for run_meet_event_assignments_fm.
 */
public final class RunMeetEventAssignmentsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name differs from its type name; the id bind looks up is R.id.assignHeatView, and
   * the element under it must be a RunmeetEventAssignmentsView.
   */
  @NonNull
  public final RunmeetEventAssignmentsView assignHeatView;

  private RunMeetEventAssignmentsFmBinding(@NonNull LinearLayout rootView, @NonNull RunmeetEventAssignmentsView assignHeatView) {
    this.rootView = rootView;
    this.assignHeatView = assignHeatView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetEventAssignmentsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventAssignmentsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root; attaching, if requested, happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.run_meet_event_assignments_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetEventAssignmentsFmBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the block either returns the binding or breaks with id equal to
    // R.id.assignHeatView, so any exception from this method names that id.
    missingId: {
      id = R.id.assignHeatView;
      RunmeetEventAssignmentsView assignHeatView = ViewBindings.findChildViewById(rootView, id);
      if (assignHeatView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown.
      return new RunMeetEventAssignmentsFmBinding((LinearLayout) rootView, assignHeatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
