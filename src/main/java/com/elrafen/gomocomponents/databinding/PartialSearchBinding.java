/*
 * Binding for the partial_search layout: a ConstraintLayout root holding a GMButton, a GMEditText
 * and an ImageView. Both inflate overloads end in bind. bind resolves btnClose, etField and
 * ivMarginSearch by ID in that order and stops at the first one missing, reporting its resource
 * name in a NullPointerException.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;

public final class PartialSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton btnClose;

  @NonNull
  public final GMEditText etField;

  @NonNull
  public final ImageView ivMarginSearch;

  private PartialSearchBinding(@NonNull ConstraintLayout rootView, @NonNull GMButton btnClose,
      @NonNull GMEditText etField, @NonNull ImageView ivMarginSearch) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etField = etField;
    this.ivMarginSearch = ivMarginSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation; attaching happens in the
    // next step when requested.
    View root = inflater.inflate(R.layout.partial_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSearchBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of the labeled block, so the constructor runs only when all
    // three views exist.
    missingId: {
      id = R.id.btnClose;
      GMButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etField;
      GMEditText etField = ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      id = R.id.ivMarginSearch;
      ImageView ivMarginSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivMarginSearch == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new PartialSearchBinding((ConstraintLayout) rootView, btnClose, etField,
          ivMarginSearch);
    }
    // id holds the ID of the failed lookup. For example, a found btnClose and a missing etField
    // give a message ending in ":id/etField".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
