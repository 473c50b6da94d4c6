/*
 * Keeps typed references to a nested button-row binding, a GMCheckBox, a GMEditText and a
 * ProgressBar from one inflated layout. The inflate overloads inflate that layout and pass its
 * root to bind. bind resolves each child by id in a fixed order, wraps the buttonGroup view in its
 * own binding on the way, and throws naming the first id it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;

public final class FragmentSmsVerificationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PartialDlgActionButtons2Binding buttonGroup;

  @NonNull
  public final GMCheckBox chkAgree;

  @NonNull
  public final GMEditText etMobileNumber;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentSmsVerificationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartialDlgActionButtons2Binding buttonGroup, @NonNull GMCheckBox chkAgree,
      @NonNull GMEditText etMobileNumber, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.chkAgree = chkAgree;
    this.etMobileNumber = etMobileNumber;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsVerificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsVerificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens explicitly afterwards, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sms_verification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsVerificationDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that leaving the block early leaves the missing
    // view's id in place for the message.
    missingId: {
      id = R.id.buttonGroup;
      // Looked up as a plain View because only its presence matters here; the typed children are
      // reached through the nested binding built next.
      View buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }
      // The nested bind runs before chkAgree is looked up, so a failure inside it surfaces before
      // any later id is checked; the stored field is this nested binding, not the raw view.
      PartialDlgActionButtons2Binding binding_buttonGroup = PartialDlgActionButtons2Binding.bind(buttonGroup);

      id = R.id.chkAgree;
      GMCheckBox chkAgree = ViewBindings.findChildViewById(rootView, id);
      if (chkAgree == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      GMEditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All four lookups succeeded here; the root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout root is another type.
      return new FragmentSmsVerificationDialogBinding((ConstraintLayout) rootView,
          binding_buttonGroup, chkAgree, etMobileNumber, progressBar);
    }
    // Example: buttonGroup and chkAgree present but etMobileNumber absent leaves id as
    // R.id.etMobileNumber, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
