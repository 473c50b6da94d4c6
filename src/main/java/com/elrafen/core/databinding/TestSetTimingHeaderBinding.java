/*
 * Binds the test_set_timing_header layout to public fields: a LinearLayout root with two
 * ImageViews, a GMButton, a FrameLayout, a nested LinearLayout and a GMTextView. Instances are
 * made only by bind, which is reached from either inflate overload or from
 * TestSetTimingColumnBinding.bind with the view found under drag_header. bind checks all six
 * children in order and throws a NullPointerException naming the first one absent, so every field
 * of a built binding is non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TestSetTimingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnEditLane and btnRemoveLane are ImageViews. The layout must declare them as ImageView or a
   * subclass, or assignment from the lookup throws ClassCastException.
   */
  @NonNull
  public final ImageView btnEditLane;

  @NonNull
  public final GMButton btnFinish;

  @NonNull
  public final ImageView btnRemoveLane;

  @NonNull
  public final FrameLayout llFinish;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final GMTextView txtLane;

  private TestSetTimingHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnEditLane, @NonNull GMButton btnFinish,
      @NonNull ImageView btnRemoveLane, @NonNull FrameLayout llFinish,
      @NonNull LinearLayout llTitle, @NonNull GMTextView txtLane) {
    this.rootView = rootView;
    this.btnEditLane = btnEditLane;
    this.btnFinish = btnFinish;
    this.btnRemoveLane = btnRemoveLane;
    this.llFinish = llFinish;
    this.llTitle = llTitle;
    this.txtLane = txtLane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same result as attaching in
    // the inflater. It still needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.test_set_timing_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the header's LinearLayout root. When called from TestSetTimingColumnBinding,
   * it is the drag_header view.
   */
  @NonNull
  public static TestSetTimingHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_edit_lane;
      ImageView btnEditLane = ViewBindings.findChildViewById(rootView, id);
      if (btnEditLane == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      GMButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_remove_lane;
      ImageView btnRemoveLane = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveLane == null) {
        break missingId;
      }

      id = R.id.ll_finish;
      FrameLayout llFinish = ViewBindings.findChildViewById(rootView, id);
      if (llFinish == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.txt_lane;
      GMTextView txtLane = ViewBindings.findChildViewById(rootView, id);
      if (txtLane == null) {
        break missingId;
      }

      return new TestSetTimingHeaderBinding((LinearLayout) rootView, btnEditLane, btnFinish,
          btnRemoveLane, llFinish, llTitle, txtLane);
    }
    // Only one id is reported even when several are missing: the first one missing in lookup
    // order, checking btn_edit_lane first and txt_lane last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
