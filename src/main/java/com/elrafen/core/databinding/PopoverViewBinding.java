/*
 * Wraps the popover_view layout, whose root is a FrameLayout, and exposes eight child views: the
 * topArrow and bottomArrow images, the llTopArrow and llBottomArrow FrameLayouts, and the
 * popoverFrame, popoverContainer, popoverContainerWrapper and popoverLayout groups. Each inflate
 * overload builds the tree and hands its root to bind. bind fetches the children by id in a fixed
 * order and constructs the object only when all eight are found, so the public fields are never
 * null. The class only locates views and sets no listeners, sizes or visibility.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PopoverViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bottomArrow;

  @NonNull
  public final FrameLayout llBottomArrow;

  @NonNull
  public final FrameLayout llTopArrow;

  @NonNull
  public final LinearLayout popoverContainer;

  @NonNull
  public final LinearLayout popoverContainerWrapper;

  @NonNull
  public final FrameLayout popoverFrame;

  @NonNull
  public final LinearLayout popoverLayout;

  @NonNull
  public final ImageView topArrow;

  private PopoverViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView bottomArrow,
      @NonNull FrameLayout llBottomArrow, @NonNull FrameLayout llTopArrow,
      @NonNull LinearLayout popoverContainer, @NonNull LinearLayout popoverContainerWrapper,
      @NonNull FrameLayout popoverFrame, @NonNull LinearLayout popoverLayout,
      @NonNull ImageView topArrow) {
    this.rootView = rootView;
    this.bottomArrow = bottomArrow;
    this.llBottomArrow = llBottomArrow;
    this.llTopArrow = llTopArrow;
    this.popoverContainer = popoverContainer;
    this.popoverContainerWrapper = popoverContainerWrapper;
    this.popoverFrame = popoverFrame;
    this.popoverLayout = popoverLayout;
    this.topArrow = topArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoverViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets parent's layout params and
    // the call still returns the popover root, not parent. addView is then done here, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popover_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoverViewBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips construction and leaves id holding the id whose
    // lookup returned null; reaching the return means all eight views were found.
    missingId: {
      // Lookups run in this fixed order and stop at the first gap. If bottomArrow and topArrow are
      // both absent, only bottomArrow is named in the exception.
      id = R.id.bottomArrow;
      // findChildViewById is generic, so assigning its result to ImageView inserts a cast, and a
      // view of another class under this id throws ClassCastException instead of taking the null
      // branch.
      ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrow == null) {
        break missingId;
      }

      id = R.id.llBottomArrow;
      FrameLayout llBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (llBottomArrow == null) {
        break missingId;
      }

      id = R.id.llTopArrow;
      FrameLayout llTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (llTopArrow == null) {
        break missingId;
      }

      id = R.id.popover_container;
      LinearLayout popoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (popoverContainer == null) {
        break missingId;
      }

      id = R.id.popover_container_wrapper;
      LinearLayout popoverContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (popoverContainerWrapper == null) {
        break missingId;
      }

      id = R.id.popoverFrame;
      FrameLayout popoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (popoverFrame == null) {
        break missingId;
      }

      id = R.id.popoverLayout;
      LinearLayout popoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (popoverLayout == null) {
        break missingId;
      }

      id = R.id.topArrow;
      ImageView topArrow = ViewBindings.findChildViewById(rootView, id);
      if (topArrow == null) {
        break missingId;
      }

      // The root is cast unchecked to FrameLayout, so a layout with a different root type fails
      // here after all child lookups have passed.
      return new PopoverViewBinding((FrameLayout) rootView, bottomArrow, llBottomArrow, llTopArrow,
          popoverContainer, popoverContainerWrapper, popoverFrame, popoverLayout, topArrow);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing topArrow
    // yields a message ending in id/topArrow rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
