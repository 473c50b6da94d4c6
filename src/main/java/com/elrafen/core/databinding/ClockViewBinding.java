/*
 * Binds the clock_view layout, a LinearLayout root, to eight typed fields: three GMButtons, one
 * GMImageButton, a RecyclerView, a separator View, a TimeTickerView and a GMTextView. inflate
 * inflates and optionally attaches the root, then defers to bind. bind resolves the eight ids in
 * order, stops at the first that is absent and throws with its resource name. Callers then read
 * views only through the final fields; the binding holds nothing beyond these references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMImageButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.TimeTickerView;

public final class ClockViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnLap;

  /**
   * Typed as GMImageButton, unlike the other three buttons, so the layout must put that class
   * under btnReset or the lookup cast fails.
   */
  @NonNull
  public final GMImageButton btnReset;

  @NonNull
  public final GMButton btnStart;

  @NonNull
  public final GMButton btnUndoLap;

  /**
   * Only the RecyclerView reference is bound; no adapter is set here.
   */
  @NonNull
  public final RecyclerView lstLapsTime;

  /**
   * Plain View, so any view class under separator is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TimeTickerView ttvRunningTime;

  @NonNull
  public final GMTextView txtTotalTime;

  private ClockViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnLap,
      @NonNull GMImageButton btnReset, @NonNull GMButton btnStart, @NonNull GMButton btnUndoLap,
      @NonNull RecyclerView lstLapsTime, @NonNull View separator,
      @NonNull TimeTickerView ttvRunningTime, @NonNull GMTextView txtTotalTime) {
    this.rootView = rootView;
    this.btnLap = btnLap;
    this.btnReset = btnReset;
    this.btnStart = btnStart;
    this.btnUndoLap = btnUndoLap;
    this.lstLapsTime = lstLapsTime;
    this.separator = separator;
    this.ttvRunningTime = ttvRunningTime;
    this.txtTotalTime = txtTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.clock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of checks decides which id is reported when several are missing; btnLap is
      // checked first.
      id = R.id.btnLap;
      GMButton btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
        break missingId;
      }

      id = R.id.btnReset;
      GMImageButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnStart;
      GMButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnUndoLap;
      GMButton btnUndoLap = ViewBindings.findChildViewById(rootView, id);
      if (btnUndoLap == null) {
        break missingId;
      }

      id = R.id.lstLapsTime;
      RecyclerView lstLapsTime = ViewBindings.findChildViewById(rootView, id);
      if (lstLapsTime == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ttvRunningTime;
      TimeTickerView ttvRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvRunningTime == null) {
        break missingId;
      }

      id = R.id.txtTotalTime;
      GMTextView txtTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; the cast requires a LinearLayout
      // root.
      return new ClockViewBinding((LinearLayout) rootView, btnLap, btnReset, btnStart, btnUndoLap,
          lstLapsTime, separator, ttvRunningTime, txtTotalTime);
    }
    // Converts the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
