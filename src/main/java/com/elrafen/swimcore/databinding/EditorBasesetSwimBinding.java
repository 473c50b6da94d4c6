/*
 * Binds the views of the editor_baseset_swim layout to typed, non-null fields so callers can reach
 * each control without their own lookups. Both inflate overloads end in bind, and bind is the only
 * place that calls the private constructor, so every instance has all its fields filled. bind
 * looks up 18 child views by ID, in a fixed order. It stops at the first one it cannot find and
 * throws an exception that names that ID. The root view is also kept and returned by getRoot, so a
 * caller can add it to a window or a parent.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.widget.MsRacePace;

/**
 * Every view field is final and set once in the constructor, so a binding cannot change which
 * views it points to; to bind a different view tree, call bind again.
 */
public final class EditorBasesetSwimBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that type; a layout whose root is some
   * other view fails when bind builds the object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MsAutoCompleteTextView baseSetEditDescription;

  @NonNull
  public final MsNumberEditText baseSetEditDistance;

  @NonNull
  public final MsBaseOptionSpinner baseSetEditEnergy;

  @NonNull
  public final LinearLayout baseSetEditGroupDescription;

  @NonNull
  public final LinearLayout baseSetEditGroupEnergy;

  @NonNull
  public final MsTimeInputView baseSetEditInterval;

  @NonNull
  public final GMTextView baseSetEditLabelDescription;

  @NonNull
  public final GMTextView baseSetEditLabelDistance;

  @NonNull
  public final GMTextView baseSetEditLabelEnergy;

  @NonNull
  public final GMTextView baseSetEditLabelInterval;

  @NonNull
  public final GMTextView baseSetEditLabelRepeatTimes;

  @NonNull
  public final GMTextView baseSetEditLabelSetType;

  @NonNull
  public final GMTextView baseSetEditLabelStroke;

  @NonNull
  public final MsRacePace baseSetEditRacePace;

  @NonNull
  public final MsNumberEditText baseSetEditRepeatTimes;

  @NonNull
  public final MsBaseOptionSpinner baseSetEditSetType;

  @NonNull
  public final MsBaseOptionSpinner baseSetEditStroke;

  @NonNull
  public final GMTextView descriptionAutoCompleteAnchor;

  /**
   * Private, so callers get instances only through bind or inflate, and those have already checked
   * that no view is null.
   */
  private EditorBasesetSwimBinding(@NonNull ScrollView rootView,
      @NonNull MsAutoCompleteTextView baseSetEditDescription,
      @NonNull MsNumberEditText baseSetEditDistance,
      @NonNull MsBaseOptionSpinner baseSetEditEnergy,
      @NonNull LinearLayout baseSetEditGroupDescription,
      @NonNull LinearLayout baseSetEditGroupEnergy,
      @NonNull MsTimeInputView baseSetEditInterval,
      @NonNull GMTextView baseSetEditLabelDescription,
      @NonNull GMTextView baseSetEditLabelDistance,
      @NonNull GMTextView baseSetEditLabelEnergy,
      @NonNull GMTextView baseSetEditLabelInterval,
      @NonNull GMTextView baseSetEditLabelRepeatTimes,
      @NonNull GMTextView baseSetEditLabelSetType,
      @NonNull GMTextView baseSetEditLabelStroke,
      @NonNull MsRacePace baseSetEditRacePace,
      @NonNull MsNumberEditText baseSetEditRepeatTimes,
      @NonNull MsBaseOptionSpinner baseSetEditSetType,
      @NonNull MsBaseOptionSpinner baseSetEditStroke,
      @NonNull GMTextView descriptionAutoCompleteAnchor) {
    this.rootView = rootView;
    this.baseSetEditDescription = baseSetEditDescription;
    this.baseSetEditDistance = baseSetEditDistance;
    this.baseSetEditEnergy = baseSetEditEnergy;
    this.baseSetEditGroupDescription = baseSetEditGroupDescription;
    this.baseSetEditGroupEnergy = baseSetEditGroupEnergy;
    this.baseSetEditInterval = baseSetEditInterval;
    this.baseSetEditLabelDescription = baseSetEditLabelDescription;
    this.baseSetEditLabelDistance = baseSetEditLabelDistance;
    this.baseSetEditLabelEnergy = baseSetEditLabelEnergy;
    this.baseSetEditLabelInterval = baseSetEditLabelInterval;
    this.baseSetEditLabelRepeatTimes = baseSetEditLabelRepeatTimes;
    this.baseSetEditLabelSetType = baseSetEditLabelSetType;
    this.baseSetEditLabelStroke = baseSetEditLabelStroke;
    this.baseSetEditRacePace = baseSetEditRacePace;
    this.baseSetEditRepeatTimes = baseSetEditRepeatTimes;
    this.baseSetEditSetType = baseSetEditSetType;
    this.baseSetEditStroke = baseSetEditStroke;
    this.descriptionAutoCompleteAnchor = descriptionAutoCompleteAnchor;
  }

  /**
   * Returns the same root that was passed to bind, not a copy or a newly inflated view.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the layout's root are not applied;
   * the caller must attach the returned root itself and give it params.
   */
  @NonNull
  public static EditorBasesetSwimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used without a null check
   * when the root is added.
   */
  @NonNull
  public static EditorBasesetSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach. The parent
    // still supplies layout params, but the result stays the inflated root rather than the parent,
    // so bind receives the ScrollView.
    View root = inflater.inflate(R.layout.editor_baseset_swim, parent, false);
    if (attachToParent) {
      // Adds the root only after inflating; bind searches from the root, not the parent, so
      // attaching first does not change what it finds.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBasesetSwimBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be used for the error message.
    int id;
    // Every lookup breaks out of this block on null. The only normal exit is the return at its
    // end, so any code after the block runs only for a missing view.
    missingId: {
      id = R.id.baseSet_edit_description;
      // findChildViewById returns null when no view with this ID exists under rootView. If a view
      // has this ID but a different class, the assignment throws ClassCastException instead of
      // taking the missing-ID path.
      MsAutoCompleteTextView baseSetEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditDescription == null) {
        break missingId;
      }

      // Each step sets id before the lookup, so the order of the steps decides which missing view
      // gets reported when several are absent.
      id = R.id.baseSet_edit_distance;
      MsNumberEditText baseSetEditDistance = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditDistance == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_energy;
      MsBaseOptionSpinner baseSetEditEnergy = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditEnergy == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_group_description;
      LinearLayout baseSetEditGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupDescription == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_group_energy;
      LinearLayout baseSetEditGroupEnergy = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupEnergy == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_interval;
      MsTimeInputView baseSetEditInterval = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditInterval == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_description;
      GMTextView baseSetEditLabelDescription = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelDescription == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_distance;
      GMTextView baseSetEditLabelDistance = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelDistance == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_energy;
      GMTextView baseSetEditLabelEnergy = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelEnergy == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_interval;
      GMTextView baseSetEditLabelInterval = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelInterval == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_repeatTimes;
      GMTextView baseSetEditLabelRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelRepeatTimes == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_setType;
      GMTextView baseSetEditLabelSetType = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelSetType == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_stroke;
      GMTextView baseSetEditLabelStroke = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelStroke == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_racePace;
      MsRacePace baseSetEditRacePace = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditRacePace == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_repeatTimes;
      MsNumberEditText baseSetEditRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditRepeatTimes == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_setType;
      MsBaseOptionSpinner baseSetEditSetType = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditSetType == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_stroke;
      MsBaseOptionSpinner baseSetEditStroke = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditStroke == null) {
        break missingId;
      }

      id = R.id.descriptionAutoCompleteAnchor;
      GMTextView descriptionAutoCompleteAnchor = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAutoCompleteAnchor == null) {
        break missingId;
      }

      // Reached only when all 18 lookups found a view. The cast to ScrollView is checked only
      // here, after every lookup has passed.
      return new EditorBasesetSwimBinding((ScrollView) rootView, baseSetEditDescription,
          baseSetEditDistance, baseSetEditEnergy, baseSetEditGroupDescription,
          baseSetEditGroupEnergy, baseSetEditInterval, baseSetEditLabelDescription,
          baseSetEditLabelDistance, baseSetEditLabelEnergy, baseSetEditLabelInterval,
          baseSetEditLabelRepeatTimes, baseSetEditLabelSetType, baseSetEditLabelStroke,
          baseSetEditRacePace, baseSetEditRepeatTimes, baseSetEditSetType, baseSetEditStroke,
          descriptionAutoCompleteAnchor);
    }
    // Turns the failing numeric ID back into its full resource name. For example, if
    // baseSet_edit_energy is missing, id still holds R.id.baseSet_edit_energy, and the name shown
    // is that ID's package, type and entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name in its message,
    // so a layout that lacks any required ID fails here, not later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
