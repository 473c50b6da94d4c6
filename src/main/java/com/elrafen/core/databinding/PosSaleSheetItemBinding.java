/*
 * Binds the pos_sale_sheet_item layout, a LinearLayout root holding an image group view and a text
 * view. inflate builds the tree and passes its root to bind, which looks up both views by id and
 * throws naming the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosSaleSheetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested RectangleImageGroupView class of ImageGroupView is required here. A layout element
   * of another ImageGroupView type under this id makes the lookup in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageGroupView.RectangleImageGroupView imgItem;

  @NonNull
  public final ODTextView tvNameItem;

  private PosSaleSheetItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView.RectangleImageGroupView imgItem, @NonNull ODTextView tvNameItem) {
    this.rootView = rootView;
    this.imgItem = imgItem;
    this.tvNameItem = tvNameItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSaleSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSaleSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToRoot stays false so the layout's own root is returned and
    // bound. It is added to parent only afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pos_sale_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSaleSheetItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgItem;
      ImageGroupView.RectangleImageGroupView imgItem = rootView.findViewById(id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.tvNameItem;
      ODTextView tvNameItem = rootView.findViewById(id);
      if (tvNameItem == null) {
        break missingId;
      }

      // imgItem is looked up first, so if both views are missing the exception names imgItem.
      return new PosSaleSheetItemBinding((LinearLayout) rootView, imgItem, tvNameItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
