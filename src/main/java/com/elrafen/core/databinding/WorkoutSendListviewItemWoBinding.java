/*
 * Binds the workout_send_listview_item_wo layout, a LinearLayout holding a divider view and a name
 * MsTextView, into a holder with one final field per child. inflate creates the tree and delegates
 * to bind, which looks up the divider, then the name, and constructs the holder only when both
 * exist.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutSendListviewItemWoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View menuDivider;

  @NonNull
  public final MsTextView workoutListItemName;

  private WorkoutSendListviewItemWoBinding(@NonNull LinearLayout rootView,
      @NonNull View menuDivider, @NonNull MsTextView workoutListItemName) {
    this.rootView = rootView;
    this.menuDivider = menuDivider;
    this.workoutListItemName = workoutListItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutSendListviewItemWoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the row stays detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutSendListviewItemWoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point; whether the root is added depends on the
    // flag below, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.workout_send_listview_item_wo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutSendListviewItemWoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.workoutList_item_name;
      MsTextView workoutListItemName = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the supplied root is not a LinearLayout.
      return new WorkoutSendListviewItemWoBinding((LinearLayout) rootView, menuDivider,
          workoutListItemName);
    }
    // getResourceName turns the failing integer id into its full resource name for the message;
    // throwing means bind never returns a partly filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
