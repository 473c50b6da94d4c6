/*
 * Binds one membership list row from R.layout.home_dashboard_membership_listview_item, resolving
 * the avatar, the send button and two text views. inflate builds the row and hands it to bind,
 * which either returns a binding with every view non-null or throws a NullPointerException naming
 * the first missing id. Unlike the other children, container is not looked up: it is the root view
 * itself, so container and getRoot() return the same LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class HomeDashboardMembershipListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final ImageView btnSendMsg;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final GMTextView txtName;

  private HomeDashboardMembershipListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull ImageView btnSendMsg,
      @NonNull LinearLayout container, @NonNull GMTextView txtDescription,
      @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnSendMsg = btnSendMsg;
    this.container = container;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardMembershipListviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMembershipListviewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root; parent only shapes its
    // LayoutParams before the optional manual addView.
    View root = inflater.inflate(R.layout.home_dashboard_membership_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMembershipListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnSendMsg;
      ImageView btnSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      // No id lookup and no null check here, because the root is reused by casting. container
      // therefore never triggers the missing-id branch, and a root that is not a LinearLayout
      // fails here with ClassCastException before txtDescription is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.txtDescription;
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new HomeDashboardMembershipListviewItemBinding((LinearLayout) rootView, avatar,
          btnSendMsg, container, txtDescription, txtName);
    }
    // id still holds the last id assigned, which belongs to the lookup that returned null, because
    // the container step assigns none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
