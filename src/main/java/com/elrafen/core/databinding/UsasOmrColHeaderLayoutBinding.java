/*
 * Binds usas_omr_col_header_layout. bind finds buttonSort and columnHeader among the
 * RelativeLayout root's descendants, then uses the root itself as columnHeaderContainer. The
 * finished object holds the root twice: privately as rootView and publicly as
 * columnHeaderContainer. A missing child makes bind throw, naming its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class UsasOmrColHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonSort;

  @NonNull
  public final GMTextView columnHeader;

  @NonNull
  public final RelativeLayout columnHeaderContainer;

  private UsasOmrColHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonSort, @NonNull GMTextView columnHeader,
      @NonNull RelativeLayout columnHeaderContainer) {
    this.rootView = rootView;
    this.buttonSort = buttonSort;
    this.columnHeader = columnHeader;
    this.columnHeaderContainer = columnHeaderContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasOmrColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout's root even when parent is given. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.usas_omr_col_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrColHeaderLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.buttonSort;
      // Assigning the result to ImageButton checks the found view's class. A view with this id of
      // another class throws ClassCastException, not the missing-view exception.
      ImageButton buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.columnHeader;
      GMTextView columnHeader = ViewBindings.findChildViewById(rootView, id);
      if (columnHeader == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, and only after both lookups succeed. A root
      // that is not a RelativeLayout fails here with ClassCastException, but only once both
      // children have been found.
      RelativeLayout columnHeaderContainer = (RelativeLayout) rootView;

      return new UsasOmrColHeaderLayoutBinding((RelativeLayout) rootView, buttonSort, columnHeader,
          columnHeaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
