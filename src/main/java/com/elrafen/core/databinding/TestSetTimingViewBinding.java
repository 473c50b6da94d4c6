/*
 * Holds typed references to the views of the test_set_timing_view layout: a LinearLayout root
 * holding a BoardView, six GMButtons, three LinearLayouts and a GMTextView. An instance comes from
 * either inflate overload or from bind on an already inflated view, and both inflate paths end in
 * bind. bind looks up every child id once and either returns a fully populated binding or throws.
 * The fields are final and never change after construction, so the binding stays valid for as long
 * as its view tree is kept.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.draglistview.BoardView;

public final class TestSetTimingViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BoardView boardView;

  @NonNull
  public final GMButton btnAddLane;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnPause;

  @NonNull
  public final GMButton btnResume;

  @NonNull
  public final GMButton btnStart;

  @NonNull
  public final GMButton btnViewResult;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final GMTextView txtTime;

  private TestSetTimingViewBinding(@NonNull LinearLayout rootView, @NonNull BoardView boardView,
      @NonNull GMButton btnAddLane, @NonNull GMButton btnCancel, @NonNull GMButton btnPause,
      @NonNull GMButton btnResume, @NonNull GMButton btnStart, @NonNull GMButton btnViewResult,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llComplete, @NonNull LinearLayout llTime,
      @NonNull GMTextView txtTime) {
    this.rootView = rootView;
    this.boardView = boardView;
    this.btnAddLane = btnAddLane;
    this.btnCancel = btnCancel;
    this.btnPause = btnPause;
    this.btnResume = btnResume;
    this.btnStart = btnStart;
    this.btnViewResult = btnViewResult;
    this.llAdd = llAdd;
    this.llComplete = llComplete;
    this.llTime = llTime;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller supplies them when it adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because with attachToRoot true the inflater returns the
    // parent rather than the new root, and bind needs the layout's own root. The parent is still
    // passed so that LayoutParams are built from it. When attachToParent is true the parent must
    // be non-null, or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.test_set_timing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the view that failed. If
      // board_view, btn_add_lane and btn_cancel are found but btn_pause is not, the message reads
      // 'Missing required view with ID: <package>:id/btn_pause' and the later ids are never
      // checked. A view that exists under an id but has another type fails with ClassCastException
      // at the assignment instead.
      id = R.id.board_view;
      BoardView boardView = ViewBindings.findChildViewById(rootView, id);
      if (boardView == null) {
        break missingId;
      }

      id = R.id.btn_add_lane;
      GMButton btnAddLane = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLane == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      GMButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_resume;
      GMButton btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.btn_start;
      GMButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_view_result;
      GMButton btnViewResult = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResult == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_complete;
      LinearLayout llComplete = ViewBindings.findChildViewById(rootView, id);
      if (llComplete == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.txt_time;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new TestSetTimingViewBinding((LinearLayout) rootView, boardView, btnAddLane, btnCancel,
          btnPause, btnResume, btnStart, btnViewResult, llAdd, llComplete, llTime, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
