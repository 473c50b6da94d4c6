/*
 * Holds typed references to the views of the run_meet_time_race_fm layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up seventeen children by id, stops
 * at the first one not found and throws NullPointerException naming it; only when all are present
 * does it call the private constructor. The root has to be a LinearLayout, and each child's class
 * is fixed by its field: for example, ltRunHeader must be a RelativeLayout and ttvRaceTime a
 * TimeTickerView. The field references are final, so a binding always points at the views it was
 * built with.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetTimeRaceFmBinding implements ViewBinding {
  /**
   * Private, so the root is reachable only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnMode;

  @NonNull
  public final View btnRaceMore;

  @NonNull
  public final ODButton btnReset;

  @NonNull
  public final ODButton btnSave;

  /**
   * Declared as a LinearLayout, not a button class, so code using it gets LinearLayout methods
   * without a cast.
   */
  @NonNull
  public final LinearLayout btnStartRace;

  @NonNull
  public final View icnTimeRace;

  @NonNull
  public final LinearLayout ltLaps;

  /**
   * The only RelativeLayout among the fields; a view of another class under this id fails with
   * ClassCastException in bind rather than at compile time.
   */
  @NonNull
  public final RelativeLayout ltRunHeader;

  @NonNull
  public final LinearLayout ltStartHeader;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final TimeTickerView ttvRaceTime;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtHeatNumber;

  @NonNull
  public final ODTextView txtHeatNumberRun;

  @NonNull
  public final ODTextView txtRaceNumber;

  @NonNull
  public final ODTextView txtRaceNumberRun;

  private RunMeetTimeRaceFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnMode, @NonNull View btnRaceMore, @NonNull ODButton btnReset,
      @NonNull ODButton btnSave, @NonNull LinearLayout btnStartRace, @NonNull View icnTimeRace,
      @NonNull LinearLayout ltLaps, @NonNull RelativeLayout ltRunHeader,
      @NonNull LinearLayout ltStartHeader, @NonNull LinearLayout ltTime,
      @NonNull TimeTickerView ttvRaceTime, @NonNull ODTextView txtEventName,
      @NonNull ODTextView txtHeatNumber, @NonNull ODTextView txtHeatNumberRun,
      @NonNull ODTextView txtRaceNumber, @NonNull ODTextView txtRaceNumberRun) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMode = btnMode;
    this.btnRaceMore = btnRaceMore;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.btnStartRace = btnStartRace;
    this.icnTimeRace = icnTimeRace;
    this.ltLaps = ltLaps;
    this.ltRunHeader = ltRunHeader;
    this.ltStartHeader = ltStartHeader;
    this.ltTime = ltTime;
    this.ttvRaceTime = ttvRaceTime;
    this.txtEventName = txtEventName;
    this.txtHeatNumber = txtHeatNumber;
    this.txtHeatNumberRun = txtHeatNumberRun;
    this.txtRaceNumber = txtRaceNumber;
    this.txtRaceNumberRun = txtRaceNumberRun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetTimeRaceFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the returned root carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetTimeRaceFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflate would otherwise
    // return the parent instead of this layout's root, and bind must receive that root.
    View root = inflater.inflate(R.layout.run_meet_time_race_fm, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains these ids, not only one from inflate. The checks run in
   * declaration order, so a tree missing both btnMode and txtEventName reports btnMode.
   */
  @NonNull
  public static RunMeetTimeRaceFmBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMode;
      ODButton btnMode = rootView.findViewById(id);
      if (btnMode == null) {
        break missingId;
      }

      id = R.id.btnRaceMore;
      View btnRaceMore = rootView.findViewById(id);
      if (btnRaceMore == null) {
        break missingId;
      }

      id = R.id.btnReset;
      ODButton btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // findViewById takes its return type from the assignment, so a view under this id that is
      // not a LinearLayout throws ClassCastException here instead of breaking out of the block.
      id = R.id.btnStartRace;
      LinearLayout btnStartRace = rootView.findViewById(id);
      if (btnStartRace == null) {
        break missingId;
      }

      id = R.id.icnTimeRace;
      View icnTimeRace = rootView.findViewById(id);
      if (icnTimeRace == null) {
        break missingId;
      }

      id = R.id.ltLaps;
      LinearLayout ltLaps = rootView.findViewById(id);
      if (ltLaps == null) {
        break missingId;
      }

      id = R.id.ltRunHeader;
      RelativeLayout ltRunHeader = rootView.findViewById(id);
      if (ltRunHeader == null) {
        break missingId;
      }

      id = R.id.ltStartHeader;
      LinearLayout ltStartHeader = rootView.findViewById(id);
      if (ltStartHeader == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = rootView.findViewById(id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.ttvRaceTime;
      TimeTickerView ttvRaceTime = rootView.findViewById(id);
      if (ttvRaceTime == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = rootView.findViewById(id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtHeatNumber;
      ODTextView txtHeatNumber = rootView.findViewById(id);
      if (txtHeatNumber == null) {
        break missingId;
      }

      id = R.id.txtHeatNumberRun;
      ODTextView txtHeatNumberRun = rootView.findViewById(id);
      if (txtHeatNumberRun == null) {
        break missingId;
      }

      id = R.id.txtRaceNumber;
      ODTextView txtRaceNumber = rootView.findViewById(id);
      if (txtRaceNumber == null) {
        break missingId;
      }

      id = R.id.txtRaceNumberRun;
      ODTextView txtRaceNumberRun = rootView.findViewById(id);
      if (txtRaceNumberRun == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all seventeen lookups pass, so a wrongly typed
      // root is reported as ClassCastException, not as a missing view.
      return new RunMeetTimeRaceFmBinding((LinearLayout) rootView, btnCancel, btnMode, btnRaceMore,
          btnReset, btnSave, btnStartRace, icnTimeRace, ltLaps, ltRunHeader, ltStartHeader, ltTime,
          ttvRaceTime, txtEventName, txtHeatNumber, txtHeatNumberRun, txtRaceNumber,
          txtRaceNumberRun);
    }
    // id holds the last value assigned, which is the one whose lookup returned null, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
