/*
 * Binds simple_button, whose root view is itself a GMButton, so there are no children to look up.
 * bind casts the root once for both rootView and addButton, making getRoot() and addButton the
 * same object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class SimpleButtonBinding implements ViewBinding {
  @NonNull
  private final GMButton rootView;

  @NonNull
  public final GMButton addButton;

  private SimpleButtonBinding(@NonNull GMButton rootView, @NonNull GMButton addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public GMButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleButtonBinding bind(@NonNull View rootView) {
    // With no ID lookups there is no missing ID to report, so a null root is rejected here with
    // the message "rootView". A non-null root that is not a GMButton throws ClassCastException on
    // the next line instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SimpleButtonBinding((GMButton) rootView, (GMButton) rootView);
  }
}
