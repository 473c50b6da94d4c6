/*
 * Binds the dashboard_my_class_fm layout by wrapping its LinearLayout root without looking up any
 * child views; inflate creates the tree and delegates to bind.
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

/**
 * Immutable view binding for {@link LinearLayout}.
 */
public final class DashboardMyClassFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DashboardMyClassFmBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardMyClassFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardMyClassFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_my_class_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardMyClassFmBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference rootView, this check is what turns a null argument into
    // an exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new DashboardMyClassFmBinding((LinearLayout) rootView);
  }
}
