/*
 * Binds the menu_view_account_detail layout, a LinearLayout root holding an avatar group view and
 * a name text view, to two typed fields. Both inflate overloads funnel into bind, which looks up
 * each child by ID and throws if either is absent, so a returned binding never holds a null field.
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
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class LayoutMenuViewAccountDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatarViewAcc;

  @NonNull
  public final ODTextView txtName;

  private LayoutMenuViewAccountDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatarViewAcc, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.avatarViewAcc = avatarViewAcc;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuViewAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuViewAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is a separate addView call, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_menu_view_account_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuViewAccountDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // avatarViewAcc is checked before txtName, so when both are missing the error names
      // avatarViewAcc.
      id = R.id.avatarViewAcc;
      AvatarIndicatorImageGroupView avatarViewAcc = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewAcc == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new LayoutMenuViewAccountDetailBinding((LinearLayout) rootView, avatarViewAcc, txtName);
    }
    // id still holds the ID whose lookup failed, so its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
