/*
 * Holds typed references to the views of the nav_menu_item layout: a FrameLayout root, a divider,
 * title and description text views and two nested LinearLayouts. Both inflate overloads lead into
 * bind, which resolves every child by ID and either returns a fully populated binding or throws.
 * The fields are final and set once, so a binding never changes after bind returns; getRoot hands
 * back the root for placing in a hierarchy.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class NavMenuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final MsTextView menuItemDescription;

  @NonNull
  public final MsTextView menuItemTitle;

  @NonNull
  public final LinearLayout titleAndDesContainer;

  @NonNull
  public final LinearLayout titleAndDesWrapper;

  /**
   * Private so instances come only from bind, which has already found every argument in the tree
   * before construction.
   */
  private NavMenuItemBinding(@NonNull FrameLayout rootView, @NonNull View menuDivider,
      @NonNull MsTextView menuItemDescription, @NonNull MsTextView menuItemTitle,
      @NonNull LinearLayout titleAndDesContainer, @NonNull LinearLayout titleAndDesWrapper) {
    this.rootView = rootView;
    this.menuDivider = menuDivider;
    this.menuItemDescription = menuItemDescription;
    this.menuItemTitle = menuItemTitle;
    this.titleAndDesContainer = titleAndDesContainer;
    this.titleAndDesWrapper = titleAndDesWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the inflated root rather than the parent; a
    // given parent is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.nav_menu_item, parent, false);
    if (attachToParent) {
      // Attaches by hand when asked; a null parent with attachToParent true makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below with id still holding the ID that was not found.
    missingId: {
      id = R.id.menu_divider;
      View menuDivider = rootView.findViewById(id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.menu_item_description;
      MsTextView menuItemDescription = rootView.findViewById(id);
      if (menuItemDescription == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      MsTextView menuItemTitle = rootView.findViewById(id);
      if (menuItemTitle == null) {
        break missingId;
      }

      id = R.id.titleAndDesContainer;
      LinearLayout titleAndDesContainer = rootView.findViewById(id);
      if (titleAndDesContainer == null) {
        break missingId;
      }

      id = R.id.titleAndDesWrapper;
      LinearLayout titleAndDesWrapper = rootView.findViewById(id);
      if (titleAndDesWrapper == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a FrameLayout throws
      // ClassCastException only once every child has been found.
      return new NavMenuItemBinding((FrameLayout) rootView, menuDivider, menuItemDescription,
          menuItemTitle, titleAndDesContainer, titleAndDesWrapper);
    }
    // For example, if menu_item_title is absent, id still equals R.id.menu_item_title here and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
