/*
 * Binds signup_other_dlg: a RelativeLayout holding cancel and OK buttons, a content LinearLayout,
 * name and contact-info labels with matching edit fields, and a title text. inflate builds the
 * view tree, and bind resolves the eight required children by ID in declaration order. A binding
 * is returned only when all eight are found; otherwise a NullPointerException carries the first
 * missing ID's resource name.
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
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SignupOtherDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblContactInfo;

  @NonNull
  public final GMTextView lblName;

  /**
   * Only txtContactInfo and txtName are GMEditText. txtTitle shares their prefix but is declared
   * as a GMTextView.
   */
  @NonNull
  public final GMEditText txtContactInfo;

  @NonNull
  public final GMEditText txtName;

  @NonNull
  public final GMTextView txtTitle;

  private SignupOtherDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnOK, @NonNull LinearLayout content, @NonNull GMTextView lblContactInfo,
      @NonNull GMTextView lblName, @NonNull GMEditText txtContactInfo, @NonNull GMEditText txtName,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.content = content;
    this.lblContactInfo = lblContactInfo;
    this.lblName = lblName;
    this.txtContactInfo = txtContactInfo;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupOtherDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When false, parent is still passed so the root gets layout params suited to it.
   */
  @NonNull
  public static SignupOtherDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_other_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupOtherDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each assignment to id precedes its lookup, so a break leaves id naming the absent view. For
    // example, if only lblName is missing, btnCancel, btnOK, content and lblContactInfo are found
    // first, and the message names lblName.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      GMButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblContactInfo;
      GMTextView lblContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblContactInfo == null) {
        break missingId;
      }

      id = R.id.lblName;
      GMTextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.txtContactInfo;
      GMEditText txtContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtContactInfo == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new SignupOtherDlgBinding((RelativeLayout) rootView, btnCancel, btnOK, content,
          lblContactInfo, lblName, txtContactInfo, txtName, txtTitle);
    }
    // getResourceName yields the package:type/entry form of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
