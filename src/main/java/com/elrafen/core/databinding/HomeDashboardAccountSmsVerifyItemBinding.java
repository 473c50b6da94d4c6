/*
 * Binds the home_dashboard_account_sms_verify_item layout: two GMButton children and one
 * GMTextView under a ConstraintLayout root. Both inflate overloads end in bind, which finds
 * btnSkip, btnVerify and tvMessage in that order and returns a binding only when all three exist;
 * otherwise it throws, naming the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class HomeDashboardAccountSmsVerifyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton btnSkip;

  @NonNull
  public final GMButton btnVerify;

  @NonNull
  public final GMTextView tvMessage;

  private HomeDashboardAccountSmsVerifyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMButton btnSkip, @NonNull GMButton btnVerify, @NonNull GMTextView tvMessage) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnVerify = btnVerify;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardAccountSmsVerifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardAccountSmsVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params;
    // the explicit addView below then requires parent to be non-null.
    View root = inflater.inflate(R.layout.home_dashboard_account_sms_verify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardAccountSmsVerifyItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, used to report a missing view.
    int id;
    // Example: if only tvMessage is absent, the two button lookups succeed, id becomes
    // R.id.tvMessage, and the break skips the return.
    missingId: {
      id = R.id.btnSkip;
      GMButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      GMButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      GMTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The constructor receives the root cast to ConstraintLayout, which throws if the layout's
      // root is another type.
      return new HomeDashboardAccountSmsVerifyItemBinding((ConstraintLayout) rootView, btnSkip,
          btnVerify, tvMessage);
    }
    // The resource name, not the raw int, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
