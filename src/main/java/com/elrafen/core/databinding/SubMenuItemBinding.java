/*
 * Binds the sub_menu_item layout: a LinearLayout root holding a Material FloatingActionButton and
 * a TextView. inflate builds the tree and passes it to bind. bind looks up both ids and creates
 * the binding only when both are found. Otherwise it throws, so the two fields are never null on
 * an instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;

public final class SubMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as the Material library's FloatingActionButton, so the layout must use that
   * class or a subclass for this id.
   */
  @NonNull
  public final FloatingActionButton subFloatActionButton;

  @NonNull
  public final TextView text;

  private SubMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton subFloatActionButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.subFloatActionButton = subFloatActionButton;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added with addView
   * after inflation instead of by the inflater.
   */
  @NonNull
  public static SubMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it identifies the view that was missing;
    // subFloatActionButton is checked first and reported first.
    missingId: {
      id = R.id.subFloatActionButton;
      FloatingActionButton subFloatActionButton = ViewBindings.findChildViewById(rootView, id);
      if (subFloatActionButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the type that getRoot returns.
      return new SubMenuItemBinding((LinearLayout) rootView, subFloatActionButton, text);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message, for
    // example ending in id/text when the TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
