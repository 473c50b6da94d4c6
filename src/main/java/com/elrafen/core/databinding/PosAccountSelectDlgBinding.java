/*
 * Wraps the pos_account_select_dlg layout, rooted in a LinearLayout, and holds seventeen child
 * views. These are the btnCancel and btnContinue GMButtons, the btnFindAcc and btnGuestSale
 * LinearLayouts, GMTextView labels and GMEditText fields named for first name, last name, email
 * and phone, the PosSelectAccountListView list, and the llAction, llFindAcc, llGuestSale and
 * ltDataViewToolbar groups. Both inflate overloads end in bind, which resolves each id in turn and
 * throws before construction if any is absent. A binding therefore either carries all seventeen
 * views or is never created. The class only finds views and attaches no listeners or data.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.pos.view.PosSelectAccountListView;

public final class PosAccountSelectDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnContinue;

  /**
   * Declared as a LinearLayout rather than a button widget, so the view with id btnFindAcc must be
   * a LinearLayout or subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnFindAcc;

  @NonNull
  public final LinearLayout btnGuestSale;

  @NonNull
  public final GMTextView lblEmail;

  @NonNull
  public final GMTextView lblFirstname;

  @NonNull
  public final GMTextView lblLastname;

  @NonNull
  public final GMTextView lblPhone;

  /**
   * Typed as the app's own PosSelectAccountListView, so the layout must use that class under
   * listView for bind to succeed.
   */
  @NonNull
  public final PosSelectAccountListView listView;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llFindAcc;

  /**
   * Though named like the other ll groups, this one is a ScrollView, so the layout must declare a
   * ScrollView or subclass under llGuestSale.
   */
  @NonNull
  public final ScrollView llGuestSale;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final GMEditText txtEmail;

  @NonNull
  public final GMEditText txtFirstname;

  @NonNull
  public final GMEditText txtLastname;

  @NonNull
  public final GMEditText txtPhone;

  /**
   * Private, so the only way to obtain an instance is through bind after every lookup has returned
   * non-null; arguments are stored as passed, in parameter order.
   */
  private PosAccountSelectDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnContinue, @NonNull LinearLayout btnFindAcc,
      @NonNull LinearLayout btnGuestSale, @NonNull GMTextView lblEmail,
      @NonNull GMTextView lblFirstname, @NonNull GMTextView lblLastname,
      @NonNull GMTextView lblPhone, @NonNull PosSelectAccountListView listView,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llFindAcc,
      @NonNull ScrollView llGuestSale, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull GMEditText txtEmail, @NonNull GMEditText txtFirstname,
      @NonNull GMEditText txtLastname, @NonNull GMEditText txtPhone) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.btnFindAcc = btnFindAcc;
    this.btnGuestSale = btnGuestSale;
    this.lblEmail = lblEmail;
    this.lblFirstname = lblFirstname;
    this.lblLastname = lblLastname;
    this.lblPhone = lblPhone;
    this.listView = listView;
    this.llAction = llAction;
    this.llFindAcc = llFindAcc;
    this.llGuestSale = llGuestSale;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.txtEmail = txtEmail;
    this.txtFirstname = txtFirstname;
    this.txtLastname = txtLastname;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosAccountSelectDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosAccountSelectDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params yet returns
    // the dialog root itself, which bind needs. Attaching separately through addView means parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pos_account_select_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosAccountSelectDlgBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break leaves this labeled block with id set to the view that was not found; the return at
    // its end is reached only when all seventeen lookups succeed.
    missingId: {
      // The checks run in declaration order and stop at the first null. If btnCancel and txtPhone
      // were both missing, the exception would name btnCancel only.
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      GMButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnFindAcc;
      LinearLayout btnFindAcc = ViewBindings.findChildViewById(rootView, id);
      if (btnFindAcc == null) {
        break missingId;
      }

      id = R.id.btnGuestSale;
      LinearLayout btnGuestSale = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestSale == null) {
        break missingId;
      }

      id = R.id.lblEmail;
      GMTextView lblEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.lblFirstname;
      GMTextView lblFirstname = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstname == null) {
        break missingId;
      }

      id = R.id.lblLastname;
      GMTextView lblLastname = ViewBindings.findChildViewById(rootView, id);
      if (lblLastname == null) {
        break missingId;
      }

      id = R.id.lblPhone;
      GMTextView lblPhone = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone == null) {
        break missingId;
      }

      id = R.id.listView;
      PosSelectAccountListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llFindAcc;
      LinearLayout llFindAcc = ViewBindings.findChildViewById(rootView, id);
      if (llFindAcc == null) {
        break missingId;
      }

      id = R.id.llGuestSale;
      // Because findChildViewById is generic, this assignment casts the found view to ScrollView.
      // A view of the wrong class under llGuestSale throws ClassCastException rather than reaching
      // the null branch.
      ScrollView llGuestSale = ViewBindings.findChildViewById(rootView, id);
      if (llGuestSale == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      GMEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtFirstname;
      GMEditText txtFirstname = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstname == null) {
        break missingId;
      }

      id = R.id.txtLastname;
      GMEditText txtLastname = ViewBindings.findChildViewById(rootView, id);
      if (txtLastname == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      GMEditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      // The root is cast unchecked to LinearLayout, so a layout whose root is another type fails
      // here even after every child was found.
      return new PosAccountSelectDlgBinding((LinearLayout) rootView, btnCancel, btnContinue,
          btnFindAcc, btnGuestSale, lblEmail, lblFirstname, lblLastname, lblPhone, listView,
          llAction, llFindAcc, llGuestSale, ltDataViewToolbar, txtEmail, txtFirstname, txtLastname,
          txtPhone);
    }
    // Here id is the one whose lookup failed, and getResourceName gives its package:type/entry
    // form. A missing txtEmail, for example, produces a message ending in id/txtEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
