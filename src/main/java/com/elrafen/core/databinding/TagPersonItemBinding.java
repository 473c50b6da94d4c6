/*
 * Maps the tag_person_item layout to typed fields under a RelativeLayout root: a clear button, a
 * count container and count text, and the tag name container and tag name text. Callers either
 * inflate the layout through this class or pass an existing tree to bind. Both routes end in bind,
 * which checks the five children in declaration order and throws on the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class TagPersonItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearIcon;

  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final LinearLayout tagNameContainer;

  @NonNull
  public final TextView tagNameTextView;

  /**
   * This field is typed as MsTextView, so the view with id txtCount must be that class or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MsTextView txtCount;

  private TagPersonItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton clearIcon,
      @NonNull LinearLayout countContainer, @NonNull LinearLayout tagNameContainer,
      @NonNull TextView tagNameTextView, @NonNull MsTextView txtCount) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.countContainer = countContainer;
    this.tagNameContainer = tagNameContainer;
    this.tagNameTextView = tagNameTextView;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_person_item, parent, false);
    if (attachToParent) {
      // The inflate call above leaves the root detached whatever the flag says. Attaching happens
      // here, after inflation, and needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagPersonItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clearIcon;
      ImageButton clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // The resource id is count_container while the field is countContainer. The error message
      // shows the resource name, not the field name.
      id = R.id.count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.tagNameContainer;
      LinearLayout tagNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagNameContainer == null) {
        break missingId;
      }

      id = R.id.tagNameTextView;
      TextView tagNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagNameTextView == null) {
        break missingId;
      }

      id = R.id.txtCount;
      MsTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      return new TagPersonItemBinding((RelativeLayout) rootView, clearIcon, countContainer,
          tagNameContainer, tagNameTextView, txtCount);
    }
    // getResourceName turns the failed id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
