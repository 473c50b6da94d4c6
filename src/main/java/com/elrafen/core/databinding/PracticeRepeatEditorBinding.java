/*
 * Gives typed access to the repeat-editor layout: start and end date inputs with their labels and
 * warning texts, an excluded-dates input, an interval number field, a repeat type spinner,
 * day-of-month and day-of-week radio buttons, summary and time zone texts, and three group
 * containers. inflate creates the views from the layout and delegates to bind. bind finds nineteen
 * children in a fixed order and either returns a fully populated object or throws a
 * NullPointerException. Callers use getRoot for the FrameLayout and the public fields for the
 * controls; no scheduling logic lives here.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MultipleDateInputView;

/**
 * Only bind creates instances, so every public field is non-null and points into rootView's tree.
 */
public final class PracticeRepeatEditorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The two radio buttons and monthlyRadioGroup are bound as separate fields; this class does not
   * relate them to each other.
   */
  @NonNull
  public final GMRadioButton dayOfMonthRadio;

  @NonNull
  public final GMRadioButton dayOfWeekRadio;

  /**
   * Field names are the layout ids in camel case: the id end_date_warring becomes endDateWarring,
   * while ids already in camel case, such as endEditText, keep their spelling.
   */
  @NonNull
  public final GMTextView endDateWarring;

  @NonNull
  public final DateInputView endEditText;

  @NonNull
  public final GMTextView endLabel;

  @NonNull
  public final MultipleDateInputView excludeInputText;

  @NonNull
  public final GMTextView excludeTextView;

  /**
   * Typed as MsNumberEditText so callers can use that widget's own methods without casting.
   */
  @NonNull
  public final MsNumberEditText intervalEditText;

  /**
   * intervalGroup, monthlyGroup and weeklyGroup are bound as plain LinearLayout containers;
   * showing or hiding them is left to callers.
   */
  @NonNull
  public final LinearLayout intervalGroup;

  @NonNull
  public final GMTextView intervalLabel;

  @NonNull
  public final LinearLayout monthlyGroup;

  @NonNull
  public final RadioGroup monthlyRadioGroup;

  @NonNull
  public final MsBaseOptionSpinner repeatTypeSpinner;

  @NonNull
  public final GMTextView startDateWarring;

  @NonNull
  public final DateInputView startEditText;

  @NonNull
  public final GMTextView startLabel;

  @NonNull
  public final GMTextView summaryTextView;

  @NonNull
  public final GMTextView timeZoneTextView;

  @NonNull
  public final LinearLayout weeklyGroup;

  /**
   * Private; arguments arrive from bind already null-checked and in the same order as its lookups.
   */
  private PracticeRepeatEditorBinding(@NonNull FrameLayout rootView,
      @NonNull GMRadioButton dayOfMonthRadio, @NonNull GMRadioButton dayOfWeekRadio,
      @NonNull GMTextView endDateWarring, @NonNull DateInputView endEditText,
      @NonNull GMTextView endLabel, @NonNull MultipleDateInputView excludeInputText,
      @NonNull GMTextView excludeTextView, @NonNull MsNumberEditText intervalEditText,
      @NonNull LinearLayout intervalGroup, @NonNull GMTextView intervalLabel,
      @NonNull LinearLayout monthlyGroup, @NonNull RadioGroup monthlyRadioGroup,
      @NonNull MsBaseOptionSpinner repeatTypeSpinner, @NonNull GMTextView startDateWarring,
      @NonNull DateInputView startEditText, @NonNull GMTextView startLabel,
      @NonNull GMTextView summaryTextView, @NonNull GMTextView timeZoneTextView,
      @NonNull LinearLayout weeklyGroup) {
    this.rootView = rootView;
    this.dayOfMonthRadio = dayOfMonthRadio;
    this.dayOfWeekRadio = dayOfWeekRadio;
    this.endDateWarring = endDateWarring;
    this.endEditText = endEditText;
    this.endLabel = endLabel;
    this.excludeInputText = excludeInputText;
    this.excludeTextView = excludeTextView;
    this.intervalEditText = intervalEditText;
    this.intervalGroup = intervalGroup;
    this.intervalLabel = intervalLabel;
    this.monthlyGroup = monthlyGroup;
    this.monthlyRadioGroup = monthlyRadioGroup;
    this.repeatTypeSpinner = repeatTypeSpinner;
    this.startDateWarring = startDateWarring;
    this.startEditText = startEditText;
    this.startLabel = startLabel;
    this.summaryTextView = summaryTextView;
    this.timeZoneTextView = timeZoneTextView;
    this.weeklyGroup = weeklyGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static PracticeRepeatEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeRepeatEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than the parent, which is what bind
    // needs; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.practice_repeat_editor, parent, false);
    // With attachToParent true a null parent would make this addView call fail, so callers who
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When several children are missing, only the first in the order of the lookups below is
   * reported.
   */
  @NonNull
  public static PracticeRepeatEditorBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Any failing lookup jumps past the return straight to the throw, with id left at the resource
    // being looked up. For example, a missing repeatTypeSpinner after the twelve earlier lookups
    // succeed leaves id equal to R.id.repeatTypeSpinner.
    missingId: {
      id = R.id.dayOfMonthRadio;
      GMRadioButton dayOfMonthRadio = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonthRadio == null) {
        break missingId;
      }

      id = R.id.dayOfWeekRadio;
      GMRadioButton dayOfWeekRadio = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekRadio == null) {
        break missingId;
      }

      // This is the snake_case id behind the endDateWarring field; start_date_warring below
      // follows the same pattern.
      id = R.id.end_date_warring;
      GMTextView endDateWarring = ViewBindings.findChildViewById(rootView, id);
      if (endDateWarring == null) {
        break missingId;
      }

      id = R.id.endEditText;
      DateInputView endEditText = ViewBindings.findChildViewById(rootView, id);
      if (endEditText == null) {
        break missingId;
      }

      id = R.id.endLabel;
      GMTextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.excludeInputText;
      MultipleDateInputView excludeInputText = ViewBindings.findChildViewById(rootView, id);
      if (excludeInputText == null) {
        break missingId;
      }

      id = R.id.excludeTextView;
      GMTextView excludeTextView = ViewBindings.findChildViewById(rootView, id);
      if (excludeTextView == null) {
        break missingId;
      }

      id = R.id.intervalEditText;
      MsNumberEditText intervalEditText = ViewBindings.findChildViewById(rootView, id);
      if (intervalEditText == null) {
        break missingId;
      }

      id = R.id.intervalGroup;
      LinearLayout intervalGroup = ViewBindings.findChildViewById(rootView, id);
      if (intervalGroup == null) {
        break missingId;
      }

      id = R.id.intervalLabel;
      GMTextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.monthlyGroup;
      LinearLayout monthlyGroup = ViewBindings.findChildViewById(rootView, id);
      if (monthlyGroup == null) {
        break missingId;
      }

      id = R.id.monthlyRadioGroup;
      RadioGroup monthlyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRadioGroup == null) {
        break missingId;
      }

      id = R.id.repeatTypeSpinner;
      MsBaseOptionSpinner repeatTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (repeatTypeSpinner == null) {
        break missingId;
      }

      id = R.id.start_date_warring;
      GMTextView startDateWarring = ViewBindings.findChildViewById(rootView, id);
      if (startDateWarring == null) {
        break missingId;
      }

      id = R.id.startEditText;
      DateInputView startEditText = ViewBindings.findChildViewById(rootView, id);
      if (startEditText == null) {
        break missingId;
      }

      id = R.id.startLabel;
      GMTextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.summaryTextView;
      GMTextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      GMTextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.weeklyGroup;
      LinearLayout weeklyGroup = ViewBindings.findChildViewById(rootView, id);
      if (weeklyGroup == null) {
        break missingId;
      }

      // Runs only when no lookup failed; casting to FrameLayout throws ClassCastException if the
      // layout root is another type.
      return new PracticeRepeatEditorBinding((FrameLayout) rootView, dayOfMonthRadio,
          dayOfWeekRadio, endDateWarring, endEditText, endLabel, excludeInputText, excludeTextView,
          intervalEditText, intervalGroup, intervalLabel, monthlyGroup, monthlyRadioGroup,
          repeatTypeSpinner, startDateWarring, startEditText, startLabel, summaryTextView,
          timeZoneTextView, weeklyGroup);
    }
    // Converts the numeric id to its full resource name, so the message names the view rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
