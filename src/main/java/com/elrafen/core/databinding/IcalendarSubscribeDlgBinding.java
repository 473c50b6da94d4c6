/*
 * Gives typed access to the icalendar_subscribe_dlg layout: a LinearLayout root, two ODButton
 * fields, three ODTextView labels and a RadioGroup with two RadioButton fields. inflate builds the
 * tree and bind resolves each of the eight children by id in field order. The first lookup that
 * finds nothing ends bind with a NullPointerException naming that id; otherwise the private
 * constructor stores every reference.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class IcalendarSubscribeDlgBinding implements ViewBinding {

  /**
   * Returned by getRoot as a LinearLayout; bind's cast requires the layout root to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODTextView lblGoogleCalendar;

  @NonNull
  public final ODTextView lblOrgName;

  @NonNull
  public final ODTextView lblOtherCalendar;

  /**
   * rdoGoogle, rdoGroup and rdoOther are each looked up from rootView on their own; bind does not
   * check that the buttons sit inside rdoGroup, only that each id exists.
   */
  @NonNull
  public final RadioButton rdoGoogle;

  @NonNull
  public final RadioGroup rdoGroup;

  @NonNull
  public final RadioButton rdoOther;

  /**
   * Private so instances come only from bind, which has already null-checked all eight views.
   */
  private IcalendarSubscribeDlgBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull ODTextView lblGoogleCalendar, @NonNull ODTextView lblOrgName,
      @NonNull ODTextView lblOtherCalendar, @NonNull RadioButton rdoGoogle,
      @NonNull RadioGroup rdoGroup, @NonNull RadioButton rdoOther) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.lblGoogleCalendar = lblGoogleCalendar;
    this.lblOrgName = lblOrgName;
    this.lblOtherCalendar = lblOtherCalendar;
    this.rdoGoogle = rdoGoogle;
    this.rdoGroup = rdoGroup;
    this.rdoOther = rdoOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcalendarSubscribeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcalendarSubscribeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.icalendar_subscribe_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcalendarSubscribeDlgBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup so that, on break, id names the missing view; lookups
    // run in field order, so with btnDone and rdoOther both absent only btnDone is reported.
    missingId: {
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

      id = R.id.lblGoogleCalendar;
      ODTextView lblGoogleCalendar = ViewBindings.findChildViewById(rootView, id);
      if (lblGoogleCalendar == null) {
        break missingId;
      }

      id = R.id.lblOrgName;
      ODTextView lblOrgName = ViewBindings.findChildViewById(rootView, id);
      if (lblOrgName == null) {
        break missingId;
      }

      id = R.id.lblOtherCalendar;
      ODTextView lblOtherCalendar = ViewBindings.findChildViewById(rootView, id);
      if (lblOtherCalendar == null) {
        break missingId;
      }

      id = R.id.rdoGoogle;
      RadioButton rdoGoogle = ViewBindings.findChildViewById(rootView, id);
      if (rdoGoogle == null) {
        break missingId;
      }

      // The generic lookup is cast to RadioGroup at this assignment, so a view with this id of
      // another class throws ClassCastException, not the missing-id exception.
      id = R.id.rdoGroup;
      RadioGroup rdoGroup = ViewBindings.findChildViewById(rootView, id);
      if (rdoGroup == null) {
        break missingId;
      }

      id = R.id.rdoOther;
      RadioButton rdoOther = ViewBindings.findChildViewById(rootView, id);
      if (rdoOther == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so no field of the binding is null.
      return new IcalendarSubscribeDlgBinding((LinearLayout) rootView, btnCancel, btnDone,
          lblGoogleCalendar, lblOrgName, lblOtherCalendar, rdoGoogle, rdoGroup, rdoOther);
    }
    // Reached only through break; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
