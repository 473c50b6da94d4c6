/*
 * Gives typed access to the views of the test_set_timing_lane_split_view layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * twenty-seven required child views by id in a fixed order and hands them, with the root, to the
 * private constructor. The first id that finds no view stops the lookups and is reported by
 * resource name in a NullPointerException, so any binding that is returned has every field set. An
 * instance holds only final references and keeps no other state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingLaneSplitViewBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reachable only through getRoot, and it is cast to
   * LinearLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class at this id. Callers get only the View
   * methods unless they cast it themselves.
   */
  @NonNull
  public final View borderResults;

  @NonNull
  public final View borderResults2;

  @NonNull
  public final LinearLayout btnChangeSplitDisplay;

  @NonNull
  public final LinearLayout btnChangeSplitDisplay2;

  /**
   * bind's generic lookup casts the found view to ODCompoundCenterButton. A view of another class
   * at this id therefore fails with ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final ODCompoundCenterButton btnLap;

  @NonNull
  public final ODCompoundCenterButton btnLap2;

  @NonNull
  public final RelativeLayout btnStop;

  @NonNull
  public final RelativeLayout btnUndoLap;

  @NonNull
  public final View icnDistanceReload1;

  @NonNull
  public final View icnDistanceReload2;

  @NonNull
  public final View icnRaceStatus;

  @NonNull
  public final View icnRaceStatus2;

  @NonNull
  public final View icnStopLap;

  @NonNull
  public final ODTextView lblDelta;

  @NonNull
  public final ODTextView lblDistance;

  @NonNull
  public final ODTextView lblDistance2;

  /**
   * Only the reference is held here. bind configures nothing on this list; callers must set up its
   * adapter and layout manager after binding.
   */
  @NonNull
  public final RecyclerView lstSplitTimes;

  @NonNull
  public final LinearLayout ltComplete;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltHeaderLess;

  @NonNull
  public final RelativeLayout ltLaneTime;

  @NonNull
  public final RelativeLayout ltLaneTimeQuadrant;

  @NonNull
  public final LinearLayout ltStop;

  @NonNull
  public final LinearLayout ltTimeElapsed;

  @NonNull
  public final ODTextView txtRaceStatus;

  @NonNull
  public final ODTextView txtTimeElapsed;

  @NonNull
  public final ODTextView txtTimeElapsed2;

  private TestSetTimingLaneSplitViewBinding(@NonNull LinearLayout rootView,
      @NonNull View borderResults, @NonNull View borderResults2,
      @NonNull LinearLayout btnChangeSplitDisplay, @NonNull LinearLayout btnChangeSplitDisplay2,
      @NonNull ODCompoundCenterButton btnLap, @NonNull ODCompoundCenterButton btnLap2,
      @NonNull RelativeLayout btnStop, @NonNull RelativeLayout btnUndoLap,
      @NonNull View icnDistanceReload1, @NonNull View icnDistanceReload2,
      @NonNull View icnRaceStatus, @NonNull View icnRaceStatus2, @NonNull View icnStopLap,
      @NonNull ODTextView lblDelta, @NonNull ODTextView lblDistance, @NonNull ODTextView lblDistance2,
      @NonNull RecyclerView lstSplitTimes, @NonNull LinearLayout ltComplete,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltHeaderLess,
      @NonNull RelativeLayout ltLaneTime, @NonNull RelativeLayout ltLaneTimeQuadrant,
      @NonNull LinearLayout ltStop, @NonNull LinearLayout ltTimeElapsed,
      @NonNull ODTextView txtRaceStatus, @NonNull ODTextView txtTimeElapsed,
      @NonNull ODTextView txtTimeElapsed2) {
    this.rootView = rootView;
    this.borderResults = borderResults;
    this.borderResults2 = borderResults2;
    this.btnChangeSplitDisplay = btnChangeSplitDisplay;
    this.btnChangeSplitDisplay2 = btnChangeSplitDisplay2;
    this.btnLap = btnLap;
    this.btnLap2 = btnLap2;
    this.btnStop = btnStop;
    this.btnUndoLap = btnUndoLap;
    this.icnDistanceReload1 = icnDistanceReload1;
    this.icnDistanceReload2 = icnDistanceReload2;
    this.icnRaceStatus = icnRaceStatus;
    this.icnRaceStatus2 = icnRaceStatus2;
    this.icnStopLap = icnStopLap;
    this.lblDelta = lblDelta;
    this.lblDistance = lblDistance;
    this.lblDistance2 = lblDistance2;
    this.lstSplitTimes = lstSplitTimes;
    this.ltComplete = ltComplete;
    this.ltHeader = ltHeader;
    this.ltHeaderLess = ltHeaderLess;
    this.ltLaneTime = ltLaneTime;
    this.ltLaneTimeQuadrant = ltLaneTimeQuadrant;
    this.ltStop = ltStop;
    this.ltTimeElapsed = ltTimeElapsed;
    this.txtRaceStatus = txtRaceStatus;
    this.txtTimeElapsed = txtTimeElapsed;
    this.txtTimeElapsed2 = txtTimeElapsed2;
  }

  /**
   * Overrides ViewBinding with a covariant LinearLayout return type, so callers need no cast to
   * use the root as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingLaneSplitViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, and nothing
    // is attached. The result is a detached tree that the caller must add somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingLaneSplitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are generated for that container. attachToRoot is
    // always false, so the inflated root itself is returned and handed to bind, rather than the
    // parent.
    View root = inflater.inflate(R.layout.test_set_timing_lane_split_view, parent, false);
    // When attachToParent is true, parent must be non-null. The root is added as the parent's last
    // child before bind runs, so if a lookup then fails, the root is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingLaneSplitViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step stores its id before searching, so on a break, id names exactly the view that
    // failed. For example, if btnLap is absent, the four lookups before it succeed, id holds
    // R.id.btnLap, and no later id is tried.
    missingId: {
      id = R.id.borderResults;
      // findChildViewById searches below rootView, among its descendants. The root's own id never
      // satisfies a lookup.
      View borderResults = ViewBindings.findChildViewById(rootView, id);
      if (borderResults == null) {
        break missingId;
      }

      // The lookups follow the order in which the fields are declared. Reordering them changes
      // which id is reported when several views are missing.
      id = R.id.borderResults2;
      View borderResults2 = ViewBindings.findChildViewById(rootView, id);
      if (borderResults2 == null) {
        break missingId;
      }

      id = R.id.btnChangeSplitDisplay;
      LinearLayout btnChangeSplitDisplay = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSplitDisplay == null) {
        break missingId;
      }

      id = R.id.btnChangeSplitDisplay2;
      LinearLayout btnChangeSplitDisplay2 = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSplitDisplay2 == null) {
        break missingId;
      }

      id = R.id.btnLap;
      ODCompoundCenterButton btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
        break missingId;
      }

      id = R.id.btnLap2;
      ODCompoundCenterButton btnLap2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLap2 == null) {
        break missingId;
      }

      id = R.id.btnStop;
      RelativeLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnUndoLap;
      RelativeLayout btnUndoLap = ViewBindings.findChildViewById(rootView, id);
      if (btnUndoLap == null) {
        break missingId;
      }

      id = R.id.icnDistanceReload1;
      View icnDistanceReload1 = ViewBindings.findChildViewById(rootView, id);
      if (icnDistanceReload1 == null) {
        break missingId;
      }

      id = R.id.icnDistanceReload2;
      View icnDistanceReload2 = ViewBindings.findChildViewById(rootView, id);
      if (icnDistanceReload2 == null) {
        break missingId;
      }

      id = R.id.icnRaceStatus;
      View icnRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnRaceStatus == null) {
        break missingId;
      }

      id = R.id.icnRaceStatus2;
      View icnRaceStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (icnRaceStatus2 == null) {
        break missingId;
      }

      id = R.id.icnStopLap;
      View icnStopLap = ViewBindings.findChildViewById(rootView, id);
      if (icnStopLap == null) {
        break missingId;
      }

      id = R.id.lblDelta;
      ODTextView lblDelta = ViewBindings.findChildViewById(rootView, id);
      if (lblDelta == null) {
        break missingId;
      }

      id = R.id.lblDistance;
      ODTextView lblDistance = ViewBindings.findChildViewById(rootView, id);
      if (lblDistance == null) {
        break missingId;
      }

      id = R.id.lblDistance2;
      ODTextView lblDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (lblDistance2 == null) {
        break missingId;
      }

      id = R.id.lstSplitTimes;
      RecyclerView lstSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (lstSplitTimes == null) {
        break missingId;
      }

      id = R.id.ltComplete;
      LinearLayout ltComplete = ViewBindings.findChildViewById(rootView, id);
      if (ltComplete == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltHeaderLess;
      LinearLayout ltHeaderLess = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderLess == null) {
        break missingId;
      }

      id = R.id.ltLaneTime;
      RelativeLayout ltLaneTime = ViewBindings.findChildViewById(rootView, id);
      if (ltLaneTime == null) {
        break missingId;
      }

      id = R.id.ltLaneTimeQuadrant;
      RelativeLayout ltLaneTimeQuadrant = ViewBindings.findChildViewById(rootView, id);
      if (ltLaneTimeQuadrant == null) {
        break missingId;
      }

      id = R.id.ltStop;
      LinearLayout ltStop = ViewBindings.findChildViewById(rootView, id);
      if (ltStop == null) {
        break missingId;
      }

      id = R.id.ltTimeElapsed;
      LinearLayout ltTimeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeElapsed == null) {
        break missingId;
      }

      id = R.id.txtRaceStatus;
      ODTextView txtRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceStatus == null) {
        break missingId;
      }

      id = R.id.txtTimeElapsed;
      ODTextView txtTimeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeElapsed == null) {
        break missingId;
      }

      id = R.id.txtTimeElapsed2;
      ODTextView txtTimeElapsed2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeElapsed2 == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed. The cast to LinearLayout comes last,
      // so a root of another class fails with ClassCastException here, after the children have
      // already been found.
      return new TestSetTimingLaneSplitViewBinding((LinearLayout) rootView, borderResults,
          borderResults2, btnChangeSplitDisplay, btnChangeSplitDisplay2, btnLap, btnLap2, btnStop,
          btnUndoLap, icnDistanceReload1, icnDistanceReload2, icnRaceStatus, icnRaceStatus2,
          icnStopLap, lblDelta, lblDistance, lblDistance2, lstSplitTimes, ltComplete, ltHeader,
          ltHeaderLess, ltLaneTime, ltLaneTimeQuadrant, ltStop, ltTimeElapsed, txtRaceStatus,
          txtTimeElapsed, txtTimeElapsed2);
    }
    // getResourceName turns the stored id into a name of the form package:id/entry, such as one
    // ending in id/lstSplitTimes. It throws Resources.NotFoundException if the id is not among the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced. Code that wants to
    // handle missing views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
