/*
 * Binds the time_race_results_group_item layout: a RelativeLayout root and nine required
 * descendants, among them a CheckBox, two plain View fields, three layouts and three ODTextView
 * fields. Either inflate overload creates the view tree and hands it to bind. bind can also wrap a
 * tree that was inflated elsewhere. Lookups run in field order and stop at the first id not found,
 * and a binding is built only when all nine resolve.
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

public final class TimeRaceResultsGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed as plain View, so only View methods such as visibility are available on it
   * without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * This is also a plain View, so the layout may use any view class under this id and bind accepts
   * it without a narrower type check.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView tvMemeberTitle;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private TimeRaceResultsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View icnArrow,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView tvMemeberTitle,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.tvMemeberTitle = tvMemeberTitle;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRaceResultsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached, and its layout_ attributes are not converted into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRaceResultsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached. The parent only supplies layout params, and attaching is
    // done with addView when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.time_race_results_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRaceResultsGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the throw below reports exactly the view that
    // failed. For example, a layout without txtCount reaches the throw with id equal to
    // R.id.txtCount after seven lookups have succeeded.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // findChildViewById returns its result typed to the receiving variable. A view with this id
      // but a different class fails with ClassCastException instead of taking the missing-id path.
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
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

      id = R.id.tvMemeberTitle;
      ODTextView tvMemeberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemeberTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All fields are set once. Keeping the binding keeps every listed view reachable for as long
      // as the binding is held.
      return new TimeRaceResultsGroupItemBinding((RelativeLayout) rootView, bottomLine, chkSelect,
          icnArrow, ltCount, ltHeader, ltTitle, tvMemeberTitle, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
