/*
 * Binds key_value_popupable_view. inflate builds the tree with a RelativeLayout root, and bind
 * finds the key text, the more image and the value text by id and passes them to the private
 * constructor. getRoot returns the root.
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

public final class KeyValuePopupableViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView keyView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final GMTextView valueView;

  private KeyValuePopupableViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView keyView, @NonNull ImageView moreView, @NonNull GMTextView valueView) {
    this.rootView = rootView;
    this.keyView = keyView;
    this.moreView = moreView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyValuePopupableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyValuePopupableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.key_value_popupable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyValuePopupableViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so leaving the block via break carries the id of the first of
    // the three views absent from rootView's subtree.
    missingId: {
      id = R.id.keyView;
      GMTextView keyView = ViewBindings.findChildViewById(rootView, id);
      if (keyView == null) {
        break missingId;
      }

      id = R.id.moreView;
      ImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.valueView;
      GMTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new KeyValuePopupableViewBinding((RelativeLayout) rootView, keyView, moreView,
          valueView);
    }
    // Resolves that id to its resource name and throws. For instance, a layout without valueView
    // yields a message ending in id/valueView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
