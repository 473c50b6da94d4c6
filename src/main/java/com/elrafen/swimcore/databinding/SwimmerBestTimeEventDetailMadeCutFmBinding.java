/*
 * Binds the swimmer_best_time_event_detail_made_cut_fm layout: a back ODIconButton, a select
 * ODButton, a SwimmerBestTimeEventMadeCutListView and an ODTextView title, all under a
 * LinearLayout root. inflate produces the view tree and bind resolves the four children in
 * constructor order. bind returns a binding only when every child is present; otherwise it throws
 * an exception naming the first id it could not find.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.besttime.member.madecut.SwimmerBestTimeEventMadeCutListView;

/**
 * View references for swimmer_best_time_event_detail_made_cut_fm.
 */
public final class SwimmerBestTimeEventDetailMadeCutFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnBack and btnSelect have different widget types, ODIconButton and ODButton, so a swapped
   * argument in bind's constructor call would fail to compile.
   */
  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final SwimmerBestTimeEventMadeCutListView standardsListView;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private; bind is the one caller, and it passes the four children in the order they were looked
   * up.
   */
  private SwimmerBestTimeEventDetailMadeCutFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack, @NonNull ODButton btnSelect, @NonNull SwimmerBestTimeEventMadeCutListView standardsListView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSelect = btnSelect;
    this.standardsListView = standardsListView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must be non-null because addView is called on it; with
   * false, the parent only informs the root's layout parameters.
   */
  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_made_cut_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutFmBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that it names the failing child after a break.
    int id;
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      ODButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      // A view under this id that is not a SwimmerBestTimeEventMadeCutListView triggers
      // ClassCastException at this assignment rather than a null result.
      id = R.id.standardsListView;
      SwimmerBestTimeEventMadeCutListView standardsListView = ViewBindings.findChildViewById(rootView, id);
      if (standardsListView == null) {
        break missingId;
      }

      // txtTitle is the last lookup; if both btnSelect and txtTitle are missing, only btnSelect is
      // reported.
      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All four lookups succeeded when this line runs; the root still has to be a LinearLayout
      // for the cast to pass.
      return new SwimmerBestTimeEventDetailMadeCutFmBinding((LinearLayout) rootView, btnBack, btnSelect, standardsListView, txtTitle);
    }
    // Reached only through a break, with id naming the missing view, for example
    // <package>:id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
