/*
 * Wraps the placeholder_fm layout by holding its RelativeLayout root together with the btnMenu,
 * ltHeader and txtTitle child views in final fields. Both inflate overloads build the view tree
 * and end in bind, and bind is the only caller of the private constructor, so every instance has
 * all three views set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PlaceholderFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  private PlaceholderFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent while
    // the inflater still returns the layout's own root, not parent; addView then attaches it, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.placeholder_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderFmBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break leaves this labeled block with id still set to the lookup that failed, so the code
    // after the block can name that view; the return inside is the only way out that does not
    // throw.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout raises
      // ClassCastException here.
      return new PlaceholderFmBinding((RelativeLayout) rootView, btnMenu, ltHeader, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
