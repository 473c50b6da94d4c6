/*
 * Binds layout pos_home_fm, rooted in a RelativeLayout, to seven typed final fields for its
 * required children. Either inflate overload inflates the layout and then calls bind; bind can
 * also be called directly on a root that already exists. bind looks up the children in a fixed
 * order and throws a NullPointerException naming the first absent one, so a returned binding never
 * has a null field.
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
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.pos.view.PosHomeTabsView;

public final class PosHomeFmBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it must be a RelativeLayout, since bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMDropdownButton btnLocation;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final PosHomeTabsView homeTabView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  private PosHomeFmBinding(@NonNull RelativeLayout rootView, @NonNull GMDropdownButton btnLocation,
      @NonNull ODIconButton btnMenu, @NonNull PosHomeTabsView homeTabView,
      @NonNull RelativeLayout ltCount, @NonNull RelativeLayout ltHeader,
      @NonNull GMTextView txtCount, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.btnMenu = btnMenu;
    this.homeTabView = homeTabView;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout attributes are not turned into layout params
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true; attaching happens on the next
    // line so the returned binding still wraps the inflated root.
    View root = inflater.inflate(R.layout.pos_home_fm, parent, false);
    if (attachToParent) {
      // parent is marked Nullable but must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeFmBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at the throw below it holds the id of the first view not
    // found.
    int id;
    // A null from any lookup breaks out of this block, which skips the return and leads straight
    // to the error.
    missingId: {
      id = R.id.btnLocation;
      GMDropdownButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.homeTabView;
      PosHomeTabsView homeTabView = ViewBindings.findChildViewById(rootView, id);
      if (homeTabView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All seven views were found; casting rootView to RelativeLayout throws ClassCastException
      // for a root of any other type.
      return new PosHomeFmBinding((RelativeLayout) rootView, btnLocation, btnMenu, homeTabView,
          ltCount, ltHeader, txtCount, txtTitle);
    }
    // Example: if homeTabView is absent, id is R.id.homeTabView here, and the message becomes
    // "Missing required view with ID: " followed by a name ending in id/homeTabView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
