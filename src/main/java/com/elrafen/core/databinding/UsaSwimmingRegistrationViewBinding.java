/*
 * Wraps one inflated registration layout and gives typed access to its 21 child views: 11
 * ODCompoundButton fields, 5 ODActionButtonView fields, a CheckBox, two ListViews, a LinearLayout
 * and a HorizontalScrollView. The inflate overloads build the tree from
 * R.layout.usa_swimming_registration_view and pass it to bind. bind looks up each required ID in a
 * fixed order and returns an instance only when all are found; otherwise it throws, naming the
 * first ID that is missing. All fields are final, so the references never change after
 * construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class UsaSwimmingRegistrationViewBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts the supplied view to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of the 11 ODCompoundButton fields; in bind each one is cast from findViewById, so a view
   * of a different class under its ID throws ClassCastException.
   */
  @NonNull
  public final ODCompoundButton btnBilling;

  /**
   * One of the 5 ODActionButtonView fields, cast the same way as the compound buttons.
   */
  @NonNull
  public final ODActionButtonView btnExport;

  @NonNull
  public final ODCompoundButton btnIDCard;

  @NonNull
  public final ODCompoundButton btnLastConfirmDate;

  @NonNull
  public final ODCompoundButton btnLastRegGenDate;

  @NonNull
  public final ODCompoundButton btnLocation;

  @NonNull
  public final ODCompoundButton btnMemberName;

  @NonNull
  public final ODCompoundButton btnMemberStatus;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnMultiEdit;

  @NonNull
  public final ODActionButtonView btnRebuildID;

  @NonNull
  public final ODCompoundButton btnRegStatus;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final ODCompoundButton btnRoster;

  @NonNull
  public final ODCompoundButton btnSeason;

  @NonNull
  public final ODCompoundButton btnSubBilling;

  /**
   * Plain platform CheckBox; the cast in bind also accepts subclasses of CheckBox.
   */
  @NonNull
  public final CheckBox chkAll;

  /**
   * lstMember and lstMemberInfo are separate ListViews under separate IDs; bind checks each one on
   * its own.
   */
  @NonNull
  public final ListView lstMember;

  @NonNull
  public final ListView lstMemberInfo;

  @NonNull
  public final LinearLayout ltAction;

  /**
   * Wraps whatever the layout places inside it; bind only needs the scroll view itself to exist
   * under its ID.
   */
  @NonNull
  public final HorizontalScrollView scrollMemberInfo;

  /**
   * Private, so the only way to get an instance is bind, after all 21 lookups have returned
   * non-null views.
   */
  private UsaSwimmingRegistrationViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnBilling, @NonNull ODActionButtonView btnExport,
      @NonNull ODCompoundButton btnIDCard, @NonNull ODCompoundButton btnLastConfirmDate,
      @NonNull ODCompoundButton btnLastRegGenDate, @NonNull ODCompoundButton btnLocation,
      @NonNull ODCompoundButton btnMemberName, @NonNull ODCompoundButton btnMemberStatus,
      @NonNull ODActionButtonView btnMessage, @NonNull ODActionButtonView btnMultiEdit,
      @NonNull ODActionButtonView btnRebuildID, @NonNull ODCompoundButton btnRegStatus,
      @NonNull ODActionButtonView btnRemove, @NonNull ODCompoundButton btnRoster,
      @NonNull ODCompoundButton btnSeason, @NonNull ODCompoundButton btnSubBilling,
      @NonNull CheckBox chkAll, @NonNull ListView lstMember, @NonNull ListView lstMemberInfo,
      @NonNull LinearLayout ltAction, @NonNull HorizontalScrollView scrollMemberInfo) {
    this.rootView = rootView;
    this.btnBilling = btnBilling;
    this.btnExport = btnExport;
    this.btnIDCard = btnIDCard;
    this.btnLastConfirmDate = btnLastConfirmDate;
    this.btnLastRegGenDate = btnLastRegGenDate;
    this.btnLocation = btnLocation;
    this.btnMemberName = btnMemberName;
    this.btnMemberStatus = btnMemberStatus;
    this.btnMessage = btnMessage;
    this.btnMultiEdit = btnMultiEdit;
    this.btnRebuildID = btnRebuildID;
    this.btnRegStatus = btnRegStatus;
    this.btnRemove = btnRemove;
    this.btnRoster = btnRoster;
    this.btnSeason = btnSeason;
    this.btnSubBilling = btnSubBilling;
    this.chkAll = chkAll;
    this.lstMember = lstMember;
    this.lstMemberInfo = lstMemberInfo;
    this.ltAction = ltAction;
    this.scrollMemberInfo = scrollMemberInfo;
  }

  /**
   * Returns the same LinearLayout that bind received, typed more narrowly than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaSwimmingRegistrationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is detached and has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsaSwimmingRegistrationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view; adding is then done by hand.
    View root = inflater.inflate(R.layout.usa_swimming_registration_view, parent, false);
    // With attachToParent true, parent must be non-null, or the call below fails before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsaSwimmingRegistrationViewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the ID that failed survives the break; each step sets it
    // before searching.
    int id;
    missingId: {
      // Lookups run in field order, and that order decides which missing ID is reported when
      // several are absent.
      id = R.id.btnBilling;
      // findViewById searches rootView and all its descendants, so the view may sit at any depth.
      ODCompoundButton btnBilling = (ODCompoundButton) rootView.findViewById(id);
      if (btnBilling == null) {
        break missingId;
      }

      id = R.id.btnExport;
      ODActionButtonView btnExport = (ODActionButtonView) rootView.findViewById(id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnIDCard;
      ODCompoundButton btnIDCard = (ODCompoundButton) rootView.findViewById(id);
      if (btnIDCard == null) {
        break missingId;
      }

      id = R.id.btnLastConfirmDate;
      ODCompoundButton btnLastConfirmDate = (ODCompoundButton) rootView.findViewById(id);
      if (btnLastConfirmDate == null) {
        break missingId;
      }

      id = R.id.btnLastRegGenDate;
      ODCompoundButton btnLastRegGenDate = (ODCompoundButton) rootView.findViewById(id);
      if (btnLastRegGenDate == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      ODCompoundButton btnLocation = (ODCompoundButton) rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMemberName;
      ODCompoundButton btnMemberName = (ODCompoundButton) rootView.findViewById(id);
      if (btnMemberName == null) {
        break missingId;
      }

      id = R.id.btnMemberStatus;
      ODCompoundButton btnMemberStatus = (ODCompoundButton) rootView.findViewById(id);
      if (btnMemberStatus == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = (ODActionButtonView) rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnMultiEdit;
      ODActionButtonView btnMultiEdit = (ODActionButtonView) rootView.findViewById(id);
      if (btnMultiEdit == null) {
        break missingId;
      }

      id = R.id.btnRebuildID;
      ODActionButtonView btnRebuildID = (ODActionButtonView) rootView.findViewById(id);
      if (btnRebuildID == null) {
        break missingId;
      }

      id = R.id.btnRegStatus;
      ODCompoundButton btnRegStatus = (ODCompoundButton) rootView.findViewById(id);
      if (btnRegStatus == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = (ODActionButtonView) rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      ODCompoundButton btnRoster = (ODCompoundButton) rootView.findViewById(id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnSeason;
      ODCompoundButton btnSeason = (ODCompoundButton) rootView.findViewById(id);
      if (btnSeason == null) {
        break missingId;
      }

      id = R.id.btnSubBilling;
      ODCompoundButton btnSubBilling = (ODCompoundButton) rootView.findViewById(id);
      if (btnSubBilling == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = (CheckBox) rootView.findViewById(id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lstMember;
      ListView lstMember = (ListView) rootView.findViewById(id);
      if (lstMember == null) {
        break missingId;
      }

      id = R.id.lstMemberInfo;
      ListView lstMemberInfo = (ListView) rootView.findViewById(id);
      if (lstMemberInfo == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = (LinearLayout) rootView.findViewById(id);
      if (ltAction == null) {
        break missingId;
      }

      // Last lookup; once it succeeds every field of the new instance is known to be non-null.
      id = R.id.scrollMemberInfo;
      HorizontalScrollView scrollMemberInfo = (HorizontalScrollView) rootView.findViewById(id);
      if (scrollMemberInfo == null) {
        break missingId;
      }

      // Each argument is passed in constructor order, so a swap between two views of the same
      // class here would compile without error.
      return new UsaSwimmingRegistrationViewBinding((LinearLayout) rootView, btnBilling, btnExport,
          btnIDCard, btnLastConfirmDate, btnLastRegGenDate, btnLocation, btnMemberName,
          btnMemberStatus, btnMessage, btnMultiEdit, btnRebuildID, btnRegStatus, btnRemove,
          btnRoster, btnSeason, btnSubBilling, chkAll, lstMember, lstMemberInfo, ltAction,
          scrollMemberInfo);
    }
    // Reports only the first ID not found: if btnBilling through btnSubBilling are present but
    // chkAll is absent, id is R.id.chkAll and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
