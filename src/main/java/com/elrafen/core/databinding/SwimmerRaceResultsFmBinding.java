/*
 * Holds typed references to the views of the swimmer_race_results_fm layout, whose root is a
 * LinearLayout. inflate builds the layout and passes its root to bind. bind finds twenty child
 * views by id and stops at the first one missing, throwing a NullPointerException that carries
 * that view's resource name. When all twenty are found, it hands them to the private constructor,
 * which stores them in final public fields. Callers reach the root through getRoot.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.R;
import com.elrafen.core.charts.BestTimeChart;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * View references for swimmer_race_results_fm.
 */
public final class SwimmerRaceResultsFmBinding implements ViewBinding {
  /**
   * The layout's root; bind's cast to LinearLayout requires the layout's top view to be one, and
   * swipeRefreshLayout and the other views are found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BestTimeChart bestTimeCutsView;

  @NonNull
  public final ODCompoundButton btnCoachResults;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final RelativeLayout btnDelete;

  /**
   * Typed only as View, so any view class with this id binds here; a caller that needs more than
   * View must cast it.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final ODCompoundButton btnParentResults;

  /**
   * Like btnNext, held as a plain View, so no view class is required under this id.
   */
  @NonNull
  public final View btnPrevious;

  @NonNull
  public final ODButton btnSelectTimeStandards;

  @NonNull
  public final GMButton btnTimeRace2;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * A plain View, separate from the ImageView btnCollapse; both ids must be present for bind to
   * succeed.
   */
  @NonNull
  public final View icnCollapse;

  @NonNull
  public final GMTextView lblNoResults;

  @NonNull
  public final ODTextView lblNoTimeStandards;

  /**
   * Typed as StickyListHeadersListView, so the layout's view with this id must be that class or a
   * subclass, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final StickyListHeadersListView lstRaces;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltBestTimeCutsView;

  @NonNull
  public final LinearLayout ltNoResults;

  /**
   * Found as a descendant of the root, not as the root itself, so the refresh layout sits inside
   * the LinearLayout root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSeedTime;

  /**
   * The parameters follow the field order, and bind passes its twenty views in that same order.
   * Many share a type (three GMTextViews, three LinearLayouts, two ODCompoundButtons, two plain
   * Views), so an out-of-order argument would still compile and would bind the wrong view.
   */
  private SwimmerRaceResultsFmBinding(@NonNull LinearLayout rootView, @NonNull BestTimeChart bestTimeCutsView, @NonNull ODCompoundButton btnCoachResults, @NonNull ImageView btnCollapse, @NonNull RelativeLayout btnDelete, @NonNull View btnNext, @NonNull ODCompoundButton btnParentResults, @NonNull View btnPrevious, @NonNull ODButton btnSelectTimeStandards, @NonNull GMButton btnTimeRace2, @NonNull ODIconButton btnToggle, @NonNull View icnCollapse, @NonNull GMTextView lblNoResults, @NonNull ODTextView lblNoTimeStandards, @NonNull StickyListHeadersListView lstRaces, @NonNull LinearLayout ltAction, @NonNull LinearLayout ltBestTimeCutsView, @NonNull LinearLayout ltNoResults, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull GMTextView txtName, @NonNull GMTextView txtSeedTime) {
    this.rootView = rootView;
    this.bestTimeCutsView = bestTimeCutsView;
    this.btnCoachResults = btnCoachResults;
    this.btnCollapse = btnCollapse;
    this.btnDelete = btnDelete;
    this.btnNext = btnNext;
    this.btnParentResults = btnParentResults;
    this.btnPrevious = btnPrevious;
    this.btnSelectTimeStandards = btnSelectTimeStandards;
    this.btnTimeRace2 = btnTimeRace2;
    this.btnToggle = btnToggle;
    this.icnCollapse = icnCollapse;
    this.lblNoResults = lblNoResults;
    this.lblNoTimeStandards = lblNoTimeStandards;
    this.lstRaces = lstRaces;
    this.ltAction = ltAction;
    this.ltBestTimeCutsView = ltBestTimeCutsView;
    this.ltNoResults = ltNoResults;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtName = txtName;
    this.txtSeedTime = txtSeedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. Adding happens
    // below and only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.swimmer_race_results_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerRaceResultsFmBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was missing. The
    // lookups run in field order, so when several views are missing, the first in that order is
    // reported.
    int id;
    missingId: {
      id = R.id.bestTimeCutsView;
      // findChildViewById returns null when no view beneath rootView has this id. A view of a
      // different class under the id fails the assignment with ClassCastException instead.
      BestTimeChart bestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.btnCoachResults;
      ODCompoundButton btnCoachResults = ViewBindings.findChildViewById(rootView, id);
      if (btnCoachResults == null) {
        break missingId;
      }

      id = R.id.btnCollapse;
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnNext;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnParentResults;
      ODCompoundButton btnParentResults = ViewBindings.findChildViewById(rootView, id);
      if (btnParentResults == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSelectTimeStandards;
      ODButton btnSelectTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeStandards == null) {
        break missingId;
      }

      id = R.id.btnTimeRace2;
      GMButton btnTimeRace2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRace2 == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.icnCollapse;
      View icnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapse == null) {
        break missingId;
      }

      id = R.id.lblNoResults;
      GMTextView lblNoResults = ViewBindings.findChildViewById(rootView, id);
      if (lblNoResults == null) {
        break missingId;
      }

      id = R.id.lblNoTimeStandards;
      ODTextView lblNoTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoTimeStandards == null) {
        break missingId;
      }

      id = R.id.lstRaces;
      // Only a missing view leads to the NullPointerException below; a list of the wrong class
      // throws ClassCastException here.
      StickyListHeadersListView lstRaces = ViewBindings.findChildViewById(rootView, id);
      if (lstRaces == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltBestTimeCutsView;
      LinearLayout ltBestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.ltNoResults;
      LinearLayout ltNoResults = ViewBindings.findChildViewById(rootView, id);
      if (ltNoResults == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The refresh wrapper must be present too; like every other view here, it is required, and
      // none are optional.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      GMTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTime == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast of rootView throws
      // ClassCastException if the root is not a LinearLayout.
      return new SwimmerRaceResultsFmBinding((LinearLayout) rootView, bestTimeCutsView, btnCoachResults, btnCollapse, btnDelete, btnNext, btnParentResults, btnPrevious, btnSelectTimeStandards, btnTimeRace2, btnToggle, icnCollapse, lblNoResults, lblNoTimeStandards, lstRaces, ltAction, ltBestTimeCutsView, ltNoResults, swipeRefreshLayout, txtName, txtSeedTime);
    }
    // getResourceName turns the id into "package:type/entry" form, such as
    // "<package>:id/txtSeedTime", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
