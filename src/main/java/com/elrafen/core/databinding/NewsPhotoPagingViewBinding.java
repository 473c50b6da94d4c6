/*
 * Binds the news_photo_paging_view layout: inflate creates the tree and bind resolves two required
 * children, a CirclePageIndicator and the LinearLayout viewSwitchContainer. bind checks them in
 * that order and builds the holder only after both are found, so the public fields are never null.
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
import com.viewpagerindicator.CirclePageIndicator;

/**
 * View binding for the news_photo_paging_view.xml layout.
 */

public final class NewsPhotoPagingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final LinearLayout viewSwitchContainer;

  private NewsPhotoPagingViewBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePageIndicator pageIndicator, @NonNull LinearLayout viewSwitchContainer) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.viewSwitchContainer = viewSwitchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsPhotoPagingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached; the caller
    // adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsPhotoPagingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_photo_paging_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsPhotoPagingViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports the id that failed.
    int id;
    missingId: {
      id = R.id.pageIndicator;
      // If both children are missing, only pageIndicator is reported, because its lookup runs
      // first and breaks out before viewSwitchContainer is tried.
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.viewSwitchContainer;
      LinearLayout viewSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another type raises
      // ClassCastException here instead of a missing-id error.
      return new NewsPhotoPagingViewBinding((LinearLayout) rootView, pageIndicator,
          viewSwitchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
