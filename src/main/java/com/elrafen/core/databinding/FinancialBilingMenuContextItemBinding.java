/*
 * Wraps the financial_biling_menu_context_item layout as typed references to its LinearLayout root
 * and three children. Inflating and binding both end in bind, which finds each child by id and
 * builds the object only when none is missing. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class FinancialBilingMenuContextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final LinearLayout ltCompound;

  @NonNull
  public final TextView tvName;

  private FinancialBilingMenuContextItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLeft, @NonNull LinearLayout ltCompound, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.ltCompound = ltCompound;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialBilingMenuContextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialBilingMenuContextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; false defers attaching to the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.financial_biling_menu_context_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialBilingMenuContextItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one breaks out to the error below.
    int id;
    // A break exits this labelled block, skipping the return; id then holds the id whose lookup
    // failed.
    missingId: {
      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.ltCompound;
      LinearLayout ltCompound = ViewBindings.findChildViewById(rootView, id);
      if (ltCompound == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new FinancialBilingMenuContextItemBinding((LinearLayout) rootView, imgLeft, ltCompound,
          tvName);
    }
    // For a missing ltCompound, id stays at R.id.ltCompound, so the message ends with
    // id/ltCompound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
