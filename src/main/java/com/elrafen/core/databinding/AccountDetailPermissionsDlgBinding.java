/*
 * Inflates or adopts the permissions dialog layout and exposes, under a LinearLayout root, a
 * done/close button, a RecyclerView for the permission rows and a count text view. Both inflate
 * overloads end in bind, which looks up the three children in order and throws with the name of
 * the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountDetailPermissionsDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnDoneClose;

  /**
   * The binding only locates this RecyclerView; no adapter is attached to it here.
   */
  @NonNull
  public final RecyclerView rvPermissions;

  @NonNull
  public final GMTextView tvCount;

  private AccountDetailPermissionsDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnDoneClose, @NonNull RecyclerView rvPermissions,
      @NonNull GMTextView tvCount) {
    this.rootView = rootView;
    this.btnDoneClose = btnDoneClose;
    this.rvPermissions = rvPermissions;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailPermissionsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailPermissionsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching by hand below keeps bind working on the
    // layout root.
    View root = inflater.inflate(R.layout.account_detail_permissions_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailPermissionsDlgBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in "id".
    int id;
    missingId: {
      // If btnDoneClose is present but rvPermissions is absent, id becomes R.id.rvPermissions,
      // tvCount is never checked, and the message names rvPermissions.
      id = R.id.btnDoneClose;
      GMButton btnDoneClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneClose == null) {
        break missingId;
      }

      id = R.id.rvPermissions;
      RecyclerView rvPermissions = ViewBindings.findChildViewById(rootView, id);
      if (rvPermissions == null) {
        break missingId;
      }

      id = R.id.tvCount;
      GMTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // All three children exist at this point; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new AccountDetailPermissionsDlgBinding((LinearLayout) rootView, btnDoneClose,
          rvPermissions, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
