/*
 * Binds the account_info_header_view_item layout. inflate creates the layout and hands its root to
 * bind, which requires annualRegFeeView, ltAvatar and tvName to be present and the root to be a
 * LinearLayout, and throws otherwise.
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
import com.elrafen.core.widgets.AnnualFeeView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountInfoHeaderViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnnualFeeView annualRegFeeView;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final GMTextView tvName;

  private AccountInfoHeaderViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull AnnualFeeView annualRegFeeView, @NonNull RelativeLayout ltAvatar,
      @NonNull GMTextView tvName) {
    this.rootView = rootView;
    this.annualRegFeeView = annualRegFeeView;
    this.ltAvatar = ltAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInfoHeaderViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; attachToParent true needs a non-null
   * parent, because addView is then called on it before bind runs.
   */
  @NonNull
  public static AccountInfoHeaderViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_info_header_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountInfoHeaderViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it identifies the absent view. With
    // annualRegFeeView and ltAvatar found but tvName missing, the message names tvName.
    missingId: {
      id = R.id.annualRegFeeView;
      AnnualFeeView annualRegFeeView = ViewBindings.findChildViewById(rootView, id);
      if (annualRegFeeView == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AccountInfoHeaderViewItemBinding((LinearLayout) rootView, annualRegFeeView,
          ltAvatar, tvName);
    }
    // Converts the numeric ID to its resource name for the message; a layout missing any of the
    // three views never yields a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
