/*
 * Gives typed access to the views of the select_media_item layout, whose root is a LinearLayout.
 * Both inflate methods build the view tree and hand its root to bind, which can also be called on
 * a tree inflated elsewhere. bind resolves ten child views by id in a fixed order and creates an
 * instance only when all of them are found, throwing otherwise. The constructor is private and
 * every reference is final, so an instance stays tied to the one tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SelectMediaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView icnDocument;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final View metadataDivider;

  @NonNull
  public final GMTextView tvDuration;

  @NonNull
  public final GMTextView tvSize;

  @NonNull
  public final GMTextView tvTitle;

  private SelectMediaItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull FrameLayout flContent,
      @NonNull ImageView icnDocument, @NonNull ImageView ivRemove,
      @NonNull ImageView ivThumbnail, @NonNull ImageView ivVideoPlay,
      @NonNull View metadataDivider, @NonNull GMTextView tvDuration, @NonNull GMTextView tvSize,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.flContent = flContent;
    this.icnDocument = icnDocument;
    this.ivRemove = ivRemove;
    this.ivThumbnail = ivThumbnail;
    this.ivVideoPlay = ivVideoPlay;
    this.metadataDivider = metadataDivider;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static SelectMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False on purpose: with true, LayoutInflater returns the parent instead of the new root, and
    // bind would search and cast the wrong view. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.select_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from container to tvTitle; if, for example, both ivRemove and tvSize are absent,
   * the search stops at ivRemove and only that id is reported.
   */
  @NonNull
  public static SelectMediaItemBinding bind(@NonNull View rootView) {
    // On a missing view, jump out with its id for the error message.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.icnDocument;
      ImageView icnDocument = ViewBindings.findChildViewById(rootView, id);
      if (icnDocument == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.metadataDivider;
      View metadataDivider = ViewBindings.findChildViewById(rootView, id);
      if (metadataDivider == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      GMTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvSize;
      GMTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the LinearLayout root; another view type holding all ten ids still fails
      // here with ClassCastException.
      return new SelectMediaItemBinding((LinearLayout) rootView, container, flContent, icnDocument,
          ivRemove, ivThumbnail, ivVideoPlay, metadataDivider, tvDuration, tvSize, tvTitle);
    }
    // id still holds the lookup that failed; getResourceName gives its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
