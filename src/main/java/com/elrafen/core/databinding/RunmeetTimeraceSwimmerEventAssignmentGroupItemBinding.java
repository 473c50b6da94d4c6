/*
 * Holds typed references to the required children of the
 * runmeet_timerace_swimmer_event_assignment_group_item layout, whose root is a RelativeLayout. One
 * child, ltCount, is itself bound with PartialSectionCountBinding, so the holder exposes that
 * nested binding rather than a plain view. Both inflate overloads inflate the layout and delegate
 * to bind. bind searches for each child in a fixed order and then either builds the holder or
 * throws a NullPointerException naming the first ID not found.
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

public final class RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final GMTextView lblHeatLane;

  @NonNull
  public final GMTextView lblTitle;

  /**
   * A nested binding rather than a View. Its own root is the view found under the ltCount ID,
   * reached through its getRoot.
   */
  @NonNull
  public final PartialSectionCountBinding ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtTitle;

  private RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull View icnArrow, @NonNull GMTextView lblHeatLane,
      @NonNull GMTextView lblTitle, @NonNull PartialSectionCountBinding ltCount,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle, @NonNull View seperator,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.lblHeatLane = lblHeatLane;
    this.lblTitle = lblTitle;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so the inflater builds layout params for the parent's
    // type. Attaching is left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.runmeet_timerace_swimmer_event_assignment_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // id is set before each lookup and left unchanged on break, so it names the missing child.
    // With chkSelect and icnArrow found but lblHeatLane absent, the message names lblHeatLane and
    // the rest are skipped.
    missingId: {
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.lblHeatLane;
      GMTextView lblHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (lblHeatLane == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      GMTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // Looked up as a plain View because it is only the root handed to
      // PartialSectionCountBinding.bind, not a field of this class.
      View ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before ltHeader, ltTitle,
      // seperator and txtTitle are searched. The constructor receives this binding, not the raw
      // view.
      PartialSectionCountBinding binding_ltCount = PartialSectionCountBinding.bind(ltCount);

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every child and the nested binding are in hand. The cast requires a
      // RelativeLayout root, and any other type throws ClassCastException.
      return new RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding((RelativeLayout) rootView,
          chkSelect, icnArrow, lblHeatLane, lblTitle, binding_ltCount, ltHeader, ltTitle, seperator,
          txtTitle);
    }
    // The numeric ID is turned into its package:type/entry name, so the exception shows something
    // like package:id/lblHeatLane.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
