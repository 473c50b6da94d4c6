/*
 * Holds typed references to the views of the home_dashboard_dress_code_item layout: a
 * ConstraintLayout root holding a purchase button, an arrow image, a dress-code list view and a
 * show-more row with its label. Both inflate overloads end in bind, and bind also accepts a root
 * that was inflated elsewhere. bind resolves every child by ID and calls the private constructor
 * only after all five lookups succeed. Every field is final and set once, so a binding stays tied
 * to the one view tree it was built from.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardDressCodeListView;

public final class HomeDashboardDressCodeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPurchaseNow;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final HomeDashboardDressCodeListView listItem;

  @NonNull
  public final LinearLayout llShowMore;

  @NonNull
  public final ODTextView tvShowMore;

  private HomeDashboardDressCodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPurchaseNow, @NonNull ImageView imgArrow,
      @NonNull HomeDashboardDressCodeListView listItem, @NonNull LinearLayout llShowMore,
      @NonNull ODTextView tvShowMore) {
    this.rootView = rootView;
    this.btnPurchaseNow = btnPurchaseNow;
    this.imgArrow = imgArrow;
    this.listItem = listItem;
    this.llShowMore = llShowMore;
    this.tvShowMore = tvShowMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object bind received, cast to ConstraintLayout, so it is the view to attach
    // to a hierarchy.
    return rootView;
  }

  @NonNull
  public static HomeDashboardDressCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardDressCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater derive layout params from it,
    // yet still return the inflated root rather than the parent; attaching happens separately just
    // below.
    View root = inflater.inflate(R.layout.home_dashboard_dress_code_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardDressCodeItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnPurchaseNow;
      Button btnPurchaseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseNow == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.listItem;
      HomeDashboardDressCodeListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llShowMore;
      LinearLayout llShowMore = ViewBindings.findChildViewById(rootView, id);
      if (llShowMore == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      ODTextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new HomeDashboardDressCodeItemBinding((ConstraintLayout) rootView, btnPurchaseNow,
          imgArrow, listItem, llShowMore, tvShowMore);
    }
    // This is reached only through a break, so id still holds the failed lookup's ID;
    // getResourceName turns it into a package:type/name string, for example one ending in
    // id/imgArrow when the arrow is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
