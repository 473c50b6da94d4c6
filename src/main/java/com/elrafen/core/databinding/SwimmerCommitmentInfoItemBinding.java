/*
 * Binds the swimmer_commitment_info_item layout: an avatar RelativeLayout, a plain View and four
 * GMTextView labels under a LinearLayout root. Both inflate overloads route through bind. bind
 * looks up each child by id in order and builds the binding only once all six are found, so every
 * public field is non-null afterwards. A layout missing any child throws instead of returning a
 * partial binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SwimmerCommitmentInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltAvatar;

  /**
   * Declared as plain View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View sepYrs;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtMemberName;

  @NonNull
  public final GMTextView txtMemberStatus;

  @NonNull
  public final GMTextView txtYearsOld;

  private SwimmerCommitmentInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltAvatar, @NonNull View sepYrs, @NonNull GMTextView txtGender,
      @NonNull GMTextView txtMemberName, @NonNull GMTextView txtMemberStatus,
      @NonNull GMTextView txtYearsOld) {
    this.rootView = rootView;
    this.ltAvatar = ltAvatar;
    this.sepYrs = sepYrs;
    this.txtGender = txtGender;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtYearsOld = txtYearsOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerCommitmentInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while keeping the inflater's attach flag false lets it compute layout params
   * from the parent without inserting the view. addView then attaches the view only when asked,
   * which fails if parent is null.
   */
  @NonNull
  public static SwimmerCommitmentInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_commitment_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in field order. The first one that returns null jumps to the throw with id
   * still set to that view's id.
   */
  @NonNull
  public static SwimmerCommitmentInfoItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.sepYrs;
      View sepYrs = ViewBindings.findChildViewById(rootView, id);
      if (sepYrs == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      GMTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      GMTextView txtMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      GMTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // The cast to LinearLayout happens here, after every child is found, so a root of another
      // type fails with ClassCastException only at this point.
      return new SwimmerCommitmentInfoItemBinding((LinearLayout) rootView, ltAvatar, sepYrs,
          txtGender, txtMemberName, txtMemberStatus, txtYearsOld);
    }
    // For example, a layout lacking txtMemberStatus makes the message name that id, even if
    // txtYearsOld is missing too, because lookup stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
