/*
 * Holds typed references to the seventeen required children of the
 * runmeet_timerace_relay_event_assignment_sub_item layout, whose root is a LinearLayout. Either
 * inflate overload produces the root view and hands it to bind. bind searches for each child by ID
 * in a fixed order. It then either builds a holder for all of them or throws a
 * NullPointerException naming the first ID it could not find. Every field is final and set once in
 * the private constructor, so code holding an instance can use any field without a null check.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RunmeetTimeraceRelayEventAssignmentSubItemBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot with its concrete LinearLayout type so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Typed as RelativeLayout, so the view with this ID must be a RelativeLayout or bind fails with
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final RelativeLayout btnSplit;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnFullRace;

  @NonNull
  public final View icnShowTeam;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final LinearLayout ltHeat;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final LinearLayout ltRelayMembers;

  @NonNull
  public final LinearLayout ltSwimmer;

  /**
   * Typed as HorizontalScrollView. The view with the scrollMembers ID must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView scrollMembers;

  @NonNull
  public final GMTextView txtEntryTime;

  @NonNull
  public final GMTextView txtEntryTimeHanded;

  @NonNull
  public final GMTextView txtHeatLane;

  @NonNull
  public final GMTextView txtSwimmerName;

  @NonNull
  public final GMTextView txtTitle;

  private RunmeetTimeraceRelayEventAssignmentSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnSplit, @NonNull GMCheckBox chkSelect,
      @NonNull View icnFullRace, @NonNull View icnShowTeam, @NonNull View icnSplit,
      @NonNull View icnTopArrow, @NonNull LinearLayout ltHeat, @NonNull LinearLayout ltRaceSplits,
      @NonNull LinearLayout ltRelayMembers, @NonNull LinearLayout ltSwimmer,
      @NonNull HorizontalScrollView scrollMembers, @NonNull GMTextView txtEntryTime,
      @NonNull GMTextView txtEntryTimeHanded, @NonNull GMTextView txtHeatLane,
      @NonNull GMTextView txtSwimmerName, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSplit = btnSplit;
    this.chkSelect = chkSelect;
    this.icnFullRace = icnFullRace;
    this.icnShowTeam = icnShowTeam;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.ltHeat = ltHeat;
    this.ltRaceSplits = ltRaceSplits;
    this.ltRelayMembers = ltRelayMembers;
    this.ltSwimmer = ltSwimmer;
    this.scrollMembers = scrollMembers;
    this.txtEntryTime = txtEntryTime;
    this.txtEntryTimeHanded = txtEntryTimeHanded;
    this.txtHeatLane = txtHeatLane;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunmeetTimeraceRelayEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetTimeraceRelayEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params matching the
    // parent type. The explicit addView below then attaches only on request, which means a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.runmeet_timerace_relay_event_assignment_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetTimeraceRelayEventAssignmentSubItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // The lookups run in the order listed, and id always holds the ID of the current lookup. A
    // break therefore leaves the missing ID in id. If bottomLine through ltSwimmer are found but
    // scrollMembers is not, the message names scrollMembers and the last five IDs are never
    // searched.
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID, which is what each null check relies on.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnSplit;
      RelativeLayout btnSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnFullRace;
      View icnFullRace = ViewBindings.findChildViewById(rootView, id);
      if (icnFullRace == null) {
        break missingId;
      }

      id = R.id.icnShowTeam;
      View icnShowTeam = ViewBindings.findChildViewById(rootView, id);
      if (icnShowTeam == null) {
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

      id = R.id.ltHeat;
      LinearLayout ltHeat = ViewBindings.findChildViewById(rootView, id);
      if (ltHeat == null) {
        break missingId;
      }

      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.ltRelayMembers;
      LinearLayout ltRelayMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltRelayMembers == null) {
        break missingId;
      }

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmer == null) {
        break missingId;
      }

      id = R.id.scrollMembers;
      // The result is assigned to a HorizontalScrollView, so a view of another type under this ID
      // throws ClassCastException here instead of breaking out.
      HorizontalScrollView scrollMembers = ViewBindings.findChildViewById(rootView, id);
      if (scrollMembers == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      GMTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtEntryTimeHanded;
      GMTextView txtEntryTimeHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTimeHanded == null) {
        break missingId;
      }

      id = R.id.txtHeatLane;
      GMTextView txtHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatLane == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      GMTextView txtSwimmerName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return non-null views. The root cast needs a
      // LinearLayout root, and any other type throws ClassCastException.
      return new RunmeetTimeraceRelayEventAssignmentSubItemBinding((LinearLayout) rootView, bottomLine,
          btnSplit, chkSelect, icnFullRace, icnShowTeam, icnSplit, icnTopArrow, ltHeat,
          ltRaceSplits, ltRelayMembers, ltSwimmer, scrollMembers, txtEntryTime, txtEntryTimeHanded,
          txtHeatLane, txtSwimmerName, txtTitle);
    }
    // getResourceName gives the package:type/entry form of the missing ID. The message therefore
    // reads "Missing required view with ID: " followed by a name such as package:id/scrollMembers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
