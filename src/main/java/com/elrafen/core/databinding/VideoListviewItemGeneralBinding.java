/*
 * Turns a view tree inflated from video_listview_item_general into one object holding typed
 * references to nineteen of its child views plus the FrameLayout root. Both inflate overloads end
 * in bind, which looks each child up by id in a fixed order. It either passes them all to the
 * private constructor or throws on the first one that is absent. Every reference is set once and
 * points into the tree passed to bind, so the object has no other state.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.views.UploadStatusView;

public final class VideoListviewItemGeneralBinding implements ViewBinding {
  /**
   * The root of the inflated layout, handed back by getRoot; bind fills it by casting the view it
   * receives to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field holds the child found under the root by the id of the matching name;
   * bind builds the object only after every lookup succeeds, so none of them is ever null.
   */
  @NonNull
  public final GMTextView classType;

  @NonNull
  public final GMTextView generalType;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final GMTextView practiceType;

  @NonNull
  public final GMTextView swimmeetViews;

  @NonNull
  public final UploadStatusView uploadContainer;

  @NonNull
  public final GMCheckBox videoCheckbox;

  @NonNull
  public final GMTextView videoCreatedTime;

  @NonNull
  public final GMTextView videoDuration;

  @NonNull
  public final GMTextView videoGroupCount;

  @NonNull
  public final LinearLayout videoInfoContainer;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final GMTextView videoPlayCount;

  @NonNull
  public final GMTextView videoSize;

  @NonNull
  public final GMTextView videoStroke;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final FrameLayout videoThumbnailContainer;

  @NonNull
  public final GMTextView videoTitle;

  @NonNull
  public final GMTextView videoViews;

  /**
   * Reached only from bind after all nineteen lookups returned a view; arguments arrive in lookup
   * order and are stored without further checks.
   */
  private VideoListviewItemGeneralBinding(@NonNull FrameLayout rootView,
      @NonNull GMTextView classType, @NonNull GMTextView generalType, @NonNull View menuDivider,
      @NonNull GMTextView practiceType, @NonNull GMTextView swimmeetViews,
      @NonNull UploadStatusView uploadContainer, @NonNull GMCheckBox videoCheckbox,
      @NonNull GMTextView videoCreatedTime, @NonNull GMTextView videoDuration,
      @NonNull GMTextView videoGroupCount, @NonNull LinearLayout videoInfoContainer,
      @NonNull ImageView videoPlay, @NonNull GMTextView videoPlayCount,
      @NonNull GMTextView videoSize, @NonNull GMTextView videoStroke,
      @NonNull ImageView videoThumbnail, @NonNull FrameLayout videoThumbnailContainer,
      @NonNull GMTextView videoTitle, @NonNull GMTextView videoViews) {
    this.rootView = rootView;
    this.classType = classType;
    this.generalType = generalType;
    this.menuDivider = menuDivider;
    this.practiceType = practiceType;
    this.swimmeetViews = swimmeetViews;
    this.uploadContainer = uploadContainer;
    this.videoCheckbox = videoCheckbox;
    this.videoCreatedTime = videoCreatedTime;
    this.videoDuration = videoDuration;
    this.videoGroupCount = videoGroupCount;
    this.videoInfoContainer = videoInfoContainer;
    this.videoPlay = videoPlay;
    this.videoPlayCount = videoPlayCount;
    this.videoSize = videoSize;
    this.videoStroke = videoStroke;
    this.videoThumbnail = videoThumbnail;
    this.videoThumbnailContainer = videoThumbnailContainer;
    this.videoTitle = videoTitle;
    this.videoViews = videoViews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static VideoListviewItemGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListviewItemGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here only lets the inflater create suitable layout params for the root; with
    // false it returns the root itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.video_listview_item_general, parent, false);
    // Attaching is done by hand after inflation, appending the root as the parent's last child;
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListviewItemGeneralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return at its end and
    // falling through to the throw below.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      id = R.id.class_type;
      // The result is cast to the declared local type on assignment, so a view with this id but of
      // another class fails with a ClassCastException instead of the missing-view message.
      GMTextView classType = ViewBindings.findChildViewById(rootView, id);
      if (classType == null) {
        break missingId;
      }

      id = R.id.general_type;
      GMTextView generalType = ViewBindings.findChildViewById(rootView, id);
      if (generalType == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.practice_type;
      GMTextView practiceType = ViewBindings.findChildViewById(rootView, id);
      if (practiceType == null) {
        break missingId;
      }

      id = R.id.swimmeet_views;
      GMTextView swimmeetViews = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetViews == null) {
        break missingId;
      }

      id = R.id.uploadContainer;
      UploadStatusView uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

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

      id = R.id.video_info_container;
      LinearLayout videoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoContainer == null) {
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

      id = R.id.video_stroke;
      GMTextView videoStroke = ViewBindings.findChildViewById(rootView, id);
      if (videoStroke == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_container;
      FrameLayout videoThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.video_title;
      GMTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_views;
      GMTextView videoViews = ViewBindings.findChildViewById(rootView, id);
      if (videoViews == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a layout with another root type fails
      // here even when all children were found.
      return new VideoListviewItemGeneralBinding((FrameLayout) rootView, classType, generalType,
          menuDivider, practiceType, swimmeetViews, uploadContainer, videoCheckbox,
          videoCreatedTime, videoDuration, videoGroupCount, videoInfoContainer, videoPlay,
          videoPlayCount, videoSize, videoStroke, videoThumbnail, videoThumbnailContainer,
          videoTitle, videoViews);
    }
    // For example, if video_stroke is absent, the first fourteen lookups succeed, the fifteenth
    // breaks out with id still set to it, and its full resource name is fetched here; later
    // lookups never run, so only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
