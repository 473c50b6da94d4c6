/*
 * Wraps one inflated pos_setting_display_column_item layout and gives direct references to its
 * move handle and its title check box. Both inflate overloads build the view tree and hand it to
 * bind, and callers that already have a root can call bind themselves. bind looks up each required
 * child once and throws if one is absent, so every field is non-null once an instance exists.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class PosSettingDisplayColumnItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnMove;

  @NonNull
  public final GMCheckBox chkTitle;

  private PosSettingDisplayColumnItemBinding(@NonNull LinearLayout rootView,
      @NonNull View btnMove, @NonNull GMCheckBox chkTitle) {
    this.rootView = rootView;
    this.btnMove = btnMove;
    this.chkTitle = chkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSettingDisplayColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSettingDisplayColumnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout parameters apply to the new root. Attaching
    // happens in the next step, so a true attachToParent adds the view once.
    View root = inflater.inflate(R.layout.pos_setting_display_column_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSettingDisplayColumnItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnMove;
      View btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.chkTitle;
      GMCheckBox chkTitle = ViewBindings.findChildViewById(rootView, id);
      if (chkTitle == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout. Any other root type fails here with
      // ClassCastException rather than the missing-view message.
      return new PosSettingDisplayColumnItemBinding((LinearLayout) rootView, btnMove, chkTitle);
    }
    // id still holds the last ID tried. If btnMove is found but chkTitle is not, the message names
    // chkTitle, because getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
