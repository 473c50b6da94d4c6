/*
 * Holds typed references to the children of the runmeet_swimmer_race_results_group_item layout,
 * whose root is a RelativeLayout. Both inflate overloads end in bind. bind looks up six required
 * children under the root and then either builds a holder for them or throws, naming the first ID
 * it could not find. All fields are final and set once in the private constructor, so a holder
 * exists only when every child was found.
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

public final class RunmeetSwimmerRaceResultsGroupItemBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which types it as the layout's RelativeLayout
   * root rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtTitle;

  private RunmeetSwimmerRaceResultsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull GMCheckBox chkSelect, @NonNull View icnArrow,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can create layout params
    // suited to the parent's type without adding the view. Attaching happens just below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.runmeet_swimmer_race_results_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsGroupItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that was not
    // found. With bottomLine present and chkSelect missing, the message names chkSelect, and
    // icnArrow and the later IDs are never searched.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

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

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even though every child was found.
      return new RunmeetSwimmerRaceResultsGroupItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icnArrow, ltHeader, ltTitle, txtTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message reads
    // "Missing required view with ID: " followed by something like package:id/chkSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
