/*
 * Binds a mobile-number layout with a ConstraintLayout root, holding a verify button, an image, a
 * LinearLayout group and two text views as non-null fields. inflate builds the tree and passes it
 * to bind. bind resolves the five children in declaration order and, on the first one missing,
 * throws with that view's resource name, so a returned binding always holds all five.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialSmsMobileNumberViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton btnVerify;

  @NonNull
  public final ImageView ivSMS;

  @NonNull
  public final LinearLayout smsNumberGroup;

  @NonNull
  public final GMTextView tvMobileNumber;

  @NonNull
  public final GMTextView tvVerificationDate;

  /**
   * Private, so every instance comes from bind after all five lookups have returned non-null
   * views.
   */
  private PartialSmsMobileNumberViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMButton btnVerify, @NonNull ImageView ivSMS, @NonNull LinearLayout smsNumberGroup,
      @NonNull GMTextView tvMobileNumber, @NonNull GMTextView tvVerificationDate) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.ivSMS = ivSMS;
    this.smsNumberGroup = smsNumberGroup;
    this.tvMobileNumber = tvMobileNumber;
    this.tvVerificationDate = tvVerificationDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSmsMobileNumberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSmsMobileNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a non-null parent only provides layout params, and attaching
    // is done below with addView.
    View root = inflater.inflate(R.layout.partial_sms_mobile_number_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSmsMobileNumberViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run btnVerify, ivSMS, smsNumberGroup, tvMobileNumber, tvVerificationDate; if only
    // ivSMS and tvMobileNumber are absent, id holds R.id.ivSMS at the break and the message names
    // ivSMS alone.
    missingId: {
      id = R.id.btnVerify;
      GMButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.ivSMS;
      ImageView ivSMS = ViewBindings.findChildViewById(rootView, id);
      if (ivSMS == null) {
        break missingId;
      }

      id = R.id.smsNumberGroup;
      LinearLayout smsNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (smsNumberGroup == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      GMTextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvVerificationDate;
      GMTextView tvVerificationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationDate == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed; a root of another type raises
      // ClassCastException instead of the missing-view error.
      return new PartialSmsMobileNumberViewBinding((ConstraintLayout) rootView, btnVerify, ivSMS,
          smsNumberGroup, tvMobileNumber, tvVerificationDate);
    }
    // getResourceName maps the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
