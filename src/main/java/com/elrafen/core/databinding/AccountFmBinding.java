/*
 * Holds typed references to the views of the account_fm layout, so callers can use them without
 * repeated id lookups. The inflate methods build the view tree from the layout resource and pass
 * its root to bind. bind looks up each required child id in a fixed order and, when all are found,
 * hands them to the private constructor. All references are final and set once, so a binding stays
 * tied to the one view tree it was built from. If any required id is absent, bind throws instead
 * of returning a partly filled object, so every public field can be read without a null check.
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
import com.elrafen.gomocomponents.controls.GMCenterAlignBorderButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AccountsMembersView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabCountButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountFmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountsMembersView accountsMembersView;

  @NonNull
  public final ODTabCountButton btnAccount;

  @NonNull
  public final GMCenterAlignBorderButton btnArchive;

  @NonNull
  public final ODTabCountButton btnMember;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODTabCountButton btnRegister;

  /**
   * btnReload and btnUSASExportEscape are typed only as View, so bind accepts any view under those
   * ids, and callers needing a subtype must cast it themselves.
   */
  @NonNull
  public final View btnReload;

  @NonNull
  public final View btnUSASExportEscape;

  @NonNull
  public final LinearLayout ltActionButtons;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final RelativeLayout ltMainContent;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout ltUSASButtons;

  @NonNull
  public final RelativeLayout ltUSASExport;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final GMTextView txtFillForm;

  @NonNull
  public final GMTextView txtRegPackage;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private AccountFmBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountsMembersView accountsMembersView, @NonNull ODTabCountButton btnAccount,
      @NonNull GMCenterAlignBorderButton btnArchive, @NonNull ODTabCountButton btnMember,
      @NonNull ODIconButton btnMenu, @NonNull ODTabCountButton btnRegister,
      @NonNull View btnReload, @NonNull View btnUSASExportEscape,
      @NonNull LinearLayout ltActionButtons, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull RelativeLayout ltHeader,
      @NonNull RelativeLayout ltMainContent, @NonNull LinearLayout ltTab,
      @NonNull LinearLayout ltUSASButtons, @NonNull RelativeLayout ltUSASExport,
      @NonNull ODTextView txtCount, @NonNull GMTextView txtFillForm,
      @NonNull GMTextView txtRegPackage, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.accountsMembersView = accountsMembersView;
    this.btnAccount = btnAccount;
    this.btnArchive = btnArchive;
    this.btnMember = btnMember;
    this.btnMenu = btnMenu;
    this.btnRegister = btnRegister;
    this.btnReload = btnReload;
    this.btnUSASExportEscape = btnUSASExportEscape;
    this.ltActionButtons = ltActionButtons;
    this.ltCount = ltCount;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltHeader = ltHeader;
    this.ltMainContent = ltMainContent;
    this.ltTab = ltTab;
    this.ltUSASButtons = ltUSASButtons;
    this.ltUSASExport = ltUSASExport;
    this.txtCount = txtCount;
    this.txtFillForm = txtFillForm;
    this.txtRegPackage = txtRegPackage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind; whether it is attached to a parent depends on
    // how the binding was made.
    return rootView;
  }

  @NonNull
  public static AccountFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
    // and the caller must add the view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the inflater can use parent only to create layout
    // params, while attaching is done explicitly below. When attachToParent is true, parent must
    // be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.account_fm, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws for a missing id, the view stays in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFmBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which the exception below reports.
    int id;
    // Lookups run in field order and stop at the first missing id. For example, if btnAccount and
    // txtTitle are both absent, id still holds R.id.btnAccount when the block is left, so only
    // that one is reported.
    missingId: {
      id = R.id.accountsMembersView;
      AccountsMembersView accountsMembersView = ViewBindings.findChildViewById(rootView, id);
      if (accountsMembersView == null) {
        break missingId;
      }

      id = R.id.btnAccount;
      ODTabCountButton btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnArchive;
      GMCenterAlignBorderButton btnArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.btnMember;
      ODTabCountButton btnMember = ViewBindings.findChildViewById(rootView, id);
      if (btnMember == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      ODTabCountButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnReload;
      View btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnUSASExportEscape;
      View btnUSASExportEscape = ViewBindings.findChildViewById(rootView, id);
      if (btnUSASExportEscape == null) {
        break missingId;
      }

      id = R.id.ltActionButtons;
      LinearLayout ltActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltActionButtons == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltMainContent;
      RelativeLayout ltMainContent = ViewBindings.findChildViewById(rootView, id);
      if (ltMainContent == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.ltUSASButtons;
      LinearLayout ltUSASButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltUSASButtons == null) {
        break missingId;
      }

      id = R.id.ltUSASExport;
      RelativeLayout ltUSASExport = ViewBindings.findChildViewById(rootView, id);
      if (ltUSASExport == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtFillForm;
      GMTextView txtFillForm = ViewBindings.findChildViewById(rootView, id);
      if (txtFillForm == null) {
        break missingId;
      }

      id = R.id.txtRegPackage;
      GMTextView txtRegPackage = ViewBindings.findChildViewById(rootView, id);
      if (txtRegPackage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout, and that check happens only after every child was found.
      return new AccountFmBinding((RelativeLayout) rootView, accountsMembersView, btnAccount,
          btnArchive, btnMember, btnMenu, btnRegister, btnReload, btnUSASExportEscape,
          ltActionButtons, ltCount, ltDataViewToolbar, ltHeader, ltMainContent, ltTab,
          ltUSASButtons, ltUSASExport, txtCount, txtFillForm, txtRegPackage, txtTitle);
    }
    // getResourceName gives the full package:type/entry form, for example ending in id/btnAccount,
    // so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the inflated layout lacks a view this binding requires, for example a layout
    // variant that omits one of the ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
