/*
 * Gives typed access to the select_video_item layout: a LinearLayout root, an inner LinearLayout
 * named container and three ImageViews. inflate creates the tree and calls bind, which resolves
 * the four children by id and throws a NullPointerException naming the first one it cannot find.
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

public final class SelectVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final ImageView videoThumbnail;

  private SelectVideoItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView removeButton, @NonNull ImageView videoPlay,
      @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.container = container;
    this.removeButton = removeButton;
    this.videoPlay = videoPlay;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as this layout's LinearLayout; the parent only
    // supplies layout params, and any attaching follows.
    View root = inflater.inflate(R.layout.select_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVideoItemBinding bind(@NonNull View rootView) {
    // On a missing view, jump out with its id for the error message.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The id is in snake_case while the field is videoPlay, so searching the layout for the
      // field name will not find it; the same holds for video_thumbnail below.
      id = R.id.video_play;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; container is a separate inner view, not
      // the root.
      return new SelectVideoItemBinding((LinearLayout) rootView, container, removeButton,
          videoPlay, videoThumbnail);
    }
    // id names whichever lookup broke out; getResourceName expands it to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
