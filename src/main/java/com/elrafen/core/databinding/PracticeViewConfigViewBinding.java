/*
 * Binds the practice_view_config_view layout, whose root LinearLayout is also its only bound view,
 * so no child lookup takes place; inflate builds the root and bind checks it for null and casts
 * it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class PracticeViewConfigViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind stores the one LinearLayout in both fields.
   */
  @NonNull
  public final LinearLayout practiceViewConfigContainer;

  private PracticeViewConfigViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout practiceViewConfigContainer) {
    this.rootView = rootView;
    this.practiceViewConfigContainer = practiceViewConfigContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeViewConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeViewConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.practice_view_config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeViewConfigViewBinding bind(@NonNull View rootView) {
    // Without this check, the casts below would let null through, since casting null never throws,
    // and the binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    LinearLayout practiceViewConfigContainer = (LinearLayout) rootView;

    return new PracticeViewConfigViewBinding((LinearLayout) rootView, practiceViewConfigContainer);
  }
}
