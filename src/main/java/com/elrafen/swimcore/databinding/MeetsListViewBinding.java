/*
 * Binds the meets_list_view layout, whose root is a LinearLayout, to its two children: an
 * expandable sticky-header list of meets and a text view for the empty case. inflate creates the
 * tree, and bind checks both ids before constructing, throwing with the name of whichever is
 * missing first.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class MeetsListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableStickyListHeadersListView lstMeets;

  @NonNull
  public final ODTextView txtNoMeets;

  private MeetsListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableStickyListHeadersListView lstMeets, @NonNull ODTextView txtNoMeets) {
    this.rootView = rootView;
    this.lstMeets = lstMeets;
    this.txtNoMeets = txtNoMeets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back rather than the parent, then adds
    // it by hand when asked. A null parent is then required to be paired with false.
    View root = inflater.inflate(R.layout.meets_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetsListViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    // lstMeets is checked before txtNoMeets, so when both are absent, the message names lstMeets.
    missingId: {
      id = R.id.lstMeets;
      ExpandableStickyListHeadersListView lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
        break missingId;
      }

      id = R.id.txtNoMeets;
      ODTextView txtNoMeets = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMeets == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind receives a view that is not a
      // LinearLayout.
      return new MeetsListViewBinding((LinearLayout) rootView, lstMeets, txtNoMeets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
