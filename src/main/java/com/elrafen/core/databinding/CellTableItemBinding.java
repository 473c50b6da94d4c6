/*
 * Binds the cell_table_item layout, giving typed access to a LinearLayout, cellContainers, and an
 * ODTextView, tvLabel, inside a LinearLayout root. bind finds cellContainers and then tvLabel,
 * stopping at the first one missing with a NullPointerException that names it. The inflate
 * overloads build the root from the layout before calling bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CellTableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by ID under the root, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout cellContainers;

  @NonNull
  public final ODTextView tvLabel;

  private CellTableItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellContainers, @NonNull ODTextView tvLabel) {
    this.rootView = rootView;
    this.cellContainers = cellContainers;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTableItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // If both children are missing, the message names cellContainers, because it is looked up
    // first.
    missingId: {
      id = R.id.cellContainers;
      LinearLayout cellContainers = ViewBindings.findChildViewById(rootView, id);
      if (cellContainers == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      ODTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root must be an android.widget.LinearLayout, or this cast throws ClassCastException
      // after both lookups succeed.
      return new CellTableItemBinding((LinearLayout) rootView, cellContainers, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
