/*
 * Wraps a view tree built from the workout_send_listview_item_header layout in a holder with typed
 * references to its root LinearLayout, two ImageViews and a title MsTextView. Both inflate
 * overloads create the tree and pass it to bind. bind resolves every child by id before it calls
 * the private constructor, so any instance holds all three children. A caller that already has the
 * inflated row can call bind directly.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutSendListviewItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ImageView workoutListHeaderAddMore;

  @NonNull
  public final MsTextView workoutListHeaderTitle;

  private WorkoutSendListviewItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView menuItemHeaderArrow, @NonNull ImageView workoutListHeaderAddMore,
      @NonNull MsTextView workoutListHeaderTitle) {
    this.rootView = rootView;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.workoutListHeaderAddMore = workoutListHeaderAddMore;
    this.workoutListHeaderTitle = workoutListHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutSendListviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutSendListviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still lets parent supply the root's layout
    // params, while the check below decides whether to add it; passing true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.workout_send_listview_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutSendListviewItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.workoutList_header_addMore;
      ImageView workoutListHeaderAddMore = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderAddMore == null) {
        break missingId;
      }

      id = R.id.workoutList_header_title;
      MsTextView workoutListHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new WorkoutSendListviewItemHeaderBinding((LinearLayout) rootView, menuItemHeaderArrow,
          workoutListHeaderAddMore, workoutListHeaderTitle);
    }
    // Here id still holds the first id whose lookup returned null: if the arrow is found but the
    // add-more image is not, the message names workoutList_header_addMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
