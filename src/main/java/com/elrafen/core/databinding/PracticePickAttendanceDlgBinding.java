/*
 * Gives typed access to the twenty child views of the attendance-picking dialog layout. inflate
 * turns the layout resource into views and passes the root to bind. bind finds every required
 * child by resource id and either builds the object or throws a NullPointerException. Callers use
 * getRoot to place or show the tree and the public fields to wire up the children; the object
 * keeps no other state.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

/**
 * Instances come only from bind, so every field is non-null and refers to a view in the same
 * inflated tree.
 */
public final class PracticePickAttendanceDlgBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is RelativeLayout rather than
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four bottomLine fields are plain View references, so callers get only base View operations
   * on them without a cast.
   */
  @NonNull
  public final View bottomLine1;

  @NonNull
  public final View bottomLine2;

  @NonNull
  public final View bottomLine3;

  @NonNull
  public final View bottomLine4;

  /**
   * The layout rows btn12, btn14, btn34, btnExcused, btnIn and btnOut share suffixes with the rdo
   * toggle fields, but nothing here links them.
   */
  @NonNull
  public final LinearLayout btn12;

  @NonNull
  public final LinearLayout btn14;

  @NonNull
  public final LinearLayout btn34;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout btnExcused;

  @NonNull
  public final LinearLayout btnIn;

  @NonNull
  public final LinearLayout btnOut;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODToggleButton rdo12;

  @NonNull
  public final ODToggleButton rdo14;

  @NonNull
  public final ODToggleButton rdo34;

  @NonNull
  public final ODToggleButton rdoExcused;

  @NonNull
  public final ODToggleButton rdoIn;

  @NonNull
  public final ODToggleButton rdoOut;

  /**
   * Private, so every argument has already been null-checked by bind, in the same order as its
   * lookups.
   */
  private PracticePickAttendanceDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine1, @NonNull View bottomLine2, @NonNull View bottomLine3,
      @NonNull View bottomLine4, @NonNull LinearLayout btn12, @NonNull LinearLayout btn14,
      @NonNull LinearLayout btn34, @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull LinearLayout btnExcused, @NonNull LinearLayout btnIn, @NonNull LinearLayout btnOut,
      @NonNull LinearLayout container, @NonNull LinearLayout content,
      @NonNull ODToggleButton rdo12, @NonNull ODToggleButton rdo14, @NonNull ODToggleButton rdo34,
      @NonNull ODToggleButton rdoExcused, @NonNull ODToggleButton rdoIn,
      @NonNull ODToggleButton rdoOut) {
    this.rootView = rootView;
    this.bottomLine1 = bottomLine1;
    this.bottomLine2 = bottomLine2;
    this.bottomLine3 = bottomLine3;
    this.bottomLine4 = bottomLine4;
    this.btn12 = btn12;
    this.btn14 = btn14;
    this.btn34 = btn34;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnExcused = btnExcused;
    this.btnIn = btnIn;
    this.btnOut = btnOut;
    this.container = container;
    this.content = content;
    this.rdo12 = rdo12;
    this.rdo14 = rdo14;
    this.rdo34 = rdo34;
    this.rdoExcused = rdoExcused;
    this.rdoIn = rdoIn;
    this.rdoOut = rdoOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static PracticePickAttendanceDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the root even when attachToParent is false; when
   * attachToParent is true, parent must not be null because addView is called on it.
   */
  @NonNull
  public static PracticePickAttendanceDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, which
    // is the view bind expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.practice_pick_attendance_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout because the final step casts it. The twenty children are
   * checked in the order listed below.
   */
  @NonNull
  public static PracticePickAttendanceDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the resource that
    // failed. For example, if bottomLine1 through btn34 are found but btnCancel is not, id holds
    // R.id.btnCancel when control reaches the throw.
    missingId: {
      id = R.id.bottomLine1;
      View bottomLine1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine1 == null) {
        break missingId;
      }

      id = R.id.bottomLine2;
      View bottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine2 == null) {
        break missingId;
      }

      id = R.id.bottomLine3;
      View bottomLine3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine3 == null) {
        break missingId;
      }

      id = R.id.bottomLine4;
      View bottomLine4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine4 == null) {
        break missingId;
      }

      id = R.id.btn12;
      LinearLayout btn12 = ViewBindings.findChildViewById(rootView, id);
      if (btn12 == null) {
        break missingId;
      }

      id = R.id.btn14;
      LinearLayout btn14 = ViewBindings.findChildViewById(rootView, id);
      if (btn14 == null) {
        break missingId;
      }

      id = R.id.btn34;
      LinearLayout btn34 = ViewBindings.findChildViewById(rootView, id);
      if (btn34 == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnExcused;
      LinearLayout btnExcused = ViewBindings.findChildViewById(rootView, id);
      if (btnExcused == null) {
        break missingId;
      }

      id = R.id.btnIn;
      LinearLayout btnIn = ViewBindings.findChildViewById(rootView, id);
      if (btnIn == null) {
        break missingId;
      }

      id = R.id.btnOut;
      LinearLayout btnOut = ViewBindings.findChildViewById(rootView, id);
      if (btnOut == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rdo12;
      ODToggleButton rdo12 = ViewBindings.findChildViewById(rootView, id);
      if (rdo12 == null) {
        break missingId;
      }

      id = R.id.rdo14;
      ODToggleButton rdo14 = ViewBindings.findChildViewById(rootView, id);
      if (rdo14 == null) {
        break missingId;
      }

      id = R.id.rdo34;
      ODToggleButton rdo34 = ViewBindings.findChildViewById(rootView, id);
      if (rdo34 == null) {
        break missingId;
      }

      id = R.id.rdoExcused;
      ODToggleButton rdoExcused = ViewBindings.findChildViewById(rootView, id);
      if (rdoExcused == null) {
        break missingId;
      }

      id = R.id.rdoIn;
      ODToggleButton rdoIn = ViewBindings.findChildViewById(rootView, id);
      if (rdoIn == null) {
        break missingId;
      }

      id = R.id.rdoOut;
      ODToggleButton rdoOut = ViewBindings.findChildViewById(rootView, id);
      if (rdoOut == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // layout root is another ViewGroup type.
      return new PracticePickAttendanceDlgBinding((RelativeLayout) rootView, bottomLine1,
          bottomLine2, bottomLine3, bottomLine4, btn12, btn14, btn34, btnCancel, btnDone,
          btnExcused, btnIn, btnOut, container, content, rdo12, rdo14, rdo34, rdoExcused, rdoIn,
          rdoOut);
    }
    // Turns the numeric id into its resource name, so the message names the view instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
