/*
 * Binds the practice_listview layout, whose CoordinatorLayout root holds a header container, a
 * content panel, an EAppBarLayout header and an MsToolBar. The inflate overloads produce the tree,
 * and bind resolves all four children by id before constructing the object. A missing child stops
 * construction with a NullPointerException that carries the child's resource name, so an instance
 * either has all four views or does not exist.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.vn.daltenor.widget.EAppBarLayout;

public final class PracticeListviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final FrameLayout listViewContentPanel;

  @NonNull
  public final EAppBarLayout listViewHeader;

  @NonNull
  public final MsToolBar toolBar;

  private PracticeListviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull FrameLayout listViewContentPanel,
      @NonNull EAppBarLayout listViewHeader, @NonNull MsToolBar toolBar) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.listViewContentPanel = listViewContentPanel;
    this.listViewHeader = listViewHeader;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, and attachToParent is applied below, so the value handed to
    // bind is always the layout's own root.
    View root = inflater.inflate(R.layout.practice_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeListviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // The four lookups run in field order, so headerContainer is reported first whenever it is
      // missing along with any other child.
      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.listViewContentPanel;
      FrameLayout listViewContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (listViewContentPanel == null) {
        break missingId;
      }

      // listViewHeader is cast to EAppBarLayout on assignment, so the layout must declare that
      // class, or a subclass, under this id.
      id = R.id.listViewHeader;
      EAppBarLayout listViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (listViewHeader == null) {
        break missingId;
      }

      // toolBar is also an id in practice_listview_month. Each binding searches only within its
      // own rootView, so the two never pick up each other's toolbar.
      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings beside it, this one casts the root to
      // CoordinatorLayout. A layout with another root type fails here with ClassCastException.
      return new PracticeListviewBinding((CoordinatorLayout) rootView, headerContainer,
          listViewContentPanel, listViewHeader, toolBar);
    }
    // id still names the lookup that failed when the block was left by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
