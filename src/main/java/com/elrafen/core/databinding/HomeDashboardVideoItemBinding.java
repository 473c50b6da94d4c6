/*
 * Wraps the inflated home_dashboard_video_item layout in an object that holds typed references to
 * its root FrameLayout and 23 child views, so callers reach them as fields. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up every required child by id, stops at the
 * first absent one with a NullPointerException that names it, and otherwise hands all references
 * to the private constructor. Every field is final and set only there, so a binding's references
 * never change once bind returns.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCenterAlignBorderButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class HomeDashboardVideoItemBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to FrameLayout so
   * callers need no cast; the cast in bind makes sure it really is one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field below is non-null once bind returns, because bind never builds the
   * binding when any lookup fails; all of them point into the same tree as rootView.
   */
  @NonNull
  public final GMCenterAlignBorderButton btnRecordVideo;

  @NonNull
  public final GMCenterAlignBorderButton btnUploadVideo;

  @NonNull
  public final GMTextView classType;

  @NonNull
  public final GMTextView generalType;

  @NonNull
  public final LinearLayout ltNoVideos;

  @NonNull
  public final LinearLayout ltVideoActions;

  @NonNull
  public final GMTextView membersTagged;

  @NonNull
  public final GMTextView practiceType;

  @NonNull
  public final TextView sepInfo;

  @NonNull
  public final GMTextView swimmeetViews;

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
  public final TextView videoPlayCountLine;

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
   * Private so that every instance comes through bind, which has already checked each argument for
   * null; it only stores references and performs no lookup itself.
   */
  private HomeDashboardVideoItemBinding(@NonNull FrameLayout rootView,
      @NonNull GMCenterAlignBorderButton btnRecordVideo,
      @NonNull GMCenterAlignBorderButton btnUploadVideo, @NonNull GMTextView classType,
      @NonNull GMTextView generalType, @NonNull LinearLayout ltNoVideos,
      @NonNull LinearLayout ltVideoActions, @NonNull GMTextView membersTagged,
      @NonNull GMTextView practiceType, @NonNull TextView sepInfo, @NonNull GMTextView swimmeetViews,
      @NonNull GMTextView videoCreatedTime, @NonNull GMTextView videoDuration,
      @NonNull GMTextView videoGroupCount, @NonNull LinearLayout videoInfoContainer,
      @NonNull ImageView videoPlay, @NonNull GMTextView videoPlayCount,
      @NonNull TextView videoPlayCountLine, @NonNull GMTextView videoSize,
      @NonNull GMTextView videoStroke, @NonNull ImageView videoThumbnail,
      @NonNull FrameLayout videoThumbnailContainer, @NonNull GMTextView videoTitle,
      @NonNull GMTextView videoViews) {
    this.rootView = rootView;
    this.btnRecordVideo = btnRecordVideo;
    this.btnUploadVideo = btnUploadVideo;
    this.classType = classType;
    this.generalType = generalType;
    this.ltNoVideos = ltNoVideos;
    this.ltVideoActions = ltVideoActions;
    this.membersTagged = membersTagged;
    this.practiceType = practiceType;
    this.sepInfo = sepInfo;
    this.swimmeetViews = swimmeetViews;
    this.videoCreatedTime = videoCreatedTime;
    this.videoDuration = videoDuration;
    this.videoGroupCount = videoGroupCount;
    this.videoInfoContainer = videoInfoContainer;
    this.videoPlay = videoPlay;
    this.videoPlayCount = videoPlayCount;
    this.videoPlayCountLine = videoPlayCountLine;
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
   * The root is created detached and gets no layout params from a container, so the caller must
   * add it to a hierarchy itself.
   */
  @NonNull
  public static HomeDashboardVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root from the layout's
    // attributes; attachToRoot is false so that the addView below is the single place where the
    // root joins parent.
    View root = inflater.inflate(R.layout.home_dashboard_video_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a child is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static HomeDashboardVideoItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step assigns it before searching, so when the
    // block is left by break it identifies the view that was not found.
    int id;
    // Labeled block: any failed lookup jumps past the return to the error path below. Lookups run
    // in declaration order and only the first missing id is reported; if both video_title and
    // video_views were absent, only video_title would appear in the message.
    missingId: {
      id = R.id.btnRecordVideo;
      // findChildViewById searches rootView's descendants, and its generic result is cast to the
      // declared type at this assignment, so a view with this id but another class fails with
      // ClassCastException rather than the missing-id error.
      GMCenterAlignBorderButton btnRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordVideo == null) {
        break missingId;
      }

      id = R.id.btnUploadVideo;
      GMCenterAlignBorderButton btnUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadVideo == null) {
        break missingId;
      }

      id = R.id.class_type;
      GMTextView classType = ViewBindings.findChildViewById(rootView, id);
      if (classType == null) {
        break missingId;
      }

      id = R.id.general_type;
      GMTextView generalType = ViewBindings.findChildViewById(rootView, id);
      if (generalType == null) {
        break missingId;
      }

      id = R.id.ltNoVideos;
      LinearLayout ltNoVideos = ViewBindings.findChildViewById(rootView, id);
      if (ltNoVideos == null) {
        break missingId;
      }

      id = R.id.ltVideoActions;
      LinearLayout ltVideoActions = ViewBindings.findChildViewById(rootView, id);
      if (ltVideoActions == null) {
        break missingId;
      }

      id = R.id.membersTagged;
      GMTextView membersTagged = ViewBindings.findChildViewById(rootView, id);
      if (membersTagged == null) {
        break missingId;
      }

      id = R.id.practice_type;
      GMTextView practiceType = ViewBindings.findChildViewById(rootView, id);
      if (practiceType == null) {
        break missingId;
      }

      id = R.id.sepInfo;
      TextView sepInfo = ViewBindings.findChildViewById(rootView, id);
      if (sepInfo == null) {
        break missingId;
      }

      id = R.id.swimmeet_views;
      GMTextView swimmeetViews = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetViews == null) {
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

      id = R.id.video_play_count_line;
      TextView videoPlayCountLine = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCountLine == null) {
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

      // The cast assumes the layout root is a FrameLayout; binding some other view whose children
      // happen to match would throw ClassCastException here.
      return new HomeDashboardVideoItemBinding((FrameLayout) rootView, btnRecordVideo,
          btnUploadVideo, classType, generalType, ltNoVideos, ltVideoActions, membersTagged,
          practiceType, sepInfo, swimmeetViews, videoCreatedTime, videoDuration, videoGroupCount,
          videoInfoContainer, videoPlay, videoPlayCount, videoPlayCountLine, videoSize, videoStroke,
          videoThumbnail, videoThumbnailContainer, videoTitle, videoViews);
    }
    // Reached only through break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
