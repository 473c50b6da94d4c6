/*
 * Binds the new_facebook_setting_view layout to typed fields so code can reach its account and
 * page containers, the profile avatar and name, an information label and the disconnect text
 * without repeated lookups. Inflation always goes through bind, which checks all seven children in
 * a fixed order and builds the binding only when every one exists. The object holds no other
 * state; its fields are final and set once in the private constructor, and getRoot returns the
 * LinearLayout root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NewFacebookSettingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountInfoContainer;

  @NonNull
  public final LinearLayout accountViewContainer;

  @NonNull
  public final ImageGroupView currentProfileAvatar;

  @NonNull
  public final MsTextView disConnectTextView;

  @NonNull
  public final ODTextView lblInformationInfo;

  @NonNull
  public final LinearLayout pagesViewContainer;

  @NonNull
  public final TextView profileName;

  /**
   * Reachable only through bind, so no field can be null even though none is checked here.
   */
  private NewFacebookSettingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountInfoContainer, @NonNull LinearLayout accountViewContainer,
      @NonNull ImageGroupView currentProfileAvatar, @NonNull MsTextView disConnectTextView,
      @NonNull ODTextView lblInformationInfo, @NonNull LinearLayout pagesViewContainer,
      @NonNull TextView profileName) {
    this.rootView = rootView;
    this.accountInfoContainer = accountInfoContainer;
    this.accountViewContainer = accountViewContainer;
    this.currentProfileAvatar = currentProfileAvatar;
    this.disConnectTextView = disConnectTextView;
    this.lblInformationInfo = lblInformationInfo;
    this.pagesViewContainer = pagesViewContainer;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFacebookSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is left detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFacebookSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with false it returns the new root itself, which bind
    // needs, instead of the parent.
    View root = inflater.inflate(R.layout.new_facebook_setting_view, parent, false);
    if (attachToParent) {
      // Manual attach; needs a non-null parent whenever attachToParent is true, otherwise a
      // NullPointerException is raised.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFacebookSettingViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // The order of lookups decides which ID is reported when several are missing: if both
    // accountViewContainer and profileName are absent, the message names accountViewContainer.
    missingId: {
      id = R.id.accountInfoContainer;
      LinearLayout accountInfoContainer = rootView.findViewById(id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.accountViewContainer;
      LinearLayout accountViewContainer = rootView.findViewById(id);
      if (accountViewContainer == null) {
        break missingId;
      }

      id = R.id.currentProfileAvatar;
      // The generic findViewById result is cast to the declared custom type on assignment, so a
      // view with this ID of another class throws ClassCastException here rather than being
      // treated as missing.
      ImageGroupView currentProfileAvatar = rootView.findViewById(id);
      if (currentProfileAvatar == null) {
        break missingId;
      }

      id = R.id.disConnectTextView;
      MsTextView disConnectTextView = rootView.findViewById(id);
      if (disConnectTextView == null) {
        break missingId;
      }

      id = R.id.lblInformationInfo;
      ODTextView lblInformationInfo = rootView.findViewById(id);
      if (lblInformationInfo == null) {
        break missingId;
      }

      id = R.id.pagesViewContainer;
      LinearLayout pagesViewContainer = rootView.findViewById(id);
      if (pagesViewContainer == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at the end; a different root type fails with
      // ClassCastException after all children were found.
      return new NewFacebookSettingViewBinding((LinearLayout) rootView, accountInfoContainer,
          accountViewContainer, currentProfileAvatar, disConnectTextView, lblInformationInfo,
          pagesViewContainer, profileName);
    }
    // getResourceName turns the int ID into its package:type/name form so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
