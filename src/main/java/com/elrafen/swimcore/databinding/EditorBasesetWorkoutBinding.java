/*
 * Holds typed references to the views of the editor_baseset_workout layout, whose root is a
 * ScrollView, so callers reach each view through a field instead of looking it up by id. Both
 * inflate overloads build the view tree from R.layout.editor_baseset_workout and hand it to bind.
 * bind looks up 35 views by id under the root in a fixed order and passes them all to the private
 * constructor. A binding is only created when every lookup succeeds; if any view is absent, bind
 * throws instead of returning a partial binding. The instance keeps no state beyond these final
 * references, so it stays tied to the one view tree it was built from.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.views.tag.TagListView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.swimcore.R;

/**
 * Final and with a private constructor, so instances come only from the static inflate and bind
 * methods; getRoot gives back the root of the tree they wrap.
 */
public final class EditorBasesetWorkoutBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the view it receives to that class; it is private and
   * reachable only through getRoot, which implements ViewBinding.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and set once in the constructor from a lookup that returned
   * non-null, so it is never null on a built binding. If that view is later replaced or removed
   * from the tree, the field still points at the old view.
   */
  @NonNull
  public final RelativeLayout baseSetAliasGroup;

  @NonNull
  public final LinearLayout baseSetCoachTypeGroup;

  @NonNull
  public final LinearLayout baseSetCourseRadioContainer;

  @NonNull
  public final LinearLayout baseSetCourseTypeGroup;

  /**
   * Declared types must match the class of the view with the same id in the layout, or the
   * assignment in bind fails.
   */
  @NonNull
  public final FrameLayout baseSetDetailSwimSetsContainer;

  @NonNull
  public final GMEditText baseSetEditAlias;

  @NonNull
  public final GMButton baseSetEditButtonAddNote;

  @NonNull
  public final GMButton baseSetEditButtonAddRest;

  @NonNull
  public final GMButton baseSetEditButtonAddSet;

  @NonNull
  public final GMButton baseSetEditButtonAddSwim;

  @NonNull
  public final GMButton baseSetEditButtonBrowseSet;

  @NonNull
  public final GMCheckBox baseSetEditChkExport;

  @NonNull
  public final SwitchCompat baseSetEditDraft;

  @NonNull
  public final SwitchCompat baseSetEditFavorite;

  @NonNull
  public final LinearLayout baseSetEditFooter;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupAlias;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupName;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupNote;

  @NonNull
  public final ImageButton baseSetEditIconAliasHelp;

  @NonNull
  public final ImageButton baseSetEditIconExportHelp;

  @NonNull
  public final GMTextView baseSetEditLabelAlias;

  @NonNull
  public final GMTextView baseSetEditLabelName;

  @NonNull
  public final GMTextView baseSetEditLabelRequiredFields;

  @NonNull
  public final GMTextView baseSetEditLabelTags;

  @NonNull
  public final GMTextView baseSetEditLabelWoCourse;

  @NonNull
  public final GMTextView baseSetEditLabelWoType;

  @NonNull
  public final GMEditText baseSetEditName;

  @NonNull
  public final GMEditText baseSetEditNote;

  @NonNull
  public final TagListView baseSetEditTags;

  @NonNull
  public final MsBaseOptionSpinner baseSetEditWoType;

  @NonNull
  public final LinearLayout buttonsIconContainer;

  @NonNull
  public final ImageView inputGroupAliasClearImage;

  @NonNull
  public final ImageView inputGroupNameClearImage;

  @NonNull
  public final ImageView inputGroupNoteClearImage;

  @NonNull
  public final LinearLayout modelScrollingContainer;

  private EditorBasesetWorkoutBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout baseSetAliasGroup, @NonNull LinearLayout baseSetCoachTypeGroup,
      @NonNull LinearLayout baseSetCourseRadioContainer,
      @NonNull LinearLayout baseSetCourseTypeGroup,
      @NonNull FrameLayout baseSetDetailSwimSetsContainer, @NonNull GMEditText baseSetEditAlias,
      @NonNull GMButton baseSetEditButtonAddNote, @NonNull GMButton baseSetEditButtonAddRest,
      @NonNull GMButton baseSetEditButtonAddSet, @NonNull GMButton baseSetEditButtonAddSwim,
      @NonNull GMButton baseSetEditButtonBrowseSet, @NonNull GMCheckBox baseSetEditChkExport,
      @NonNull SwitchCompat baseSetEditDraft, @NonNull SwitchCompat baseSetEditFavorite,
      @NonNull LinearLayout baseSetEditFooter, @NonNull MsTextInputLayout baseSetEditGroupAlias,
      @NonNull MsTextInputLayout baseSetEditGroupName, @NonNull MsTextInputLayout baseSetEditGroupNote,
      @NonNull ImageButton baseSetEditIconAliasHelp, @NonNull ImageButton baseSetEditIconExportHelp,
      @NonNull GMTextView baseSetEditLabelAlias, @NonNull GMTextView baseSetEditLabelName,
      @NonNull GMTextView baseSetEditLabelRequiredFields, @NonNull GMTextView baseSetEditLabelTags,
      @NonNull GMTextView baseSetEditLabelWoCourse, @NonNull GMTextView baseSetEditLabelWoType,
      @NonNull GMEditText baseSetEditName, @NonNull GMEditText baseSetEditNote,
      @NonNull TagListView baseSetEditTags, @NonNull MsBaseOptionSpinner baseSetEditWoType,
      @NonNull LinearLayout buttonsIconContainer, @NonNull ImageView inputGroupAliasClearImage,
      @NonNull ImageView inputGroupNameClearImage, @NonNull ImageView inputGroupNoteClearImage,
      @NonNull LinearLayout modelScrollingContainer) {
    // Plain reference assignments; no view is copied or changed here.
    this.rootView = rootView;
    this.baseSetAliasGroup = baseSetAliasGroup;
    this.baseSetCoachTypeGroup = baseSetCoachTypeGroup;
    this.baseSetCourseRadioContainer = baseSetCourseRadioContainer;
    this.baseSetCourseTypeGroup = baseSetCourseTypeGroup;
    this.baseSetDetailSwimSetsContainer = baseSetDetailSwimSetsContainer;
    this.baseSetEditAlias = baseSetEditAlias;
    this.baseSetEditButtonAddNote = baseSetEditButtonAddNote;
    this.baseSetEditButtonAddRest = baseSetEditButtonAddRest;
    this.baseSetEditButtonAddSet = baseSetEditButtonAddSet;
    this.baseSetEditButtonAddSwim = baseSetEditButtonAddSwim;
    this.baseSetEditButtonBrowseSet = baseSetEditButtonBrowseSet;
    this.baseSetEditChkExport = baseSetEditChkExport;
    this.baseSetEditDraft = baseSetEditDraft;
    this.baseSetEditFavorite = baseSetEditFavorite;
    this.baseSetEditFooter = baseSetEditFooter;
    this.baseSetEditGroupAlias = baseSetEditGroupAlias;
    this.baseSetEditGroupName = baseSetEditGroupName;
    this.baseSetEditGroupNote = baseSetEditGroupNote;
    this.baseSetEditIconAliasHelp = baseSetEditIconAliasHelp;
    this.baseSetEditIconExportHelp = baseSetEditIconExportHelp;
    this.baseSetEditLabelAlias = baseSetEditLabelAlias;
    this.baseSetEditLabelName = baseSetEditLabelName;
    this.baseSetEditLabelRequiredFields = baseSetEditLabelRequiredFields;
    this.baseSetEditLabelTags = baseSetEditLabelTags;
    this.baseSetEditLabelWoCourse = baseSetEditLabelWoCourse;
    this.baseSetEditLabelWoType = baseSetEditLabelWoType;
    this.baseSetEditName = baseSetEditName;
    this.baseSetEditNote = baseSetEditNote;
    this.baseSetEditTags = baseSetEditTags;
    this.baseSetEditWoType = baseSetEditWoType;
    this.buttonsIconContainer = buttonsIconContainer;
    this.inputGroupAliasClearImage = inputGroupAliasClearImage;
    this.inputGroupNameClearImage = inputGroupNameClearImage;
    this.inputGroupNoteClearImage = inputGroupNoteClearImage;
    this.modelScrollingContainer = modelScrollingContainer;
  }

  /**
   * Returns the same ScrollView on every call; every public field points to one of its
   * descendants, so this is the view to place in a container or window.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater gives the root no layout params from a parent and nothing is
   * attached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static EditorBasesetWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with null and true, parent.addView
   * throws a NullPointerException before any lookup runs.
   */
  @NonNull
  public static EditorBasesetWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done separately below; passing
    // parent still lets the inflater build the root's layout params from the parent.
    View root = inflater.inflate(R.layout.editor_baseset_workout, parent, false);
    // The tree is added to parent before bind runs, so if bind then throws, the inflated tree is
    // already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and the root cast happen in bind; inflate only creates and optionally
    // attaches the tree.
    return bind(root);
  }

  /**
   * Accepts any view, but succeeds only for a tree holding all 35 ids whose root is itself a
   * ScrollView. If every lookup passes but rootView is another class, the cast in the return
   * statement throws a ClassCastException.
   */
  @NonNull
  public static EditorBasesetWorkoutBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    // Success returns from inside this labeled block, and each failed lookup breaks out of it, so
    // the code after the block runs only when a view is missing.
    missingId: {
      // The lookups run in this fixed order, so when several views are missing the error names the
      // earliest one in the sequence.
      id = R.id.baseSet_alias_group;
      // findChildViewById returns its result with an unchecked cast, so if the view found under
      // this id is of another class, this assignment throws a ClassCastException rather than
      // returning null.
      RelativeLayout baseSetAliasGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetAliasGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_coach_type_group;
      LinearLayout baseSetCoachTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetCoachTypeGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_course_radio_container;
      LinearLayout baseSetCourseRadioContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetCourseRadioContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_course_type_group;
      LinearLayout baseSetCourseTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetCourseTypeGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_detail_swimSets_container;
      FrameLayout baseSetDetailSwimSetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetDetailSwimSetsContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_alias;
      GMEditText baseSetEditAlias = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditAlias == null) {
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

      id = R.id.baseSet_edit_button_addSet;
      GMButton baseSetEditButtonAddSet = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddSet == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addSwim;
      GMButton baseSetEditButtonAddSwim = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddSwim == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_browseSet;
      GMButton baseSetEditButtonBrowseSet = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonBrowseSet == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_chk_export;
      GMCheckBox baseSetEditChkExport = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditChkExport == null) {
        break missingId;
      }

      // Example: if the layout has no view with id baseSet_edit_draft, the first twelve lookups
      // succeed and id becomes R.id.baseSet_edit_draft at the thirteenth. That lookup returns
      // null, and the break leaves the block with this id kept.
      id = R.id.baseSet_edit_draft;
      SwitchCompat baseSetEditDraft = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditDraft == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_favorite;
      SwitchCompat baseSetEditFavorite = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditFavorite == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_footer;
      LinearLayout baseSetEditFooter = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditFooter == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_group_alias;
      MsTextInputLayout baseSetEditGroupAlias = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupAlias == null) {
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

      id = R.id.baseSet_edit_icon_aliasHelp;
      ImageButton baseSetEditIconAliasHelp = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditIconAliasHelp == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_icon_exportHelp;
      ImageButton baseSetEditIconExportHelp = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditIconExportHelp == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_alias;
      GMTextView baseSetEditLabelAlias = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelAlias == null) {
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

      id = R.id.baseSet_edit_label_woCourse;
      GMTextView baseSetEditLabelWoCourse = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelWoCourse == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_woType;
      GMTextView baseSetEditLabelWoType = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelWoType == null) {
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

      id = R.id.baseSet_edit_tags;
      TagListView baseSetEditTags = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditTags == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_woType;
      MsBaseOptionSpinner baseSetEditWoType = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditWoType == null) {
        break missingId;
      }

      id = R.id.buttons_icon_container;
      LinearLayout buttonsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsIconContainer == null) {
        break missingId;
      }

      id = R.id.inputGroup_alias_clearImage;
      ImageView inputGroupAliasClearImage = ViewBindings.findChildViewById(rootView, id);
      if (inputGroupAliasClearImage == null) {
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

      // Last of the 35 lookups; reaching the return below means every local above is non-null.
      id = R.id.model_scrolling_container;
      LinearLayout modelScrollingContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelScrollingContainer == null) {
        break missingId;
      }

      // The cast to ScrollView is the only check on the root's own class, and it comes after all
      // the lookups.
      return new EditorBasesetWorkoutBinding((ScrollView) rootView, baseSetAliasGroup,
          baseSetCoachTypeGroup, baseSetCourseRadioContainer, baseSetCourseTypeGroup,
          baseSetDetailSwimSetsContainer, baseSetEditAlias, baseSetEditButtonAddNote,
          baseSetEditButtonAddRest, baseSetEditButtonAddSet, baseSetEditButtonAddSwim,
          baseSetEditButtonBrowseSet, baseSetEditChkExport, baseSetEditDraft, baseSetEditFavorite,
          baseSetEditFooter, baseSetEditGroupAlias, baseSetEditGroupName, baseSetEditGroupNote,
          baseSetEditIconAliasHelp, baseSetEditIconExportHelp, baseSetEditLabelAlias,
          baseSetEditLabelName, baseSetEditLabelRequiredFields, baseSetEditLabelTags,
          baseSetEditLabelWoCourse, baseSetEditLabelWoType, baseSetEditName, baseSetEditNote,
          baseSetEditTags, baseSetEditWoType, buttonsIconContainer, inputGroupAliasClearImage,
          inputGroupNameClearImage, inputGroupNoteClearImage, modelScrollingContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; any later missing views show up one at a time as
    // earlier ones are added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
