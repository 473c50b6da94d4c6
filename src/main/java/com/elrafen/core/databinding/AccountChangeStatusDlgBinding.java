/*
 * Holds the views of the change status dialog layout: a RelativeLayout root, cancel and done
 * buttons, a content LinearLayout, a title label and the ltAccountStatus LinearLayout. The inflate
 * overloads create the tree from R.layout.account_change_status_dlg and pass it to bind. bind
 * checks the five children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first absent id. Callers attach listeners and content through
 * the public fields and show the dialog's view via getRoot.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountChangeStatusDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final LinearLayout ltAccountStatus;

  private AccountChangeStatusDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull ODTextView lblTitle, @NonNull LinearLayout ltAccountStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.lblTitle = lblTitle;
    this.ltAccountStatus = ltAccountStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountChangeStatusDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree. The caller is responsible for placing getRoot into a window or
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountChangeStatusDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind always receives the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.account_change_status_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountChangeStatusDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    // A break from this labeled block skips the return, so execution falls through to the throw
    // with id set to the failed lookup.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      ODTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ltAccountStatus;
      LinearLayout ltAccountStatus = rootView.findViewById(id);
      if (ltAccountStatus == null) {
        break missingId;
      }

      // Every child was found by this point. A root that is not a RelativeLayout causes a
      // ClassCastException here.
      return new AccountChangeStatusDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, lblTitle, ltAccountStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
