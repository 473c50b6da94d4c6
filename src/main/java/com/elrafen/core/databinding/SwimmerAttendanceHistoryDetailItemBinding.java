/*
 * Binds the views of the swimmer_attendance_history_detail_item layout, whose root is a
 * RelativeLayout, to typed final fields: GMTextView fields, two ImageViews, separator views, a
 * FlowLayout and several LinearLayout containers. Both inflate methods end in bind, which walks
 * fourteen required ids in a fixed order. Bind either returns a complete binding or throws for the
 * first absent view. Instances hold no other state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.wefika.flowlayout.FlowLayout;

/**
 * Fields are filled once by the private constructor with views bind has already checked, so each
 * one is non-null for the life of the binding.
 */
public final class SwimmerAttendanceHistoryDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icNote;

  /**
   * bind assigns its lookup straight to FlowLayout, so the view with this id must be that class or
   * a subclass.
   */
  @NonNull
  public final FlowLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup; the same holds
   * for sepType.
   */
  @NonNull
  public final View sepRoster;

  @NonNull
  public final View sepType;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtPracticeType;

  @NonNull
  public final GMTextView txtRosterGroup;

  @NonNull
  public final ImageView viewType;

  @NonNull
  public final LinearLayout viewTypeContainer;

  @NonNull
  public final LinearLayout workoutPanel;

  @NonNull
  public final GMTextView workoutTitle;

  private SwimmerAttendanceHistoryDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icNote, @NonNull FlowLayout ltDescription, @NonNull LinearLayout ltName,
      @NonNull View sepRoster, @NonNull View sepType, @NonNull GMTextView txtDate,
      @NonNull GMTextView txtDistance, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPracticeType, @NonNull GMTextView txtRosterGroup,
      @NonNull ImageView viewType, @NonNull LinearLayout viewTypeContainer,
      @NonNull LinearLayout workoutPanel, @NonNull GMTextView workoutTitle) {
    this.rootView = rootView;
    this.icNote = icNote;
    this.ltDescription = ltDescription;
    this.ltName = ltName;
    this.sepRoster = sepRoster;
    this.sepType = sepType;
    this.txtDate = txtDate;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtPracticeType = txtPracticeType;
    this.txtRosterGroup = txtRosterGroup;
    this.viewType = viewType;
    this.viewTypeContainer = viewTypeContainer;
    this.workoutPanel = workoutPanel;
    this.workoutTitle = workoutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerAttendanceHistoryDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerAttendanceHistoryDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters, and the
    // inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.swimmer_attendance_history_detail_item, parent, false);
    // A true flag with a null parent ends in a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerAttendanceHistoryDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup records its id first. If icNote, the first one, is absent, the block is left
      // at once and the message names icNote without any other view being searched.
      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.ltDescription;
      FlowLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.sepRoster;
      View sepRoster = ViewBindings.findChildViewById(rootView, id);
      if (sepRoster == null) {
        break missingId;
      }

      id = R.id.sepType;
      View sepType = ViewBindings.findChildViewById(rootView, id);
      if (sepType == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPracticeType;
      GMTextView txtPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeType == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      GMTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.viewType;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      id = R.id.viewTypeContainer;
      LinearLayout viewTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeContainer == null) {
        break missingId;
      }

      id = R.id.workoutPanel;
      LinearLayout workoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutPanel == null) {
        break missingId;
      }

      id = R.id.workoutTitle;
      GMTextView workoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitle == null) {
        break missingId;
      }

      // Reached only if all fourteen lookups succeeded; the cast requires the given root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new SwimmerAttendanceHistoryDetailItemBinding((RelativeLayout) rootView, icNote,
          ltDescription, ltName, sepRoster, sepType, txtDate, txtDistance, txtName,
          txtPracticeType, txtRosterGroup, viewType, viewTypeContainer, workoutPanel, workoutTitle);
    }
    // The id left by the last assignment is turned into its full resource name, in
    // package:id/txtName form when txtName was the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so a mismatch between this class and the layout surfaces the moment bind
    // runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
