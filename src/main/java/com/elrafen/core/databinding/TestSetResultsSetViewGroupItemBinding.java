/*
 * Wraps a layout with no referenced child views, so the binding holds only its LinearLayout root.
 * inflate builds the layout, and bind wraps whatever root it is given without any lookups.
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

public final class TestSetResultsSetViewGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TestSetResultsSetViewGroupItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultsSetViewGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsSetViewGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_set_results_set_view_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsSetViewGroupItemBinding bind(@NonNull View rootView) {
    // Null is checked explicitly despite the annotation, so a null root fails here with the
    // message rootView rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root's class is checked only by this cast, which throws ClassCastException for any view
    // that is not a LinearLayout.
    return new TestSetResultsSetViewGroupItemBinding((LinearLayout) rootView);
  }
}
