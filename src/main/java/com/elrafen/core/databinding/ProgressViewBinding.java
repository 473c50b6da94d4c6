/*
 * Binds the progress_view layout, whose RelativeLayout root is exposed twice, through getRoot and
 * as dialogContainer, alongside five child views found by id. bind looks those five up in a fixed
 * order and stops at the first missing one with a NullPointerException naming it. Otherwise it
 * passes all of them to the private constructor. The inflate overloads only create the root and
 * hand it to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.mainset.ui.widget.MsCircleProgressView;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class ProgressViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MsCircleProgressView circleProgressView;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up, so it is never
   * reported missing.
   */
  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final FrameLayout llMain;

  @NonNull
  public final LoadingSpinnerImageView loadingImageView;

  @NonNull
  public final MsTextView loadingIndicatorTextView;

  @NonNull
  public final MsTextView loadingTextView;

  private ProgressViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MsCircleProgressView circleProgressView, @NonNull RelativeLayout dialogContainer,
      @NonNull FrameLayout llMain, @NonNull LoadingSpinnerImageView loadingImageView,
      @NonNull MsTextView loadingIndicatorTextView, @NonNull MsTextView loadingTextView) {
    this.rootView = rootView;
    this.circleProgressView = circleProgressView;
    this.dialogContainer = dialogContainer;
    this.llMain = llMain;
    this.loadingImageView = loadingImageView;
    this.loadingIndicatorTextView = loadingIndicatorTextView;
    this.loadingTextView = loadingTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.circleProgressView;
      MsCircleProgressView circleProgressView = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressView == null) {
        break missingId;
      }

      // No lookup and no change to id here, because the root itself is the dialog container. A
      // wrong root type throws ClassCastException rather than the missing-view error.
      RelativeLayout dialogContainer = (RelativeLayout) rootView;

      id = R.id.llMain;
      FrameLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      LoadingSpinnerImageView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorTextView;
      MsTextView loadingIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      MsTextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object cast at dialogContainer,
      // so if the earlier cast succeeded this one does too.
      return new ProgressViewBinding((RelativeLayout) rootView, circleProgressView, dialogContainer,
          llMain, loadingImageView, loadingIndicatorTextView, loadingTextView);
    }
    // For example, if circleProgressView is found but llMain is absent, id was set to llMain's id
    // before its null test, so the message names llMain and the later three views are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
