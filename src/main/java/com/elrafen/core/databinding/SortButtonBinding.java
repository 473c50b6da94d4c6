/*
 * Wraps the sort_button layout, a RelativeLayout root with five required children, in a binding
 * whose public fields give typed access to them. Callers either inflate through one of the two
 * inflate methods or pass an existing tree to bind. bind checks the children in the order
 * background, container, imgLeft, imgRight, txtCaption and throws on the first one not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SortButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgLeft;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the binding.
   */
  @NonNull
  public final View imgRight;

  @NonNull
  public final GMTextView txtCaption;

  private SortButtonBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout background,
      @NonNull LinearLayout container, @NonNull ImageView imgLeft, @NonNull View imgRight,
      @NonNull GMTextView txtCaption) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params while the method keeps
    // control of attaching through addView below.
    View root = inflater.inflate(R.layout.sort_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null result breaks out with id naming that view; reaching the return means all
    // five lookups succeeded. If only txtCaption is absent, the first four are found, id is
    // R.id.txtCaption, and the message names it.
    missingId: {
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      View imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      GMTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's top view is not a RelativeLayout.
      return new SortButtonBinding((RelativeLayout) rootView, background, container, imgLeft,
          imgRight, txtCaption);
    }
    // Runs only after a break; the resource name of the failed id becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
