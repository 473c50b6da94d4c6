/*
 * Wraps the prompt_load_more layout, an MsButton root with no looked-up children, as a
 * ViewBinding; both inflate overloads and bind end in the same private constructor, and getRoot
 * hands back that button.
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

public final class LayoutPromptLoadMoreBinding implements ViewBinding {
  @NonNull
  private final MsButton rootView;

  private LayoutPromptLoadMoreBinding(@NonNull MsButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MsButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromptLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromptLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true relies on a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_prompt_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromptLoadMoreBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView, since the @NonNull
    // annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPromptLoadMoreBinding((MsButton) rootView);
  }
}
