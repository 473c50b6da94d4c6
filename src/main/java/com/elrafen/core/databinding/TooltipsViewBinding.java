/*
 * Gives typed access to the views of the tooltips_view layout: a container, two arrow views, a
 * content label and a dismiss view. inflate builds the tree and passes its root to bind. bind
 * requires all five children and fails on the first one missing, so a binding returned from either
 * entry point never holds a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TooltipsViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; container is a separate child found by id, not this
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final View icnArrowDown;

  @NonNull
  public final ODTextView lblContent;

  @NonNull
  public final View ltDismiss;

  private TooltipsViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull View icnArrow, @NonNull View icnArrowDown, @NonNull ODTextView lblContent,
      @NonNull View ltDismiss) {
    this.rootView = rootView;
    this.container = container;
    this.icnArrow = icnArrow;
    this.icnArrowDown = icnArrowDown;
    this.lblContent = lblContent;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltips_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipsViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order below. On a break, id still holds the id of the view that was
    // not found, for example R.id.lblContent when container and both arrows exist.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.icnArrowDown;
      View icnArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (icnArrowDown == null) {
        break missingId;
      }

      id = R.id.lblContent;
      ODTextView lblContent = ViewBindings.findChildViewById(rootView, id);
      if (lblContent == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout for this cast to succeed.
      return new TooltipsViewBinding((RelativeLayout) rootView, container, icnArrow, icnArrowDown,
          lblContent, ltDismiss);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
