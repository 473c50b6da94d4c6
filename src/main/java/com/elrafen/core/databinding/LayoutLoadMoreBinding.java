/*
 * Wraps the load_more layout, whose root is an MsButton with no child views looked up, as a
 * ViewBinding. Both inflate overloads end in bind, which only null-checks the view and casts it,
 * so getRoot returns that same button.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsButton;

public final class LayoutLoadMoreBinding implements ViewBinding {
  @NonNull
  private final MsButton rootView;

  private LayoutLoadMoreBinding(@NonNull MsButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MsButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params; the view is attached by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLoadMoreBinding((MsButton) rootView);
  }
}
