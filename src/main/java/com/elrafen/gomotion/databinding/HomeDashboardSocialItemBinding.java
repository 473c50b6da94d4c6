/*
 * Binds the home_dashboard_social_item layout: a FrameLayout root holding dismiss and save labels,
 * a settings-notification container, an info label, admin-empty, create-post and NAA-empty
 * layouts, and a team-feed item view. The two inflate overloads inflate the layout and pass its
 * root to bind. bind looks up the eight children in a fixed order and calls the private
 * constructor only when every lookup succeeds. Otherwise it throws NullPointerException, naming
 * the first ID it could not find. The binding keeps final references, so it always reflects the
 * tree passed to bind.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.socialfeed.views.GMTeamFeedItemView;

public final class HomeDashboardSocialItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GMTextView btnDismiss;

  @NonNull
  public final GMTextView btnSave;

  @NonNull
  public final LinearLayout frameSettingsNotification;

  @NonNull
  public final GMTextView lbInfo;

  @NonNull
  public final LinearLayout ltAdminEmpty;

  @NonNull
  public final LinearLayout ltCreatePost;

  @NonNull
  public final LinearLayout ltNAAEmpty;

  @NonNull
  public final GMTeamFeedItemView vTeamFeedItem;

  /**
   * Reached only from bind, after all eight children have passed their null checks; the arguments
   * follow the field order.
   */
  private HomeDashboardSocialItemBinding(@NonNull FrameLayout rootView,
      @NonNull GMTextView btnDismiss, @NonNull GMTextView btnSave,
      @NonNull LinearLayout frameSettingsNotification, @NonNull GMTextView lbInfo,
      @NonNull LinearLayout ltAdminEmpty, @NonNull LinearLayout ltCreatePost,
      @NonNull LinearLayout ltNAAEmpty, @NonNull GMTeamFeedItemView vTeamFeedItem) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnSave = btnSave;
    this.frameSettingsNotification = frameSettingsNotification;
    this.lbInfo = lbInfo;
    this.ltAdminEmpty = ltAdminEmpty;
    this.ltCreatePost = ltCreatePost;
    this.ltNAAEmpty = ltNAAEmpty;
    this.vTeamFeedItem = vTeamFeedItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root under which all eight bound views were found.
    return rootView;
  }

  @NonNull
  public static HomeDashboardSocialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardSocialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, so the inflater always returns the inflated root
    // rather than the parent; the parent only lends layout params.
    View root = inflater.inflate(R.layout.home_dashboard_social_item, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with a null parent and attachToParent true this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardSocialItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The first null lookup in this sequence stops the rest; if btnDismiss and vTeamFeedItem
      // were both missing, only btnDismiss would be reported.
      id = R.id.btnDismiss;
      GMTextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.frameSettingsNotification;
      LinearLayout frameSettingsNotification = ViewBindings.findChildViewById(rootView, id);
      if (frameSettingsNotification == null) {
        break missingId;
      }

      id = R.id.lbInfo;
      GMTextView lbInfo = ViewBindings.findChildViewById(rootView, id);
      if (lbInfo == null) {
        break missingId;
      }

      id = R.id.ltAdminEmpty;
      LinearLayout ltAdminEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ltAdminEmpty == null) {
        break missingId;
      }

      id = R.id.ltCreatePost;
      LinearLayout ltCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (ltCreatePost == null) {
        break missingId;
      }

      id = R.id.ltNAAEmpty;
      LinearLayout ltNAAEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ltNAAEmpty == null) {
        break missingId;
      }

      id = R.id.vTeamFeedItem;
      GMTeamFeedItemView vTeamFeedItem = ViewBindings.findChildViewById(rootView, id);
      if (vTeamFeedItem == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new HomeDashboardSocialItemBinding((FrameLayout) rootView, btnDismiss, btnSave,
          frameSettingsNotification, lbInfo, ltAdminEmpty, ltCreatePost, ltNAAEmpty, vTeamFeedItem);
    }
    // id is left at the ID whose lookup broke out of the block, and getResourceName expands it to
    // package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
