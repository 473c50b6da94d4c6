/*
 * Binds the usas_col_header_layout layout: a RelativeLayout root with a sort ImageButton and a
 * GMTextView for the header text. bind looks up those two children by id and then reuses the root
 * itself as columnHeaderContainer. If either child is absent, it throws with the missing view's
 * name.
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

public final class UsasColHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonSort;

  @NonNull
  public final GMTextView columnHeader;

  /**
   * The same object as the root view, taken by a cast in bind; no id lookup backs it.
   */
  @NonNull
  public final RelativeLayout columnHeaderContainer;

  private UsasColHeaderLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static UsasColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_col_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * buttonSort is looked up before columnHeader, so if both are missing, only buttonSort is named
   * in the exception.
   */
  @NonNull
  public static UsasColHeaderLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.buttonSort;
      ImageButton buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.columnHeader;
      GMTextView columnHeader = ViewBindings.findChildViewById(rootView, id);
      if (columnHeader == null) {
        break missingId;
      }

      // Cast after both lookups, so a missing child is reported before a root of the wrong type
      // would throw ClassCastException. No id is set here, because a cast cannot produce null.
      RelativeLayout columnHeaderContainer = (RelativeLayout) rootView;

      return new UsasColHeaderLayoutBinding((RelativeLayout) rootView, buttonSort, columnHeader,
          columnHeaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
