/*
 * Binds the scrapbook_list_item_view layout: a LinearLayout row holding a GMCheckBox, a
 * GMRadioButton and two GMTextViews, all exposed as public final fields. inflate creates the row,
 * optionally attaches it, and passes the root to bind. bind resolves the four children in the
 * order check, lastUpdatedDateTextView, radio, scrapbookItemCountTextView. Only then does it call
 * the private constructor, so each field of a returned binding is non-null.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ScrapbookListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox check;

  @NonNull
  public final GMTextView lastUpdatedDateTextView;

  @NonNull
  public final GMRadioButton radio;

  @NonNull
  public final GMTextView scrapbookItemCountTextView;

  private ScrapbookListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox check, @NonNull GMTextView lastUpdatedDateTextView,
      @NonNull GMRadioButton radio, @NonNull GMTextView scrapbookItemCountTextView) {
    this.rootView = rootView;
    this.check = check;
    this.lastUpdatedDateTextView = lastUpdatedDateTextView;
    this.radio = radio;
    this.scrapbookItemCountTextView = scrapbookItemCountTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrapbookListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrapbookListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params. The
    // manual addView then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.scrapbook_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrapbookListItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups stop at the first absent child, so if radio and check are both missing, only check
    // is reported. id lives outside the block so the error code below can read the id that failed.
    missingId: {
      id = R.id.check;
      GMCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.lastUpdatedDateTextView;
      GMTextView lastUpdatedDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedDateTextView == null) {
        break missingId;
      }

      id = R.id.radio;
      GMRadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.scrapbookItemCountTextView;
      GMTextView scrapbookItemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (scrapbookItemCountTextView == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; a different root type throws ClassCastException even
      // when all children were found.
      return new ScrapbookListItemViewBinding((LinearLayout) rootView, check,
          lastUpdatedDateTextView, radio, scrapbookItemCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
