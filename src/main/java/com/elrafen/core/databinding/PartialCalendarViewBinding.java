/*
 * Binds the three text views of a calendar header layout whose root is a LinearLayout. Both
 * inflate overloads create the layout unattached and then call bind. bind looks up txtDateRange,
 * then txtMonthRange, then txtYear, and it stops with a NullPointerException naming the first of
 * these that is not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialCalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtDateRange;

  @NonNull
  public final GMTextView txtMonthRange;

  @NonNull
  public final GMTextView txtYear;

  private PartialCalendarViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView txtDateRange, @NonNull GMTextView txtMonthRange,
      @NonNull GMTextView txtYear) {
    this.rootView = rootView;
    this.txtDateRange = txtDateRange;
    this.txtMonthRange = txtMonthRange;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the root's layout_
    // attributes while still returning the root itself, which bind needs. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.partial_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialCalendarViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.txtDateRange;
      GMTextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRange == null) {
        break missingId;
      }

      id = R.id.txtMonthRange;
      GMTextView txtMonthRange = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthRange == null) {
        break missingId;
      }

      id = R.id.txtYear;
      GMTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      return new PartialCalendarViewBinding((LinearLayout) rootView, txtDateRange, txtMonthRange,
          txtYear);
    }
    // Reached only through a break, when id still holds the last id tried. For example, it is
    // R.id.txtYear if the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
