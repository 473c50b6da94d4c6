/*
 * Wraps the login template layout, whose root is a CoordinatorLayout, in typed references. bind
 * finds ten views in a fixed order and stops at the first missing one with a NullPointerException
 * naming it. The toolbar view is not stored directly: it is passed to ToolbarBinding.bind, so this
 * binding holds a nested binding for that part. inflate creates the layout and delegates to bind,
 * and only bind reaches the private constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class TemplateLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout loginAppBar;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout loginFooter;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final MsTextView loginPrivacyPolicy;

  @NonNull
  public final LinearLayout loginServerInfo;

  @NonNull
  public final MsTextView loginServerName;

  @NonNull
  public final MsTextView loginTermCondition;

  /**
   * Typed as ToolbarBinding rather than as a view; the view bind finds under login_toolbar becomes
   * the root handed to that nested binding.
   */
  @NonNull
  public final ToolbarBinding loginToolbar;

  @NonNull
  public final ImageView loginTuLogo;

  private TemplateLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout loginAppBar, @NonNull LinearLayout loginContainer,
      @NonNull LinearLayout loginFooter, @NonNull ImageView loginLogo,
      @NonNull MsTextView loginPrivacyPolicy, @NonNull LinearLayout loginServerInfo,
      @NonNull MsTextView loginServerName, @NonNull MsTextView loginTermCondition,
      @NonNull ToolbarBinding loginToolbar, @NonNull ImageView loginTuLogo) {
    this.rootView = rootView;
    this.loginAppBar = loginAppBar;
    this.loginContainer = loginContainer;
    this.loginFooter = loginFooter;
    this.loginLogo = loginLogo;
    this.loginPrivacyPolicy = loginPrivacyPolicy;
    this.loginServerInfo = loginServerInfo;
    this.loginServerName = loginServerName;
    this.loginTermCondition = loginTermCondition;
    this.loginToolbar = loginToolbar;
    this.loginTuLogo = loginTuLogo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because addView is called on it
   * directly. The parent otherwise only shapes the root's layout params.
   */
  @NonNull
  public static TemplateLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids here mix forms, such as login_appBar, login_termCondition and login_tu_logo, while the
      // fields are camel case. Each lookup must use the exact id spelled in the layout.
      id = R.id.login_appBar;
      AppBarLayout loginAppBar = rootView.findViewById(id);
      if (loginAppBar == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = rootView.findViewById(id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_footer;
      LinearLayout loginFooter = rootView.findViewById(id);
      if (loginFooter == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_privacy_policy;
      MsTextView loginPrivacyPolicy = rootView.findViewById(id);
      if (loginPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.login_server_info;
      LinearLayout loginServerInfo = rootView.findViewById(id);
      if (loginServerInfo == null) {
        break missingId;
      }

      id = R.id.login_server_name;
      MsTextView loginServerName = rootView.findViewById(id);
      if (loginServerName == null) {
        break missingId;
      }

      id = R.id.login_termCondition;
      MsTextView loginTermCondition = rootView.findViewById(id);
      if (loginTermCondition == null) {
        break missingId;
      }

      id = R.id.login_toolbar;
      // Looked up as a plain View because it only serves as the root passed to ToolbarBinding.bind
      // below.
      View loginToolbar = rootView.findViewById(id);
      if (loginToolbar == null) {
        break missingId;
      }
      // Runs before the last logo lookup. Anything ToolbarBinding.bind throws leaves this method
      // directly, skipping both that later lookup and the missing-id report below.
      ToolbarBinding binding_loginToolbar = ToolbarBinding.bind(loginToolbar);

      id = R.id.login_tu_logo;
      ImageView loginTuLogo = rootView.findViewById(id);
      if (loginTuLogo == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast, and the toolbar argument is the nested
      // binding, not the view that was found.
      return new TemplateLoginBinding((CoordinatorLayout) rootView, loginAppBar, loginContainer,
          loginFooter, loginLogo, loginPrivacyPolicy, loginServerInfo, loginServerName,
          loginTermCondition, binding_loginToolbar, loginTuLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
