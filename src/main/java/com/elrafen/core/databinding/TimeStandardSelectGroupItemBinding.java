/*
 * Wraps one inflated time-standard group item layout and gives typed access to its six child
 * views. Both inflate overloads build the tree from R.layout.time_standard_select_group_item and
 * pass it to bind, which can also wrap a tree inflated elsewhere. bind sets every field once, and
 * all fields are final, so an instance always holds the views it was built with.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeStandardSelectGroupItemBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout, so a layout root of any other type fails
   * with ClassCastException before any instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnClearSelection;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private TimeStandardSelectGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnClearSelection, @NonNull View icnArrow,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnClearSelection = btnClearSelection;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching; the attach is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.time_standard_select_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectGroupItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed; each step sets it just before searching.
    int id;
    missingId: {
      id = R.id.btnClearSelection;
      ODButton btnClearSelection = (ODButton) rootView.findViewById(id);
      if (btnClearSelection == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      // Typed as plain View with no cast, so any view class satisfies this ID; the other lookups
      // cast and throw ClassCastException if the found view has another type.
      View icnArrow = rootView.findViewById(id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = (RelativeLayout) rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = (LinearLayout) rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = (ODTextView) rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = (ODTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new TimeStandardSelectGroupItemBinding((RelativeLayout) rootView, btnClearSelection,
          icnArrow, ltCount, ltTitle, txtCount, txtTitle);
    }
    // Only the first missing ID in lookup order is reported: if btnClearSelection is found but
    // icnArrow is absent, id is R.id.icnArrow here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
