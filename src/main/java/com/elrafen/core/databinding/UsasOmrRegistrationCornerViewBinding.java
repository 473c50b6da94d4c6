/*
 * Binds usas_omr_registration_corner_view, a RelativeLayout root exposed both through getRoot and
 * as llBackground, plus one required GMCheckBox found by id. bind casts the root first, then looks
 * up selectAll and throws, naming it, if it is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class UsasOmrRegistrationCornerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout llBackground;

  @NonNull
  public final GMCheckBox selectAll;

  private UsasOmrRegistrationCornerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llBackground, @NonNull GMCheckBox selectAll) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasOmrRegistrationCornerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrRegistrationCornerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_omr_registration_corner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrRegistrationCornerViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Cast before the selectAll lookup, so a wrong root type is reported before a missing
      // checkbox.
      RelativeLayout llBackground = (RelativeLayout) rootView;

      id = R.id.selectAll;
      GMCheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      return new UsasOmrRegistrationCornerViewBinding((RelativeLayout) rootView, llBackground,
          selectAll);
    }
    // id can only hold R.id.selectAll here, since that is the only lookup that breaks out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
