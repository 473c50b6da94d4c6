/*
 * Takes an inflated row layout and looks up fourteen required child views by id, keeping each in a
 * public final field so callers reach them directly. Both inflate overloads end in bind. bind is
 * the only way to get an instance, because the constructor is private. bind checks the children in
 * a fixed order and throws on the first one it cannot find. The root must be a LinearLayout,
 * because bind casts it before calling the constructor.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * View binding for the {@code runmeet_timerace_swimmer_event_assignment_sub_item} layout.
 */
public final class RunmeetTimeraceSwimmerEventAssignmentSubItemBinding implements ViewBinding {
  /**
   * Holds the same object that bind received and cast. getRoot hands it back, and callers add it
   * to a container or list.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnSplit;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnFullRace;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final LinearLayout ltHeat;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final LinearLayout ltSwimmer;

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

  /**
   * Only stores its arguments and checks nothing. It is safe to skip checks here because bind
   * passes a view only after confirming it is not null.
   */
  private RunmeetTimeraceSwimmerEventAssignmentSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnSplit, @NonNull GMCheckBox chkSelect,
      @NonNull View icnFullRace, @NonNull View icnSplit, @NonNull View icnTopArrow,
      @NonNull LinearLayout ltHeat, @NonNull LinearLayout ltRaceSplits,
      @NonNull LinearLayout ltSwimmer, @NonNull GMTextView txtEntryTime,
      @NonNull GMTextView txtEntryTimeHanded, @NonNull GMTextView txtHeatLane,
      @NonNull GMTextView txtSwimmerName, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSplit = btnSplit;
    this.chkSelect = chkSelect;
    this.icnFullRace = icnFullRace;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.ltHeat = ltHeat;
    this.ltRaceSplits = ltRaceSplits;
    this.ltSwimmer = ltSwimmer;
    this.txtEntryTime = txtEntryTime;
    this.txtEntryTimeHanded = txtEntryTimeHanded;
    this.txtHeatLane = txtHeatLane;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Has the LinearLayout return type so callers can use layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment. The root is built without layout parameters from a
    // container, so whoever adds it later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but keeps attachment off. The parent can still shape the root's layout
    // parameters, and the inflater returns the inflated root rather than the parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.runmeet_timerace_swimmer_event_assignment_sub_item, parent, false);
    if (attachToParent) {
      // Attachment is done here by hand after inflation. If attachToParent is true and parent is
      // null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentSubItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    // The success path returns from inside this block. Code after the block therefore runs only
    // when a break fires, and id then holds the id that was not found.
    missingId: {
      id = R.id.bottomLine;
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

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmer == null) {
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

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // view passed to bind is not a LinearLayout.
      return new RunmeetTimeraceSwimmerEventAssignmentSubItemBinding((LinearLayout) rootView,
          bottomLine, btnSplit, chkSelect, icnFullRace, icnSplit, icnTopArrow, ltHeat, ltRaceSplits,
          ltSwimmer, txtEntryTime, txtEntryTimeHanded, txtHeatLane, txtSwimmerName, txtTitle);
    }
    // Turns the numeric id into its full resource name in package:type/entry form. For example, if
    // ltHeat was the first child missing, the name ends in id/ltHeat.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing child is reported, even if later ones are also absent. Callers get an
    // exception, never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
