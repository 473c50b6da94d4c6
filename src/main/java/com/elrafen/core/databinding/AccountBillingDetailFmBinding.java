/*
 * Binds the views of the account_billing_detail_fm layout resource to typed final fields, so
 * callers reach them without their own lookups. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up twelve child views by id, stops at the first one that is
 * absent, and otherwise passes them all with the root to the private constructor. A returned
 * binding therefore holds a non-null reference to each of the twelve views, and getRoot returns
 * the RelativeLayout that was inflated or bound.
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
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountBillingDetailFmBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which is typed as RelativeLayout because
   * bind casts to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnRefund;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final LinearLayout btnSendInvoice;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View icnCreditCard;

  @NonNull
  public final ExpandableStickyListHeadersListView lstBillings;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout navigatorContainer;

  @NonNull
  public final ODTextView txtTotal;

  /**
   * Private, so instances come only from bind, and only after every argument has been found there.
   */
  private AccountBillingDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull ODActionButtonView btnMessage, @NonNull ODActionButtonView btnRefund,
      @NonNull ODActionButtonView btnRemove, @NonNull LinearLayout btnSendInvoice,
      @NonNull LinearLayout container, @NonNull View icnCreditCard,
      @NonNull ExpandableStickyListHeadersListView lstBillings, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout navigatorContainer,
      @NonNull ODTextView txtTotal) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnMessage = btnMessage;
    this.btnRefund = btnRefund;
    this.btnRemove = btnRemove;
    this.btnSendInvoice = btnSendInvoice;
    this.container = container;
    this.icnCreditCard = icnCreditCard;
    this.lstBillings = lstBillings;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.navigatorContainer = navigatorContainer;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters from the resource are not resolved against any
   * container.
   */
  @NonNull
  public static AccountBillingDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because attaching through the inflater would make it
    // return the parent rather than the layout's root. The parent, when given, only supplies
    // layout parameters, and the root is attached below so that bind still receives it.
    View root = inflater.inflate(R.layout.account_billing_detail_fm, parent, false);
    // With attachToParent true, a null parent fails with NullPointerException at addView, so
    // callers must pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingDetailFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in field order and only the first missing id is reported. For example, with
    // btnMenu present and btnMessage absent, id holds R.id.btnMessage when the block is left and
    // the other ten lookups never run.
    missingId: {
      id = R.id.btnMenu;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null if rootView is not a ViewGroup. A view found under the id but of
      // another class throws ClassCastException at this assignment.
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      ODActionButtonView btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSendInvoice;
      LinearLayout btnSendInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnSendInvoice == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icnCreditCard;
      View icnCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (icnCreditCard == null) {
        break missingId;
      }

      id = R.id.lstBillings;
      ExpandableStickyListHeadersListView lstBillings = ViewBindings.findChildViewById(rootView, id);
      if (lstBillings == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.navigatorContainer;
      LinearLayout navigatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigatorContainer == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      ODTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Arguments are positional. btnMessage, btnRefund and btnRemove share one type, so swapping
      // them still compiles but binds the wrong views. The cast runs only after all lookups
      // succeed.
      return new AccountBillingDetailFmBinding((RelativeLayout) rootView, btnMenu, btnMessage,
          btnRefund, btnRemove, btnSendInvoice, container, icnCreditCard, lstBillings, ltAction,
          ltHeader, navigatorContainer, txtTotal);
    }
    // getResourceName gives the full name in the form package:id/entry, ending in id/txtTotal for
    // the last lookup, so the message names the view rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
