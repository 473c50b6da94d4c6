/*
 * Binds the views of a dashboard row with an icon, a text and a divider. inflate builds the layout
 * and passes its root to bind, which checks each required child in turn and throws on the first
 * one missing.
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

public final class HomedashboardIconTextEmptyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlMain;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView tvText;

  /**
   * Typed as a plain View, so any view class at this id passes the lookup.
   */
  @NonNull
  public final View vDivider;

  private HomedashboardIconTextEmptyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMain, @NonNull ImageView ivIcon, @NonNull GMTextView tvText,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardIconTextEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardIconTextEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so bind always gets the row
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.homedashboard_icon_text_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardIconTextEmptyItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is set before each search, so a failed check leaves it naming the missing view for the
    // message after the block.
    missingId: {
      // The root doubles as ctlMain and is cast, not searched for; a non-ConstraintLayout root
      // fails here with a ClassCastException.
      ConstraintLayout ctlMain = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new HomedashboardIconTextEmptyItemBinding((ConstraintLayout) rootView, ctlMain, ivIcon,
          tvText, vDivider);
    }
    // The exception carries the resource name of the first missing view, such as tvText when that
    // lookup failed before vDivider was checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
