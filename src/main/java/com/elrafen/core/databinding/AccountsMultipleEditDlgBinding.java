/*
 * Holds typed references to the views of the accounts_multiple_edit_dlg layout, so callers reach
 * them without repeated lookups. Either inflate overload produces the root view and passes it to
 * bind. bind can also be called directly on a view that is already inflated. bind finds each
 * required child by id and builds the instance. The root and all nine child references are fixed
 * at construction, and construction happens only after every lookup has succeeded.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountsMultipleEditDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMCheckBox chkHideMember;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltAccountStatus;

  @NonNull
  public final LinearLayout ltAdminType;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final GMTextView txtHideMember;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * argument was found.
   */
  private AccountsMultipleEditDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull GMCheckBox chkHideMember,
      @NonNull LinearLayout content, @NonNull LinearLayout ltAccountStatus,
      @NonNull LinearLayout ltAdminType, @NonNull RelativeLayout ltHeader,
      @NonNull GMTextView txtHideMember, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.chkHideMember = chkHideMember;
    this.content = content;
    this.ltAccountStatus = ltAccountStatus;
    this.ltAdminType = ltAdminType;
    this.ltHeader = ltHeader;
    this.txtHideMember = txtHideMember;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type rather than a plain View, so callers can use layout-specific
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static AccountsMultipleEditDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not turned into params, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsMultipleEditDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // is always left to the explicit addView below. With attachToParent true the parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.accounts_multiple_edit_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsMultipleEditDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return to the error path, with id still holding the
    // identifier that failed. For example, if btnCancel and btnDone are found but chkHideMember is
    // not, id equals R.id.chkHideMember and the message names that view. Only the first missing
    // view in this order is reported.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.chkHideMember;
      GMCheckBox chkHideMember = ViewBindings.findChildViewById(rootView, id);
      if (chkHideMember == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltAccountStatus;
      LinearLayout ltAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (ltAccountStatus == null) {
        break missingId;
      }

      id = R.id.ltAdminType;
      LinearLayout ltAdminType = ViewBindings.findChildViewById(rootView, id);
      if (ltAdminType == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtHideMember;
      GMTextView txtHideMember = ViewBindings.findChildViewById(rootView, id);
      if (txtHideMember == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new AccountsMultipleEditDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          chkHideMember, content, ltAccountStatus, ltAdminType, ltHeader, txtHideMember, txtTitle);
    }
    // getResourceName turns the numeric id into its package-qualified name, in the form
    // package:id/name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
