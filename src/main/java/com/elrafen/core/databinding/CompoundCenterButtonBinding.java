/*
 * Binds the compound_center_button layout, whose LinearLayout root is also exposed as container,
 * with two ImageViews and an ODTextView caption inside. bind takes container straight from the
 * root instead of looking it up. It then finds imgLeft, imgRight and txtCaption in that order,
 * throwing a NullPointerException naming the first that is absent. Both inflate overloads end in
 * bind.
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

public final class CompoundCenterButtonBinding implements ViewBinding {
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

  private CompoundCenterButtonBinding(@NonNull LinearLayout rootView,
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
  public static CompoundCenterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompoundCenterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, keeping root the layout's own LinearLayout for bind.
    View root = inflater.inflate(R.layout.compound_center_button, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompoundCenterButtonBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails at once with
      // ClassCastException rather than the missing-view error. container itself can never be
      // reported missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.imgLeft;
      // Lookups search only below rootView, so the root's own id does not count toward any of
      // these three.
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

      return new CompoundCenterButtonBinding((LinearLayout) rootView, container, imgLeft, imgRight,
          txtCaption);
    }
    // id still holds the last attempted lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
