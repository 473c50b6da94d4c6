/*
 * Binds the camera_activity layout, whose FrameLayout root is also exposed as fragmentContainer.
 * bind finds the cameraman, frameContainer and main_toolbar children in that order, throwing a
 * NullPointerException that names the first one missing, and then builds the binding. The inflate
 * overloads inflate the layout and delegate to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class CameraActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cameraman;

  /**
   * Holds the same FrameLayout as rootView, so getRoot() and fragmentContainer are one object.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout frameContainer;

  @NonNull
  public final Toolbar mainToolbar;

  private CameraActivityBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout cameraman,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout frameContainer,
      @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.cameraman = cameraman;
    this.fragmentContainer = fragmentContainer;
    this.frameContainer = frameContainer;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately after inflating keeps the parent's layout params on the root; parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.camera_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cameraman;
      RelativeLayout cameraman = ViewBindings.findChildViewById(rootView, id);
      if (cameraman == null) {
        break missingId;
      }

      // No lookup for this view: the root is reused, and the cast throws ClassCastException if the
      // root is not a FrameLayout, before frameContainer is checked.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.frameContainer;
      LinearLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Typed as the androidx Toolbar, so a view of an unrelated class under this ID makes the
      // assignment from the generic lookup throw ClassCastException.
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new CameraActivityBinding((FrameLayout) rootView, cameraman, fragmentContainer,
          frameContainer, mainToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
