/*
 * Binds the layout R.layout.editor_baseset_set, whose root is a ScrollView, to 28 typed child-view
 * fields. inflate builds the tree, optionally adds it to a parent, then delegates to bind. bind
 * resolves every child by id in a fixed sequence. The constructor runs only after all 28 are
 * found, so every public field of a built instance is non-null. The first id not found stops the
 * sequence, and its resource name goes into a NullPointerException. None of this wires listeners
 * or reads values; callers get the views and configure them themselves.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.views.tag.TagListView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsOrientedSwitchCompat;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.swimcore.R;

public final class EditorBasesetSetBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. Callers that put this layout on screen add the
   * ScrollView, not any of the inner containers.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field name is its id with underscores removed and the next letter capitalised, e.g.
   * baseSet_detail_swimSets_container becomes baseSetDetailSwimSetsContainer. Renaming an id in
   * the layout means renaming the field, the constructor parameter and the lookup together.
   */
  @NonNull
  public final FrameLayout baseSetDetailSwimSetsContainer;

  @NonNull
  public final GMButton baseSetEditButtonAddNote;

  @NonNull
  public final GMButton baseSetEditButtonAddRest;

  @NonNull
  public final GMButton baseSetEditButtonAddSwim;

  @NonNull
  public final GMCheckBox baseSetEditChkExport;

  @NonNull
  public final MsOrientedSwitchCompat baseSetEditCircuits;

  @NonNull
  public final MsNumberEditText baseSetEditCircuitsReps;

  @NonNull
  public final RelativeLayout baseSetEditCircuitsRepsGroup;

  @NonNull
  public final MsOrientedSwitchCompat baseSetEditFavorite;

  @NonNull
  public final LinearLayout baseSetEditFooter;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupName;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupNote;

  @NonNull
  public final ImageButton baseSetEditIconExportHelp;

  @NonNull
  public final GMTextView baseSetEditLabelCircuitsReps;

  @NonNull
  public final GMTextView baseSetEditLabelName;

  @NonNull
  public final GMTextView baseSetEditLabelRequiredFields;

  @NonNull
  public final GMTextView baseSetEditLabelTags;

  @NonNull
  public final GMTextView baseSetEditLabelWorkoutDuration;

  @NonNull
  public final GMEditText baseSetEditName;

  @NonNull
  public final GMEditText baseSetEditNote;

  @NonNull
  public final LinearLayout baseSetEditTagGroup;

  @NonNull
  public final TagListView baseSetEditTags;

  @NonNull
  public final MsOrientedSwitchCompat baseSetEditTestSet;

  @NonNull
  public final LinearLayout buttonsIconContainer;

  @NonNull
  public final ImageView inputGroupNameClearImage;

  @NonNull
  public final ImageView inputGroupNoteClearImage;

  /**
   * Like buttonsIconContainer, inputGroup*ClearImage and workoutDurationGroup, this field comes
   * from an id outside the baseSet_ prefix. It is bound and checked the same way.
   */
  @NonNull
  public final LinearLayout modelScrollingContainer;

  @NonNull
  public final LinearLayout workoutDurationGroup;

  /**
   * Private and reached only from bind. The argument order must match the order at the call site
   * below: many parameters share a type, so swapping two of them would still compile and would
   * silently cross the fields.
   */
  private EditorBasesetSetBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout baseSetDetailSwimSetsContainer,
      @NonNull GMButton baseSetEditButtonAddNote, @NonNull GMButton baseSetEditButtonAddRest,
      @NonNull GMButton baseSetEditButtonAddSwim, @NonNull GMCheckBox baseSetEditChkExport,
      @NonNull MsOrientedSwitchCompat baseSetEditCircuits,
      @NonNull MsNumberEditText baseSetEditCircuitsReps,
      @NonNull RelativeLayout baseSetEditCircuitsRepsGroup,
      @NonNull MsOrientedSwitchCompat baseSetEditFavorite, @NonNull LinearLayout baseSetEditFooter,
      @NonNull MsTextInputLayout baseSetEditGroupName, @NonNull MsTextInputLayout baseSetEditGroupNote,
      @NonNull ImageButton baseSetEditIconExportHelp,
      @NonNull GMTextView baseSetEditLabelCircuitsReps,
      @NonNull GMTextView baseSetEditLabelName, @NonNull GMTextView baseSetEditLabelRequiredFields,
      @NonNull GMTextView baseSetEditLabelTags,
      @NonNull GMTextView baseSetEditLabelWorkoutDuration, @NonNull GMEditText baseSetEditName,
      @NonNull GMEditText baseSetEditNote, @NonNull LinearLayout baseSetEditTagGroup,
      @NonNull TagListView baseSetEditTags, @NonNull MsOrientedSwitchCompat baseSetEditTestSet,
      @NonNull LinearLayout buttonsIconContainer, @NonNull ImageView inputGroupNameClearImage,
      @NonNull ImageView inputGroupNoteClearImage, @NonNull LinearLayout modelScrollingContainer,
      @NonNull LinearLayout workoutDurationGroup) {
    this.rootView = rootView;
    this.baseSetDetailSwimSetsContainer = baseSetDetailSwimSetsContainer;
    this.baseSetEditButtonAddNote = baseSetEditButtonAddNote;
    this.baseSetEditButtonAddRest = baseSetEditButtonAddRest;
    this.baseSetEditButtonAddSwim = baseSetEditButtonAddSwim;
    this.baseSetEditChkExport = baseSetEditChkExport;
    this.baseSetEditCircuits = baseSetEditCircuits;
    this.baseSetEditCircuitsReps = baseSetEditCircuitsReps;
    this.baseSetEditCircuitsRepsGroup = baseSetEditCircuitsRepsGroup;
    this.baseSetEditFavorite = baseSetEditFavorite;
    this.baseSetEditFooter = baseSetEditFooter;
    this.baseSetEditGroupName = baseSetEditGroupName;
    this.baseSetEditGroupNote = baseSetEditGroupNote;
    this.baseSetEditIconExportHelp = baseSetEditIconExportHelp;
    this.baseSetEditLabelCircuitsReps = baseSetEditLabelCircuitsReps;
    this.baseSetEditLabelName = baseSetEditLabelName;
    this.baseSetEditLabelRequiredFields = baseSetEditLabelRequiredFields;
    this.baseSetEditLabelTags = baseSetEditLabelTags;
    this.baseSetEditLabelWorkoutDuration = baseSetEditLabelWorkoutDuration;
    this.baseSetEditName = baseSetEditName;
    this.baseSetEditNote = baseSetEditNote;
    this.baseSetEditTagGroup = baseSetEditTagGroup;
    this.baseSetEditTags = baseSetEditTags;
    this.baseSetEditTestSet = baseSetEditTestSet;
    this.buttonsIconContainer = buttonsIconContainer;
    this.inputGroupNameClearImage = inputGroupNameClearImage;
    this.inputGroupNoteClearImage = inputGroupNoteClearImage;
    this.modelScrollingContainer = modelScrollingContainer;
    this.workoutDurationGroup = workoutDurationGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was passed to bind, without re-inflating or copying it.
    return rootView;
  }

  @NonNull
  public static EditorBasesetSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached. The returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBasesetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching
    // happens in the next step so that bind always receives the inflated layout's own root.
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.editor_baseset_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBasesetSetBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in alphabetical order of their names, starting with
    // baseSet_detail_swimSets_container and ending with workout_duration_group. Each one is
    // assigned to id before its lookup. When several views are absent, the exception names only
    // the earliest in this order. With both baseSet_edit_name and buttons_icon_container missing,
    // id stops at R.id.baseSet_edit_name, and the later lookups never run.
    missingId: {
      id = R.id.baseSet_detail_swimSets_container;
      // The lookup searches only below rootView, not the root itself. The generic result is cast
      // on assignment, so a view with this id but another class throws ClassCastException here
      // instead of reaching the missing-id path.
      FrameLayout baseSetDetailSwimSetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetDetailSwimSetsContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addNote;
      GMButton baseSetEditButtonAddNote = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddNote == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addRest;
      GMButton baseSetEditButtonAddRest = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddRest == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addSwim;
      GMButton baseSetEditButtonAddSwim = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddSwim == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_chk_export;
      GMCheckBox baseSetEditChkExport = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditChkExport == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_circuits;
      MsOrientedSwitchCompat baseSetEditCircuits = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditCircuits == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_circuitsReps;
      // The number field and its RelativeLayout group on the next lookup are separate required
      // ids. Having one without the other still aborts the bind.
      MsNumberEditText baseSetEditCircuitsReps = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditCircuitsReps == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_circuitsRepsGroup;
      RelativeLayout baseSetEditCircuitsRepsGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditCircuitsRepsGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_favorite;
      MsOrientedSwitchCompat baseSetEditFavorite = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditFavorite == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_footer;
      LinearLayout baseSetEditFooter = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditFooter == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_group_name;
      MsTextInputLayout baseSetEditGroupName = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupName == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_group_note;
      MsTextInputLayout baseSetEditGroupNote = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupNote == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_icon_exportHelp;
      ImageButton baseSetEditIconExportHelp = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditIconExportHelp == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_circuitsReps;
      GMTextView baseSetEditLabelCircuitsReps = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelCircuitsReps == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_name;
      GMTextView baseSetEditLabelName = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelName == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_requiredFields;
      GMTextView baseSetEditLabelRequiredFields = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelRequiredFields == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_tags;
      GMTextView baseSetEditLabelTags = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelTags == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_workoutDuration;
      GMTextView baseSetEditLabelWorkoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelWorkoutDuration == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_name;
      GMEditText baseSetEditName = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditName == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_note;
      GMEditText baseSetEditNote = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditNote == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_tagGroup;
      LinearLayout baseSetEditTagGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditTagGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_tags;
      // TagListView comes from another package, but it is resolved like the framework views: any
      // View subclass with the matching id satisfies the lookup.
      TagListView baseSetEditTags = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditTags == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_testSet;
      MsOrientedSwitchCompat baseSetEditTestSet = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditTestSet == null) {
        break missingId;
      }

      id = R.id.buttons_icon_container;
      LinearLayout buttonsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsIconContainer == null) {
        break missingId;
      }

      id = R.id.inputGroup_name_clearImage;
      ImageView inputGroupNameClearImage = ViewBindings.findChildViewById(rootView, id);
      if (inputGroupNameClearImage == null) {
        break missingId;
      }

      id = R.id.inputGroup_note_clearImage;
      ImageView inputGroupNoteClearImage = ViewBindings.findChildViewById(rootView, id);
      if (inputGroupNoteClearImage == null) {
        break missingId;
      }

      id = R.id.model_scrolling_container;
      LinearLayout modelScrollingContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelScrollingContainer == null) {
        break missingId;
      }

      id = R.id.workout_duration_group;
      LinearLayout workoutDurationGroup = ViewBindings.findChildViewById(rootView, id);
      if (workoutDurationGroup == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The root is cast to ScrollView, so binding a
      // view of another type throws ClassCastException at this point, after all the child lookups
      // have already passed.
      return new EditorBasesetSetBinding((ScrollView) rootView, baseSetDetailSwimSetsContainer,
          baseSetEditButtonAddNote, baseSetEditButtonAddRest, baseSetEditButtonAddSwim,
          baseSetEditChkExport, baseSetEditCircuits, baseSetEditCircuitsReps,
          baseSetEditCircuitsRepsGroup, baseSetEditFavorite, baseSetEditFooter, baseSetEditGroupName,
          baseSetEditGroupNote, baseSetEditIconExportHelp, baseSetEditLabelCircuitsReps,
          baseSetEditLabelName, baseSetEditLabelRequiredFields, baseSetEditLabelTags,
          baseSetEditLabelWorkoutDuration, baseSetEditName, baseSetEditNote, baseSetEditTagGroup,
          baseSetEditTags, baseSetEditTestSet, buttonsIconContainer, inputGroupNameClearImage,
          inputGroupNoteClearImage, modelScrollingContainer, workoutDurationGroup);
    }
    // Only reached through a break. getResourceName turns the last assigned id into its
    // "package:type/entry" form, so the message names the exact missing view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
