/*
 * Gives typed access to the setting_state_item_view layout: a LinearLayout root with an ImageView,
 * imvState, and two GMTextViews, tvState and tvTitle. Both inflate methods end in bind, which
 * looks up the three children by id and builds a binding only when all exist, otherwise throwing a
 * NullPointerException with the missing id's name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SettingStateItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvState;

  @NonNull
  public final GMTextView tvState;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * Private; bind supplies all three views after checking them.
   */
  private SettingStateItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvState,
      @NonNull GMTextView tvState, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.imvState = imvState;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingStateItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingStateItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the new root, not parent, and bind searches this
    // layout.
    View root = inflater.inflate(R.layout.setting_state_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is imvState, tvState, tvTitle; the first id not found is the only one reported.
   */
  @NonNull
  public static SettingStateItemViewBinding bind(@NonNull View rootView) {
    // On a missing view, jump out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imvState;
      ImageView imvState = ViewBindings.findChildViewById(rootView, id);
      if (imvState == null) {
        break missingId;
      }

      id = R.id.tvState;
      GMTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SettingStateItemViewBinding((LinearLayout) rootView, imvState, tvState, tvTitle);
    }
    // id holds the failed lookup; getResourceName gives the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
