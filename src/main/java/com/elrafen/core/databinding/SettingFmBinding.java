/*
 * Gives typed access to the setting_fm layout, a LinearLayout root holding one
 * SettingsRecyclerView. inflate creates the tree and calls bind, which returns a binding only when
 * listSettings is found.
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
import com.elrafen.core.ui.settings.SettingsRecyclerView;

public final class SettingFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsRecyclerView listSettings;

  private SettingFmBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsRecyclerView listSettings) {
    this.rootView = rootView;
    this.listSettings = listSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the new root, not parent, so bind searches the right
    // tree.
    View root = inflater.inflate(R.layout.setting_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFmBinding bind(@NonNull View rootView) {
    // With a single child there is only one id that can be missing, so the check throws straight
    // away with its resource name instead of breaking out of a labeled block.
    int id = R.id.listSettings;
    SettingsRecyclerView listSettings = ViewBindings.findChildViewById(rootView, id);
    if (listSettings == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SettingFmBinding((LinearLayout) rootView, listSettings);
  }
}
