/*
 * Ties the views of the run_meet_lane_split_view layout to typed fields: a LinearLayout root that
 * holds a header with status icon and text, an elapsed-time label, lap, undo and stop controls,
 * and a RecyclerView for split times. inflate builds the tree and hands it to bind. bind resolves
 * all ten children by ID in order, so a binding exists only when every view is present. Nothing
 * here sets up the RecyclerView or any listeners; callers do that through the public fields after
 * binding.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

public final class RunMeetLaneSplitViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnLap;

  /**
   * btnStop and btnUndoLap are typed RelativeLayout, so click handling goes on the container;
   * btnLap is the only control with its own widget type.
   */
  @NonNull
  public final RelativeLayout btnStop;

  @NonNull
  public final RelativeLayout btnUndoLap;

  @NonNull
  public final View icnRaceStatus;

  /**
   * Only found, not configured: bind sets no adapter or layout manager, so the caller must set
   * both before the list shows rows.
   */
  @NonNull
  public final RecyclerView lstSplitTimes;

  @NonNull
  public final LinearLayout ltComplete;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltStop;

  @NonNull
  public final GMTextView txtRaceStatus;

  @NonNull
  public final GMTextView txtTimeElapsed;

  /**
   * Private; reached only from bind once all ten views are known to be non-null.
   */
  private RunMeetLaneSplitViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundCenterButton btnLap, @NonNull RelativeLayout btnStop,
      @NonNull RelativeLayout btnUndoLap, @NonNull View icnRaceStatus,
      @NonNull RecyclerView lstSplitTimes, @NonNull LinearLayout ltComplete,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltStop,
      @NonNull GMTextView txtRaceStatus, @NonNull GMTextView txtTimeElapsed) {
    this.rootView = rootView;
    this.btnLap = btnLap;
    this.btnStop = btnStop;
    this.btnUndoLap = btnUndoLap;
    this.icnRaceStatus = icnRaceStatus;
    this.lstSplitTimes = lstSplitTimes;
    this.ltComplete = ltComplete;
    this.ltHeader = ltHeader;
    this.ltStop = ltStop;
    this.txtRaceStatus = txtRaceStatus;
    this.txtTimeElapsed = txtTimeElapsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetLaneSplitViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetLaneSplitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root and not the parent, so bind receives this view tree.
    View root = inflater.inflate(R.layout.run_meet_lane_split_view, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetLaneSplitViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the view that was missing.
    int id;
    // The first null result leaves this block for the throw below, so the views after it in the
    // order are never checked.
    missingId: {
      id = R.id.btnLap;
      ODCompoundCenterButton btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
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

      id = R.id.icnRaceStatus;
      View icnRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnRaceStatus == null) {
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

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new RunMeetLaneSplitViewBinding((LinearLayout) rootView, btnLap, btnStop, btnUndoLap,
          icnRaceStatus, lstSplitTimes, ltComplete, ltHeader, ltStop, txtRaceStatus,
          txtTimeElapsed);
    }
    // For example, if lstSplitTimes is missing, btnLap through icnRaceStatus resolve, id remains
    // R.id.lstSplitTimes, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
