/*
 * Binds the time_race_results_sub_item layout: a LinearLayout root holding fifteen required
 * descendants. These are four plain View fields, one RelativeLayout, one CheckBox, two
 * LinearLayout fields and seven ODTextView fields. The inflate overloads build the tree and pass
 * it to bind. bind resolves the ids one by one in field order and builds the binding only if all
 * fifteen are present. The first missing id ends the lookup with an exception that names it, so
 * callers never see a partly filled binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeRaceResultsSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * This field is declared as RelativeLayout, so the layout must use that class, or a subclass,
   * under this id, or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnSplit;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * icnDelta, icnSplit and icnTopArrow are plain View fields, so any view class in the layout
   * satisfies them.
   */
  @NonNull
  public final View icnDelta;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  /**
   * The only LinearLayout children here are ltRaceSplits and ltTitle. Code that adds child views
   * needs a ViewGroup reference like these.
   */
  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtHanded;

  @NonNull
  public final ODTextView txtLane;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtRecorded;

  @NonNull
  public final ODTextView txtSeedTime;

  @NonNull
  public final ODTextView txtSeedTitle;

  /**
   * The constructor is private and reached only from bind, after all fifteen lookups succeeded.
   * The parameter order must match the call at the end of bind.
   */
  private TimeRaceResultsSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnSplit,
      @NonNull CheckBox chkSelect, @NonNull View icnDelta, @NonNull View icnSplit,
      @NonNull View icnTopArrow, @NonNull LinearLayout ltRaceSplits,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtDelta,
      @NonNull ODTextView txtHanded, @NonNull ODTextView txtLane, @NonNull ODTextView txtName,
      @NonNull ODTextView txtRecorded, @NonNull ODTextView txtSeedTime,
      @NonNull ODTextView txtSeedTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSplit = btnSplit;
    this.chkSelect = chkSelect;
    this.icnDelta = icnDelta;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.ltRaceSplits = ltRaceSplits;
    this.ltTitle = ltTitle;
    this.txtDelta = txtDelta;
    this.txtHanded = txtHanded;
    this.txtLane = txtLane;
    this.txtName = txtName;
    this.txtRecorded = txtRecorded;
    this.txtSeedTime = txtSeedTime;
    this.txtSeedTitle = txtSeedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRaceResultsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no ViewGroup to produce LayoutParams, so
    // they are not applied until the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRaceResultsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached. The parent only supplies the type used for layout params.
    // attachToParent true then calls addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.time_race_results_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRaceResultsSubItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order. Example: if txtLane is absent, nine views (bottomLine
    // through txtHanded) have already been found, id equals R.id.txtLane at the break, and the
    // message names txtLane. Later views such as txtName are never looked up.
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
      // A view found under this id that is not a CheckBox fails at this assignment with
      // ClassCastException.
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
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

      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      ODTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtLane;
      ODTextView txtLane = ViewBindings.findChildViewById(rootView, id);
      if (txtLane == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRecorded;
      ODTextView txtRecorded = ViewBindings.findChildViewById(rootView, id);
      if (txtRecorded == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTime == null) {
        break missingId;
      }

      id = R.id.txtSeedTitle;
      ODTextView txtSeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root has another class throws
      // ClassCastException.
      return new TimeRaceResultsSubItemBinding((LinearLayout) rootView, bottomLine, btnSplit,
          chkSelect, icnDelta, icnSplit, icnTopArrow, ltRaceSplits, ltTitle, txtDelta, txtHanded,
          txtLane, txtName, txtRecorded, txtSeedTime, txtSeedTitle);
    }
    // This line is reached only through a break, so id always holds a real lookup id here.
    // getResourceName converts it to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
