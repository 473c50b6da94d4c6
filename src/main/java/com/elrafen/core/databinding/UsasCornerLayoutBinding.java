/*
 * Binds the usas_corner_layout layout, a RelativeLayout root holding a sort button, a header text,
 * a sort row and a select-all check box. bind resolves the four children by id and reuses the root
 * as llBackground. It throws with the first missing view's resource name, so every field of a
 * returned instance is non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class UsasCornerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonSort;

  @NonNull
  public final GMTextView header;

  /**
   * Not a separate child: bind assigns the root view itself, so llBackground and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llBackground;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final GMCheckBox selectAll;

  private UsasCornerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonSort, @NonNull GMTextView header,
      @NonNull RelativeLayout llBackground, @NonNull LinearLayout llSort,
      @NonNull GMCheckBox selectAll) {
    this.rootView = rootView;
    this.buttonSort = buttonSort;
    this.header = header;
    this.llBackground = llBackground;
    this.llSort = llSort;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasCornerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasCornerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_corner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order buttonSort, header, llSort, selectAll, and the first one not found
   * under the root is the one reported. For example, a layout lacking both llSort and selectAll
   * yields a message naming llSort.
   */
  @NonNull
  public static UsasCornerLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.buttonSort;
      ImageButton buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.header;
      GMTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast between the lookups without changing id. A cast either succeeds or throws
      // ClassCastException, so it never needs a break.
      RelativeLayout llBackground = (RelativeLayout) rootView;

      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.selectAll;
      GMCheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      return new UsasCornerLayoutBinding((RelativeLayout) rootView, buttonSort, header,
          llBackground, llSort, selectAll);
    }
    // id here can only be one of the four looked-up ids, never the root's own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
