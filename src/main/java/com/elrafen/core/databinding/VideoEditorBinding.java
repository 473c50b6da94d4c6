/*
 * Holds typed references to the child views of the video_editor layout so callers reach them
 * through fields instead of repeated id lookups. Either inflate method builds the layout's view
 * tree and hands its root to bind. Bind looks up thirty-four child ids in a fixed order under that
 * root. Only when every one is found does it pass them to the private constructor, which assigns
 * each to a final field once. A layout that lacks any of these ids, or whose root is not a
 * LinearLayout, makes bind throw instead of returning a partial binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.EventChooserListView;
import com.elrafen.mainset.ui.views.PracticeChooserListView;
import com.elrafen.mainset.ui.views.SwimmeetChooserListView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.views.ODSwimmerChooserListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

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
public final class VideoEditorBinding implements ViewBinding {
  /**
   * The inflated or passed-in root itself, kept private and exposed only through getRoot; bind
   * casts it to LinearLayout, so any other root type fails with a ClassCastException before the
   * constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is non-null whenever a binding exists, because bind never
   * constructs one while any lookup has returned null, so callers need no null checks.
   */
  @NonNull
  public final LinearLayout btnPostToFeed;

  @NonNull
  public final LinearLayout btnVisibility;

  @NonNull
  public final CheckBox chkPostToFeeds;

  @NonNull
  public final TextView editDescriptionTextView;

  @NonNull
  public final EventChooserListView eventChooserListView;

  @NonNull
  public final LinearLayout heatAndLaneInfoView;

  @NonNull
  public final LinearLayout heatAndLaneModeView;

  /**
   * Typed as MsNumberEditText, like laneEditText; if the layout puts another view type under this
   * id, the generic lookup in bind fails on assignment with a ClassCastException rather than
   * returning null.
   */
  @NonNull
  public final MsNumberEditText heatEditText;

  @NonNull
  public final TextView heatViewText;

  @NonNull
  public final ImageView inputGroupNoteClearImage;

  @NonNull
  public final MsNumberEditText laneEditText;

  @NonNull
  public final TextView laneViewText;

  @NonNull
  public final MsTextInputLayout llVideoTitle;

  @NonNull
  public final ODSwimmerChooserListView membersTagView;

  @NonNull
  public final PracticeChooserListView practiceContainer;

  @NonNull
  public final LinearLayout practiceViews;

  @NonNull
  public final LinearLayout strokeContainer;

  @NonNull
  public final MsBaseOptionSpinner strokeSpinner;

  @NonNull
  public final SwimmeetChooserListView swimmeetContainer;

  @NonNull
  public final LinearLayout swimmeetEventInfoView;

  @NonNull
  public final LinearLayout swimmeetViews;

  /**
   * Declared only as View, so bind accepts any view type under this id, and callers get only the
   * base View API from it.
   */
  @NonNull
  public final View swimmerRelatedSeparatorView;

  @NonNull
  public final LinearLayout swimmersViews;

  @NonNull
  public final MsTextView tvMemberTitle;

  @NonNull
  public final MsEditText videoNoteEditText;

  @NonNull
  public final ODTextView videoNoteTextView;

  @NonNull
  public final LinearLayout videoThumbnailContainer;

  @NonNull
  public final MsEditText videoTitle;

  @NonNull
  public final ImageView videoTitleClearImage;

  @NonNull
  public final ODTextView videoTitleTextView;

  @NonNull
  public final LinearLayout videoTypeContainer;

  @NonNull
  public final ImageView visibilityArrow;

  @NonNull
  public final MsBaseOptionSpinner visibilitySpinner;

  @NonNull
  public final ODTextView visibilityText;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has found;
   * parameters follow the field declaration order, so adding a view means inserting it at the same
   * position here and in the constructor call at the end of bind.
   */
  private VideoEditorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnPostToFeed,
      @NonNull LinearLayout btnVisibility, @NonNull CheckBox chkPostToFeeds,
      @NonNull TextView editDescriptionTextView, @NonNull EventChooserListView eventChooserListView,
      @NonNull LinearLayout heatAndLaneInfoView, @NonNull LinearLayout heatAndLaneModeView,
      @NonNull MsNumberEditText heatEditText, @NonNull TextView heatViewText,
      @NonNull ImageView inputGroupNoteClearImage, @NonNull MsNumberEditText laneEditText,
      @NonNull TextView laneViewText, @NonNull MsTextInputLayout llVideoTitle,
      @NonNull ODSwimmerChooserListView membersTagView,
      @NonNull PracticeChooserListView practiceContainer, @NonNull LinearLayout practiceViews,
      @NonNull LinearLayout strokeContainer, @NonNull MsBaseOptionSpinner strokeSpinner,
      @NonNull SwimmeetChooserListView swimmeetContainer,
      @NonNull LinearLayout swimmeetEventInfoView, @NonNull LinearLayout swimmeetViews,
      @NonNull View swimmerRelatedSeparatorView, @NonNull LinearLayout swimmersViews,
      @NonNull MsTextView tvMemberTitle, @NonNull MsEditText videoNoteEditText,
      @NonNull ODTextView videoNoteTextView, @NonNull LinearLayout videoThumbnailContainer,
      @NonNull MsEditText videoTitle, @NonNull ImageView videoTitleClearImage,
      @NonNull ODTextView videoTitleTextView, @NonNull LinearLayout videoTypeContainer,
      @NonNull ImageView visibilityArrow, @NonNull MsBaseOptionSpinner visibilitySpinner,
      @NonNull ODTextView visibilityText) {
    // Plain assignments with no checks of their own; the non-null guarantee comes entirely from
    // the lookups in bind.
    this.rootView = rootView;
    this.btnPostToFeed = btnPostToFeed;
    this.btnVisibility = btnVisibility;
    this.chkPostToFeeds = chkPostToFeeds;
    this.editDescriptionTextView = editDescriptionTextView;
    this.eventChooserListView = eventChooserListView;
    this.heatAndLaneInfoView = heatAndLaneInfoView;
    this.heatAndLaneModeView = heatAndLaneModeView;
    this.heatEditText = heatEditText;
    this.heatViewText = heatViewText;
    this.inputGroupNoteClearImage = inputGroupNoteClearImage;
    this.laneEditText = laneEditText;
    this.laneViewText = laneViewText;
    this.llVideoTitle = llVideoTitle;
    this.membersTagView = membersTagView;
    this.practiceContainer = practiceContainer;
    this.practiceViews = practiceViews;
    this.strokeContainer = strokeContainer;
    this.strokeSpinner = strokeSpinner;
    this.swimmeetContainer = swimmeetContainer;
    this.swimmeetEventInfoView = swimmeetEventInfoView;
    this.swimmeetViews = swimmeetViews;
    this.swimmerRelatedSeparatorView = swimmerRelatedSeparatorView;
    this.swimmersViews = swimmersViews;
    this.tvMemberTitle = tvMemberTitle;
    this.videoNoteEditText = videoNoteEditText;
    this.videoNoteTextView = videoNoteTextView;
    this.videoThumbnailContainer = videoThumbnailContainer;
    this.videoTitle = videoTitle;
    this.videoTitleClearImage = videoTitleClearImage;
    this.videoTitleTextView = videoTitleTextView;
    this.videoTypeContainer = videoTypeContainer;
    this.visibilityArrow = visibilityArrow;
    this.visibilitySpinner = visibilitySpinner;
    this.visibilityText = visibilityText;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers can use layout-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the root is inflated without parent layout parameters and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the root.
   */
  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are resolved against it, but always attaches
    // with false; with true, LayoutInflater would return the parent instead of the layout's own
    // root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.video_editor, parent, false);
    if (attachToParent) {
      // Adding the view after inflation keeps root pointing at the layout's top view, which is
      // what bind needs to receive.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already built from video_editor, including one inflated elsewhere; the
   * lookups search beneath rootView, and the method either returns a complete binding or throws.
   */
  @NonNull
  public static VideoEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block is a single failure exit: id is reassigned before each lookup, so after a
    // break it still holds the id that was not found, and the remaining lookups are skipped.
    missingId: {
      // Lookups run in field order; if both strokeSpinner and visibilityText were missing, only
      // strokeSpinner would be reported, because the first failure ends the search.
      id = R.id.btnPostToFeed;
      LinearLayout btnPostToFeed = ViewBindings.findChildViewById(rootView, id);
      if (btnPostToFeed == null) {
        break missingId;
      }

      id = R.id.btnVisibility;
      LinearLayout btnVisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnVisibility == null) {
        break missingId;
      }

      id = R.id.chkPostToFeeds;
      CheckBox chkPostToFeeds = ViewBindings.findChildViewById(rootView, id);
      if (chkPostToFeeds == null) {
        break missingId;
      }

      id = R.id.editDescriptionTextView;
      TextView editDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (editDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.eventChooserListView;
      EventChooserListView eventChooserListView = ViewBindings.findChildViewById(rootView, id);
      if (eventChooserListView == null) {
        break missingId;
      }

      id = R.id.heatAndLaneInfoView;
      LinearLayout heatAndLaneInfoView = ViewBindings.findChildViewById(rootView, id);
      if (heatAndLaneInfoView == null) {
        break missingId;
      }

      id = R.id.heatAndLaneModeView;
      LinearLayout heatAndLaneModeView = ViewBindings.findChildViewById(rootView, id);
      if (heatAndLaneModeView == null) {
        break missingId;
      }

      id = R.id.heatEditText;
      MsNumberEditText heatEditText = ViewBindings.findChildViewById(rootView, id);
      if (heatEditText == null) {
        break missingId;
      }

      id = R.id.heatViewText;
      TextView heatViewText = ViewBindings.findChildViewById(rootView, id);
      if (heatViewText == null) {
        break missingId;
      }

      // Field names come from their ids by dropping underscores and capitalizing the following
      // letter, so inputGroup_note_clearImage becomes inputGroupNoteClearImage and
      // practice_container becomes practiceContainer; renaming an id in the layout changes both
      // the R.id reference here and the field name.
      id = R.id.inputGroup_note_clearImage;
      ImageView inputGroupNoteClearImage = ViewBindings.findChildViewById(rootView, id);
      if (inputGroupNoteClearImage == null) {
        break missingId;
      }

      id = R.id.laneEditText;
      MsNumberEditText laneEditText = ViewBindings.findChildViewById(rootView, id);
      if (laneEditText == null) {
        break missingId;
      }

      id = R.id.laneViewText;
      TextView laneViewText = ViewBindings.findChildViewById(rootView, id);
      if (laneViewText == null) {
        break missingId;
      }

      id = R.id.llVideoTitle;
      MsTextInputLayout llVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llVideoTitle == null) {
        break missingId;
      }

      id = R.id.membersTagView;
      ODSwimmerChooserListView membersTagView = ViewBindings.findChildViewById(rootView, id);
      if (membersTagView == null) {
        break missingId;
      }

      id = R.id.practice_container;
      PracticeChooserListView practiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceContainer == null) {
        break missingId;
      }

      id = R.id.practice_views;
      LinearLayout practiceViews = ViewBindings.findChildViewById(rootView, id);
      if (practiceViews == null) {
        break missingId;
      }

      id = R.id.stroke_container;
      LinearLayout strokeContainer = ViewBindings.findChildViewById(rootView, id);
      if (strokeContainer == null) {
        break missingId;
      }

      id = R.id.strokeSpinner;
      MsBaseOptionSpinner strokeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (strokeSpinner == null) {
        break missingId;
      }

      id = R.id.swimmeet_container;
      SwimmeetChooserListView swimmeetContainer = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetContainer == null) {
        break missingId;
      }

      id = R.id.swimmeetEventInfoView;
      LinearLayout swimmeetEventInfoView = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetEventInfoView == null) {
        break missingId;
      }

      id = R.id.swimmeet_views;
      LinearLayout swimmeetViews = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetViews == null) {
        break missingId;
      }

      id = R.id.swimmerRelatedSeparatorView;
      View swimmerRelatedSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerRelatedSeparatorView == null) {
        break missingId;
      }

      id = R.id.swimmers_views;
      LinearLayout swimmersViews = ViewBindings.findChildViewById(rootView, id);
      if (swimmersViews == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      MsTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.videoNoteEditText;
      MsEditText videoNoteEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoNoteEditText == null) {
        break missingId;
      }

      id = R.id.videoNoteTextView;
      ODTextView videoNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoNoteTextView == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_container;
      LinearLayout videoThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.video_title;
      MsEditText videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_title_clearImage;
      ImageView videoTitleClearImage = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleClearImage == null) {
        break missingId;
      }

      id = R.id.videoTitleTextView;
      ODTextView videoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTextView == null) {
        break missingId;
      }

      id = R.id.videoTypeContainer;
      LinearLayout videoTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoTypeContainer == null) {
        break missingId;
      }

      id = R.id.visibilityArrow;
      ImageView visibilityArrow = ViewBindings.findChildViewById(rootView, id);
      if (visibilityArrow == null) {
        break missingId;
      }

      id = R.id.visibilitySpinner;
      MsBaseOptionSpinner visibilitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySpinner == null) {
        break missingId;
      }

      id = R.id.visibilityText;
      ODTextView visibilityText = ViewBindings.findChildViewById(rootView, id);
      if (visibilityText == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root cast happens here, after every child
      // check, so a layout that is missing a view reports that id even if its root is also the
      // wrong type.
      return new VideoEditorBinding((LinearLayout) rootView, btnPostToFeed, btnVisibility,
          chkPostToFeeds, editDescriptionTextView, eventChooserListView, heatAndLaneInfoView,
          heatAndLaneModeView, heatEditText, heatViewText, inputGroupNoteClearImage, laneEditText,
          laneViewText, llVideoTitle, membersTagView, practiceContainer, practiceViews,
          strokeContainer, strokeSpinner, swimmeetContainer, swimmeetEventInfoView, swimmeetViews,
          swimmerRelatedSeparatorView, swimmersViews, tvMemberTitle, videoNoteEditText,
          videoNoteTextView, videoThumbnailContainer, videoTitle, videoTitleClearImage,
          videoTitleTextView, videoTypeContainer, visibilityArrow, visibilitySpinner,
          visibilityText);
    }
    // Turns the numeric id into its resource name, of the form package:type/entry, so the
    // exception message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException and passed unchanged through inflate; when attachToParent
    // was true, the root has already been added to parent by the time this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
