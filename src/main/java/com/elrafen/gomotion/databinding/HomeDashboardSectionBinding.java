/*
 * Binds the home_dashboard_section layout: a LinearLayout root with an avatar, a view-all row
 * holding an image and a label, and a member name label. bind fills the fields from the root and
 * its children, and the inflate overloads simply inflate the layout and then call bind. Unlike the
 * other children, llMain is not looked up: bind reuses the root for it, so llMain and getRoot()
 * refer to the same view.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomeDashboardSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivViewAll;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llViewAll;

  @NonNull
  public final GMTextView memberDetailName;

  @NonNull
  public final GMTextView tvViewAll;

  /**
   * bind is the only caller; rootView and llMain arrive as the same LinearLayout instance.
   */
  private HomeDashboardSectionBinding(@NonNull LinearLayout rootView, @NonNull AvatarView ivAvatar,
      @NonNull ImageView ivViewAll, @NonNull LinearLayout llMain, @NonNull LinearLayout llViewAll,
      @NonNull GMTextView memberDetailName, @NonNull GMTextView tvViewAll) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivViewAll = ivViewAll;
    this.llMain = llMain;
    this.llViewAll = llViewAll;
    this.memberDetailName = memberDetailName;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; because attachment happens via addView below, the
    // return value is the inflated root.
    View root = inflater.inflate(R.layout.home_dashboard_section, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivViewAll;
      ImageView ivViewAll = ViewBindings.findChildViewById(rootView, id);
      if (ivViewAll == null) {
        break missingId;
      }

      // The root itself serves as llMain, so it needs no lookup or null check, and it can never be
      // the reported missing ID; the cast fails if the root is not a LinearLayout.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.llViewAll;
      LinearLayout llViewAll = ViewBindings.findChildViewById(rootView, id);
      if (llViewAll == null) {
        break missingId;
      }

      // The layout ID member_detail_name maps to the memberDetailName field, so a failure here
      // reports the ID under the name member_detail_name.
      id = R.id.member_detail_name;
      GMTextView memberDetailName = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailName == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      GMTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      return new HomeDashboardSectionBinding((LinearLayout) rootView, ivAvatar, ivViewAll, llMain,
          llViewAll, memberDetailName, tvViewAll);
    }
    // id still holds the ID whose lookup failed, for example tvViewAll if only that label is
    // absent; getResourceName turns it into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
