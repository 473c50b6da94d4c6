/*
 * Wraps the practice_add_swimmer_list_view layout, a LinearLayout root with an expandable
 * sticky-header list and a search view. inflate inflates the layout and passes the root to bind,
 * which returns an instance only when both children are found.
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
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class PracticeAddSwimmerListViewBinding implements ViewBinding {
  /**
   * Unlike the other bindings this root is a LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableStickyListHeadersListView lstSwimmers;

  @NonNull
  public final ODSearchView searchView;

  private PracticeAddSwimmerListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableStickyListHeadersListView lstSwimmers,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.lstSwimmers = lstSwimmers;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeAddSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeAddSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.practice_add_swimmer_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeAddSwimmerListViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    // Only two lookups: lstSwimmers is checked first, so if both views are missing the message
    // names lstSwimmers.
    missingId: {
      id = R.id.lstSwimmers;
      ExpandableStickyListHeadersListView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PracticeAddSwimmerListViewBinding((LinearLayout) rootView, lstSwimmers,
          searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
