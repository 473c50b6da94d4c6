/*
 * Binds a gallery item layout whose LinearLayout root also serves as its wrapper. Only the image
 * child is looked up by id. The inflate overloads inflate the layout, optionally attach it, and
 * call bind. bind throws if the image is missing.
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

/**
 * View binding for the {@code sb_sticker_gallery_item_view} layout.
 */
public final class SbStickerGalleryItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout wrapperView;

  private SbStickerGalleryItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout wrapperView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.wrapperView = wrapperView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbStickerGalleryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the root and sets its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbStickerGalleryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the item root that bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.sb_sticker_gallery_item_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbStickerGalleryItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The wrapper is the root itself, not a child looked up by id, so it is taken by casting.
      // wrapperView and getRoot return the same object.
      LinearLayout wrapperView = (LinearLayout) rootView;

      // Reached only when the image was found. Both casts require a LinearLayout root, and another
      // type throws ClassCastException.
      return new SbStickerGalleryItemViewBinding((LinearLayout) rootView, imageView, wrapperView);
    }
    // The image is the only lookup in this method, so this message can only name imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
