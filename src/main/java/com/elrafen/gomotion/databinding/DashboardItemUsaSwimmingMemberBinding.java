/*
 * Holds typed references to the views of the dashboard_item_usa_swimming_member layout: a
 * LinearLayout root holding an AvatarIndicatorImageGroupView, a GMIconTextView and a GMTextView.
 * The inflate overloads build the tree and delegate to bind. bind resolves avatar,
 * registrationInfoView and tvName in that order and throws on the first one that is absent. The
 * finished binding exposes them as public final fields.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMIconTextView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class DashboardItemUsaSwimmingMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final GMIconTextView registrationInfoView;

  @NonNull
  public final GMTextView tvName;

  private DashboardItemUsaSwimmingMemberBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar,
      @NonNull GMIconTextView registrationInfoView, @NonNull GMTextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.registrationInfoView = registrationInfoView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemUsaSwimmingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemUsaSwimmingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root parent-appropriate layout params;
    // attaching is then left to the flag, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dashboard_item_usa_swimming_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemUsaSwimmingMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException at the assignment, not with the null check.
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.registrationInfoView;
      GMIconTextView registrationInfoView = ViewBindings.findChildViewById(rootView, id);
      if (registrationInfoView == null) {
        break missingId;
      }

      // Example: if avatar and registrationInfoView are found but tvName is not, id still holds
      // R.id.tvName when the block breaks, and the message names tvName.
      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DashboardItemUsaSwimmingMemberBinding((LinearLayout) rootView, avatar,
          registrationInfoView, tvName);
    }
    // Builds the message from the resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
