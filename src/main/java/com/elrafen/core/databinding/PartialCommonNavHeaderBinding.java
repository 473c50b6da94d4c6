/*
 * Binds an ODIconButton and a GMButton from a navigation header layout whose root is a
 * LinearLayout. The inflate overloads create the layout and always forward to bind. bind looks up
 * btnMenu first and btnNavRight second, and a lookup that finds nothing ends in a
 * NullPointerException carrying that view's resource name.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class PartialCommonNavHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final GMButton btnNavRight;

  private PartialCommonNavHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull GMButton btnNavRight) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnNavRight = btnNavRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialCommonNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialCommonNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the header root, not parent.
    // addView then attaches it when asked, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.partial_common_nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialCommonNavHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNavRight;
      GMButton btnNavRight = ViewBindings.findChildViewById(rootView, id);
      if (btnNavRight == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. A root of another class throws
      // ClassCastException even when both buttons were found.
      return new PartialCommonNavHeaderBinding((LinearLayout) rootView, btnMenu, btnNavRight);
    }
    // id still holds the id of the lookup that broke out, e.g. R.id.btnNavRight when only btnMenu
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
