/*
 * Wraps R.layout.splash_screen, whose whole content is one ImageView that serves as both the root
 * and splashMain. bind therefore does no ID lookup, and inflate differs from the other bindings
 * only in the layout it loads.
 */
package com.elrafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView splashMain;

  private SplashScreenBinding(@NonNull ImageView rootView, @NonNull ImageView splashMain) {
    this.rootView = rootView;
    this.splashMain = splashMain;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // Null is the only case checked. A root that is not an ImageView fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // splashMain and rootView become the same object, so changes made through either are visible
    // through getRoot().
    ImageView splashMain = (ImageView) rootView;

    return new SplashScreenBinding((ImageView) rootView, splashMain);
  }
}
