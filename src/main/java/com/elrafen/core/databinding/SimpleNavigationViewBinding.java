/*
 * Binds the simple_navigation_view layout: a RelativeLayout root with a middle content
 * LinearLayout, a title GMTextView and next and previous GMImageButtons. inflate builds the tree
 * and hands it to bind, which checks the four children in the order middleContentView, navTitle,
 * nextButton, prevButton and stops at the first one missing. Each field keeps the view found at
 * bind time.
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
import com.elrafen.gomocomponents.controls.GMImageButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimpleNavigationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so the view with ID middleContentView must be a LinearLayout or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout middleContentView;

  @NonNull
  public final GMTextView navTitle;

  @NonNull
  public final GMImageButton nextButton;

  @NonNull
  public final GMImageButton prevButton;

  private SimpleNavigationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout middleContentView, @NonNull GMTextView navTitle,
      @NonNull GMImageButton nextButton, @NonNull GMImageButton prevButton) {
    this.rootView = rootView;
    this.middleContentView = middleContentView;
    this.navTitle = navTitle;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleNavigationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.middleContentView;
      LinearLayout middleContentView = ViewBindings.findChildViewById(rootView, id);
      if (middleContentView == null) {
        break missingId;
      }

      id = R.id.navTitle;
      GMTextView navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      // nextButton and prevButton share the GMImageButton type, so a layout that swaps their IDs
      // still binds without error.
      id = R.id.nextButton;
      GMImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      GMImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      return new SimpleNavigationViewBinding((RelativeLayout) rootView, middleContentView, navTitle,
          nextButton, prevButton);
    }
    // For example, a layout lacking navTitle leaves id at R.id.navTitle, so the message ends with
    // that ID's resource name, and nextButton and prevButton are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
