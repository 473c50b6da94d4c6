/*
 * Binds job_time_detail_view, a LinearLayout with four ODActionButtonViews, a
 * PullToRefreshListView, two nested layouts, a separator View and four ODTextViews, twelve
 * children in all. Both inflate overloads end in bind, which looks up the twelve ids in field
 * order and calls the private constructor only after the last lookup succeeds. A binding is
 * therefore either complete or never returned. Failure shows up as NullPointerException with the
 * first absent id's resource name, or as ClassCastException if an id names a view of another
 * class.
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
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class JobTimeDetailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnChange;

  @NonNull
  public final ODActionButtonView btnCheckIn;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final ODTextView lblDeadline;

  /**
   * bind only finds the list; no adapter or refresh listener is attached here.
   */
  @NonNull
  public final PullToRefreshListView lstPeriods;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final RelativeLayout ltTabButtons;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View sepDeadline;

  @NonNull
  public final ODTextView txtHelp;

  @NonNull
  public final ODTextView txtJobName;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  private JobTimeDetailViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnChange, @NonNull ODActionButtonView btnCheckIn,
      @NonNull ODActionButtonView btnMessage, @NonNull ODActionButtonView btnRemove,
      @NonNull ODTextView lblDeadline, @NonNull PullToRefreshListView lstPeriods,
      @NonNull LinearLayout ltAction, @NonNull RelativeLayout ltTabButtons,
      @NonNull View sepDeadline, @NonNull ODTextView txtHelp, @NonNull ODTextView txtJobName,
      @NonNull ODTextView txtUnfilledSlots) {
    // All thirteen references are stored as given; this constructor checks nothing and relies on
    // bind having rejected nulls first.
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnCheckIn = btnCheckIn;
    this.btnMessage = btnMessage;
    this.btnRemove = btnRemove;
    this.lblDeadline = lblDeadline;
    this.lstPeriods = lstPeriods;
    this.ltAction = ltAction;
    this.ltTabButtons = ltTabButtons;
    this.sepDeadline = sepDeadline;
    this.txtHelp = txtHelp;
    this.txtJobName = txtJobName;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root's layout_ attributes are dropped and it comes back
   * detached.
   */
  @NonNull
  public static JobTimeDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobTimeDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that, and a true attachToParent with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.job_time_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobTimeDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // With twelve checks in sequence, the id reported depends on position: if lstPeriods and
    // txtHelp were both absent, the break happens at lstPeriods, the sixth check, and txtHelp is
    // never examined.
    missingId: {
      id = R.id.btnChange;
      ODActionButtonView btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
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
      ODTextView lblDeadline = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ltTabButtons;
      RelativeLayout ltTabButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltTabButtons == null) {
        break missingId;
      }

      id = R.id.sepDeadline;
      View sepDeadline = ViewBindings.findChildViewById(rootView, id);
      if (sepDeadline == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      ODTextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      id = R.id.txtJobName;
      ODTextView txtJobName = ViewBindings.findChildViewById(rootView, id);
      if (txtJobName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      // Arguments are matched by position; btnChange, btnCheckIn, btnMessage and btnRemove share a
      // type, as do the four ODTextViews, so reordering them would compile but bind the wrong
      // views.
      return new JobTimeDetailViewBinding((LinearLayout) rootView, btnChange, btnCheckIn,
          btnMessage, btnRemove, lblDeadline, lstPeriods, ltAction, ltTabButtons, sepDeadline,
          txtHelp, txtJobName, txtUnfilledSlots);
    }
    // getResourceName turns the integer id left from the failed check into its readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
