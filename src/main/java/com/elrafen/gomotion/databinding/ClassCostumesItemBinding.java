/*
 * Binds the class_costumes_item layout: a LinearLayout root with an ImageView, four LinearLayouts
 * and six GMTextViews, eleven children in all. Both inflate overloads inflate the layout and
 * finish in bind. bind looks up every child by id and constructs the binding only once all eleven
 * are found. A missing child stops the lookups and raises a NullPointerException that names its
 * id. The instance then holds fixed references to those views.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassCostumesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llCost;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llSKU;

  @NonNull
  public final LinearLayout llVendor;

  @NonNull
  public final GMTextView tvColor;

  @NonNull
  public final GMTextView tvCost;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvPrice;

  @NonNull
  public final GMTextView tvSKU;

  @NonNull
  public final GMTextView tvVendor;

  /**
   * Private, so instances come only from bind. That is why every field is a checked, non-null
   * view.
   */
  private ClassCostumesItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout llCost, @NonNull LinearLayout llPrice, @NonNull LinearLayout llSKU,
      @NonNull LinearLayout llVendor, @NonNull GMTextView tvColor, @NonNull GMTextView tvCost,
      @NonNull GMTextView tvName, @NonNull GMTextView tvPrice, @NonNull GMTextView tvSKU,
      @NonNull GMTextView tvVendor) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llCost = llCost;
    this.llPrice = llPrice;
    this.llSKU = llSKU;
    this.llVendor = llVendor;
    this.tvColor = tvColor;
    this.tvCost = tvCost;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSKU = tvSKU;
    this.tvVendor = tvVendor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCostumesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no parent to be resolved against
    // until the view is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCostumesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the return value as the layout root.
    // Returning the parent instead would make bind search the wrong tree.
    View root = inflater.inflate(R.layout.class_costumes_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCostumesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // All eleven lookups share one exit. The first null breaks out with id still set to that
    // lookup's id, and later lookups are skipped.
    missingId: {
      id = R.id.ivImage;
      // A view with this id of a type other than ImageView throws ClassCastException at this
      // assignment rather than giving null.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llCost;
      LinearLayout llCost = ViewBindings.findChildViewById(rootView, id);
      if (llCost == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      // For example, if llSKU and tvVendor are both absent, the block leaves here with id equal to
      // R.id.llSKU, and only llSKU is reported.
      id = R.id.llSKU;
      LinearLayout llSKU = ViewBindings.findChildViewById(rootView, id);
      if (llSKU == null) {
        break missingId;
      }

      id = R.id.llVendor;
      LinearLayout llVendor = ViewBindings.findChildViewById(rootView, id);
      if (llVendor == null) {
        break missingId;
      }

      id = R.id.tvColor;
      GMTextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvCost;
      GMTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      GMTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSKU;
      GMTextView tvSKU = ViewBindings.findChildViewById(rootView, id);
      if (tvSKU == null) {
        break missingId;
      }

      id = R.id.tvVendor;
      GMTextView tvVendor = ViewBindings.findChildViewById(rootView, id);
      if (tvVendor == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, even
      // though every child was found.
      return new ClassCostumesItemBinding((LinearLayout) rootView, ivImage, llCost, llPrice, llSKU,
          llVendor, tvColor, tvCost, tvName, tvPrice, tvSKU, tvVendor);
    }
    // The numeric id becomes its full name, such as one ending in id/llSKU, so the message points
    // to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
