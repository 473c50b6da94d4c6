/*
 * Binds the account_setting_assign_permission_view_item layout to three typed fields under a
 * LinearLayout root. inflate creates the tree, and bind resolves tvTitle, vHeaderIndicator and
 * vLevelMargin in that order. bind throws NullPointerException with the name of the first absent
 * ID, or returns a binding in which all three are set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountSettingAssignPermissionViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvTitle;

  @NonNull
  public final AppCompatImageView vHeaderIndicator;

  /**
   * Held as a plain View, so any view class under this ID satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View vLevelMargin;

  private AccountSettingAssignPermissionViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvTitle, @NonNull AppCompatImageView vHeaderIndicator,
      @NonNull View vLevelMargin) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vHeaderIndicator = vHeaderIndicator;
    this.vLevelMargin = vLevelMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingAssignPermissionViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so parent must then
   * be non-null.
   */
  @NonNull
  public static AccountSettingAssignPermissionViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_setting_assign_permission_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingAssignPermissionViewItemBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out so its ID can be reported.
    int id;
    // With three lookups, a missing vHeaderIndicator exits after tvTitle succeeded and before
    // vLevelMargin is examined, so the error names R.id.vHeaderIndicator.
    missingId: {
      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vHeaderIndicator;
      AppCompatImageView vHeaderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderIndicator == null) {
        break missingId;
      }

      id = R.id.vLevelMargin;
      View vLevelMargin = ViewBindings.findChildViewById(rootView, id);
      if (vLevelMargin == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AccountSettingAssignPermissionViewItemBinding((LinearLayout) rootView, tvTitle,
          vHeaderIndicator, vLevelMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
