/*
 * Wraps the light_toolbar layout, whose root is an appcompat Toolbar with no looked-up children,
 * as a ViewBinding; getRoot returns that toolbar whether it came from inflate or from bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class LightToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private LightToolbarBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LightToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is a separate addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.light_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a Toolbar.
    return new LightToolbarBinding((Toolbar) rootView);
  }
}
