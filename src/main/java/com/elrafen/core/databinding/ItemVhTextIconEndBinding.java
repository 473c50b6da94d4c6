/*
 * Exposes the two children of the item_vh_text_icon_end layout, an ImageView and a GMTextView,
 * under a RelativeLayout root. inflate builds the tree and bind checks both ids before building
 * the instance. Any instance that exists therefore holds non-null references to both views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ItemVhTextIconEndBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView tvTitle;

  private ItemVhTextIconEndBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVhTextIconEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: no attaching and no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVhTextIconEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's own root; parent only sets the
    // layout params.
    View root = inflater.inflate(R.layout.item_vh_text_icon_end, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVhTextIconEndBinding bind(@NonNull View rootView) {
    // id holds the first required view id that was not found.
    int id;
    // ivIcon is checked before tvTitle, so if both are absent the error names ivIcon.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ItemVhTextIconEndBinding((RelativeLayout) rootView, ivIcon, tvTitle);
    }
    // id still holds the failing lookup's id here, and its resource name goes into the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
