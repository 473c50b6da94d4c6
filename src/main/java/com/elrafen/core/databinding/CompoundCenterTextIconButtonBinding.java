/*
 * Binds the compound_center_text_icon_button layout with the same shape as
 * CompoundCenterButtonBinding. Its LinearLayout root doubles as container, and it holds two
 * ImageViews and an ODTextView caption. bind reuses the root as container, then requires imgLeft,
 * imgRight and txtCaption in that order. It throws a NullPointerException naming the first absent
 * one, and each inflate overload funnels into bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CompoundCenterTextIconButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ODTextView txtCaption;

  private CompoundCenterTextIconButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView imgLeft, @NonNull ImageView imgRight,
      @NonNull ODTextView txtCaption) {
    this.rootView = rootView;
    this.container = container;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundCenterTextIconButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompoundCenterTextIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done by hand so bind gets the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.compound_center_text_icon_button, parent, false);
    // Calls addView on parent directly, so parent may not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompoundCenterTextIconButtonBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // Casting before the lookups means a wrong root type throws ClassCastException ahead of any
      // missing-view check.
      LinearLayout container = (LinearLayout) rootView;

      // imgLeft is checked first, so if it and txtCaption were both absent the error would name
      // imgLeft.
      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      ODTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      return new CompoundCenterTextIconButtonBinding((LinearLayout) rootView, container, imgLeft,
          imgRight, txtCaption);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
