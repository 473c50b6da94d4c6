/*
 * Binds the account_reset_password_dlg layout, a ScrollView root with ten views found by id
 * beneath it: two buttons of different classes, two GMEditText fields, a LinearLayout and five
 * GMTextViews. inflate builds the tree and passes it to bind. bind checks the ten ids in a fixed
 * order and returns a binding with every field set, or throws NullPointerException naming the
 * first id it could not find. getRoot gives the ScrollView to whoever shows it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class AccountResetPasswordDlgBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed GMButton while btnDone is ODButton. Each declared class must match the view in the
   * layout, or bind throws ClassCastException.
   */
  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblNotes;

  @NonNull
  public final GMTextView lblPassword;

  @NonNull
  public final GMTextView lblRetypePassword;

  @NonNull
  public final GMTextView txtAccountName;

  @NonNull
  public final GMTextView txtLoginEmail;

  /**
   * The two entry fields are separate views; this class only holds references and never reads or
   * compares their text.
   */
  @NonNull
  public final GMEditText txtPassword;

  @NonNull
  public final GMEditText txtRetypePassword;

  private AccountResetPasswordDlgBinding(@NonNull ScrollView rootView,
      @NonNull GMButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull GMTextView lblNotes, @NonNull GMTextView lblPassword,
      @NonNull GMTextView lblRetypePassword, @NonNull GMTextView txtAccountName,
      @NonNull GMTextView txtLoginEmail, @NonNull GMEditText txtPassword,
      @NonNull GMEditText txtRetypePassword) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.lblNotes = lblNotes;
    this.lblPassword = lblPassword;
    this.lblRetypePassword = lblRetypePassword;
    this.txtAccountName = txtAccountName;
    this.txtLoginEmail = txtLoginEmail;
    this.txtPassword = txtPassword;
    this.txtRetypePassword = txtRetypePassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountResetPasswordDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountResetPasswordDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here; attaching is done in the next step.
    View root = inflater.inflate(R.layout.account_reset_password_dlg, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten lookups in a fixed order. Each failure breaks out to the throw with id still set to the
   * one that failed.
   */
  @NonNull
  public static AccountResetPasswordDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      // If the view found under this id is not an ODButton, this assignment throws
      // ClassCastException instead of breaking to the missing-view error.
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // content is looked up like any other child, so it is a different object from the ScrollView
      // root.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblPassword;
      GMTextView lblPassword = ViewBindings.findChildViewById(rootView, id);
      if (lblPassword == null) {
        break missingId;
      }

      id = R.id.lblRetypePassword;
      GMTextView lblRetypePassword = ViewBindings.findChildViewById(rootView, id);
      if (lblRetypePassword == null) {
        break missingId;
      }

      id = R.id.txtAccountName;
      GMTextView txtAccountName = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountName == null) {
        break missingId;
      }

      id = R.id.txtLoginEmail;
      GMTextView txtLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginEmail == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      GMEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtRetypePassword;
      GMEditText txtRetypePassword = ViewBindings.findChildViewById(rootView, id);
      if (txtRetypePassword == null) {
        break missingId;
      }

      // Reached only with all ten views found. The ScrollView cast is the last check and fails
      // with ClassCastException for any other root type.
      return new AccountResetPasswordDlgBinding((ScrollView) rootView, btnCancel, btnDone, content,
          lblNotes, lblPassword, lblRetypePassword, txtAccountName, txtLoginEmail, txtPassword,
          txtRetypePassword);
    }
    // For example, with txtPassword and txtRetypePassword both absent, id holds txtPassword's id
    // because it is tried first, and only that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
