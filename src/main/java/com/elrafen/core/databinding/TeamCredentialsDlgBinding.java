/*
 * Provides typed access to the team_credentials_dlg layout: a RelativeLayout root holding a
 * content LinearLayout, three GMTextView views, one GMEditText (txtPassword) and two GMButton
 * views, vCancel and vOK. Both inflate overloads end in bind, which must find all seven children
 * before it builds the binding. Any absent child aborts binding with a NullPointerException that
 * names it. Fields are final and set once in the private constructor, so a binding always refers
 * to the views of the one tree it was built from.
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

public final class TeamCredentialsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView txtForgotPassword;

  @NonNull
  public final GMTextView txtHeader;

  @NonNull
  public final GMEditText txtPassword;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMButton vCancel;

  @NonNull
  public final GMButton vOK;

  private TeamCredentialsDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull GMTextView txtForgotPassword, @NonNull GMTextView txtHeader,
      @NonNull GMEditText txtPassword, @NonNull GMTextView txtTitle, @NonNull GMButton vCancel,
      @NonNull GMButton vOK) {
    this.rootView = rootView;
    this.content = content;
    this.txtForgotPassword = txtForgotPassword;
    this.txtHeader = txtHeader;
    this.txtPassword = txtPassword;
    this.txtTitle = txtTitle;
    this.vCancel = vCancel;
    this.vOK = vOK;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamCredentialsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root: no parent is passed, so nothing is attached and no layout params
    // come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamCredentialsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step, parent (if given) only informs the layout params. Passing attachToParent true
    // with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.team_credentials_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamCredentialsDlgBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    // The seven lookups run in field order. The first null ends the block, leaving id set to that
    // child's resource id for the error below.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      GMTextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      GMTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      GMEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vCancel;
      GMButton vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vOK;
      GMButton vOK = ViewBindings.findChildViewById(rootView, id);
      if (vOK == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeeded. The root cast throws
      // ClassCastException if the view is not a RelativeLayout.
      return new TeamCredentialsDlgBinding((RelativeLayout) rootView, content, txtForgotPassword,
          txtHeader, txtPassword, txtTitle, vCancel, vOK);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
