/*
 * Gives field access to the count, options and title GMTextViews in the base_filter_value_item
 * layout, under a LinearLayout root. inflate builds the view and hands it to bind. bind locates
 * the three children in the order txtCount, txtOptions, txtTitle and builds the holder when all
 * are present; otherwise it throws, naming the first one missing.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BaseFilterValueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtOptions;

  @NonNull
  public final GMTextView txtTitle;

  private BaseFilterValueItemBinding(@NonNull LinearLayout rootView, @NonNull GMTextView txtCount,
      @NonNull GMTextView txtOptions, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.txtCount = txtCount;
    this.txtOptions = txtOptions;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFilterValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFilterValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_filter_value_item, parent, false);
    // This is reached only when attachToParent is true, so parent must then be non-null. The view
    // is added at the end of the parent's children, keeping the layout parameters taken from
    // parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFilterValueItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtCount;
      // findChildViewById searches the root's descendants, not the root itself, so an ID placed on
      // the root would not be found here.
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtOptions;
      GMTextView txtOptions = ViewBindings.findChildViewById(rootView, id);
      if (txtOptions == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new BaseFilterValueItemBinding((LinearLayout) rootView, txtCount, txtOptions,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
