/*
 * Holds typed references to the eleven required child views of the
 * base_practice_attendance_detail_view layout, whose root is a RelativeLayout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the children by id, in the
 * order the fields are declared, and either returns a fully populated holder or throws, naming the
 * first id it could not resolve. Nothing here configures the views, so adapters, listeners and
 * text are all set by whoever holds the binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;

public final class BasePracticeAttendanceDetailViewBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot hands back this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final GMCheckBox chkSelectAll;

  @NonNull
  public final LinearLayout controlContainer;

  @NonNull
  public final GMTextView lblMemberCountInfo;

  @NonNull
  public final FrameLayout llSearch;

  /**
   * Only located here: this class attaches no adapter or layout manager, so callers must set these
   * before the list can show items.
   */
  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final FrameLayout summaryContainer;

  /**
   * Typed as MsToolBar. The lookup casts to that type, so the view with id toolBar must be an
   * MsToolBar or a subclass of it.
   */
  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final GMTextView tvHeaderLane;

  @NonNull
  public final GMTextView tvHeaderNote;

  @NonNull
  public final GMTextView txtCount;

  private BasePracticeAttendanceDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull GMCheckBox chkSelectAll,
      @NonNull LinearLayout controlContainer, @NonNull GMTextView lblMemberCountInfo,
      @NonNull FrameLayout llSearch, @NonNull RecyclerView lstSwimmers,
      @NonNull FrameLayout summaryContainer, @NonNull MsToolBar toolBar,
      @NonNull GMTextView tvHeaderLane, @NonNull GMTextView tvHeaderNote,
      @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.chkSelectAll = chkSelectAll;
    this.controlContainer = controlContainer;
    this.lblMemberCountInfo = lblMemberCountInfo;
    this.llSearch = llSearch;
    this.lstSwimmers = lstSwimmers;
    this.summaryContainer = summaryContainer;
    this.toolBar = toolBar;
    this.tvHeaderLane = tvHeaderLane;
    this.tvHeaderNote = tvHeaderNote;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePracticeAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent-generated layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePracticeAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout root rather than the parent. The
    // parent only contributes layout params, and attaching is done manually below.
    View root = inflater.inflate(R.layout.base_practice_attendance_detail_view, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // any check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePracticeAttendanceDetailViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // id is assigned before each lookup, so at a break it names the view that was not found. For
    // example, with btnAdd and chkSelectAll present but control_container absent, the message
    // names control_container and the remaining eight ids are skipped.
    missingId: {
      id = R.id.btnAdd;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.chkSelectAll;
      GMCheckBox chkSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectAll == null) {
        break missingId;
      }

      id = R.id.control_container;
      LinearLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.lblMemberCountInfo;
      GMTextView lblMemberCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblMemberCountInfo == null) {
        break missingId;
      }

      id = R.id.llSearch;
      FrameLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      // The result is cast to RecyclerView on assignment. A view with this id of a different class
      // throws ClassCastException instead of the missing-view error.
      RecyclerView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      FrameLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvHeaderLane;
      GMTextView tvHeaderLane = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderLane == null) {
        break missingId;
      }

      id = R.id.tvHeaderNote;
      GMTextView tvHeaderNote = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderNote == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Reached only after all eleven children are resolved. The root cast throws
      // ClassCastException if the view passed to bind is not a RelativeLayout.
      return new BasePracticeAttendanceDetailViewBinding((RelativeLayout) rootView, btnAdd,
          chkSelectAll, controlContainer, lblMemberCountInfo, llSearch, lstSwimmers,
          summaryContainer, toolBar, tvHeaderLane, tvHeaderNote, txtCount);
    }
    // getResourceName turns the recorded id into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
