/*
 * Binds the activity_fullscreenimage layout: a FrameLayout root holding a close ImageButton and a
 * PhotoView from the PhotoView library. inflate creates the view and passes it to bind. bind
 * checks btnClose and then photoView, and returns the binding only when both exist. Otherwise it
 * throws with the first missing id's name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.elrafen.core.R;

public final class ActivityFullscreenimageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  /**
   * Typed as the library's PhotoView, so the view under this id must be a PhotoView for the
   * assignment to succeed.
   */
  @NonNull
  public final PhotoView photoView;

  private ActivityFullscreenimageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnClose, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; addView below requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fullscreenimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenimageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If btnClose is missing, id stays R.id.btnClose and photoView is never looked up.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout.
      return new ActivityFullscreenimageBinding((FrameLayout) rootView, btnClose, photoView);
    }
    // Builds the message from the readable resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
