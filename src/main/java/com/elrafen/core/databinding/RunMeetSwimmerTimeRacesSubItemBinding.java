/*
 * Binds the run_meet_swimmer_time_races_sub_item layout, whose root is a LinearLayout, to ten
 * typed child references. The inflate overloads build the tree and call bind, and bind can also
 * wrap an existing view. Each child is searched in a fixed order. The first missing one stops the
 * process with a NullPointerException naming its id, so every field of a binding refers to a view
 * found under the root.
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

public final class RunMeetSwimmerTimeRacesSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a RelativeLayout, so the layout must give this id to a RelativeLayout or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnSplit;

  /**
   * icnDelta, icnSplit, icnTopArrow and line are plain View fields, so any widget type with these
   * ids is accepted.
   */
  @NonNull
  public final View icnDelta;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final View line;

  /**
   * The LinearLayout type is enforced by the assignment in bind.
   */
  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final GMTextView txtDelta;

  @NonNull
  public final GMTextView txtHeatLane;

  @NonNull
  public final GMTextView txtRecordedTime;

  @NonNull
  public final GMTextView txtRecordedTimeHanded;

  /**
   * Private and called only from bind, after all ten lookups have succeeded.
   */
  private RunMeetSwimmerTimeRacesSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnSplit, @NonNull View icnDelta, @NonNull View icnSplit,
      @NonNull View icnTopArrow, @NonNull View line, @NonNull LinearLayout ltRaceSplits,
      @NonNull GMTextView txtDelta, @NonNull GMTextView txtHeatLane,
      @NonNull GMTextView txtRecordedTime, @NonNull GMTextView txtRecordedTimeHanded) {
    this.rootView = rootView;
    this.btnSplit = btnSplit;
    this.icnDelta = icnDelta;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.line = line;
    this.ltRaceSplits = ltRaceSplits;
    this.txtDelta = txtDelta;
    this.txtHeatLane = txtHeatLane;
    this.txtRecordedTime = txtRecordedTime;
    this.txtRecordedTimeHanded = txtRecordedTimeHanded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the flag below. The parent is passed only so the inflater
    // can build layout params for it.
    View root = inflater.inflate(R.layout.run_meet_swimmer_time_races_sub_item, parent, false);
    // A null parent together with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesSubItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the listed order. If both txtDelta and txtHeatLane are missing, id holds
    // txtDelta's id at the break, so only txtDelta is named.
    missingId: {
      id = R.id.btnSplit;
      RelativeLayout btnSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.icnDelta;
      View icnDelta = ViewBindings.findChildViewById(rootView, id);
      if (icnDelta == null) {
        break missingId;
      }

      id = R.id.icnSplit;
      View icnSplit = ViewBindings.findChildViewById(rootView, id);
      if (icnSplit == null) {
        break missingId;
      }

      id = R.id.icnTopArrow;
      View icnTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnTopArrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      GMTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtHeatLane;
      GMTextView txtHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatLane == null) {
        break missingId;
      }

      id = R.id.txtRecordedTime;
      GMTextView txtRecordedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordedTime == null) {
        break missingId;
      }

      id = R.id.txtRecordedTimeHanded;
      GMTextView txtRecordedTimeHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordedTimeHanded == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. A RelativeLayout root would throw
      // ClassCastException here even with all children present.
      return new RunMeetSwimmerTimeRacesSubItemBinding((LinearLayout) rootView, btnSplit, icnDelta,
          icnSplit, icnTopArrow, line, ltRaceSplits, txtDelta, txtHeatLane, txtRecordedTime,
          txtRecordedTimeHanded);
    }
    // Reached only via a break. The message names the first missing child's resource, for example
    // one ending in id/txtRecordedTimeHanded when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
