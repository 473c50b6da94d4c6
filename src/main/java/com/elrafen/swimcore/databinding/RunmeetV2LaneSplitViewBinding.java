/*
 * Binds the runmeet_v2_lane_split_view layout, whose LinearLayout root carries twenty-three
 * required child references, several of them in numbered pairs such as btnLap and btnLap2 or
 * lblDistance and lblDistance2. inflate creates the tree and calls bind. bind checks each child in
 * the same order as the constructor's parameters and passes them positionally into the private
 * constructor. That order differs from the order in which the fields are declared, so the
 * constructor's parameter list, not the field list, is what bind must follow. A missing child
 * stops the lookups and raises an exception that names its id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.swimcore.R;

/**
 * View references for runmeet_v2_lane_split_view.
 */
public final class RunmeetV2LaneSplitViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared first among the fields but passed last to the constructor; declaration order has no
   * effect on binding, only argument position does.
   */
  @NonNull
  public final LinearLayout btnChangeSplitDisplay2;

  @NonNull
  public final LinearLayout btnChangeSplitDisplay;

  /**
   * Although named as a button, this is a RelativeLayout, so any click handling has to be attached
   * to the layout itself.
   */
  @NonNull
  public final RelativeLayout btnStop;

  /**
   * borderResults and borderResults2 are both plain View, so a mix-up between them in the
   * constructor call would not be caught by the compiler.
   */
  @NonNull
  public final View borderResults;

  @NonNull
  public final View borderResults2;

  /**
   * btnLap and btnLap2 share the ODCompoundCenterButton type and are resolved in that order in
   * bind.
   */
  @NonNull
  public final ODCompoundCenterButton btnLap;

  @NonNull
  public final ODCompoundCenterButton btnLap2;

  @NonNull
  public final RelativeLayout btnUndoLap;

  /**
   * Plain View, with no widget-specific API unless the caller casts it.
   */
  @NonNull
  public final View icnRaceStatus;

  @NonNull
  public final View icnRaceStatus2;

  @NonNull
  public final View icnStopLap;

  @NonNull
  public final GMTextView lblDistance;

  @NonNull
  public final GMTextView lblDistance2;

  /**
   * This binding sets neither an adapter nor a layout manager on this RecyclerView; it only hands
   * over the reference.
   */
  @NonNull
  public final RecyclerView lstSplitTimes;

  @NonNull
  public final LinearLayout ltComplete;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltHeaderLess;

  /**
   * ltLaneTime and ltLaneTimeQuadrant are both RelativeLayout and adjacent in the constructor, so
   * their relative order must be kept.
   */
  @NonNull
  public final RelativeLayout ltLaneTime;

  @NonNull
  public final RelativeLayout ltLaneTimeQuadrant;

  @NonNull
  public final LinearLayout ltStop;

  @NonNull
  public final GMTextView txtRaceStatus;

  @NonNull
  public final GMTextView txtTimeElapsed;

  @NonNull
  public final GMTextView txtTimeElapsed2;

  /**
   * There are twenty-four parameters, the root plus twenty-three children. btnStop,
   * btnChangeSplitDisplay and btnChangeSplitDisplay2 come after txtTimeElapsed2, unlike the field
   * order. Neighbours of the same type, such as the two btnChangeSplitDisplay layouts or the two
   * txtTimeElapsed views, would compile if swapped in bind's call but would then be bound to each
   * other's fields.
   */
  private RunmeetV2LaneSplitViewBinding(@NonNull LinearLayout rootView, @NonNull View borderResults, @NonNull View borderResults2, @NonNull ODCompoundCenterButton btnLap, @NonNull ODCompoundCenterButton btnLap2, @NonNull RelativeLayout btnUndoLap, @NonNull View icnRaceStatus, @NonNull View icnRaceStatus2, @NonNull View icnStopLap, @NonNull GMTextView lblDistance, @NonNull GMTextView lblDistance2, @NonNull RecyclerView lstSplitTimes, @NonNull LinearLayout ltComplete, @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltHeaderLess, @NonNull RelativeLayout ltLaneTime, @NonNull RelativeLayout ltLaneTimeQuadrant, @NonNull LinearLayout ltStop, @NonNull GMTextView txtRaceStatus, @NonNull GMTextView txtTimeElapsed, @NonNull GMTextView txtTimeElapsed2, @NonNull RelativeLayout btnStop, @NonNull LinearLayout btnChangeSplitDisplay, @NonNull LinearLayout btnChangeSplitDisplay2) {
    this.rootView = rootView;
    this.btnChangeSplitDisplay2 = btnChangeSplitDisplay2;
    this.btnChangeSplitDisplay = btnChangeSplitDisplay;
    this.btnStop = btnStop;
    this.borderResults = borderResults;
    this.borderResults2 = borderResults2;
    this.btnLap = btnLap;
    this.btnLap2 = btnLap2;
    this.btnUndoLap = btnUndoLap;
    this.icnRaceStatus = icnRaceStatus;
    this.icnRaceStatus2 = icnRaceStatus2;
    this.icnStopLap = icnStopLap;
    this.lblDistance = lblDistance;
    this.lblDistance2 = lblDistance2;
    this.lstSplitTimes = lstSplitTimes;
    this.ltComplete = ltComplete;
    this.ltHeader = ltHeader;
    this.ltHeaderLess = ltHeaderLess;
    this.ltLaneTime = ltLaneTime;
    this.ltLaneTimeQuadrant = ltLaneTimeQuadrant;
    this.ltStop = ltStop;
    this.txtRaceStatus = txtRaceStatus;
    this.txtTimeElapsed = txtTimeElapsed;
    this.txtTimeElapsed2 = txtTimeElapsed2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree; the returned binding's root has no parent until the caller adds it.
   */
  @NonNull
  public static RunmeetV2LaneSplitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters during inflation even when attachToParent is false; with
   * true, the parent must not be null because addView is called on it.
   */
  @NonNull
  public static RunmeetV2LaneSplitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.runmeet_v2_lane_split_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetV2LaneSplitViewBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up, so that the exception after the labeled block can name
    // it.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order; the first null ends the search, so only one
      // missing id is ever reported per call.
      id = R.id.borderResults;
      View borderResults = ViewBindings.findChildViewById(rootView, id);
      if (borderResults == null) {
        break missingId;
      }

      id = R.id.borderResults2;
      View borderResults2 = ViewBindings.findChildViewById(rootView, id);
      if (borderResults2 == null) {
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

      id = R.id.btnUndoLap;
      RelativeLayout btnUndoLap = ViewBindings.findChildViewById(rootView, id);
      if (btnUndoLap == null) {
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

      id = R.id.lblDistance;
      GMTextView lblDistance = ViewBindings.findChildViewById(rootView, id);
      if (lblDistance == null) {
        break missingId;
      }

      id = R.id.lblDistance2;
      GMTextView lblDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (lblDistance2 == null) {
        break missingId;
      }

      id = R.id.lstSplitTimes;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment rather than returning null.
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

      id = R.id.txtRaceStatus;
      GMTextView txtRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceStatus == null) {
        break missingId;
      }

      id = R.id.txtTimeElapsed;
      GMTextView txtTimeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeElapsed == null) {
        break missingId;
      }

      id = R.id.txtTimeElapsed2;
      GMTextView txtTimeElapsed2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeElapsed2 == null) {
        break missingId;
      }

      // The last three lookups resolve btnStop and the two btnChangeSplitDisplay layouts. If one
      // of these is missing and an earlier child is also missing, the earlier child's id is
      // reported instead.
      id = R.id.btnStop;

      RelativeLayout btnStop = ViewBindings.findChildViewById(rootView, id);

      if (btnStop == null) {

        break missingId;

      }


      id = R.id.btnChangeSplitDisplay;


      LinearLayout btnChangeSplitDisplay = ViewBindings.findChildViewById(rootView, id);


      if (btnChangeSplitDisplay == null) {


        break missingId;


      }



      // btnChangeSplitDisplay2 is the final lookup; reaching the return below means all
      // twenty-three children were found.
      id = R.id.btnChangeSplitDisplay2;



      LinearLayout btnChangeSplitDisplay2 = ViewBindings.findChildViewById(rootView, id);



      if (btnChangeSplitDisplay2 == null) {



        break missingId;



      }




      // Arguments follow bind's lookup order, with btnStop, btnChangeSplitDisplay and
      // btnChangeSplitDisplay2 last, which matches the constructor's signature and not the field
      // declarations.
      return new RunmeetV2LaneSplitViewBinding((LinearLayout) rootView, borderResults, borderResults2, btnLap, btnLap2, btnUndoLap, icnRaceStatus, icnRaceStatus2, icnStopLap, lblDistance, lblDistance2, lstSplitTimes, ltComplete, ltHeader, ltHeaderLess, ltLaneTime, ltLaneTimeQuadrant, ltStop, txtRaceStatus, txtTimeElapsed, txtTimeElapsed2, btnStop, btnChangeSplitDisplay, btnChangeSplitDisplay2);
    }
    // Runs only after a break. For example, if txtRaceStatus is absent, id holds
    // R.id.txtRaceStatus and the message ends with <package>:id/txtRaceStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
