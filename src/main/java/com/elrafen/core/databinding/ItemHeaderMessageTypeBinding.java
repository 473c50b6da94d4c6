/*
 * Binds the item_header_message_type layout to typed fields, so callers use avatar, txtDes and
 * txtTitle instead of looking them up by id themselves. Both inflate overloads end in bind, and
 * bind is the only place the private constructor is called. A finished instance therefore always
 * holds all three child views, each found under one RelativeLayout root.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class ItemHeaderMessageTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final GMTextView txtDes;

  @NonNull
  public final GMTextView txtTitle;

  private ItemHeaderMessageTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull GMTextView txtDes,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.txtDes = txtDes;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderMessageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller wants attaching, so the returned view
    // is the layout's own root and not the parent; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.item_header_message_type, parent, false);
    if (attachToParent) {
      // Attaching by hand means parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderMessageTypeBinding bind(@NonNull View rootView) {
    // id holds the first required view id that was not found.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      // Checks run in a fixed order and stop at the first gap: if both txt_des and txt_title are
      // absent, the error names txt_des and txt_title is never looked up.
      if (avatar == null) {
        break missingId;
      }

      id = R.id.txt_des;
      GMTextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_title;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout; a root of any other type fails
      // here with ClassCastException.
      return new ItemHeaderMessageTypeBinding((RelativeLayout) rootView, avatar, txtDes, txtTitle);
    }
    // Turns the numeric id back into its resource name so the error text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
