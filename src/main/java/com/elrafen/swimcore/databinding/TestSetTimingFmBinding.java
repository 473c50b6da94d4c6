/*
 * Binds the test-set timing fragment layout, whose root is a RelativeLayout, to thirteen
 * descendant views, including a TestSetTimingView and a TestSetSavingLayer. inflate creates the
 * hierarchy and passes its root to bind. bind resolves each id alphabetically and builds the
 * binding only when every view exists; otherwise it throws with the resource name of the first
 * missing id. Every field is final and set once in the constructor, so the binding never points at
 * different views after it is made.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.practice.testset.TestSetTimingView;
import com.elrafen.swimcore.ui.views.TestSetSavingLayer;

public final class TestSetTimingFmBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a LinearLayout, so click handling on it goes through the plain View API.
   */
  @NonNull
  public final LinearLayout btnEditInterval;

  @NonNull
  public final GMButton btnViewHeartRates;

  @NonNull
  public final GMButton btnViewSet;

  @NonNull
  public final RelativeLayout llViewInfo;

  @NonNull
  public final LinearLayout ltHeaderInfo;

  @NonNull
  public final RelativeLayout ltPreserve;

  @NonNull
  public final RelativeLayout ltTiming;

  /**
   * The layout must declare this id with TestSetTimingView or a subclass; any other class fails
   * the typed assignment in bind.
   */
  @NonNull
  public final TestSetTimingView testSetTimingView;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final GMTextView txtTimeInterval;

  @NonNull
  public final GMTextView txtTimeTotal;

  @NonNull
  public final GMTextView txtTotalLaps;

  /**
   * Same rule as above: the view under this id must be a TestSetSavingLayer for bind to succeed.
   */
  @NonNull
  public final TestSetSavingLayer waitingBackgroundView;

  /**
   * Called only from bind with non-null views. Three RelativeLayout parameters, two GMButtons and
   * four GMTextViews sit next to each other, so arguments must keep this exact order.
   */
  private TestSetTimingFmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnEditInterval, @NonNull GMButton btnViewHeartRates,
      @NonNull GMButton btnViewSet, @NonNull RelativeLayout llViewInfo,
      @NonNull LinearLayout ltHeaderInfo, @NonNull RelativeLayout ltPreserve,
      @NonNull RelativeLayout ltTiming, @NonNull TestSetTimingView testSetTimingView,
      @NonNull GMTextView txtDescription, @NonNull GMTextView txtTimeInterval,
      @NonNull GMTextView txtTimeTotal, @NonNull GMTextView txtTotalLaps,
      @NonNull TestSetSavingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnEditInterval = btnEditInterval;
    this.btnViewHeartRates = btnViewHeartRates;
    this.btnViewSet = btnViewSet;
    this.llViewInfo = llViewInfo;
    this.ltHeaderInfo = ltHeaderInfo;
    this.ltPreserve = ltPreserve;
    this.ltTiming = ltTiming;
    this.testSetTimingView = testSetTimingView;
    this.txtDescription = txtDescription;
    this.txtTimeInterval = txtTimeInterval;
    this.txtTimeTotal = txtTimeTotal;
    this.txtTotalLaps = txtTotalLaps;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and the caller has to attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root rather than the parent; parent, if given, only shapes the
    // root's layout params before the manual attach below.
    View root = inflater.inflate(R.layout.test_set_timing_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root, because the constructor call casts it;
   * another root type throws ClassCastException.
   */
  @NonNull
  public static TestSetTimingFmBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, so the first missing id in that order is the one
      // reported.
      id = R.id.btnEditInterval;
      LinearLayout btnEditInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnEditInterval == null) {
        break missingId;
      }

      id = R.id.btnViewHeartRates;
      GMButton btnViewHeartRates = ViewBindings.findChildViewById(rootView, id);
      if (btnViewHeartRates == null) {
        break missingId;
      }

      id = R.id.btnViewSet;
      GMButton btnViewSet = ViewBindings.findChildViewById(rootView, id);
      if (btnViewSet == null) {
        break missingId;
      }

      id = R.id.llViewInfo;
      RelativeLayout llViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (llViewInfo == null) {
        break missingId;
      }

      id = R.id.ltHeaderInfo;
      LinearLayout ltHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderInfo == null) {
        break missingId;
      }

      id = R.id.ltPreserve;
      RelativeLayout ltPreserve = ViewBindings.findChildViewById(rootView, id);
      if (ltPreserve == null) {
        break missingId;
      }

      id = R.id.ltTiming;
      RelativeLayout ltTiming = ViewBindings.findChildViewById(rootView, id);
      if (ltTiming == null) {
        break missingId;
      }

      // If both testSetTimingView and waitingBackgroundView were absent, the break would happen
      // here and the message would name testSetTimingView only.
      id = R.id.testSetTimingView;
      TestSetTimingView testSetTimingView = ViewBindings.findChildViewById(rootView, id);
      if (testSetTimingView == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTimeInterval;
      GMTextView txtTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeInterval == null) {
        break missingId;
      }

      id = R.id.txtTimeTotal;
      GMTextView txtTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTotal == null) {
        break missingId;
      }

      id = R.id.txtTotalLaps;
      GMTextView txtTotalLaps = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalLaps == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      TestSetSavingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups returned non-null views; the argument order mirrors
      // the constructor's parameter list.
      return new TestSetTimingFmBinding((RelativeLayout) rootView, btnEditInterval,
          btnViewHeartRates, btnViewSet, llViewInfo, ltHeaderInfo, ltPreserve, ltTiming,
          testSetTimingView, txtDescription, txtTimeInterval, txtTimeTotal, txtTotalLaps,
          waitingBackgroundView);
    }
    // id still holds the last value assigned before the break, and getResourceName renders it as
    // package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
