/*
 * Binds the sizing_class_fm layout: a LinearLayout root with a RelativeLayout toolbar, a
 * RecyclerView, a SwipeRefreshLayout and a GMTextView. inflate builds the tree and passes its root
 * to bind. bind checks the four children in order and builds an immutable holder only when all are
 * present, so callers can use the fields without null checks.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class SizingClassFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  /**
   * The RecyclerView still needs a layout manager and adapter set by the caller; the binding only
   * supplies the reference.
   */
  @NonNull
  public final RecyclerView rcvList;

  /**
   * Found as a child of the root like the others, so it must sit somewhere below the LinearLayout
   * root.
   */
  @NonNull
  public final SwipeRefreshLayout vPullToRefresh;

  /**
   * A GMTextView kept beside the list; the binding does not change its visibility, so the caller
   * decides when it shows.
   */
  @NonNull
  public final GMTextView viewEmpty;

  private SizingClassFmBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull RecyclerView rcvList,
      @NonNull SwipeRefreshLayout vPullToRefresh, @NonNull GMTextView viewEmpty) {
    this.rootView = rootView;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.rcvList = rcvList;
    this.vPullToRefresh = vPullToRefresh;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingClassFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingClassFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root rather than the parent; attaching happens afterwards
    // only when requested.
    View root = inflater.inflate(R.layout.sizing_class_fm, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingClassFmBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // Example: with rcvList missing, id holds R.id.rcvList when the block exits, so the message
    // names rcvList and vPullToRefresh and viewEmpty are not searched.
    missingId: {
      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.vPullToRefresh;
      SwipeRefreshLayout vPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vPullToRefresh == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      GMTextView viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four children
      // were found.
      return new SizingClassFmBinding((LinearLayout) rootView, ltDataViewToolbar, rcvList,
          vPullToRefresh, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
