/*
 * Wraps the color_view_item layout, whose only exposed view is its root LinearLayout. inflate
 * loads the layout without attaching it, optionally adds it to the parent, and then bind wraps the
 * root.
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

public final class ColorViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ColorViewItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewItemBinding bind(@NonNull View rootView) {
    // There are no child views to look up, so a null root is the only case rejected. The exception
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new ColorViewItemBinding((LinearLayout) rootView);
  }
}
