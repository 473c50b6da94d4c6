/*
 * Binds the simple_navigation_video_header layout: a LinearLayout root with two GMTextView
 * children, videoOfTextView and videoOfTextView1. Both inflate overloads end in bind, which
 * resolves the children in that order and returns the binding only when both are present,
 * otherwise throwing with the resource name of the first missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimpleNavigationVideoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView videoOfTextView;

  /**
   * A separate view from videoOfTextView with its own ID; both are required and looked up
   * independently.
   */
  @NonNull
  public final GMTextView videoOfTextView1;

  private SimpleNavigationVideoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView videoOfTextView, @NonNull GMTextView videoOfTextView1) {
    this.rootView = rootView;
    this.videoOfTextView = videoOfTextView;
    this.videoOfTextView1 = videoOfTextView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleNavigationVideoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleNavigationVideoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root's layout params come from parent,
    // yet returns the LinearLayout root itself so bind can cast it.
    View root = inflater.inflate(R.layout.simple_navigation_video_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleNavigationVideoHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoOfTextView;
      GMTextView videoOfTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoOfTextView == null) {
        break missingId;
      }

      id = R.id.videoOfTextView1;
      GMTextView videoOfTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (videoOfTextView1 == null) {
        break missingId;
      }

      return new SimpleNavigationVideoHeaderBinding((LinearLayout) rootView, videoOfTextView,
          videoOfTextView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
