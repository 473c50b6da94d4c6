/*
 * Binds the simple_grid_video_item layout, whose RelativeLayout root holds one required ImageView
 * for a thumbnail. inflate builds the tree and hands its root to bind, which finds the ImageView
 * by ID and returns the binding or throws.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class SimpleGridVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView videoThumbnail;

  private SimpleGridVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleGridVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleGridVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_grid_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleGridVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The root is cast without a check: a view passed to bind whose root is not a RelativeLayout
      // fails here with ClassCastException, even when the thumbnail child was found.
      return new SimpleGridVideoItemBinding((RelativeLayout) rootView, videoThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
