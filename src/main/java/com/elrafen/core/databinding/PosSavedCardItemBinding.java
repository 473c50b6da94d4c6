/*
 * Binds a saved card row: a RelativeLayout root with three images and three ODTextView texts. The
 * children are found by id, either after inflating pos_saved_card_item or from a tree passed
 * directly to bind. bind checks the six children in order and constructs the binding only when all
 * of them exist. Otherwise it throws a NullPointerException naming the first missing id.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosSavedCardItemBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to it, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ODTextView txtCard;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private, so only bind creates instances, and only after all six children were found. The
   * argument order must match the call in bind.
   */
  private PosSavedCardItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCard,
      @NonNull ImageView imgDelete, @NonNull ImageView imgEdit, @NonNull ODTextView txtCard,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.imgCard = imgCard;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.txtCard = txtCard;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSavedCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSavedCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives it rather than parent. With
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.pos_saved_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in a fixed sequence and stop at the first null. If imgDelete and txtName are
   * both absent, the sequence exits at imgDelete, the second lookup, so that is the only id
   * reported.
   */
  @NonNull
  public static PosSavedCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgCard;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.txtCard;
      ODTextView txtCard = ViewBindings.findChildViewById(rootView, id);
      if (txtCard == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Every child is non-null here, matching the NonNull fields.
      return new PosSavedCardItemBinding((RelativeLayout) rootView, imgCard, imgDelete, imgEdit,
          txtCard, txtDate, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
