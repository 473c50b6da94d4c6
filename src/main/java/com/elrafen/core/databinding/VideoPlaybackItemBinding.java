/*
 * Wraps a view tree inflated from video_playback_item, giving typed access to its FrameLayout root
 * and seven child views. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up each child by id in a fixed order and throws naming the first id it cannot find, so a
 * constructed object always holds every reference.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.views.UploadStatusView;

public final class VideoPlaybackItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UploadStatusView uploadContainer;

  @NonNull
  public final GMTextView videoDuration;

  @NonNull
  public final FrameLayout videoInfoContainer;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final GMTextView videoSize;

  @NonNull
  public final LinearLayout videoSizeContainer;

  @NonNull
  public final ImageView videoThumbnail;

  private VideoPlaybackItemBinding(@NonNull FrameLayout rootView,
      @NonNull UploadStatusView uploadContainer, @NonNull GMTextView videoDuration,
      @NonNull FrameLayout videoInfoContainer, @NonNull ImageView videoPlay,
      @NonNull GMTextView videoSize, @NonNull LinearLayout videoSizeContainer,
      @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.uploadContainer = uploadContainer;
    this.videoDuration = videoDuration;
    this.videoInfoContainer = videoInfoContainer;
    this.videoPlay = videoPlay;
    this.videoSize = videoSize;
    this.videoSizeContainer = videoSizeContainer;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlaybackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlaybackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens on the next lines and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_playback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlaybackItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id left at the id that was
    // looked up last.
    missingId: {
      id = R.id.uploadContainer;
      UploadStatusView uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

      id = R.id.video_duration;
      GMTextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_info_container;
      // Here video_info_container must be a FrameLayout, while the list-item binding reads the
      // same id name as a LinearLayout; each layout has to match its own binding or the assignment
      // throws a ClassCastException.
      FrameLayout videoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoContainer == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_size;
      GMTextView videoSize = ViewBindings.findChildViewById(rootView, id);
      if (videoSize == null) {
        break missingId;
      }

      id = R.id.video_size_container;
      LinearLayout videoSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeContainer == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the root cast assumes the layout's top
      // view is a FrameLayout.
      return new VideoPlaybackItemBinding((FrameLayout) rootView, uploadContainer, videoDuration,
          videoInfoContainer, videoPlay, videoSize, videoSizeContainer, videoThumbnail);
    }
    // For example, with video_size_container absent, five lookups pass, the sixth breaks out, and
    // the message carries that id's full resource name; video_thumbnail is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
