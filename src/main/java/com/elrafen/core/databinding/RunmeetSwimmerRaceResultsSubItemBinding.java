/*
 * Holds typed references to the ten required children of the runmeet_swimmer_race_results_sub_item
 * layout, whose root is a LinearLayout. Callers either inflate the layout, optionally adding it to
 * a parent, or pass an existing root to bind. Both paths check each child in a fixed order. They
 * then either build a holder or throw a NullPointerException naming the first ID not found. The
 * fields are final and set only in the private constructor, so a holder never has a missing child.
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

public final class RunmeetSwimmerRaceResultsSubItemBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the view carrying this ID in the layout must be a RelativeLayout.
   * A different type fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final RelativeLayout btnSplit;

  @NonNull
  public final View icnDelta;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final GMTextView txtDelta;

  @NonNull
  public final GMTextView txtRecordedTime;

  @NonNull
  public final GMTextView txtRecordedTimeHanded;

  private RunmeetSwimmerRaceResultsSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnSplit, @NonNull View icnDelta, @NonNull View icnSplit,
      @NonNull View icnTopArrow, @NonNull View line, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltRaceSplits, @NonNull GMTextView txtDelta,
      @NonNull GMTextView txtRecordedTime, @NonNull GMTextView txtRecordedTimeHanded) {
    this.rootView = rootView;
    this.btnSplit = btnSplit;
    this.icnDelta = icnDelta;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.line = line;
    this.ltContent = ltContent;
    this.ltRaceSplits = ltRaceSplits;
    this.txtDelta = txtDelta;
    this.txtRecordedTime = txtRecordedTime;
    this.txtRecordedTimeHanded = txtRecordedTimeHanded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no parent layout params. The root stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout params. Attaching is
    // done separately below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.runmeet_swimmer_race_results_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsSubItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves the missing ID
    // there. For example, if btnSplit through line are found but ltContent is absent, the message
    // names ltContent and the last four IDs are not searched.
    missingId: {
      id = R.id.btnSplit;
      // findChildViewById searches the root's descendants for the ID and yields null when none
      // match, which is what each null check below relies on.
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

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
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

      // Reached only after all ten lookups succeed. The cast still requires the root to be a
      // LinearLayout, so any other root type throws ClassCastException.
      return new RunmeetSwimmerRaceResultsSubItemBinding((LinearLayout) rootView, btnSplit, icnDelta,
          icnSplit, icnTopArrow, line, ltContent, ltRaceSplits, txtDelta, txtRecordedTime,
          txtRecordedTimeHanded);
    }
    // The numeric ID is turned into its package:type/entry resource name so the exception says
    // which child was absent, for example package:id/ltContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
