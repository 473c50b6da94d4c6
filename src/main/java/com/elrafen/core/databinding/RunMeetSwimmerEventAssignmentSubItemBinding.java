/*
 * Binds the run_meet_swimmer_event_assignment_sub_item layout, whose root is a RelativeLayout, to
 * seven typed child references. Either inflate overload builds the tree and calls bind, or bind
 * can be given an existing view. Children are searched in a fixed order. The first missing one
 * aborts with a NullPointerException naming its id, so a binding is only created with all seven
 * present.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RunMeetSwimmerEventAssignmentSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this id is accepted.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Also a plain View. Unlike the narrower fields, it cannot fail the type cast in bind.
   */
  @NonNull
  public final View icnFullRace;

  @NonNull
  public final LinearLayout ltEntryTimeInfo;

  @NonNull
  public final LinearLayout ltEventInfo;

  @NonNull
  public final GMTextView txtEntryTime;

  @NonNull
  public final GMTextView txtEventName;

  @NonNull
  public final GMTextView txtHeatLane;

  /**
   * Private, so bind is the only way to obtain an instance, and only after all seven lookups have
   * succeeded.
   */
  private RunMeetSwimmerEventAssignmentSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull View icnFullRace, @NonNull LinearLayout ltEntryTimeInfo,
      @NonNull LinearLayout ltEventInfo, @NonNull GMTextView txtEntryTime,
      @NonNull GMTextView txtEventName, @NonNull GMTextView txtHeatLane) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnFullRace = icnFullRace;
    this.ltEntryTimeInfo = ltEntryTimeInfo;
    this.ltEventInfo = ltEventInfo;
    this.txtEntryTime = txtEntryTime;
    this.txtEventName = txtEventName;
    this.txtHeatLane = txtHeatLane;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The parent only supplies layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.run_meet_swimmer_event_assignment_sub_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentSubItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id at the child that failed. If ltEventInfo is missing, the four lookups
    // before it succeed and their results are dropped.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnFullRace;
      View icnFullRace = ViewBindings.findChildViewById(rootView, id);
      if (icnFullRace == null) {
        break missingId;
      }

      id = R.id.ltEntryTimeInfo;
      LinearLayout ltEntryTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTimeInfo == null) {
        break missingId;
      }

      id = R.id.ltEventInfo;
      LinearLayout ltEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEventInfo == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      GMTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      GMTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtHeatLane;
      GMTextView txtHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatLane == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new RunMeetSwimmerEventAssignmentSubItemBinding((RelativeLayout) rootView, bottomLine,
          icnFullRace, ltEntryTimeInfo, ltEventInfo, txtEntryTime, txtEventName, txtHeatLane);
    }
    // Reached only via a break. The message carries the full resource name of the first missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
