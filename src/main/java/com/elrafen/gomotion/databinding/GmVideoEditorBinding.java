/*
 * Holds typed references to the views of the gm_video_editor layout so callers reach them without
 * doing their own id lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up every required child id in a fixed order and builds the binding only when all of them are
 * found. The first id that comes back null stops the lookups and becomes the message of a
 * NullPointerException. The resulting object cannot change: every field is final and is assigned
 * once by the private constructor.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.views.EventChooserListView;
import com.elrafen.mainset.ui.views.PracticeChooserListView;
import com.elrafen.mainset.ui.views.SwimmeetChooserListView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.sestudio.ui.views.ClassChooserListView;
import com.elrafen.sestudio.ui.views.GMChooserListView;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. The root itself
 * stays private, while every child view is a public field.
 */
public final class GmVideoEditorBinding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts the given view to LinearLayout, so a root of any
   * other type fails there with a ClassCastException before this field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public child fields are final and marked NonNull because bind calls the constructor only
   * after each lookup has returned a non-null view, so no binding instance ever holds a missing
   * view.
   */
  @NonNull
  public final LinearLayout btnPostToFeed;

  @NonNull
  public final LinearLayout btnVisibility;

  @NonNull
  public final GMCheckBox chkPostToFeeds;

  /**
   * Typed as the chooser list class itself. The lookup result in bind is assigned to this type, so
   * a view of another class at this id fails there with a ClassCastException rather than reading
   * as missing.
   */
  @NonNull
  public final ClassChooserListView classContainer;

  @NonNull
  public final LinearLayout classViews;

  @NonNull
  public final GMTextView editDescriptionTextView;

  @NonNull
  public final ImageButton eventAddMore;

  @NonNull
  public final EventChooserListView eventChooserListView;

  @NonNull
  public final LinearLayout heatAndLaneInfoView;

  @NonNull
  public final LinearLayout heatAndLaneModeView;

  @NonNull
  public final MsNumberEditText heatEditText;

  @NonNull
  public final GMTextView heatViewText;

  @NonNull
  public final ImageView inputGroupNoteClearImage;

  @NonNull
  public final MsNumberEditText laneEditText;

  @NonNull
  public final GMTextView laneViewText;

  @NonNull
  public final MsTextInputLayout llVideoTitle;

  @NonNull
  public final ImageButton meetAddMore;

  @NonNull
  public final GMChooserListView membersTagView;

  @NonNull
  public final PracticeChooserListView practiceContainer;

  @NonNull
  public final LinearLayout practiceViews;

  @NonNull
  public final GMRadioButton rbActiveMember;

  @NonNull
  public final GMRadioButton rbMemberInClass;

  @NonNull
  public final RadioGroup rgHelp;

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
   * Declared as plain View, so whatever widget class sits at this id is accepted with no type
   * check, only a presence check.
   */
  @NonNull
  public final View swimmerRelatedSeparatorView;

  @NonNull
  public final LinearLayout swimmersViews;

  @NonNull
  public final GMTextView tvHelpText;

  @NonNull
  public final GMTextView tvMemberTitle;

  @NonNull
  public final MsEditText videoNoteEditText;

  @NonNull
  public final GMTextView videoNoteTextView;

  @NonNull
  public final LinearLayout videoThumbnailContainer;

  @NonNull
  public final MsEditText videoTitle;

  @NonNull
  public final ImageView videoTitleClearImage;

  @NonNull
  public final GMTextView videoTitleTextView;

  @NonNull
  public final LinearLayout videoTypeContainer;

  @NonNull
  public final ImageView visibilityArrow;

  @NonNull
  public final MsBaseOptionSpinner visibilitySpinner;

  @NonNull
  public final GMTextView visibilityText;

  /**
   * Private, so instances come only from bind. Several parameters share a type, such as the many
   * LinearLayouts and GMTextViews, so a swapped pair in the argument list at the end of bind would
   * still compile. That argument order is the only thing keeping each view in its right field.
   */
  private GmVideoEditorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnPostToFeed,
      @NonNull LinearLayout btnVisibility, @NonNull GMCheckBox chkPostToFeeds,
      @NonNull ClassChooserListView classContainer, @NonNull LinearLayout classViews,
      @NonNull GMTextView editDescriptionTextView, @NonNull ImageButton eventAddMore,
      @NonNull EventChooserListView eventChooserListView, @NonNull LinearLayout heatAndLaneInfoView,
      @NonNull LinearLayout heatAndLaneModeView, @NonNull MsNumberEditText heatEditText,
      @NonNull GMTextView heatViewText, @NonNull ImageView inputGroupNoteClearImage,
      @NonNull MsNumberEditText laneEditText, @NonNull GMTextView laneViewText,
      @NonNull MsTextInputLayout llVideoTitle, @NonNull ImageButton meetAddMore,
      @NonNull GMChooserListView membersTagView, @NonNull PracticeChooserListView practiceContainer,
      @NonNull LinearLayout practiceViews, @NonNull GMRadioButton rbActiveMember,
      @NonNull GMRadioButton rbMemberInClass, @NonNull RadioGroup rgHelp,
      @NonNull LinearLayout strokeContainer, @NonNull MsBaseOptionSpinner strokeSpinner,
      @NonNull SwimmeetChooserListView swimmeetContainer,
      @NonNull LinearLayout swimmeetEventInfoView, @NonNull LinearLayout swimmeetViews,
      @NonNull View swimmerRelatedSeparatorView, @NonNull LinearLayout swimmersViews,
      @NonNull GMTextView tvHelpText, @NonNull GMTextView tvMemberTitle,
      @NonNull MsEditText videoNoteEditText, @NonNull GMTextView videoNoteTextView,
      @NonNull LinearLayout videoThumbnailContainer, @NonNull MsEditText videoTitle,
      @NonNull ImageView videoTitleClearImage, @NonNull GMTextView videoTitleTextView,
      @NonNull LinearLayout videoTypeContainer, @NonNull ImageView visibilityArrow,
      @NonNull MsBaseOptionSpinner visibilitySpinner, @NonNull GMTextView visibilityText) {
    // Plain assignments with no checks of their own; the non-null guarantee comes entirely from
    // bind.
    this.rootView = rootView;
    this.btnPostToFeed = btnPostToFeed;
    this.btnVisibility = btnVisibility;
    this.chkPostToFeeds = chkPostToFeeds;
    this.classContainer = classContainer;
    this.classViews = classViews;
    this.editDescriptionTextView = editDescriptionTextView;
    this.eventAddMore = eventAddMore;
    this.eventChooserListView = eventChooserListView;
    this.heatAndLaneInfoView = heatAndLaneInfoView;
    this.heatAndLaneModeView = heatAndLaneModeView;
    this.heatEditText = heatEditText;
    this.heatViewText = heatViewText;
    this.inputGroupNoteClearImage = inputGroupNoteClearImage;
    this.laneEditText = laneEditText;
    this.laneViewText = laneViewText;
    this.llVideoTitle = llVideoTitle;
    this.meetAddMore = meetAddMore;
    this.membersTagView = membersTagView;
    this.practiceContainer = practiceContainer;
    this.practiceViews = practiceViews;
    this.rbActiveMember = rbActiveMember;
    this.rbMemberInClass = rbMemberInClass;
    this.rgHelp = rgHelp;
    this.strokeContainer = strokeContainer;
    this.strokeSpinner = strokeSpinner;
    this.swimmeetContainer = swimmeetContainer;
    this.swimmeetEventInfoView = swimmeetEventInfoView;
    this.swimmeetViews = swimmeetViews;
    this.swimmerRelatedSeparatorView = swimmerRelatedSeparatorView;
    this.swimmersViews = swimmersViews;
    this.tvHelpText = tvHelpText;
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
   * Returns LinearLayout instead of View, which the interface allows through a covariant return
   * type, so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: it passes a null parent and false. The root therefore gets no layout
   * parameters from a parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static GmVideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only as a source of layout parameters, because the inflater's own attach
   * flag is always false here. If attachToParent is true, the root is then added to the parent by
   * hand. Passing true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static GmVideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping the inflater's attach flag false makes it return the layout's own root rather than
    // the parent, and bind needs the root.
    View root = inflater.inflate(R.layout.gm_video_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind repeats every id lookup on the freshly inflated root, so a layout resource lacking a
    // required view fails here, at inflation time.
    return bind(root);
  }

  /**
   * Works on any view inflated from gm_video_editor, not only one produced by inflate. The only
   * demand on the root is that it be a LinearLayout.
   */
  @NonNull
  public static GmVideoEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup stores its id before searching. For example, if btnPostToFeed and btnVisibility
    // are found but chkPostToFeeds is not, id holds R.id.chkPostToFeeds when the block is left,
    // every later lookup is skipped, and the exception names that id.
    missingId: {
      // Lookups follow the field order, so a layout missing several views reports only the first
      // of them in this order, and fixing it can reveal the next one.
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
      GMCheckBox chkPostToFeeds = ViewBindings.findChildViewById(rootView, id);
      if (chkPostToFeeds == null) {
        break missingId;
      }

      id = R.id.class_container;
      ClassChooserListView classContainer = ViewBindings.findChildViewById(rootView, id);
      if (classContainer == null) {
        break missingId;
      }

      id = R.id.class_views;
      LinearLayout classViews = ViewBindings.findChildViewById(rootView, id);
      if (classViews == null) {
        break missingId;
      }

      id = R.id.editDescriptionTextView;
      GMTextView editDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (editDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.event_add_more;
      ImageButton eventAddMore = ViewBindings.findChildViewById(rootView, id);
      if (eventAddMore == null) {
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
      GMTextView heatViewText = ViewBindings.findChildViewById(rootView, id);
      if (heatViewText == null) {
        break missingId;
      }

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
      GMTextView laneViewText = ViewBindings.findChildViewById(rootView, id);
      if (laneViewText == null) {
        break missingId;
      }

      id = R.id.llVideoTitle;
      MsTextInputLayout llVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llVideoTitle == null) {
        break missingId;
      }

      id = R.id.meet_add_more;
      ImageButton meetAddMore = ViewBindings.findChildViewById(rootView, id);
      if (meetAddMore == null) {
        break missingId;
      }

      id = R.id.membersTagView;
      GMChooserListView membersTagView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rbActiveMember;
      GMRadioButton rbActiveMember = ViewBindings.findChildViewById(rootView, id);
      if (rbActiveMember == null) {
        break missingId;
      }

      id = R.id.rbMemberInClass;
      GMRadioButton rbMemberInClass = ViewBindings.findChildViewById(rootView, id);
      if (rbMemberInClass == null) {
        break missingId;
      }

      id = R.id.rgHelp;
      RadioGroup rgHelp = ViewBindings.findChildViewById(rootView, id);
      if (rgHelp == null) {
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

      // For this plain View, the null test is the whole check; any widget class at this id passes.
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

      id = R.id.tvHelpText;
      GMTextView tvHelpText = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpText == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      GMTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.videoNoteEditText;
      MsEditText videoNoteEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoNoteEditText == null) {
        break missingId;
      }

      id = R.id.videoNoteTextView;
      GMTextView videoNoteTextView = ViewBindings.findChildViewById(rootView, id);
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
      GMTextView videoTitleTextView = ViewBindings.findChildViewById(rootView, id);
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
      GMTextView visibilityText = ViewBindings.findChildViewById(rootView, id);
      if (visibilityText == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded. The cast of rootView is the only check
      // made on the root, and the arguments must follow the constructor's parameter order exactly.
      return new GmVideoEditorBinding((LinearLayout) rootView, btnPostToFeed, btnVisibility,
          chkPostToFeeds, classContainer, classViews, editDescriptionTextView, eventAddMore,
          eventChooserListView, heatAndLaneInfoView, heatAndLaneModeView, heatEditText, heatViewText,
          inputGroupNoteClearImage, laneEditText, laneViewText, llVideoTitle, meetAddMore,
          membersTagView, practiceContainer, practiceViews, rbActiveMember, rbMemberInClass, rgHelp,
          strokeContainer, strokeSpinner, swimmeetContainer, swimmeetEventInfoView, swimmeetViews,
          swimmerRelatedSeparatorView, swimmersViews, tvHelpText, tvMemberTitle, videoNoteEditText,
          videoNoteTextView, videoThumbnailContainer, videoTitle, videoTitleClearImage,
          videoTitleTextView, videoTypeContainer, visibilityArrow, visibilitySpinner, visibilityText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the message names the missing view instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause, and no partly
    // built binding ever escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
