/*
 * Binds the sort_title layout, a LinearLayout root with an icnSort view and a txtTitle text view.
 * inflate creates the tree and calls bind. bind requires both children, looking up icnSort first,
 * and throws naming the first one absent.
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

public final class SortTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View icnSort;

  @NonNull
  public final GMTextView txtTitle;

  private SortTitleBinding(@NonNull LinearLayout rootView, @NonNull View icnSort,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.icnSort = icnSort;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the method returns the layout root; the parent gets it only through
    // addView below.
    View root = inflater.inflate(R.layout.sort_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If icnSort is absent, the block breaks with id still R.id.icnSort and txtTitle is never
    // searched; a missing txtTitle alone leaves id as R.id.txtTitle.
    missingId: {
      id = R.id.icnSort;
      View icnSort = ViewBindings.findChildViewById(rootView, id);
      if (icnSort == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The top view must be a LinearLayout, otherwise ClassCastException.
      return new SortTitleBinding((LinearLayout) rootView, icnSort, txtTitle);
    }
    // Reached only after a break; the message carries the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
