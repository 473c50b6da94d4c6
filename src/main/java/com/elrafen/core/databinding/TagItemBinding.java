/*
 * Wraps an inflated tag_item layout, a RelativeLayout holding tagNameContainer and
 * tagNameTextView, in a binding with those two views as final fields. inflate builds the tree and
 * passes it to bind. bind checks that both children exist before constructing the object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout tagNameContainer;

  @NonNull
  public final TextView tagNameTextView;

  private TagItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout tagNameContainer, @NonNull TextView tagNameTextView) {
    this.rootView = rootView;
    this.tagNameContainer = tagNameContainer;
    this.tagNameTextView = tagNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, the root is added to parent
    // only after inflation, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tagNameContainer;
      LinearLayout tagNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagNameContainer == null) {
        // On a miss, control leaves the block with id still set to this lookup. So tagNameTextView
        // is never searched for when tagNameContainer is absent.
        break missingId;
      }

      id = R.id.tagNameTextView;
      TextView tagNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagNameTextView == null) {
        break missingId;
      }

      // The two children found above are passed in along with the cast root. A root that is not a
      // RelativeLayout ends in ClassCastException.
      return new TagItemBinding((RelativeLayout) rootView, tagNameContainer, tagNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
