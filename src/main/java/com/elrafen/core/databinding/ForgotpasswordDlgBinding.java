/*
 * Binds a small dialog layout with an OK button, success and fault containers and an email text,
 * giving callers typed references to these four views. inflate builds the layout and bind resolves
 * each child by id. bind returns a binding only when all four are present; otherwise it throws
 * with the name of the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ForgotpasswordDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout ltFault;

  @NonNull
  public final LinearLayout ltSuccess;

  @NonNull
  public final ODTextView txtEmail;

  private ForgotpasswordDlgBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnOK,
      @NonNull LinearLayout ltFault, @NonNull LinearLayout ltSuccess,
      @NonNull ODTextView txtEmail) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.ltFault = ltFault;
    this.ltSuccess = ltSuccess;
    this.txtEmail = txtEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotpasswordDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotpasswordDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root separately keeps the parent's layout params
    // while leaving attachment to the flag; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.forgotpassword_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotpasswordDlgBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Both ltFault and ltSuccess are required children; a layout missing either makes bind throw,
    // naming whichever comes first in this order.
    missingId: {
      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.ltFault;
      LinearLayout ltFault = ViewBindings.findChildViewById(rootView, id);
      if (ltFault == null) {
        break missingId;
      }

      id = R.id.ltSuccess;
      LinearLayout ltSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ltSuccess == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null, so the fields are never null.
      return new ForgotpasswordDlgBinding((LinearLayout) rootView, btnOK, ltFault, ltSuccess,
          txtEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
