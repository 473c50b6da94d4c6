/*
 * Binds the test_set_timing_footer layout to public fields: a FrameLayout root with a GMButton, a
 * Spinner, two ImageViews, three FrameLayouts and a LinearLayout. It is used on its own through
 * either inflate overload, and TestSetTimingColumnBinding.bind also calls bind here on the view it
 * finds under drag_footer. bind looks up all eight children in a fixed order and constructs the
 * binding only when each one exists. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class TestSetTimingFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GMButton btnAssignSwimmer;

  /**
   * btnSkip and btnUndo are typed as FrameLayout, so the layout must declare them as FrameLayout
   * or a subclass, or assignment from the lookup throws ClassCastException.
   */
  @NonNull
  public final FrameLayout btnSkip;

  @NonNull
  public final FrameLayout btnUndo;

  @NonNull
  public final ImageView imgSkip;

  @NonNull
  public final ImageView imgUndo;

  /**
   * Looked up under R.id.ll_action, the same id TestSetTimingAddLaneBinding uses. Here it must be
   * a LinearLayout inside this footer's root.
   */
  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final FrameLayout llAssign;

  @NonNull
  public final Spinner spinnerAssign;

  private TestSetTimingFooterBinding(@NonNull FrameLayout rootView,
      @NonNull GMButton btnAssignSwimmer, @NonNull FrameLayout btnSkip,
      @NonNull FrameLayout btnUndo, @NonNull ImageView imgSkip, @NonNull ImageView imgUndo,
      @NonNull LinearLayout llAction, @NonNull FrameLayout llAssign,
      @NonNull Spinner spinnerAssign) {
    this.rootView = rootView;
    this.btnAssignSwimmer = btnAssignSwimmer;
    this.btnSkip = btnSkip;
    this.btnUndo = btnUndo;
    this.imgSkip = imgSkip;
    this.imgUndo = imgUndo;
    this.llAction = llAction;
    this.llAssign = llAssign;
    this.spinnerAssign = spinnerAssign;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root has no container layout params and stays detached until the caller
   * adds getRoot().
   */
  @NonNull
  public static TestSetTimingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.test_set_timing_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from TestSetTimingColumnBinding, rootView is the drag_footer child. Both the cast
   * to FrameLayout below and the search for these eight ids then apply to that child.
   */
  @NonNull
  public static TestSetTimingFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_assign_swimmer;
      GMButton btnAssignSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignSwimmer == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      FrameLayout btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      FrameLayout btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.img_skip;
      ImageView imgSkip = ViewBindings.findChildViewById(rootView, id);
      if (imgSkip == null) {
        break missingId;
      }

      id = R.id.img_undo;
      ImageView imgUndo = ViewBindings.findChildViewById(rootView, id);
      if (imgUndo == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_assign;
      FrameLayout llAssign = ViewBindings.findChildViewById(rootView, id);
      if (llAssign == null) {
        break missingId;
      }

      id = R.id.spinner_assign;
      Spinner spinnerAssign = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAssign == null) {
        break missingId;
      }

      // Reached only after spinner_assign, the eighth and last lookup, succeeds.
      return new TestSetTimingFooterBinding((FrameLayout) rootView, btnAssignSwimmer, btnSkip,
          btnUndo, imgSkip, imgUndo, llAction, llAssign, spinnerAssign);
    }
    // For example, a footer without img_undo passes the first four checks, leaves id at
    // R.id.img_undo, and produces a message ending in id/img_undo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
