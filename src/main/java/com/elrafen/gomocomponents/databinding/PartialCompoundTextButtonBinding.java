/*
 * Binding for the partial_compound_text_button layout: a RelativeLayout with four ImageViews (top,
 * bottom, left, right), a center LinearLayout and a GMTextView. bind resolves each child by ID in
 * the written order and throws a NullPointerException naming the first one absent. ctlMain is not
 * looked up; it is taken to be the root itself, so rootView and ctlMain are the same object.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialCompoundTextButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same instance as rootView, since bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout ctlMain;

  @NonNull
  public final ImageView ivBottomIcon;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final GMTextView tvText;

  private PartialCompoundTextButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ctlMain, @NonNull ImageView ivBottomIcon,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivRightIcon, @NonNull ImageView ivTopIcon,
      @NonNull LinearLayout llCenter, @NonNull GMTextView tvText) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivBottomIcon = ivBottomIcon;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.ivTopIcon = ivTopIcon;
    this.llCenter = llCenter;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialCompoundTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialCompoundTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_compound_text_button, parent, false);
    // When attaching, parent must be non-null; the root is added after inflation rather than by
    // the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialCompoundTextButtonBinding bind(@NonNull View rootView) {
    int id;
    // ctlMain is set before any lookup, so its cast runs first. A root that is not a
    // RelativeLayout throws ClassCastException before any child is searched.
    missingId: {
      // The root view itself is the ctlMain layout
      RelativeLayout ctlMain = (RelativeLayout) rootView;

      // Each lookup stores its ID in id first, so a break leaves id pointing at the view not
      // found. For example, a missing llCenter yields a message ending in ":id/llCenter".
      id = R.id.ivBottomIcon;
      ImageView ivBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomIcon == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.ivTopIcon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.llCenter;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, because the earlier cast for ctlMain
      // already succeeded.
      return new PartialCompoundTextButtonBinding((RelativeLayout) rootView, ctlMain, ivBottomIcon,
          ivLeftIcon, ivRightIcon, ivTopIcon, llCenter, tvText);
    }
    // The resource name is read from the root's own Resources, so the message shows the readable
    // ID rather than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
