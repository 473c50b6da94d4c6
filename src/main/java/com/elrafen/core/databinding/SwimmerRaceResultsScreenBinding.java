/*
 * Binds the swimmer_race_results_screen layout, whose LinearLayout root has no child views with
 * ids to look up. inflate builds it and bind only checks and casts the root, so the binding gives
 * nothing beyond getRoot.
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

/**
 * View references for swimmer_race_results_screen.
 */
public final class SwimmerRaceResultsScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SwimmerRaceResultsScreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerRaceResultsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerRaceResultsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_race_results_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerRaceResultsScreenBinding bind(@NonNull View rootView) {
    // The parameter is marked @NonNull, but a caller can still pass null, so it is checked by hand
    // and fails early with the name "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view is not a LinearLayout.
    return new SwimmerRaceResultsScreenBinding((LinearLayout) rootView);
  }
}
