/*
 * Binds usas_omr_cell_layout, whose RelativeLayout root also serves as cellContainer. bind takes
 * the root itself for that field and searches its descendants for cell_data and vDivider. Either
 * all fields are set, or bind throws naming the missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class UsasOmrCellLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, not a separate child. It is public, while rootView is reachable
   * only through getRoot.
   */
  @NonNull
  public final RelativeLayout cellContainer;

  @NonNull
  public final GMTextView cellData;

  @NonNull
  public final View vDivider;

  private UsasOmrCellLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cellContainer, @NonNull GMTextView cellData, @NonNull View vDivider) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.cellData = cellData;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasOmrCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_omr_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrCellLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Taken from the root without a lookup, because findChildViewById searches only below the
      // root. This cast runs first, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout cellContainer = (RelativeLayout) rootView;

      // The resource id is cell_data while the field is cellData. On failure the message uses the
      // resource name.
      id = R.id.cell_data;
      GMTextView cellData = ViewBindings.findChildViewById(rootView, id);
      if (cellData == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new UsasOmrCellLayoutBinding((RelativeLayout) rootView, cellContainer, cellData,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
