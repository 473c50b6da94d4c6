/*
 * Turns the hamburger_help_menu_item layout, a RelativeLayout holding two ImageButtons and an
 * ODTextView, into typed fields. Both inflate overloads feed into bind, which checks icon,
 * iconHelp and text in that order and throws, naming the first one it cannot find. The container
 * field is not looked up by id: bind takes it from the root itself, so container and getRoot
 * return the same object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HamburgerHelpMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, but public, so callers can reach the root without calling getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton icon;

  @NonNull
  public final ImageButton iconHelp;

  @NonNull
  public final ODTextView text;

  private HamburgerHelpMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageButton icon, @NonNull ImageButton iconHelp,
      @NonNull ODTextView text) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.iconHelp = iconHelp;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerHelpMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HamburgerHelpMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflated root, not the parent, comes back for bind.
    // Attaching happens by hand below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.hamburger_help_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamburgerHelpMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-view exception.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icon;
      ImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconHelp;
      ImageButton iconHelp = ViewBindings.findChildViewById(rootView, id);
      if (iconHelp == null) {
        break missingId;
      }

      id = R.id.text;
      ODTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new HamburgerHelpMenuItemBinding((RelativeLayout) rootView, container, icon, iconHelp,
          text);
    }
    // The message names the first missing view. For example, if icon is found but iconHelp is not,
    // the text ends in id/iconHelp and text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
