/*
 * Wraps the finance_wallet_info_item layout as typed references to its LinearLayout root and eight
 * named children, one of them a platform Switch. The inflate methods only inflate, optionally
 * attach, and pass the root to bind. bind finds every child by id before constructing anything, so
 * an instance never carries a null reference. A missing child turns into a NullPointerException
 * whose message gives that child's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FinanceWalletInfoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind obtains it by casting the view passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imWarning;

  @NonNull
  public final GMTextView lbSwitch;

  @NonNull
  public final GMTextView lbWarning;

  @NonNull
  public final LinearLayout ltSettingWarning;

  @NonNull
  public final Switch swAutoPay;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView tvEmptyBottom;

  @NonNull
  public final RelativeLayout vEnrollSettingContainer;

  /**
   * Private, reachable only from bind once all eight children have been found.
   */
  private FinanceWalletInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imWarning, @NonNull GMTextView lbSwitch, @NonNull GMTextView lbWarning,
      @NonNull LinearLayout ltSettingWarning, @NonNull Switch swAutoPay, @NonNull GMTextView tvEmpty,
      @NonNull GMTextView tvEmptyBottom, @NonNull RelativeLayout vEnrollSettingContainer) {
    this.rootView = rootView;
    this.imWarning = imWarning;
    this.lbSwitch = lbSwitch;
    this.lbWarning = lbWarning;
    this.ltSettingWarning = ltSettingWarning;
    this.swAutoPay = swAutoPay;
    this.tvEmpty = tvEmpty;
    this.tvEmptyBottom = tvEmptyBottom;
    this.vEnrollSettingContainer = vEnrollSettingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceWalletInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attaching and no parent-derived layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceWalletInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching, while parent still shapes the root's
    // layout params; attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.finance_wallet_info_item, parent, false);
    // parent must not be null on this path, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceWalletInfoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one breaks out to the error below.
    int id;
    // Leaving the labelled block by break skips the return below, so id holds the lookup that came
    // back null.
    missingId: {
      id = R.id.imWarning;
      ImageView imWarning = ViewBindings.findChildViewById(rootView, id);
      if (imWarning == null) {
        break missingId;
      }

      id = R.id.lbSwitch;
      GMTextView lbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lbSwitch == null) {
        break missingId;
      }

      id = R.id.lbWarning;
      GMTextView lbWarning = ViewBindings.findChildViewById(rootView, id);
      if (lbWarning == null) {
        break missingId;
      }

      id = R.id.ltSettingWarning;
      LinearLayout ltSettingWarning = ViewBindings.findChildViewById(rootView, id);
      if (ltSettingWarning == null) {
        break missingId;
      }

      id = R.id.swAutoPay;
      Switch swAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (swAutoPay == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyBottom;
      GMTextView tvEmptyBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBottom == null) {
        break missingId;
      }

      id = R.id.vEnrollSettingContainer;
      RelativeLayout vEnrollSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (vEnrollSettingContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new FinanceWalletInfoItemBinding((LinearLayout) rootView, imWarning, lbSwitch,
          lbWarning, ltSettingWarning, swAutoPay, tvEmpty, tvEmptyBottom, vEnrollSettingContainer);
    }
    // Example: if swAutoPay is absent, the lookups before it succeed, id stays at R.id.swAutoPay,
    // and the message ends with id/swAutoPay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
