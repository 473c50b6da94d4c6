/*
 * Gives typed access to the run_meet_events_management_fm layout: a LinearLayout root with a
 * btnCollapse view and two LinearLayout panels. inflate builds the tree, and bind resolves the
 * three children by id, throwing with the name of the first one absent; getRoot hands back the
 * root.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.swimcore.R;

public final class RunMeetEventsManagementFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnCollapse;

  @NonNull
  public final LinearLayout ltLeftPanel;

  @NonNull
  public final LinearLayout ltRightPanel;

  private RunMeetEventsManagementFmBinding(@NonNull LinearLayout rootView,
      @NonNull View btnCollapse, @NonNull LinearLayout ltLeftPanel,
      @NonNull LinearLayout ltRightPanel) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.ltLeftPanel = ltLeftPanel;
    this.ltRightPanel = ltRightPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetEventsManagementFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventsManagementFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the result is the layout root, not the parent; bind
    // needs that root to cast and search.
    View root = inflater.inflate(R.layout.run_meet_events_management_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetEventsManagementFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order btnCollapse, ltLeftPanel, ltRightPanel; whichever is null first
    // decides the id reported.
    missingId: {
      id = R.id.btnCollapse;
      View btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.ltLeftPanel;
      LinearLayout ltLeftPanel = rootView.findViewById(id);
      if (ltLeftPanel == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = rootView.findViewById(id);
      if (ltRightPanel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new RunMeetEventsManagementFmBinding((LinearLayout) rootView, btnCollapse, ltLeftPanel,
          ltRightPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching that type also catch a missing-view
    // error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
