/*
 * Binds the search_view layout: a RelativeLayout root with two ImageViews and an ODEditText,
 * exposed as public final fields. inflate creates the views and passes the root to bind. bind
 * resolves imgClear, imgSearch and txtSearch in that order and builds the binding only if all
 * three exist.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ODEditText txtSearch;

  private SearchViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClear,
      @NonNull ImageView imgSearch, @NonNull ODEditText txtSearch) {
    this.rootView = rootView;
    this.imgClear = imgClear;
    this.imgSearch = imgSearch;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root;
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // If imgSearch and txtSearch are both missing, the break happens at imgSearch, so the message
    // names imgSearch only.
    missingId: {
      id = R.id.imgClear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      ODEditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another type throws ClassCastException.
      return new SearchViewBinding((RelativeLayout) rootView, imgClear, imgSearch, txtSearch);
    }
    // getResourceName turns the id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
