/*
 * Binds the finance dashboard card from R.layout.home_dashboard_my_finance_item, whose FrameLayout
 * root holds one required horizontal list view. inflate creates the layout and passes it to bind.
 * bind looks up horizontalListView beneath the root and then either returns a binding holding both
 * views or throws a NullPointerException naming the missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.view.HorizontalHomeDashboardListView;

public final class HomeDashboardMyFinanceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalHomeDashboardListView horizontalListView;

  private HomeDashboardMyFinanceItemBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalHomeDashboardListView horizontalListView) {
    this.rootView = rootView;
    this.horizontalListView = horizontalListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardMyFinanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMyFinanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root; when attachToParent is true it is
    // added to parent afterwards, so both paths bind the same view.
    View root = inflater.inflate(R.layout.home_dashboard_my_finance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMyFinanceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.horizontalListView;
      HorizontalHomeDashboardListView horizontalListView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalListView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException even though the child was found.
      return new HomeDashboardMyFinanceItemBinding((FrameLayout) rootView, horizontalListView);
    }
    // With a single lookup, reaching this line always means horizontalListView was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
