/*
 * Holds typed references to the tvName and vRemove views of the simple_tag_item layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind, which finds tvName and then vRemove by
 * id. It returns a holder only when both exist, and otherwise throws a NullPointerException naming
 * the missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimpleTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final ImageView vRemove;

  private SimpleTagItemBinding(@NonNull LinearLayout rootView, @NonNull GMTextView tvName,
      @NonNull ImageView vRemove) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.vRemove = vRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attachment is done below, so bind always receives
    // the inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTagItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it names the view that was not found.
    int id;
    missingId: {
      // tvName is checked first, so if both are absent, the message names tvName and vRemove is
      // never searched.
      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vRemove;
      ImageView vRemove = ViewBindings.findChildViewById(rootView, id);
      if (vRemove == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new SimpleTagItemBinding((LinearLayout) rootView, tvName, vRemove);
    }
    // getResourceName converts the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
