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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * <p>
 * This class provides access to all the views in a layout by giving you direct references
 * to them. This eliminates the need to call {@link View#findViewById(int)} or
 * {@link Activity#findViewById(int)} except to initially inflate the layout.
 * <p>
 * To use, call one of the two {@code inflate} methods included in this class. You can use
 * the version that includes a {@link LayoutInflater} and a {@link ViewGroup} to
 * automatically add the root View to the ViewGroup. Alternatively, you can use the version
 * that just takes a {@link LayoutInflater}, but be aware that the root View will remain
 * detached from the view system until you attach it. The other {@code bind} methods included
 * take a root {@link View} and therefore the root will always be attached, although this
 * only matters for the top level {@code merge} elements.
 */
@SuppressWarnings("javadoc")
public final class VideoGridviewItemGeneralBinding implements ViewBinding {
  /**
   * bind casts the root of video_gridview_item_general to LinearLayout, so that layout's top
   * element must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field below is non-null for any instance, since construction happens only after all nine
   * lookups succeed.
   */
  @NonNull
  public final GMCheckBox videoCheckbox;

  @NonNull
  public final GMTextView videoCreatedTime;

  @NonNull
  public final GMTextView videoDuration;

  @NonNull
  public final GMTextView videoGroupCount;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final GMTextView videoPlayCount;

  @NonNull
  public final GMTextView videoSize;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final GMTextView videoTitle;

  /**
   * Seven of these parameters are GMTextView and two are ImageView. The call in bind must keep
   * this exact order, because swapping same-typed arguments compiles and binds, for example,
   * duration text into the size field.
   */
  private VideoGridviewItemGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox videoCheckbox, @NonNull GMTextView videoCreatedTime,
      @NonNull GMTextView videoDuration, @NonNull GMTextView videoGroupCount,
      @NonNull ImageView videoPlay, @NonNull GMTextView videoPlayCount,
      @NonNull GMTextView videoSize, @NonNull ImageView videoThumbnail,
      @NonNull GMTextView videoTitle) {
    this.rootView = rootView;
    this.videoCheckbox = videoCheckbox;
    this.videoCreatedTime = videoCreatedTime;
    this.videoDuration = videoDuration;
    this.videoGroupCount = videoGroupCount;
    this.videoPlay = videoPlay;
    this.videoPlayCount = videoPlayCount;
    this.videoSize = videoSize;
    this.videoThumbnail = videoThumbnail;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoGridviewItemGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoGridviewItemGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams and the returned root is the
    // item's own LinearLayout.
    View root = inflater.inflate(R.layout.video_gridview_item_general, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoGridviewItemGeneralBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The nine ids are checked in order, and the first missing one stops the search and is the
    // only one reported.
    missingId: {
      id = R.id.video_checkbox;
      GMCheckBox videoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (videoCheckbox == null) {
        break missingId;
      }

      id = R.id.video_created_time;
      GMTextView videoCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (videoCreatedTime == null) {
        break missingId;
      }

      id = R.id.video_duration;
      GMTextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_group_count;
      GMTextView videoGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (videoGroupCount == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_play_count;
      GMTextView videoPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCount == null) {
        break missingId;
      }

      id = R.id.video_size;
      GMTextView videoSize = ViewBindings.findChildViewById(rootView, id);
      if (videoSize == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The video_title id is also used in video_editor for an MsEditText. Lookups stay within
      // this root, but a view here with this id and a class other than GMTextView throws
      // ClassCastException rather than being reported as missing.
      id = R.id.video_title;
      GMTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      return new VideoGridviewItemGeneralBinding((LinearLayout) rootView, videoCheckbox,
          videoCreatedTime, videoDuration, videoGroupCount, videoPlay, videoPlayCount, videoSize,
          videoThumbnail, videoTitle);
    }
    // The message carries the full resource name. For example, a missing thumbnail produces a
    // message ending in ":id/video_thumbnail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
