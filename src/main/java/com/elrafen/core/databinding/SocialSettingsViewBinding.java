/*
 * Holds typed references to the views of the social_settings_view layout, so callers can reach
 * them without looking up ids again. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds seven required child views in a fixed order and passes them to the private
 * constructor. The root must be a LinearLayout. All fields are final and set once, so a binding
 * stays tied to the tree it was made from.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class SocialSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountInfoContainer;

  @NonNull
  public final LinearLayout accountViewContainer;

  @NonNull
  public final ImageGroupView currentProfileAvatar;

  @NonNull
  public final GMButton disConnectTextView;

  @NonNull
  public final GMTextView lblInformationInfo;

  @NonNull
  public final LinearLayout pagesViewContainer;

  @NonNull
  public final GMTextView profileName;

  private SocialSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountInfoContainer, @NonNull LinearLayout accountViewContainer,
      @NonNull ImageGroupView currentProfileAvatar, @NonNull GMButton disConnectTextView,
      @NonNull GMTextView lblInformationInfo, @NonNull LinearLayout pagesViewContainer,
      @NonNull GMTextView profileName) {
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
    // Returns the same top view that bind received, typed as the LinearLayout it was cast to.
    return rootView;
  }

  @NonNull
  public static SocialSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes from the XML are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching is done by the
    // addView call below. That way bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.social_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialSettingsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, and the
    // later lookups are skipped. For example, if accountInfoContainer is found but
    // accountViewContainer is not, id stays R.id.accountViewContainer and the error names that
    // view.
    missingId: {
      id = R.id.accountInfoContainer;
      // The result is cast to the declared type, so a view with this id but of another class
      // throws ClassCastException instead of a missing-view error.
      LinearLayout accountInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.accountViewContainer;
      LinearLayout accountViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountViewContainer == null) {
        break missingId;
      }

      id = R.id.currentProfileAvatar;
      ImageGroupView currentProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (currentProfileAvatar == null) {
        break missingId;
      }

      id = R.id.disConnectTextView;
      GMButton disConnectTextView = ViewBindings.findChildViewById(rootView, id);
      if (disConnectTextView == null) {
        break missingId;
      }

      id = R.id.lblInformationInfo;
      GMTextView lblInformationInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblInformationInfo == null) {
        break missingId;
      }

      id = R.id.pagesViewContainer;
      LinearLayout pagesViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagesViewContainer == null) {
        break missingId;
      }

      id = R.id.profileName;
      GMTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new SocialSettingsViewBinding((LinearLayout) rootView, accountInfoContainer,
          accountViewContainer, currentProfileAvatar, disConnectTextView, lblInformationInfo,
          pagesViewContainer, profileName);
    }
    // Reached only through a break; turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
