/*
 * Gives callers typed, final references to the views of R.layout.login_screen, so they need no ID
 * lookups or casts of their own. Both inflate overloads build the tree and hand its top view to
 * bind; bind can also be called directly on a tree inflated elsewhere. bind looks up every
 * required ID below the root in a fixed order. On success it builds the object through the private
 * constructor; otherwise it throws, naming the first ID it could not find. The fields are set
 * once, so an instance stays tied to the tree it was bound to.
 */
package com.elrafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class LoginScreenBinding implements ViewBinding {
  /**
   * Holds the exact view bind received, cast to RelativeLayout. It is the layout's top view and is
   * not looked up by ID, so no required-view check covers it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnLogIn;

  @NonNull
  public final AppCompatCheckBox chkEnableTouchID;

  @NonNull
  public final AppCompatCheckBox chkRemember;

  /**
   * Filled from the layout ID email_group; the field name alone does not decide which view is
   * bound.
   */
  @NonNull
  public final LinearLayout emailGroup;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgRegionSpinner;

  @NonNull
  public final GMTextView lblInstruction;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltFragmentContainer;

  @NonNull
  public final LinearLayout ltInput;

  @NonNull
  public final LinearLayout ltLogo;

  @NonNull
  public final LinearLayout ltRegionLoad;

  @NonNull
  public final LinearLayout ltRegionSelector;

  @NonNull
  public final LinearLayout ltTerms;

  @NonNull
  public final RelativeLayout ltTouchID;

  @NonNull
  public final ODButton needHelpBtn;

  @NonNull
  public final ImageView elrafenLogoImageView;

  @NonNull
  public final GMTextView tvAppVersion;

  @NonNull
  public final GMTextView tvEnvironment;

  @NonNull
  public final GMEditText txtEmail;

  @NonNull
  public final ODTextView txtForgotPassword;

  @NonNull
  public final GMTextView txtLocator;

  @NonNull
  public final GMEditText txtPassword;

  @NonNull
  public final GMTextView txtPolicy;

  /**
   * Declared as plain TextView, so any TextView subclass carrying this ID is accepted by bind.
   */
  @NonNull
  public final TextView txtRegionName;

  @NonNull
  public final GMTextView txtTerms;

  /**
   * Bound from R.id.txt_year, not from an ID spelled like the field.
   */
  @NonNull
  public final GMTextView txtYear;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * Private, so every instance comes from bind, which has already rejected null lookups. It only
   * stores references. Many parameters share a type, so two swapped arguments in bind's call would
   * still compile but bind the wrong views.
   */
  private LoginScreenBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnLogIn,
      @NonNull AppCompatCheckBox chkEnableTouchID, @NonNull AppCompatCheckBox chkRemember,
      @NonNull LinearLayout emailGroup, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView imgRegionSpinner, @NonNull GMTextView lblInstruction,
      @NonNull ImageView logoImageView, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltFragmentContainer, @NonNull LinearLayout ltInput,
      @NonNull LinearLayout ltLogo, @NonNull LinearLayout ltRegionLoad,
      @NonNull LinearLayout ltRegionSelector, @NonNull LinearLayout ltTerms,
      @NonNull RelativeLayout ltTouchID, @NonNull ODButton needHelpBtn,
      @NonNull ImageView elrafenLogoImageView, @NonNull GMTextView tvAppVersion,
      @NonNull GMTextView tvEnvironment, @NonNull GMEditText txtEmail,
      @NonNull ODTextView txtForgotPassword, @NonNull GMTextView txtLocator,
      @NonNull GMEditText txtPassword, @NonNull GMTextView txtPolicy, @NonNull TextView txtRegionName,
      @NonNull GMTextView txtTerms, @NonNull GMTextView txtYear,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnLogIn = btnLogIn;
    this.chkEnableTouchID = chkEnableTouchID;
    this.chkRemember = chkRemember;
    this.emailGroup = emailGroup;
    this.fragmentContainer = fragmentContainer;
    this.imgRegionSpinner = imgRegionSpinner;
    this.lblInstruction = lblInstruction;
    this.logoImageView = logoImageView;
    this.ltContent = ltContent;
    this.ltFragmentContainer = ltFragmentContainer;
    this.ltInput = ltInput;
    this.ltLogo = ltLogo;
    this.ltRegionLoad = ltRegionLoad;
    this.ltRegionSelector = ltRegionSelector;
    this.ltTerms = ltTerms;
    this.ltTouchID = ltTouchID;
    this.needHelpBtn = needHelpBtn;
    this.elrafenLogoImageView = elrafenLogoImageView;
    this.tvAppVersion = tvAppVersion;
    this.tvEnvironment = tvEnvironment;
    this.txtEmail = txtEmail;
    this.txtForgotPassword = txtForgotPassword;
    this.txtLocator = txtLocator;
    this.txtPassword = txtPassword;
    this.txtPolicy = txtPolicy;
    this.txtRegionName = txtRegionName;
    this.txtTerms = txtTerms;
    this.txtYear = txtYear;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the top view.
    // Attachment is always false because attaching here would make inflate return parent instead
    // of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.login_screen, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws after the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root that contains every required ID. A root of another type passes
   * all the lookups and then fails with ClassCastException at the final constructor call.
   */
  @NonNull
  public static LoginScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is reassigned just before each lookup, so when a check breaks out, id still holds that
    // check's ID for the error below. The block can only exit normally through its return.
    missingId: {
      id = R.id.btnLogIn;
      // findChildViewById returns null when nothing below rootView has this ID. The assignment
      // casts the result to GMButton, so a view of another class with this ID throws
      // ClassCastException here instead of breaking out.
      GMButton btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = R.id.chkEnableTouchID;
      AppCompatCheckBox chkEnableTouchID = ViewBindings.findChildViewById(rootView, id);
      if (chkEnableTouchID == null) {
        break missingId;
      }

      id = R.id.chkRemember;
      AppCompatCheckBox chkRemember = ViewBindings.findChildViewById(rootView, id);
      if (chkRemember == null) {
        break missingId;
      }

      id = R.id.email_group;
      LinearLayout emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      // The layout ID fragment_container differs in spelling from the field fragmentContainer.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imgRegionSpinner;
      ImageView imgRegionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgRegionSpinner == null) {
        break missingId;
      }

      id = R.id.lblInstruction;
      GMTextView lblInstruction = ViewBindings.findChildViewById(rootView, id);
      if (lblInstruction == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltFragmentContainer;
      LinearLayout ltFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ltInput;
      LinearLayout ltInput = ViewBindings.findChildViewById(rootView, id);
      if (ltInput == null) {
        break missingId;
      }

      id = R.id.ltLogo;
      LinearLayout ltLogo = ViewBindings.findChildViewById(rootView, id);
      if (ltLogo == null) {
        break missingId;
      }

      id = R.id.ltRegionLoad;
      LinearLayout ltRegionLoad = ViewBindings.findChildViewById(rootView, id);
      if (ltRegionLoad == null) {
        break missingId;
      }

      id = R.id.ltRegionSelector;
      LinearLayout ltRegionSelector = ViewBindings.findChildViewById(rootView, id);
      if (ltRegionSelector == null) {
        break missingId;
      }

      id = R.id.ltTerms;
      LinearLayout ltTerms = ViewBindings.findChildViewById(rootView, id);
      if (ltTerms == null) {
        break missingId;
      }

      id = R.id.ltTouchID;
      RelativeLayout ltTouchID = ViewBindings.findChildViewById(rootView, id);
      if (ltTouchID == null) {
        break missingId;
      }

      id = R.id.needHelpBtn;
      ODButton needHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (needHelpBtn == null) {
        break missingId;
      }

      id = R.id.elrafenLogoImageView;
      ImageView elrafenLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (elrafenLogoImageView == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      GMTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvEnvironment;
      GMTextView tvEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvironment == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      GMEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      ODTextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txtLocator;
      GMTextView txtLocator = ViewBindings.findChildViewById(rootView, id);
      if (txtLocator == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      GMEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPolicy;
      GMTextView txtPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicy == null) {
        break missingId;
      }

      id = R.id.txtRegionName;
      TextView txtRegionName = ViewBindings.findChildViewById(rootView, id);
      if (txtRegionName == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      GMTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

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

      // Reached only when every lookup above returned non-null.
      return new LoginScreenBinding((RelativeLayout) rootView, btnLogIn, chkEnableTouchID,
          chkRemember, emailGroup, fragmentContainer, imgRegionSpinner, lblInstruction, logoImageView,
          ltContent, ltFragmentContainer, ltInput, ltLogo, ltRegionLoad, ltRegionSelector, ltTerms,
          ltTouchID, needHelpBtn, elrafenLogoImageView, tvAppVersion, tvEnvironment, txtEmail,
          txtForgotPassword, txtLocator, txtPassword, txtPolicy, txtRegionName, txtTerms, txtYear,
          waitingBackgroundView);
    }
    // getResourceName returns the full resource name. For example, if btnLogIn is found but
    // chkEnableTouchID is not, id is R.id.chkEnableTouchID and the message ends in
    // package:id/chkEnableTouchID. If id is not a resource of this context, the call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial instance is returned, and IDs after the missing one are never looked up, so only
    // the first gap is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
