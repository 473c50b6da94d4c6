/*
 * Binds the charge_auto_pay_header layout: a RelativeLayout root holding two GMButton children, an
 * ImageView and a GMTextView. bind resolves btnPostCredit, btnPostPayment, imgWarning and
 * txtWarning in that order and builds the binding only when all four are found. Otherwise it
 * throws a NullPointerException carrying the resource name of the first ID that is absent. Both
 * inflate overloads end in bind, so every instance has all four views set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ChargeAutoPayHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnPostCredit;

  @NonNull
  public final GMButton btnPostPayment;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final GMTextView txtWarning;

  /**
   * Private; bind passes the views in lookup order after confirming that each one is non-null.
   */
  private ChargeAutoPayHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnPostCredit, @NonNull GMButton btnPostPayment,
      @NonNull ImageView imgWarning, @NonNull GMTextView txtWarning) {
    this.rootView = rootView;
    this.btnPostCredit = btnPostCredit;
    this.btnPostPayment = btnPostPayment;
    this.imgWarning = imgWarning;
    this.txtWarning = txtWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeAutoPayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeAutoPayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaves the view detached here so that attaching is controlled by attachToParent; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.charge_auto_pay_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeAutoPayHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // The shared id variable lets a single throw after the block report whichever lookup broke
    // out, for example R.id.imgWarning when both buttons were found but the image was not.
    missingId: {
      id = R.id.btnPostCredit;
      GMButton btnPostCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnPostCredit == null) {
        break missingId;
      }

      id = R.id.btnPostPayment;
      GMButton btnPostPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPostPayment == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.txtWarning;
      GMTextView txtWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtWarning == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other root type throws ClassCastException once all
      // four lookups have passed.
      return new ChargeAutoPayHeaderBinding((RelativeLayout) rootView, btnPostCredit,
          btnPostPayment, imgWarning, txtWarning);
    }
    // Converts the failing int ID to a name such as package:id/txtWarning for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
