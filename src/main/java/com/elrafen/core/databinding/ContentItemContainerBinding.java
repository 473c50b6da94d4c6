/*
 * Wraps the content_item_container layout, whose only exposed view is its root:
 * contentItemContainer and getRoot return the same LinearLayout. inflate builds the tree,
 * attaching it only when asked, and bind just casts the root, so no child lookup can fail.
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

public final class ContentItemContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentItemContainer;

  private ContentItemContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentItemContainer) {
    this.rootView = rootView;
    this.contentItemContainer = contentItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.content_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentItemContainerBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so this check is what stops a null root from producing a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view given to bind is not a LinearLayout.
    LinearLayout contentItemContainer = (LinearLayout) rootView;

    return new ContentItemContainerBinding((LinearLayout) rootView, contentItemContainer);
  }
}
