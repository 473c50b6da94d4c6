/*
 * Binds the workout_add_set_options layout, a LinearLayout root holding two required LinearLayout
 * descendants exposed as final fields. inflate creates the tree and passes it to bind, which looks
 * up both views by ID and throws, naming the first one absent, instead of returning a partial
 * object.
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

public final class WorkoutAddSetOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addNewSetButton;

  @NonNull
  public final LinearLayout browserSetButton;

  private WorkoutAddSetOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addNewSetButton, @NonNull LinearLayout browserSetButton) {
    this.rootView = rootView;
    this.addNewSetButton = addNewSetButton;
    this.browserSetButton = browserSetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutAddSetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutAddSetOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The root is added to it below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.workout_add_set_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutAddSetOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id still set. For example, a missing browser_set_button
    // leaves id at R.id.browser_set_button, and that name appears in the exception.
    missingId: {
      // Layout IDs use underscores, while the fields use camel case, so add_new_set_button backs
      // addNewSetButton.
      id = R.id.add_new_set_button;
      LinearLayout addNewSetButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewSetButton == null) {
        break missingId;
      }

      id = R.id.browser_set_button;
      LinearLayout browserSetButton = ViewBindings.findChildViewById(rootView, id);
      if (browserSetButton == null) {
        break missingId;
      }

      // The cast requires the passed tree's root to be a LinearLayout, and it throws
      // ClassCastException for any other root type.
      return new WorkoutAddSetOptionsBinding((LinearLayout) rootView, addNewSetButton,
          browserSetButton);
    }
    // getResourceName converts the failing numeric ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
