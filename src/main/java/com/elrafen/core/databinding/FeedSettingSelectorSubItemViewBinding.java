/*
 * Binds the feed_setting_selector_sub_item_view layout, whose root is a LinearLayout, exposing its
 * divider, right-hand image and summary text. Callers either inflate it, optionally adding it to a
 * parent, or bind an existing view; both paths end in bind, which requires all three children and
 * throws naming the first one absent.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FeedSettingSelectorSubItemViewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final View dividerView;

  @NonNull public final ImageView imgRight;

  @NonNull public final GMTextView tvSummary;

  private FeedSettingSelectorSubItemViewBinding(
      @NonNull LinearLayout rootView,
      @NonNull View dividerView,
      @NonNull ImageView imgRight,
      @NonNull GMTextView tvSummary) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.imgRight = imgRight;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSettingSelectorSubItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout_* attributes into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedSettingSelectorSubItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so inflate returns the layout's root rather than parent,
    // which bind needs; parent is still passed for LayoutParams, and attaching happens separately
    // below. If attachToParent is true and parent is null, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.feed_setting_selector_sub_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSettingSelectorSubItemViewBinding bind(@NonNull View rootView) {
    // Resolves each required child in order; the first missing ID is reported below.
    int id;
    missingId:
    {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      GMTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; any other root class throws ClassCastException here,
      // and only after all three children were found.
      return new FeedSettingSelectorSubItemViewBinding(
          (LinearLayout) rootView, dividerView, imgRight, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
