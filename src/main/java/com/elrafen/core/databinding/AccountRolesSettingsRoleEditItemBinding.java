/*
 * Binds the account_roles_settings_role_edit_item layout, a LinearLayout root holding an image
 * view and a text view, to typed fields. inflate builds the view and hands it to bind, which looks
 * up icRemove and then tvTitle. bind throws with the name of the first one missing, so a returned
 * binding always has both.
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

public final class AccountRolesSettingsRoleEditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icRemove;

  @NonNull
  public final GMTextView tvTitle;

  private AccountRolesSettingsRoleEditItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icRemove, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.icRemove = icRemove;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRolesSettingsRoleEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRolesSettingsRoleEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout parameters here. Attaching happens afterwards through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.account_roles_settings_role_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRolesSettingsRoleEditItemBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out so its ID can be reported.
    int id;
    // If icRemove is absent, the block exits with id still equal to R.id.icRemove and tvTitle is
    // never looked up. A tvTitle miss can be reported only after icRemove was found.
    missingId: {
      id = R.id.icRemove;
      AppCompatImageView icRemove = ViewBindings.findChildViewById(rootView, id);
      if (icRemove == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AccountRolesSettingsRoleEditItemBinding((LinearLayout) rootView, icRemove, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
