/*
 * Binds job_slot_list_view, a LinearLayout root with a save button, a RecyclerView, two nested
 * LinearLayouts, a search view and three GMTextViews. Every path to an instance goes through bind,
 * which finds the eight children in a fixed order and passes them, with the cast root, to the
 * private constructor. Callers keep the returned object and reach the children through its public
 * final fields, none of which changes after construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class JobSlotListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnSave;

  /**
   * Only the RecyclerView widget is exposed; no adapter or layout manager is set here, so whoever
   * holds the binding must supply them.
   */
  @NonNull
  public final RecyclerView lstVolunteers;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final GMTextView txtReplace;

  @NonNull
  public final GMTextView txtSlots;

  @NonNull
  public final GMTextView txtTitle;

  private JobSlotListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnSave, @NonNull RecyclerView lstVolunteers,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltTitle,
      @NonNull ODSearchView searchView, @NonNull GMTextView txtReplace,
      @NonNull GMTextView txtSlots, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.lstVolunteers = lstVolunteers;
    this.ltAction = ltAction;
    this.ltTitle = ltTitle;
    this.searchView = searchView;
    this.txtReplace = txtReplace;
    this.txtSlots = txtSlots;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSlotListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the root's layout_ attributes become LayoutParams of that parent's
   * type even if attachToParent is false; with a null parent those attributes are dropped.
   */
  @NonNull
  public static JobSlotListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.job_slot_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSlotListViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSave;
      // findChildViewById is generic, so its result is cast to the local's type at this
      // assignment; a view with this id but of another class throws ClassCastException here, not
      // the missing-view exception.
      ODActionButtonView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.lstVolunteers;
      RecyclerView lstVolunteers = ViewBindings.findChildViewById(rootView, id);
      if (lstVolunteers == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtReplace;
      GMTextView txtReplace = ViewBindings.findChildViewById(rootView, id);
      if (txtReplace == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      GMTextView txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Arguments are matched by position, and several share a type: swapping txtReplace and
      // txtSlots, or ltAction and ltTitle, would still compile but would bind the wrong views.
      return new JobSlotListViewBinding((LinearLayout) rootView, btnSave, lstVolunteers, ltAction,
          ltTitle, searchView, txtReplace, txtSlots, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in check order is named; if btnSave and txtTitle were both absent,
    // the message would name btnSave alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
