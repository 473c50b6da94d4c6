/*
 * Gives typed access to the seven child views of the tab_count_button layout, with the
 * RelativeLayout root exposed through getRoot. inflate creates the tree and delegates to bind.
 * bind looks up background, container, imgLeft, imgRight, ltCount, txtCaption and txtCount in that
 * order. It builds the binding only when all seven are found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TabCountButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed only as View, so callers must cast it to use anything beyond the base View
   * methods.
   */
  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View imgLeft;

  @NonNull
  public final View imgRight;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final ODTextView txtCaption;

  @NonNull
  public final GMTextView txtCount;

  private TabCountButtonBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull LinearLayout container, @NonNull View imgLeft, @NonNull View imgRight,
      @NonNull RelativeLayout ltCount, @NonNull ODTextView txtCaption,
      @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.ltCount = ltCount;
    this.txtCaption = txtCaption;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCountButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCountButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent, when one is given, only for its layout params and is
    // never attached here. The addView below does the attaching, and it throws
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.tab_count_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCountButtonBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    // A break out of this block skips the return and falls through to the exception below.
    // Reaching the return means every lookup found its view.
    missingId: {
      id = R.id.background;
      // findChildViewById searches beneath the root's children, so the root itself can never
      // satisfy any of these ids.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      View imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      View imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      ODTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // RelativeLayout, even after every child has been found.
      return new TabCountButtonBinding((RelativeLayout) rootView, background, container, imgLeft,
          imgRight, ltCount, txtCaption, txtCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
