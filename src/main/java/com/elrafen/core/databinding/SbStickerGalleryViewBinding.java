/*
 * Binds a sticker gallery layout whose five required children are inflated straight into the
 * caller's parent. These are a close button, two containers, a TabLayout and a
 * StickerGalleryItemGridView. inflate needs a parent, adds the layout's views to it, and then
 * binds that parent. So getRoot returns the caller's container, and no root cast is made. bind
 * checks the five children in order and throws on the first missing one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.StickerGalleryItemGridView;

/**
 * View binding for the {@code sb_sticker_gallery_view} layout.
 */
public final class SbStickerGalleryViewBinding implements ViewBinding {
  /**
   * Plain View because it is the caller-supplied container, so any container type works.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout galleryListContainer;

  @NonNull
  public final TabLayout galleryTabLayout;

  @NonNull
  public final StickerGalleryItemGridView stickerGridView;

  @NonNull
  public final LinearLayout titleBar;

  private SbStickerGalleryViewBinding(@NonNull View rootView, @NonNull ImageButton closeButton,
      @NonNull LinearLayout galleryListContainer, @NonNull TabLayout galleryTabLayout,
      @NonNull StickerGalleryItemGridView stickerGridView, @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.galleryListContainer = galleryListContainer;
    this.galleryTabLayout = galleryTabLayout;
    this.stickerGridView = stickerGridView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SbStickerGalleryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at runtime, so a null parent is rejected here
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the views to parent. A second
    // call on the same parent adds duplicates.
    inflater.inflate(R.layout.sb_sticker_gallery_view, parent);
    // Binds parent, which now holds the inflated children.
    return bind(parent);
  }

  @NonNull
  public static SbStickerGalleryViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.galleryListContainer;
      LinearLayout galleryListContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryListContainer == null) {
        break missingId;
      }

      id = R.id.galleryTabLayout;
      TabLayout galleryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryTabLayout == null) {
        break missingId;
      }

      id = R.id.stickerGridView;
      StickerGalleryItemGridView stickerGridView = ViewBindings.findChildViewById(rootView, id);
      if (stickerGridView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The container is passed through
      // without a cast.
      return new SbStickerGalleryViewBinding(rootView, closeButton, galleryListContainer,
          galleryTabLayout, stickerGridView, titleBar);
    }
    // For example, if closeButton is present but galleryListContainer is absent, id is
    // R.id.galleryListContainer. The later three children are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
