/*
 * Binds the test_set_timing_add_lane layout to public fields: a RelativeLayout root with two
 * GMButtons, a NumPadView, an ODObserverableTextView, three GMTextViews, a LinearLayout and a
 * nested RelativeLayout. Instances come only from bind, which is reached directly or through
 * either inflate overload. bind checks all nine child ids before constructing, so no field of a
 * built binding is null. A missing child stops the lookups and raises a NullPointerException
 * carrying that child's resource name.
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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;

public final class TestSetTimingAddLaneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout llAction;

  /**
   * Although named with an ll prefix, this field is typed and cast as RelativeLayout, so the
   * layout must declare ll_lane as a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout llLane;

  @NonNull
  public final NumPadView numPadView;

  @NonNull
  public final GMTextView txtDes;

  @NonNull
  public final GMTextView txtExtra;

  @NonNull
  public final GMTextView txtTitleLane;

  @NonNull
  public final ODObserverableTextView txtlane;

  private TestSetTimingAddLaneBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull LinearLayout llAction,
      @NonNull RelativeLayout llLane, @NonNull NumPadView numPadView, @NonNull GMTextView txtDes,
      @NonNull GMTextView txtExtra, @NonNull GMTextView txtTitleLane,
      @NonNull ODObserverableTextView txtlane) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.llAction = llAction;
    this.llLane = llLane;
    this.numPadView = numPadView;
    this.txtDes = txtDes;
    this.txtExtra = txtExtra;
    this.txtTitleLane = txtTitleLane;
    this.txtlane = txtlane;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This form passes no parent, so the root is neither attached nor given a container's layout
   * params.
   */
  @NonNull
  public static TestSetTimingAddLaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingAddLaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root parent's layout params and
    // leaves attaching to the addView below. That addView throws if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.test_set_timing_add_lane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup starts at rootView, so ids resolve within this layout even though R.id values are
   * shared by every layout that uses the same name.
   */
  @NonNull
  public static TestSetTimingAddLaneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // R.id.ll_action is a single int that TestSetTimingFooterBinding also looks up. The two
      // bindings still get different views because each search starts at its own root.
      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_lane;
      RelativeLayout llLane = ViewBindings.findChildViewById(rootView, id);
      if (llLane == null) {
        break missingId;
      }

      id = R.id.numPadView;
      NumPadView numPadView = ViewBindings.findChildViewById(rootView, id);
      if (numPadView == null) {
        break missingId;
      }

      id = R.id.txt_des;
      GMTextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_extra;
      GMTextView txtExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra == null) {
        break missingId;
      }

      id = R.id.txt_title_lane;
      GMTextView txtTitleLane = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLane == null) {
        break missingId;
      }

      id = R.id.txtlane;
      ODObserverableTextView txtlane = ViewBindings.findChildViewById(rootView, id);
      if (txtlane == null) {
        break missingId;
      }

      // All nine views were found. A rootView that is not a RelativeLayout fails here with
      // ClassCastException rather than with the missing-view exception.
      return new TestSetTimingAddLaneBinding((RelativeLayout) rootView, btnCancel, btnDone, llAction,
          llLane, numPadView, txtDes, txtExtra, txtTitleLane, txtlane);
    }
    // For example, if btn_done is absent the lookups stop right after btn_cancel, id is
    // R.id.btn_done, and the message ends with id/btn_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
