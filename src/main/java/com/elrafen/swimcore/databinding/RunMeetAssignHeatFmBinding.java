/*
 * Wraps the run_meet_assign_heat_fm layout, whose RelativeLayout root holds one required child of
 * type RunMeetEventAssignHeatView. inflate creates the tree and hands it to bind, which looks the
 * child up by id and either builds the holder or throws with the missing id's name.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetEventAssignHeatView;

public final class RunMeetAssignHeatFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RunMeetEventAssignHeatView assignHeatView;

  private RunMeetAssignHeatFmBinding(@NonNull RelativeLayout rootView,
      @NonNull RunMeetEventAssignHeatView assignHeatView) {
    this.rootView = rootView;
    this.assignHeatView = assignHeatView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetAssignHeatFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetAssignHeatFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root itself, which bind then casts to
    // RelativeLayout; attaching, if asked for, happens on the next lines and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.run_meet_assign_heat_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetAssignHeatFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.assignHeatView;
      RunMeetEventAssignHeatView assignHeatView = rootView.findViewById(id);
      if (assignHeatView == null) {
        break missingId;
      }

      return new RunMeetAssignHeatFmBinding((RelativeLayout) rootView, assignHeatView);
    }
    // getResourceName turns the numeric id into its full resource name for the message; with only
    // one lookup, the id here is always R.id.assignHeatView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
