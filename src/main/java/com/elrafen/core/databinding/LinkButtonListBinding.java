/*
 * Wraps the link_button_list layout, a LinearLayout root, as a ViewBinding with no child fields;
 * any children are reached through getRoot.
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

public final class LinkButtonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LinkButtonListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkButtonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent's layout params for the root; adding it afterward
    // means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.link_button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkButtonListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind accepts any LinearLayout, not only one inflated from link_button_list, since nothing
    // else is checked.
    return new LinkButtonListBinding((LinearLayout) rootView);
  }
}
