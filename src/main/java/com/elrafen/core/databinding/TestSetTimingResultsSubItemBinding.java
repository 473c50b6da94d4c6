/*
 * Wraps the test_set_timing_results_sub_item layout in an object that exposes each of its twenty
 * required child views as a typed final field, so callers avoid repeated findViewById lookups.
 * Control enters through either inflate overload, which creates the view tree and passes its root
 * to bind, or through bind directly on a tree inflated elsewhere. bind looks up each id in a fixed
 * order and builds the instance only once all twenty are found; otherwise it throws, naming the
 * first absent id. The instance holds these references and the root, and keeps no other state.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingResultsSubItemBinding implements ViewBinding {
  /**
   * The layout root, kept private and reached only through getRoot, which returns it typed as a
   * LinearLayout to satisfy the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final RelativeLayout btnSplit;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnDelta;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final LinearLayout ltRaceDelta;

  @NonNull
  public final LinearLayout ltRaceEntry;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final LinearLayout ltSplits;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtDeltaTitle;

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
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null; the fields are final and are never reassigned after this.
   */
  private TestSetTimingResultsSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnRemove,
      @NonNull RelativeLayout btnSplit, @NonNull CheckBox chkSelect, @NonNull View icnDelta,
      @NonNull View icnSplit, @NonNull View icnTopArrow, @NonNull LinearLayout ltRaceDelta,
      @NonNull LinearLayout ltRaceEntry, @NonNull LinearLayout ltRaceSplits,
      @NonNull LinearLayout ltSplits, @NonNull LinearLayout ltTitle, @NonNull ODTextView txtDelta,
      @NonNull ODTextView txtDeltaTitle, @NonNull ODTextView txtHanded,
      @NonNull ODTextView txtLane, @NonNull ODTextView txtName, @NonNull ODTextView txtRecorded,
      @NonNull ODTextView txtSeedTime, @NonNull ODTextView txtSeedTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnRemove = btnRemove;
    this.btnSplit = btnSplit;
    this.chkSelect = chkSelect;
    this.icnDelta = icnDelta;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.ltRaceDelta = ltRaceDelta;
    this.ltRaceEntry = ltRaceEntry;
    this.ltRaceSplits = ltRaceSplits;
    this.ltSplits = ltSplits;
    this.ltTitle = ltTitle;
    this.txtDelta = txtDelta;
    this.txtDeltaTitle = txtDeltaTitle;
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
  public static TestSetTimingResultsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingResultsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets LayoutInflater build layout params from
    // the parent but still return the inflated root rather than the parent, which is the view bind
    // must search.
    View root = inflater.inflate(R.layout.test_set_timing_results_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingResultsSubItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still holds the id of the view that
    // was not found, and the error message after the block relies on that.
    int id;
    // Each break leaves this block at the first null lookup and skips the rest; for example, if
    // btnRemove is absent, bottomLine has already been found, btnSplit and every later id are
    // never searched, and the thrown message names btnRemove.
    missingId: {
      id = R.id.bottomLine;
      // findViewById searches rootView and its descendants and returns the first match, so an id
      // repeated in the layout binds whichever view comes first in the tree.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSplit;
      RelativeLayout btnSplit = rootView.findViewById(id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnDelta;
      View icnDelta = rootView.findViewById(id);
      if (icnDelta == null) {
        break missingId;
      }

      id = R.id.icnSplit;
      View icnSplit = rootView.findViewById(id);
      if (icnSplit == null) {
        break missingId;
      }

      id = R.id.icnTopArrow;
      View icnTopArrow = rootView.findViewById(id);
      if (icnTopArrow == null) {
        break missingId;
      }

      id = R.id.ltRaceDelta;
      LinearLayout ltRaceDelta = rootView.findViewById(id);
      if (ltRaceDelta == null) {
        break missingId;
      }

      id = R.id.ltRaceEntry;
      LinearLayout ltRaceEntry = rootView.findViewById(id);
      if (ltRaceEntry == null) {
        break missingId;
      }

      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = rootView.findViewById(id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.ltSplits;
      LinearLayout ltSplits = rootView.findViewById(id);
      if (ltSplits == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      ODTextView txtDelta = rootView.findViewById(id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtDeltaTitle;
      ODTextView txtDeltaTitle = rootView.findViewById(id);
      if (txtDeltaTitle == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = rootView.findViewById(id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtLane;
      ODTextView txtLane = rootView.findViewById(id);
      if (txtLane == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRecorded;
      ODTextView txtRecorded = rootView.findViewById(id);
      if (txtRecorded == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = rootView.findViewById(id);
      if (txtSeedTime == null) {
        break missingId;
      }

      id = R.id.txtSeedTitle;
      ODTextView txtSeedTitle = rootView.findViewById(id);
      if (txtSeedTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the root itself to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new TestSetTimingResultsSubItemBinding((LinearLayout) rootView, bottomLine, btnRemove,
          btnSplit, chkSelect, icnDelta, icnSplit, icnTopArrow, ltRaceDelta, ltRaceEntry,
          ltRaceSplits, ltSplits, ltTitle, txtDelta, txtDeltaTitle, txtHanded, txtLane, txtName,
          txtRecorded, txtSeedTime, txtSeedTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies a layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
