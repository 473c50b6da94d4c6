/*
 * Binds the data_view_overlay layout to its root LinearLayout, a RecyclerView, a title
 * LinearLayout and a GMTextView. inflate ends in bind, which checks the three ids in order and
 * throws, naming the first one that is absent. Callers therefore get either a complete binding or
 * an exception.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DataViewOverlayBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final GMTextView tvTitle;

  private DataViewOverlayBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listItem,
      @NonNull LinearLayout llTitle, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.llTitle = llTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataViewOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_view_overlay, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataViewOverlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id so that it can be named in the exception.
    int id;
    missingId: {
      id = R.id.listItem;
      // A view with this id that is not a RecyclerView fails with ClassCastException at this
      // assignment.
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DataViewOverlayBinding((LinearLayout) rootView, listItem, llTitle, tvTitle);
    }
    // Example: if listItem resolves but llTitle does not, the message names llTitle and tvTitle is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
