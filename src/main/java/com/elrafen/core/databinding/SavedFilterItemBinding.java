/*
 * Binds a list item layout with a LinearLayout root and two required children, an image and a text
 * view. The inflate overloads inflate the layout, optionally attach it to a parent, and pass the
 * root to bind. bind throws if either child is missing.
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
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * View binding for the {@code saved_filter_item} layout.
 */
public final class SavedFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDefault;

  @NonNull
  public final MsTextView titleTextView;

  private SavedFilterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDefault,
      @NonNull MsTextView titleTextView) {
    this.rootView = rootView;
    this.imgDefault = imgDefault;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation, so the returned view is the item root even when a parent
    // is given. Any attachment happens on the next lines.
    View root = inflater.inflate(R.layout.saved_filter_item, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedFilterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    // The block is left only through a break, which leaves id set to the first id that was not
    // found.
    missingId: {
      id = R.id.imgDefault;
      ImageView imgDefault = ViewBindings.findChildViewById(rootView, id);
      if (imgDefault == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MsTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed in is not a LinearLayout.
      return new SavedFilterItemBinding((LinearLayout) rootView, imgDefault, titleTextView);
    }
    // The exception message carries the full resource name, for example one ending in
    // id/titleTextView when only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
