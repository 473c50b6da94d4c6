/*
 * Holds typed references to the eleven named child views of the job_account_detail_view layout,
 * whose root is a RelativeLayout. Callers either build the layout with one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks each child up by ID in a fixed order and builds the holder only if every lookup succeeds;
 * otherwise it throws, so a returned binding never holds a null view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ToolTipsView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class JobAccountDetailViewBinding implements ViewBinding {
  /**
   * The root view itself; it is kept private and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnAssign;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ListView lstEvents;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final ToolTipsView tooltipsView;

  @NonNull
  public final GMTextView txtJobsCommittedCount;

  @NonNull
  public final GMTextView txtJobsCompletedCount;

  @NonNull
  public final GMTextView txtJobsCompletedCountText;

  @NonNull
  public final GMTextView txtTeamEventCount;

  /**
   * Private, so bind is the only way to build an instance; bind has checked every argument for
   * null first, and the final fields keep these references unchanged afterwards.
   */
  private JobAccountDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnAssign, @NonNull ODActionButtonView btnMessage,
      @NonNull ODIconButton btnToggle, @NonNull ListView lstEvents,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltInfo,
      @NonNull ToolTipsView tooltipsView, @NonNull GMTextView txtJobsCommittedCount,
      @NonNull GMTextView txtJobsCompletedCount, @NonNull GMTextView txtJobsCompletedCountText,
      @NonNull GMTextView txtTeamEventCount) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnMessage = btnMessage;
    this.btnToggle = btnToggle;
    this.lstEvents = lstEvents;
    this.ltAction = ltAction;
    this.ltInfo = ltInfo;
    this.tooltipsView = tooltipsView;
    this.txtJobsCommittedCount = txtJobsCommittedCount;
    this.txtJobsCompletedCount = txtJobsCompletedCount;
    this.txtJobsCompletedCountText = txtJobsCompletedCountText;
    this.txtTeamEventCount = txtTeamEventCount;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobAccountDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobAccountDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so it returns the inflated root rather
    // than the parent. The parent, when given, is still used to build the root's layout params,
    // and addView below does the attaching.
    View root = inflater.inflate(R.layout.job_account_detail_view, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it; with
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobAccountDetailViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource ID.
    int id;
    missingId: {
      // id is reassigned before every lookup, so a check that breaks out leaves it holding the ID
      // that failed. For example, if btnMessage and ltInfo are both absent, the checks stop at
      // btnMessage and only that ID is reported.
      id = R.id.btnAssign;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      ODActionButtonView btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      ListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.tooltipsView;
      ToolTipsView tooltipsView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipsView == null) {
        break missingId;
      }

      id = R.id.txtJobsCommittedCount;
      GMTextView txtJobsCommittedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtJobsCommittedCount == null) {
        break missingId;
      }

      id = R.id.txtJobsCompletedCount;
      GMTextView txtJobsCompletedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtJobsCompletedCount == null) {
        break missingId;
      }

      id = R.id.txtJobsCompletedCountText;
      GMTextView txtJobsCompletedCountText = ViewBindings.findChildViewById(rootView, id);
      if (txtJobsCompletedCountText == null) {
        break missingId;
      }

      id = R.id.txtTeamEventCount;
      GMTextView txtTeamEventCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTeamEventCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new JobAccountDetailViewBinding((RelativeLayout) rootView, btnAssign, btnMessage,
          btnToggle, lstEvents, ltAction, ltInfo, tooltipsView, txtJobsCommittedCount,
          txtJobsCompletedCount, txtJobsCompletedCountText, txtTeamEventCount);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
