/*
 * Exposes the views of the swimmer_attendance_history_practice_item layout, rooted in a
 * RelativeLayout, as typed final fields: ODTextView fields, three ImageViews, three plain-View
 * separators and two LinearLayout containers. Either inflate method produces the root and calls
 * bind, which resolves fourteen ids in a fixed order. Bind returns a binding only when all views
 * are present and throws for the first one absent. No state exists beyond the references.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * All fields are set once by the private constructor from views already checked in bind, so a
 * caller may use any of them without a null check.
 */
public final class SwimmerAttendanceHistoryPracticeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final LinearLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  /**
   * sepApp, sepRoster and sepType are typed as plain View, so any view class carrying these ids
   * passes the lookup.
   */
  @NonNull
  public final View sepApp;

  @NonNull
  public final View sepRoster;

  @NonNull
  public final View sepType;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtPercentages;

  @NonNull
  public final ODTextView txtPracticeType;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ImageView viewType;

  /**
   * Called only from bind, with arguments in the same order as the lookups.
   */
  private SwimmerAttendanceHistoryPracticeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icApp, @NonNull ImageView icNote, @NonNull LinearLayout ltDescription,
      @NonNull LinearLayout ltName, @NonNull View sepApp, @NonNull View sepRoster,
      @NonNull View sepType, @NonNull ODTextView txtDate, @NonNull ODTextView txtDistance,
      @NonNull ODTextView txtName, @NonNull ODTextView txtPercentages,
      @NonNull ODTextView txtPracticeType, @NonNull ODTextView txtRosterGroup,
      @NonNull ImageView viewType) {
    this.rootView = rootView;
    this.icApp = icApp;
    this.icNote = icNote;
    this.ltDescription = ltDescription;
    this.ltName = ltName;
    this.sepApp = sepApp;
    this.sepRoster = sepRoster;
    this.sepType = sepType;
    this.txtDate = txtDate;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtPercentages = txtPercentages;
    this.txtPracticeType = txtPracticeType;
    this.txtRosterGroup = txtRosterGroup;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerAttendanceHistoryPracticeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are dropped and the caller must attach
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerAttendanceHistoryPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the inflater returns the item root itself rather than
    // the parent; attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.swimmer_attendance_history_practice_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerAttendanceHistoryPracticeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Updating id ahead of each search lets the code after the block report the right view. If
      // all views up to txtName are found but txtPercentages is not, id ends as
      // R.id.txtPercentages and the last three lookups are skipped.
      id = R.id.icApp;
      // The lookup result reaches ImageView through the generic return type; a view of another
      // class under this id throws ClassCastException.
      ImageView icApp = ViewBindings.findChildViewById(rootView, id);
      if (icApp == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.ltDescription;
      LinearLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.sepApp;
      View sepApp = ViewBindings.findChildViewById(rootView, id);
      if (sepApp == null) {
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
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPercentages;
      ODTextView txtPercentages = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentages == null) {
        break missingId;
      }

      id = R.id.txtPracticeType;
      ODTextView txtPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeType == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      ODTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.viewType;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups; the RelativeLayout cast throws ClassCastException
      // if bind was handed a different root type.
      return new SwimmerAttendanceHistoryPracticeItemBinding((RelativeLayout) rootView, icApp,
          icNote, ltDescription, ltName, sepApp, sepRoster, sepType, txtDate, txtDistance, txtName,
          txtPercentages, txtPracticeType, txtRosterGroup, viewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and thrown from bind, so a layout lacking any required view fails as soon as a
    // binding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
