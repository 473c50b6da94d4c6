/*
 * Binds the account_setting_permission_view_item layout, a LinearLayout root with one tvTitle text
 * view. inflate creates the tree, and bind fetches tvTitle, throwing NullPointerException named
 * after that ID when it is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountSettingPermissionViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvTitle;

  private AccountSettingPermissionViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingPermissionViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingPermissionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation and only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.account_setting_permission_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingPermissionViewItemBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the check and the throw happen
    // inline. id is kept in a variable so the error can name it.
    int id = R.id.tvTitle;
    GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // tvTitle is known to be non-null here, but the cast still requires the root to be a
    // LinearLayout.
    return new AccountSettingPermissionViewItemBinding((LinearLayout) rootView, tvTitle);
  }
}
