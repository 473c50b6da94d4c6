/*
 * Gives typed access to the home_dashboard_job_sub_item layout: a FrameLayout root with nine
 * required children, two LinearLayouts and seven GMTextViews. inflate creates the tree, bind
 * resolves each child in declaration order, and the private constructor only ever receives views
 * that bind has found. Once built, the final fields of the holder point at the same views for its
 * whole life, and it holds no other state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class HomeDashboardJobSubItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtDateRange;

  @NonNull
  public final GMTextView txtMonthRange;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSlotsFilled;

  @NonNull
  public final GMTextView txtTotalSlots;

  @NonNull
  public final GMTextView txtUnfilledSlots;

  @NonNull
  public final GMTextView txtYear;

  /**
   * The parameter order must match the call in bind. Several adjacent parameters share the
   * GMTextView type, so swapping two of them would still compile and bind the wrong views.
   */
  private HomeDashboardJobSubItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout calendar, @NonNull LinearLayout ltTitle,
      @NonNull GMTextView txtDateRange, @NonNull GMTextView txtMonthRange, @NonNull GMTextView txtName,
      @NonNull GMTextView txtSlotsFilled, @NonNull GMTextView txtTotalSlots,
      @NonNull GMTextView txtUnfilledSlots, @NonNull GMTextView txtYear) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.ltTitle = ltTitle;
    this.txtDateRange = txtDateRange;
    this.txtMonthRange = txtMonthRange;
    this.txtName = txtName;
    this.txtSlotsFilled = txtSlotsFilled;
    this.txtTotalSlots = txtTotalSlots;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardJobSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardJobSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized using the layout params of parent but is not attached. The explicit
    // addView below attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.home_dashboard_job_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardJobSubItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return, with id holding the last id
    // tried. For example, if calendar and ltTitle are found but txtDateRange is null, id equals
    // R.id.txtDateRange, the remaining six lookups are skipped, and the exception names
    // txtDateRange.
    missingId: {
      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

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

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSlotsFilled;
      GMTextView txtSlotsFilled = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotsFilled == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      GMTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      GMTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      id = R.id.txtYear;
      GMTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      // As at every step, a null here discards the views already found; nothing partial is
      // returned.
      if (txtYear == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even with all nine
      // children present.
      return new HomeDashboardJobSubItemBinding((FrameLayout) rootView, calendar, ltTitle,
          txtDateRange, txtMonthRange, txtName, txtSlotsFilled, txtTotalSlots, txtUnfilledSlots,
          txtYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that catch only a resource-specific
    // exception will not see this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
