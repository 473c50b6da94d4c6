/*
 * Wraps the views of the practice_editor layout, whose root is a NestedScrollView, in one object
 * with a public typed field for each of 40 child views. The two inflate methods build the view
 * tree, may attach it to a parent, and then pass its root to bind. bind looks up every child by id
 * in a fixed order. It returns a binding only when all of them exist, and otherwise throws a
 * NullPointerException naming the first id it could not find. Screens read the fields of a binding
 * and never look the views up again.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.HintBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsToolBar;

/**
 * Once built, an instance is never changed: the root and every child view are set once in the
 * constructor and held for the instance's lifetime.
 */
public final class PracticeEditorBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a NestedScrollView rather than a
   * plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field below is final and non-null, because bind throws instead of building a
   * binding that lacks any of them.
   */
  @NonNull
  public final MsEditText aliasEditView;

  @NonNull
  public final ImageButton aliasHelper;

  @NonNull
  public final GMTextView aliasTextView;

  @NonNull
  public final MsToolBar applyForToolbar;

  @NonNull
  public final RelativeLayout basicInfoHeader;

  @NonNull
  public final LinearLayout basicInfoPracticeGroup;

  @NonNull
  public final LinearLayout coachesContainer;

  @NonNull
  public final ImageButton coachesSelectButton;

  @NonNull
  public final GMTextView coachesTextView;

  @NonNull
  public final MsEditText durationInputView;

  @NonNull
  public final GMTextView durationTextView;

  @NonNull
  public final GMTextView excludeTextView;

  /**
   * Bound from R.id.exclued_group. Code that looks this view up by id must use that resource name
   * rather than the field name.
   */
  @NonNull
  public final LinearLayout excluedGroup;

  @NonNull
  public final GMTextView fieldRequiredTextView;

  /**
   * Bound from R.id.from_group, one of several snake_case ids here (with alias_helper,
   * exclued_group and util_group) that map to camelCase fields.
   */
  @NonNull
  public final LinearLayout fromGroup;

  @NonNull
  public final GMTextView fromTextView;

  @NonNull
  public final ImageView ivBasicInfoHeaderState;

  @NonNull
  public final GMTextView labelRepeats;

  @NonNull
  public final GMTextView labelTimeZone;

  @NonNull
  public final HintBaseOptionSpinner locationSpinner;

  @NonNull
  public final GMTextView locationTextView;

  @NonNull
  public final LinearLayout ltTimeZone;

  @NonNull
  public final MsEditText noteEditView;

  @NonNull
  public final LinearLayout repeatGroup;

  @NonNull
  public final ImageButton repeatSelectButton;

  @NonNull
  public final GMTextView repeatTextView;

  @NonNull
  public final GMCheckBox repeaterCheckBox;

  @NonNull
  public final HintBaseOptionSpinner rosterSpinner;

  @NonNull
  public final GMTextView rosterTextView;

  /**
   * This field and specificSportWorkoutGroup are typed as FrameLayout, so only FrameLayout methods
   * are available on them without a cast.
   */
  @NonNull
  public final FrameLayout specificSportMoreInfoGroup;

  @NonNull
  public final FrameLayout specificSportWorkoutGroup;

  @NonNull
  public final GMTextView startDateLabel;

  @NonNull
  public final DateInputView startTimeInputView;

  @NonNull
  public final GMTextView startTimeTextView;

  /**
   * Uses the same id name, timeZoneTextView, as the other binding class here; that causes no
   * clash, because each bind searches only under its own root.
   */
  @NonNull
  public final GMTextView timeZoneTextView;

  @NonNull
  public final MsEditText titleEditView;

  @NonNull
  public final GMTextView titleTextView;

  @NonNull
  public final GMTextView tvBasicInfoHeader;

  @NonNull
  public final LinearLayout utilGroup;

  @NonNull
  public final GMTextView utilTextView;

  /**
   * Private, so every instance comes from bind. Many parameters share the type GMTextView or
   * LinearLayout, so two swapped arguments would still compile but put the wrong views in the
   * fields.
   */
  private PracticeEditorBinding(@NonNull NestedScrollView rootView,
      @NonNull MsEditText aliasEditView, @NonNull ImageButton aliasHelper,
      @NonNull GMTextView aliasTextView, @NonNull MsToolBar applyForToolbar,
      @NonNull RelativeLayout basicInfoHeader, @NonNull LinearLayout basicInfoPracticeGroup,
      @NonNull LinearLayout coachesContainer, @NonNull ImageButton coachesSelectButton,
      @NonNull GMTextView coachesTextView, @NonNull MsEditText durationInputView,
      @NonNull GMTextView durationTextView, @NonNull GMTextView excludeTextView,
      @NonNull LinearLayout excluedGroup, @NonNull GMTextView fieldRequiredTextView,
      @NonNull LinearLayout fromGroup, @NonNull GMTextView fromTextView,
      @NonNull ImageView ivBasicInfoHeaderState, @NonNull GMTextView labelRepeats,
      @NonNull GMTextView labelTimeZone, @NonNull HintBaseOptionSpinner locationSpinner,
      @NonNull GMTextView locationTextView, @NonNull LinearLayout ltTimeZone,
      @NonNull MsEditText noteEditView, @NonNull LinearLayout repeatGroup,
      @NonNull ImageButton repeatSelectButton, @NonNull GMTextView repeatTextView,
      @NonNull GMCheckBox repeaterCheckBox, @NonNull HintBaseOptionSpinner rosterSpinner,
      @NonNull GMTextView rosterTextView, @NonNull FrameLayout specificSportMoreInfoGroup,
      @NonNull FrameLayout specificSportWorkoutGroup, @NonNull GMTextView startDateLabel,
      @NonNull DateInputView startTimeInputView, @NonNull GMTextView startTimeTextView,
      @NonNull GMTextView timeZoneTextView, @NonNull MsEditText titleEditView,
      @NonNull GMTextView titleTextView, @NonNull GMTextView tvBasicInfoHeader,
      @NonNull LinearLayout utilGroup, @NonNull GMTextView utilTextView) {
    // Each parameter goes to the field with the same name. The order of arguments at the call in
    // bind must match this parameter list exactly.
    this.rootView = rootView;
    this.aliasEditView = aliasEditView;
    this.aliasHelper = aliasHelper;
    this.aliasTextView = aliasTextView;
    this.applyForToolbar = applyForToolbar;
    this.basicInfoHeader = basicInfoHeader;
    this.basicInfoPracticeGroup = basicInfoPracticeGroup;
    this.coachesContainer = coachesContainer;
    this.coachesSelectButton = coachesSelectButton;
    this.coachesTextView = coachesTextView;
    this.durationInputView = durationInputView;
    this.durationTextView = durationTextView;
    this.excludeTextView = excludeTextView;
    this.excluedGroup = excluedGroup;
    this.fieldRequiredTextView = fieldRequiredTextView;
    this.fromGroup = fromGroup;
    this.fromTextView = fromTextView;
    this.ivBasicInfoHeaderState = ivBasicInfoHeaderState;
    this.labelRepeats = labelRepeats;
    this.labelTimeZone = labelTimeZone;
    this.locationSpinner = locationSpinner;
    this.locationTextView = locationTextView;
    this.ltTimeZone = ltTimeZone;
    this.noteEditView = noteEditView;
    this.repeatGroup = repeatGroup;
    this.repeatSelectButton = repeatSelectButton;
    this.repeatTextView = repeatTextView;
    this.repeaterCheckBox = repeaterCheckBox;
    this.rosterSpinner = rosterSpinner;
    this.rosterTextView = rosterTextView;
    this.specificSportMoreInfoGroup = specificSportMoreInfoGroup;
    this.specificSportWorkoutGroup = specificSportWorkoutGroup;
    this.startDateLabel = startDateLabel;
    this.startTimeInputView = startTimeInputView;
    this.startTimeTextView = startTimeTextView;
    this.timeZoneTextView = timeZoneTextView;
    this.titleEditView = titleEditView;
    this.titleTextView = titleTextView;
    this.tvBasicInfoHeader = tvBasicInfoHeader;
    this.utilGroup = utilGroup;
    this.utilTextView = utilTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes no parent and no attach, so the returned root has no parent until
   * the caller adds it somewhere.
   */
  @NonNull
  public static PracticeEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params for the root. attachToRoot stays
    // false, so adding the root is left to the explicit step below.
    View root = inflater.inflate(R.layout.practice_editor, parent, false);
    // When attachToParent is true the root is added as the parent's last child, and this happens
    // before bind checks the children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate methods end here, so a layout without one of the required ids fails the same
    // way whether it was inflated here or built elsewhere.
    return bind(root);
  }

  /**
   * Can also wrap a root that already exists, such as one inflated by a fragment or an adapter;
   * that root must be a NestedScrollView and contain all 40 ids.
   */
  @NonNull
  public static PracticeEditorBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that failed.
    int id;
    // A labelled block used as a single exit for failure: any null lookup breaks out to the throw
    // after the block, skipping the constructor call.
    missingId: {
      // findChildViewById searches the descendants of rootView. Assigning its generic result to a
      // typed local throws ClassCastException if a view with this id has another type.
      id = R.id.aliasEditView;
      MsEditText aliasEditView = ViewBindings.findChildViewById(rootView, id);
      if (aliasEditView == null) {
        break missingId;
      }

      // The field is aliasHelper, but the resource id is alias_helper.
      id = R.id.alias_helper;
      ImageButton aliasHelper = ViewBindings.findChildViewById(rootView, id);
      if (aliasHelper == null) {
        break missingId;
      }

      id = R.id.aliasTextView;
      GMTextView aliasTextView = ViewBindings.findChildViewById(rootView, id);
      if (aliasTextView == null) {
        break missingId;
      }

      // The first lookup of a view from the mainset widget package; the typed local carries
      // MsToolBar methods into the field with no cast needed later.
      id = R.id.applyForToolbar;
      MsToolBar applyForToolbar = ViewBindings.findChildViewById(rootView, id);
      if (applyForToolbar == null) {
        break missingId;
      }

      id = R.id.basicInfoHeader;
      RelativeLayout basicInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoHeader == null) {
        break missingId;
      }

      id = R.id.basicInfoPracticeGroup;
      LinearLayout basicInfoPracticeGroup = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoPracticeGroup == null) {
        break missingId;
      }

      id = R.id.coachesContainer;
      LinearLayout coachesContainer = ViewBindings.findChildViewById(rootView, id);
      if (coachesContainer == null) {
        break missingId;
      }

      id = R.id.coachesSelectButton;
      ImageButton coachesSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (coachesSelectButton == null) {
        break missingId;
      }

      id = R.id.coachesTextView;
      GMTextView coachesTextView = ViewBindings.findChildViewById(rootView, id);
      if (coachesTextView == null) {
        break missingId;
      }

      id = R.id.durationInputView;
      MsEditText durationInputView = ViewBindings.findChildViewById(rootView, id);
      if (durationInputView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      GMTextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.excludeTextView;
      GMTextView excludeTextView = ViewBindings.findChildViewById(rootView, id);
      if (excludeTextView == null) {
        break missingId;
      }

      // A missing exclued_group stops bind here and reports that id, even if later ids such as
      // from_group are also missing.
      id = R.id.exclued_group;
      LinearLayout excluedGroup = ViewBindings.findChildViewById(rootView, id);
      if (excluedGroup == null) {
        break missingId;
      }

      id = R.id.fieldRequiredTextView;
      GMTextView fieldRequiredTextView = ViewBindings.findChildViewById(rootView, id);
      if (fieldRequiredTextView == null) {
        break missingId;
      }

      id = R.id.from_group;
      LinearLayout fromGroup = ViewBindings.findChildViewById(rootView, id);
      if (fromGroup == null) {
        break missingId;
      }

      id = R.id.fromTextView;
      GMTextView fromTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromTextView == null) {
        break missingId;
      }

      id = R.id.ivBasicInfoHeaderState;
      ImageView ivBasicInfoHeaderState = ViewBindings.findChildViewById(rootView, id);
      if (ivBasicInfoHeaderState == null) {
        break missingId;
      }

      id = R.id.labelRepeats;
      GMTextView labelRepeats = ViewBindings.findChildViewById(rootView, id);
      if (labelRepeats == null) {
        break missingId;
      }

      id = R.id.labelTimeZone;
      GMTextView labelTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (labelTimeZone == null) {
        break missingId;
      }

      // locationSpinner and rosterSpinner share the type HintBaseOptionSpinner, so their order in
      // the constructor call must match the fields, or the two would be swapped without any error.
      id = R.id.locationSpinner;
      HintBaseOptionSpinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      GMTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.ltTimeZone;
      LinearLayout ltTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeZone == null) {
        break missingId;
      }

      id = R.id.noteEditView;
      MsEditText noteEditView = ViewBindings.findChildViewById(rootView, id);
      if (noteEditView == null) {
        break missingId;
      }

      id = R.id.repeatGroup;
      LinearLayout repeatGroup = ViewBindings.findChildViewById(rootView, id);
      if (repeatGroup == null) {
        break missingId;
      }

      id = R.id.repeatSelectButton;
      ImageButton repeatSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatSelectButton == null) {
        break missingId;
      }

      id = R.id.repeatTextView;
      GMTextView repeatTextView = ViewBindings.findChildViewById(rootView, id);
      if (repeatTextView == null) {
        break missingId;
      }

      id = R.id.repeaterCheckBox;
      GMCheckBox repeaterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (repeaterCheckBox == null) {
        break missingId;
      }

      id = R.id.rosterSpinner;
      HintBaseOptionSpinner rosterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rosterSpinner == null) {
        break missingId;
      }

      id = R.id.rosterTextView;
      GMTextView rosterTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterTextView == null) {
        break missingId;
      }

      // Both specific-sport groups are FrameLayouts; if either id is missing or belongs to a view
      // of another type, no binding is built.
      id = R.id.specificSportMoreInfoGroup;
      FrameLayout specificSportMoreInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (specificSportMoreInfoGroup == null) {
        break missingId;
      }

      id = R.id.specificSportWorkoutGroup;
      FrameLayout specificSportWorkoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (specificSportWorkoutGroup == null) {
        break missingId;
      }

      id = R.id.startDateLabel;
      GMTextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabel == null) {
        break missingId;
      }

      // Typed as DateInputView from the mainset widget package. A plain view under this id would
      // fail the cast at this assignment.
      id = R.id.startTimeInputView;
      DateInputView startTimeInputView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeInputView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      GMTextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      GMTextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.titleEditView;
      MsEditText titleEditView = ViewBindings.findChildViewById(rootView, id);
      if (titleEditView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      GMTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tvBasicInfoHeader;
      GMTextView tvBasicInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfoHeader == null) {
        break missingId;
      }

      // The last snake_case id; it maps to the field utilGroup.
      id = R.id.util_group;
      LinearLayout utilGroup = ViewBindings.findChildViewById(rootView, id);
      if (utilGroup == null) {
        break missingId;
      }

      // The final lookup. Only when it succeeds does control reach the constructor call, with all
      // 40 locals non-null.
      id = R.id.utilTextView;
      GMTextView utilTextView = ViewBindings.findChildViewById(rootView, id);
      if (utilTextView == null) {
        break missingId;
      }

      // Casting rootView to NestedScrollView throws ClassCastException when bind gets the root of
      // another layout, even if every child id was found under it.
      return new PracticeEditorBinding((NestedScrollView) rootView, aliasEditView, aliasHelper,
          aliasTextView, applyForToolbar, basicInfoHeader, basicInfoPracticeGroup, coachesContainer,
          coachesSelectButton, coachesTextView, durationInputView, durationTextView, excludeTextView,
          excluedGroup, fieldRequiredTextView, fromGroup, fromTextView, ivBasicInfoHeaderState,
          labelRepeats, labelTimeZone, locationSpinner, locationTextView, ltTimeZone, noteEditView,
          repeatGroup, repeatSelectButton, repeatTextView, repeaterCheckBox, rosterSpinner,
          rosterTextView, specificSportMoreInfoGroup, specificSportWorkoutGroup, startDateLabel,
          startTimeInputView, startTimeTextView, timeZoneTextView, titleEditView, titleTextView,
          tvBasicInfoHeader, utilGroup, utilTextView);
    }
    // For example, with everything before durationInputView found but that view missing, id holds
    // R.id.durationInputView and the message ends in "<package>:id/durationInputView".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null being returned, so a caller never gets a
    // binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
