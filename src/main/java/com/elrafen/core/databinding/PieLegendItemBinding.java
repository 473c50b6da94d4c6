/*
 * Binds one pie_legend_item row: a LinearLayout root holding two GMTextView fields and an
 * ImageView. inflate creates the row, attaches it to the parent when asked, and hands it to bind,
 * which finds the three children by id. bind throws a NullPointerException naming the first
 * missing id, so a returned binding always has all three fields set.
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

public final class PieLegendItemBinding implements ViewBinding {
  /**
   * Row root; bind casts the view passed in to LinearLayout, so any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView label;

  @NonNull
  public final ImageView typeImg;

  @NonNull
  public final GMTextView value;

  private PieLegendItemBinding(@NonNull LinearLayout rootView, @NonNull GMTextView label,
      @NonNull ImageView typeImg, @NonNull GMTextView value) {
    this.rootView = rootView;
    this.label = label;
    this.typeImg = typeImg;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PieLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller adds the row to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PieLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the row and not the parent. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pie_legend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PieLegendItemBinding bind(@NonNull View rootView) {
    int id;
    // Searches label, typeImg, then value. A null result breaks out with id still holding that
    // view's id, for example R.id.typeImg when label is found but the image is not.
    missingId: {
      id = R.id.label;
      GMTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.typeImg;
      ImageView typeImg = ViewBindings.findChildViewById(rootView, id);
      if (typeImg == null) {
        break missingId;
      }

      id = R.id.value;
      GMTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new PieLegendItemBinding((LinearLayout) rootView, label, typeImg, value);
    }
    // Resolves the failing id to its resource name, so the exception names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
