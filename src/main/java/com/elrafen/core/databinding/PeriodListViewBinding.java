/*
 * Inflates or wraps the period_list_view layout and exposes its identified child views as public
 * final typed fields, next to the RelativeLayout root. Both inflate overloads end in bind. bind
 * looks up every required ID in a fixed order and constructs the binding only once all of them are
 * found. Otherwise it throws a NullPointerException naming the first ID that could not be found,
 * so a caller gets either a fully populated binding or an exception, never a partial one.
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
import com.elrafen.eternallibrary.erikw.PullToRefreshListView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ToolTipsView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class PeriodListViewBinding implements ViewBinding {
  /**
   * Holds the same view object that was passed to bind, narrowed to RelativeLayout; getRoot hands
   * it back unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnChange;

  @NonNull
  public final ODActionButtonView btnCheckIn;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final GMTextView lblDeadline;

  @NonNull
  public final PullToRefreshListView lstPeriods;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final RelativeLayout ltJobActionButtons;

  @NonNull
  public final View sepDeadline;

  @NonNull
  public final ToolTipsView tooltipsView;

  @NonNull
  public final GMTextView txtDelete;

  @NonNull
  public final GMTextView txtEdit;

  @NonNull
  public final GMTextView txtHelp;

  @NonNull
  public final GMTextView txtJobName;

  @NonNull
  public final GMTextView txtUnfilledSlots;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null
   * before calling this.
   */
  private PeriodListViewBinding(@NonNull RelativeLayout rootView, @NonNull ODActionButtonView btnChange,
      @NonNull ODActionButtonView btnCheckIn, @NonNull ODActionButtonView btnMessage,
      @NonNull ODActionButtonView btnRemove, @NonNull GMTextView lblDeadline,
      @NonNull PullToRefreshListView lstPeriods, @NonNull LinearLayout ltAction,
      @NonNull RelativeLayout ltJobActionButtons, @NonNull View sepDeadline,
      @NonNull ToolTipsView tooltipsView, @NonNull GMTextView txtDelete, @NonNull GMTextView txtEdit,
      @NonNull GMTextView txtHelp, @NonNull GMTextView txtJobName,
      @NonNull GMTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnCheckIn = btnCheckIn;
    this.btnMessage = btnMessage;
    this.btnRemove = btnRemove;
    this.lblDeadline = lblDeadline;
    this.lstPeriods = lstPeriods;
    this.ltAction = ltAction;
    this.ltJobActionButtons = ltJobActionButtons;
    this.sepDeadline = sepDeadline;
    this.tooltipsView = tooltipsView;
    this.txtDelete = txtDelete;
    this.txtEdit = txtEdit;
    this.txtHelp = txtHelp;
    this.txtJobName = txtJobName;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is not attached
    // anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching. The attach is then done explicitly below, and it happens before bind, so
    // if an ID is missing the view is already in parent when the exception is thrown.
    View root = inflater.inflate(R.layout.period_list_view, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, since this call is made on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when any check breaks out of this labeled block, id
    // still holds the ID that failed. Every failure then shares the single error path after the
    // block.
    missingId: {
      id = R.id.btnChange;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself,
      // and returns null when none carries this ID.
      ODActionButtonView btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        // Example: if btnChange and btnCheckIn are found but btnMessage is not, the break happens
        // at that check with id equal to R.id.btnMessage, and no later lookups run.
        break missingId;
      }

      id = R.id.btnCheckIn;
      ODActionButtonView btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.lblDeadline;
      GMTextView lblDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lblDeadline == null) {
        break missingId;
      }

      id = R.id.lstPeriods;
      PullToRefreshListView lstPeriods = ViewBindings.findChildViewById(rootView, id);
      if (lstPeriods == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltJobActionButtons;
      RelativeLayout ltJobActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltJobActionButtons == null) {
        break missingId;
      }

      id = R.id.sepDeadline;
      View sepDeadline = ViewBindings.findChildViewById(rootView, id);
      if (sepDeadline == null) {
        break missingId;
      }

      id = R.id.tooltipsView;
      ToolTipsView tooltipsView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipsView == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      GMTextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.txtEdit;
      GMTextView txtEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtEdit == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      GMTextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      id = R.id.txtJobName;
      GMTextView txtJobName = ViewBindings.findChildViewById(rootView, id);
      if (txtJobName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      GMTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root to be a
      // RelativeLayout; any other root type fails here with a ClassCastException.
      return new PeriodListViewBinding((RelativeLayout) rootView, btnChange, btnCheckIn, btnMessage,
          btnRemove, lblDeadline, lstPeriods, ltAction, ltJobActionButtons, sepDeadline,
          tooltipsView, txtDelete, txtEdit, txtHelp, txtJobName, txtUnfilledSlots);
    }
    // getResourceName turns the integer ID into its "package:type/entry" name, so the message
    // reads like "Missing required view with ID: <package>:id/btnMessage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
