/*
 * Exposes the sixteen child views of the forgot-password screen layout as typed final fields of
 * one object. These cover team selection, email entry, send and back-to-login buttons, logos,
 * terms, policy and year text, and a waiting overlay. inflate turns the layout into a view tree
 * with a RelativeLayout root and hands it to bind, which finds each child by id. The object exists
 * only once every lookup has succeeded. The fields are set once and never reassigned, so a binding
 * stays tied to the view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMEditTextLayout;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class ForgotPasswordScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnSelectTeam;

  @NonNull
  public final GMButton btnSend;

  @NonNull
  public final GMButton lbBackToLoginFromInput;

  @NonNull
  public final GMTextView lbSelectTeam;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final LinearLayout ltLogo;

  @NonNull
  public final LinearLayout ltMainContainer;

  @NonNull
  public final GMEditTextLayout ltRequiredEmail;

  @NonNull
  public final LinearLayout ltSelectTeamContainer;

  @NonNull
  public final LinearLayout ltTerms;

  @NonNull
  public final ImageView elrafenLogoImageView;

  @NonNull
  public final GMEditText txtEmail;

  @NonNull
  public final GMTextView txtPolicy;

  @NonNull
  public final GMTextView txtTerms;

  @NonNull
  public final GMTextView txtYear;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * Takes every view already resolved by bind, in the same order as the fields, so each argument
   * lands in its matching field.
   */
  private ForgotPasswordScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnSelectTeam, @NonNull GMButton btnSend,
      @NonNull GMButton lbBackToLoginFromInput, @NonNull GMTextView lbSelectTeam,
      @NonNull ImageView logoImageView, @NonNull LinearLayout ltLogo,
      @NonNull LinearLayout ltMainContainer, @NonNull GMEditTextLayout ltRequiredEmail,
      @NonNull LinearLayout ltSelectTeamContainer, @NonNull LinearLayout ltTerms,
      @NonNull ImageView elrafenLogoImageView, @NonNull GMEditText txtEmail,
      @NonNull GMTextView txtPolicy, @NonNull GMTextView txtTerms, @NonNull GMTextView txtYear,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnSelectTeam = btnSelectTeam;
    this.btnSend = btnSend;
    this.lbBackToLoginFromInput = lbBackToLoginFromInput;
    this.lbSelectTeam = lbSelectTeam;
    this.logoImageView = logoImageView;
    this.ltLogo = ltLogo;
    this.ltMainContainer = ltMainContainer;
    this.ltRequiredEmail = ltRequiredEmail;
    this.ltSelectTeamContainer = ltSelectTeamContainer;
    this.ltTerms = ltTerms;
    this.elrafenLogoImageView = elrafenLogoImageView;
    this.txtEmail = txtEmail;
    this.txtPolicy = txtPolicy;
    this.txtTerms = txtTerms;
    this.txtYear = txtYear;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: with no parent, the root's own layout params from the XML are not
    // applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params. The view joins it only through the
    // explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.forgot_password_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordScreenBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Sixteen lookups run in field order, each storing its id before the search so that a null
    // result can break out with the right id. If two views are absent, for example ltTerms and
    // txtEmail, only ltTerms is reported because the block stops at the first miss.
    missingId: {
      id = R.id.btnSelectTeam;
      ODButton btnSelectTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTeam == null) {
        break missingId;
      }

      id = R.id.btnSend;
      GMButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.lbBackToLoginFromInput;
      GMButton lbBackToLoginFromInput = ViewBindings.findChildViewById(rootView, id);
      if (lbBackToLoginFromInput == null) {
        break missingId;
      }

      id = R.id.lbSelectTeam;
      GMTextView lbSelectTeam = ViewBindings.findChildViewById(rootView, id);
      if (lbSelectTeam == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.ltLogo;
      LinearLayout ltLogo = ViewBindings.findChildViewById(rootView, id);
      if (ltLogo == null) {
        break missingId;
      }

      id = R.id.ltMainContainer;
      LinearLayout ltMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltMainContainer == null) {
        break missingId;
      }

      id = R.id.ltRequiredEmail;
      GMEditTextLayout ltRequiredEmail = ViewBindings.findChildViewById(rootView, id);
      if (ltRequiredEmail == null) {
        break missingId;
      }

      id = R.id.ltSelectTeamContainer;
      LinearLayout ltSelectTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSelectTeamContainer == null) {
        break missingId;
      }

      id = R.id.ltTerms;
      LinearLayout ltTerms = ViewBindings.findChildViewById(rootView, id);
      if (ltTerms == null) {
        break missingId;
      }

      id = R.id.elrafenLogoImageView;
      ImageView elrafenLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (elrafenLogoImageView == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      GMEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtPolicy;
      GMTextView txtPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicy == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      GMTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      // The resource id is txt_year while the field is txtYear, so a missing-view error for this
      // child names txt_year rather than the field.
      id = R.id.txt_year;
      GMTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; otherwise a
      // ClassCastException is thrown here instead of a missing-view error.
      return new ForgotPasswordScreenBinding((RelativeLayout) rootView, btnSelectTeam, btnSend,
          lbBackToLoginFromInput, lbSelectTeam, logoImageView, ltLogo, ltMainContainer,
          ltRequiredEmail, ltSelectTeamContainer, ltTerms, elrafenLogoImageView, txtEmail,
          txtPolicy, txtTerms, txtYear, waitingBackgroundView);
    }
    // Reached only through a break; getResourceName turns the stored int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
