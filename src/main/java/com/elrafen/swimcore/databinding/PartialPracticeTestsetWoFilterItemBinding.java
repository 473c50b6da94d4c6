/*
 * Gives typed access to two icons inside a partial item layout with a LinearLayout root. Either
 * inflate overload creates the layout and passes its root to bind. bind looks up both icons and
 * builds the binding only when both exist; a missing icon aborts with an exception naming its id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.swimcore.R;

/**
 * View references for partial_practice_testset_wo_filter_item.
 */
public final class PartialPracticeTestsetWoFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hasNoWorkoutIcon;

  @NonNull
  public final ImageView hasTestSetIcon;

  private PartialPracticeTestsetWoFilterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView hasNoWorkoutIcon, @NonNull ImageView hasTestSetIcon) {
    this.rootView = rootView;
    this.hasNoWorkoutIcon = hasNoWorkoutIcon;
    this.hasTestSetIcon = hasTestSetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPracticeTestsetWoFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPracticeTestsetWoFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item root; attachment, when
    // requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_practice_testset_wo_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPracticeTestsetWoFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // If both icons are missing, the error names hasNoWorkoutIcon, because its lookup runs first
    // and breaks out before hasTestSetIcon is tried.
    missingId: {
      id = R.id.hasNoWorkoutIcon;
      ImageView hasNoWorkoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasNoWorkoutIcon == null) {
        break missingId;
      }

      id = R.id.hasTestSetIcon;
      ImageView hasTestSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasTestSetIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PartialPracticeTestsetWoFilterItemBinding((LinearLayout) rootView, hasNoWorkoutIcon, hasTestSetIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
