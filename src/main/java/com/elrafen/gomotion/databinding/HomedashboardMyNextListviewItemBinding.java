/*
 * Binds the views of a dashboard row showing an icon, a name, a date and a divider. inflate
 * creates the layout and delegates to bind, which resolves each child by id in order. bind either
 * returns a complete binding or throws naming the first id it could not find.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomedashboardMyNextListviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlMain;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView tvDate;

  @NonNull
  public final GMTextView tvName;

  /**
   * Typed as a plain View, so any view class at this id satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  private HomedashboardMyNextListviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMain, @NonNull ImageView ivIcon, @NonNull GMTextView tvDate,
      @NonNull GMTextView tvName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivIcon = ivIcon;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardMyNextListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardMyNextListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so bind always gets the row root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.homedashboard_my_next_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardMyNextListviewItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is set before each search, so a break leaves it on the missing view; the return inside
    // the block skips the throw.
    missingId: {
      // The root doubles as ctlMain and is cast, not searched for; a non-ConstraintLayout root
      // fails here with a ClassCastException.
      ConstraintLayout ctlMain = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDate;
      GMTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new HomedashboardMyNextListviewItemBinding((ConstraintLayout) rootView, ctlMain, ivIcon,
          tvDate, tvName, vDivider);
    }
    // If tvDate and vDivider were both missing, the checks stop at tvDate and only that name
    // reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
