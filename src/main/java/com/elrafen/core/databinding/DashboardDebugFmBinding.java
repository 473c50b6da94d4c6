/*
 * Binds the dashboard_debug_fm layout, which needs no child views: inflate builds the tree, and
 * bind only wraps its LinearLayout root, which getRoot returns.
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
public final class DashboardDebugFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DashboardDebugFmBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardDebugFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardDebugFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the return value is the new root rather than the parent;
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.dashboard_debug_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardDebugFmBinding bind(@NonNull View rootView) {
    // No lookup dereferences rootView here, so this explicit check is what rejects a null
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DashboardDebugFmBinding((LinearLayout) rootView);
  }
}
