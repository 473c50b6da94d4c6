/*
 * Binds the job_account_list_view layout, whose root is a FrameLayout, to typed fields for its
 * five named child views. Both inflate overloads end in bind, which looks each child up by ID. It
 * either returns a fully populated holder or throws, naming the first ID it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class JobAccountListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final GMTextView emptyTextView;

  @NonNull
  public final RecyclerView lstAccount;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only bind calls this constructor, after confirming every argument is non-null.
   */
  private JobAccountListViewBinding(@NonNull FrameLayout rootView,
      @NonNull ODIconButton btnToggle, @NonNull GMTextView emptyTextView,
      @NonNull RecyclerView lstAccount, @NonNull ODSearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.emptyTextView = emptyTextView;
    this.lstAccount = lstAccount;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobAccountListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no container layout params, and the caller adds
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobAccountListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the result is always the inflated root,
    // not the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.job_account_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobAccountListViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource ID.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides which ID is reported when several are
      // missing. If only swipeRefreshLayout is absent, the four earlier checks pass and its ID
      // ends up in the message.
      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      GMTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.lstAccount;
      RecyclerView lstAccount = ViewBindings.findChildViewById(rootView, id);
      if (lstAccount == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other view type throws
      // ClassCastException here.
      return new JobAccountListViewBinding((FrameLayout) rootView, btnToggle, emptyTextView,
          lstAccount, searchView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
