/*
 * Binds the pace_calculator_fm layout, which has a RelativeLayout root and fifteen required
 * children: ten GMToggleButton controls named btn followed by a number, a NumPadView, three
 * TimeTickerView widgets (ttvAvg25, ttvAvg50, ttvAvg100) and an ObservrableTimeView named
 * ttvSourceTime. inflate creates the tree, and bind walks the ids in a fixed sequence. bind stops
 * at the first id not found below the root and throws with that id's name. Only a complete set of
 * fifteen reaches the private constructor, so each public field can be used without null checks.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMToggleButton;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.ObservrableTimeView;
import com.elrafen.ondeck.ui.views.TimeTickerView;

/**
 * View binding for the pace_calculator_fm.xml layout.
 */

public final class PaceCalculatorFmBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was handed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMToggleButton btn100;

  @NonNull
  public final GMToggleButton btn1000;

  @NonNull
  public final GMToggleButton btn1500;

  @NonNull
  public final GMToggleButton btn1650;

  @NonNull
  public final GMToggleButton btn200;

  @NonNull
  public final GMToggleButton btn25;

  @NonNull
  public final GMToggleButton btn400;

  @NonNull
  public final GMToggleButton btn50;

  @NonNull
  public final GMToggleButton btn500;

  @NonNull
  public final GMToggleButton btn800;

  /**
   * Declared with the NumPadView type, so the id must resolve to that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NumPadView numPadView;

  @NonNull
  public final TimeTickerView ttvAvg100;

  @NonNull
  public final TimeTickerView ttvAvg25;

  @NonNull
  public final TimeTickerView ttvAvg50;

  @NonNull
  public final ObservrableTimeView ttvSourceTime;

  /**
   * Parameters mirror the public fields one for one, in the order bind passes them. Ten of them
   * share the GMToggleButton type, so a swapped argument would still compile while binding the
   * wrong button.
   */
  private PaceCalculatorFmBinding(@NonNull RelativeLayout rootView, @NonNull GMToggleButton btn100,
      @NonNull GMToggleButton btn1000, @NonNull GMToggleButton btn1500,
      @NonNull GMToggleButton btn1650, @NonNull GMToggleButton btn200,
      @NonNull GMToggleButton btn25, @NonNull GMToggleButton btn400, @NonNull GMToggleButton btn50,
      @NonNull GMToggleButton btn500, @NonNull GMToggleButton btn800,
      @NonNull NumPadView numPadView, @NonNull TimeTickerView ttvAvg100,
      @NonNull TimeTickerView ttvAvg25, @NonNull TimeTickerView ttvAvg50,
      @NonNull ObservrableTimeView ttvSourceTime) {
    this.rootView = rootView;
    this.btn100 = btn100;
    this.btn1000 = btn1000;
    this.btn1500 = btn1500;
    this.btn1650 = btn1650;
    this.btn200 = btn200;
    this.btn25 = btn25;
    this.btn400 = btn400;
    this.btn50 = btn50;
    this.btn500 = btn500;
    this.btn800 = btn800;
    this.numPadView = numPadView;
    this.ttvAvg100 = ttvAvg100;
    this.ttvAvg25 = ttvAvg25;
    this.ttvAvg50 = ttvAvg50;
    this.ttvSourceTime = ttvSourceTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaceCalculatorFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaceCalculatorFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params. attachToRoot stays false so the call returns
    // the inflated root, which is the view bind must search and cast.
    View root = inflater.inflate(R.layout.pace_calculator_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaceCalculatorFmBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports the id that failed.
    int id;
    missingId: {
      id = R.id.btn100;
      GMToggleButton btn100 = ViewBindings.findChildViewById(rootView, id);
      if (btn100 == null) {
        break missingId;
      }

      // Lookups follow name order, not numeric order, so btn1000 through btn1650 are tried before
      // btn200. Example: with btn25 and btn800 both missing, btn25 is reported, because its lookup
      // runs first.
      id = R.id.btn1000;
      GMToggleButton btn1000 = ViewBindings.findChildViewById(rootView, id);
      if (btn1000 == null) {
        break missingId;
      }

      id = R.id.btn1500;
      GMToggleButton btn1500 = ViewBindings.findChildViewById(rootView, id);
      if (btn1500 == null) {
        break missingId;
      }

      id = R.id.btn1650;
      GMToggleButton btn1650 = ViewBindings.findChildViewById(rootView, id);
      if (btn1650 == null) {
        break missingId;
      }

      id = R.id.btn200;
      GMToggleButton btn200 = ViewBindings.findChildViewById(rootView, id);
      if (btn200 == null) {
        break missingId;
      }

      id = R.id.btn25;
      GMToggleButton btn25 = ViewBindings.findChildViewById(rootView, id);
      if (btn25 == null) {
        break missingId;
      }

      id = R.id.btn400;
      GMToggleButton btn400 = ViewBindings.findChildViewById(rootView, id);
      if (btn400 == null) {
        break missingId;
      }

      id = R.id.btn50;
      GMToggleButton btn50 = ViewBindings.findChildViewById(rootView, id);
      if (btn50 == null) {
        break missingId;
      }

      id = R.id.btn500;
      GMToggleButton btn500 = ViewBindings.findChildViewById(rootView, id);
      if (btn500 == null) {
        break missingId;
      }

      id = R.id.btn800;
      GMToggleButton btn800 = ViewBindings.findChildViewById(rootView, id);
      if (btn800 == null) {
        break missingId;
      }

      // From here the checks move from the toggle buttons to the remaining views; a missing
      // numPadView is reported only when all ten buttons were found.
      id = R.id.numPadView;
      NumPadView numPadView = ViewBindings.findChildViewById(rootView, id);
      if (numPadView == null) {
        break missingId;
      }

      id = R.id.ttvAvg100;
      TimeTickerView ttvAvg100 = ViewBindings.findChildViewById(rootView, id);
      if (ttvAvg100 == null) {
        break missingId;
      }

      id = R.id.ttvAvg25;
      TimeTickerView ttvAvg25 = ViewBindings.findChildViewById(rootView, id);
      if (ttvAvg25 == null) {
        break missingId;
      }

      id = R.id.ttvAvg50;
      TimeTickerView ttvAvg50 = ViewBindings.findChildViewById(rootView, id);
      if (ttvAvg50 == null) {
        break missingId;
      }

      id = R.id.ttvSourceTime;
      // This is the last lookup; failing here means the fourteen views before it were all found.
      ObservrableTimeView ttvSourceTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvSourceTime == null) {
        break missingId;
      }

      return new PaceCalculatorFmBinding((RelativeLayout) rootView, btn100, btn1000, btn1500,
          btn1650, btn200, btn25, btn400, btn50, btn500, btn800, numPadView, ttvAvg100, ttvAvg25,
          ttvAvg50, ttvSourceTime);
    }
    // id still holds the failing lookup's id, which getResourceName converts to a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
