/*
 * Binds the list header layout workout_listview_item_header, giving typed access to its divider,
 * arrow image, check-all box, title and total text. inflate creates the layout and passes its root
 * to bind. bind looks up all five children and builds an instance only when none is missing;
 * otherwise it throws with the missing view's resource name. The root is a LinearLayout, and bind
 * casts the given view to that type.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WorkoutListviewItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final GMCheckBox workoutListHeaderCheckAll;

  @NonNull
  public final GMTextView workoutListHeaderTitle;

  @NonNull
  public final GMTextView workoutListHeaderTotal;

  /**
   * Called only from bind, after every reference passed in has been checked against null.
   */
  private WorkoutListviewItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View headerDividerView, @NonNull ImageView menuItemHeaderArrow,
      @NonNull GMCheckBox workoutListHeaderCheckAll, @NonNull GMTextView workoutListHeaderTitle,
      @NonNull GMTextView workoutListHeaderTotal) {
    this.rootView = rootView;
    this.headerDividerView = headerDividerView;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.workoutListHeaderCheckAll = workoutListHeaderCheckAll;
    this.workoutListHeaderTitle = workoutListHeaderTitle;
    this.workoutListHeaderTotal = workoutListHeaderTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutListviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the header root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutListviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so the result is the header root, not the parent; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.workout_listview_item_header, parent, false);
    // Requires a non-null parent when true; otherwise addView throws before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutListviewItemHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing. With both
      // headerDividerView and workoutList_header_total absent, only headerDividerView appears in
      // the message.
      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.workoutList_header_checkAll;
      GMCheckBox workoutListHeaderCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderCheckAll == null) {
        break missingId;
      }

      id = R.id.workoutList_header_title;
      GMTextView workoutListHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderTitle == null) {
        break missingId;
      }

      id = R.id.workoutList_header_total;
      GMTextView workoutListHeaderTotal = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderTotal == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the given root is of another type.
      return new WorkoutListviewItemHeaderBinding((LinearLayout) rootView, headerDividerView,
          menuItemHeaderArrow, workoutListHeaderCheckAll, workoutListHeaderTitle,
          workoutListHeaderTotal);
    }
    // Reached only by a break, so id still holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
