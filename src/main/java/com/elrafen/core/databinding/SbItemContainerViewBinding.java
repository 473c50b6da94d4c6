/*
 * Binds three required children that are inflated straight into a caller-supplied parent instead
 * of under a root of their own. inflate requires a parent, attaches the layout's views to it, and
 * then binds that same parent. getRoot therefore returns the parent the caller passed. No cast is
 * made, so any view type can serve as the root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

/**
 * View binding for the {@code sb_item_container_view} layout.
 */
public final class SbItemContainerViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the caller gave to inflate or bind, not a
   * view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout contentItemWrapperView;

  @NonNull
  public final LinearLayout dropIndicatorView;

  private SbItemContainerViewBinding(@NonNull View rootView, @NonNull ImageButton closeButton,
      @NonNull LinearLayout contentItemWrapperView, @NonNull LinearLayout dropIndicatorView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentItemWrapperView = contentItemWrapperView;
    this.dropIndicatorView = dropIndicatorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SbItemContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check rejects a null
    // parent early, with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the inflated views to parent.
    // Calling this twice on the same parent adds a second set.
    inflater.inflate(R.layout.sb_item_container_view, parent);
    // Binds the parent itself, since it now contains the inflated children.
    return bind(parent);
  }

  @NonNull
  public static SbItemContainerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentItemWrapperView;
      LinearLayout contentItemWrapperView = ViewBindings.findChildViewById(rootView, id);
      if (contentItemWrapperView == null) {
        break missingId;
      }

      id = R.id.dropIndicatorView;
      LinearLayout dropIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (dropIndicatorView == null) {
        break missingId;
      }

      // Passes rootView uncast, so bind works on any view that contains all three children.
      return new SbItemContainerViewBinding(rootView, closeButton, contentItemWrapperView,
          dropIndicatorView);
    }
    // Reached only after a break. The message names the first child of the three, in lookup order,
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
