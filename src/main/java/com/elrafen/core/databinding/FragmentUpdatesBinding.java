/*
 * Keeps typed references to nine views of one inflated layout, including a menu button, a header
 * and count area, a RecyclerView inside a SwipeRefreshLayout, and text views. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind resolves every child by id
 * in a fixed order and either builds the object with all nine references or throws naming the
 * first id it could not find. Because bind takes any View, it also serves a tree inflated
 * elsewhere, provided that tree's root is a LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

/**
 * Every public field is final and set once in the private constructor, so references stay fixed
 * for the life of the binding; obtain instances through inflate or bind.
 */
public final class FragmentUpdatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final FrameLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final SwipeRefreshLayout vPullToRefresh;

  @NonNull
  public final GMTextView viewEmpty;

  private FragmentUpdatesBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout ltCount, @NonNull FrameLayout ltDataViewToolbar,
      @NonNull RelativeLayout ltHeader, @NonNull RecyclerView rcvList,
      @NonNull GMTextView txtCount, @NonNull GMTextView txtTitle,
      @NonNull SwipeRefreshLayout vPullToRefresh, @NonNull GMTextView viewEmpty) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltCount = ltCount;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltHeader = ltHeader;
    this.rcvList = rcvList;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
    this.vPullToRefresh = vPullToRefresh;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params; attaching is left to the addView call below
    // so the same code path serves both attach modes, and attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatesBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run one after another; a null from any of them breaks out of the labelled
    // block, skipping the rest and the constructor.
    missingId: {
      // id is set before each lookup so it still names the current view at a break; for instance,
      // if only vPullToRefresh is missing, eight lookups pass and id ends as R.id.vPullToRefresh.
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      FrameLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only presence and type are checked here; whether rcvList sits inside this
      // SwipeRefreshLayout depends on the layout, not on this lookup.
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

      // Reached only after all nine views are found; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentUpdatesBinding((LinearLayout) rootView, btnMenu, ltCount,
          ltDataViewToolbar, ltHeader, rcvList, txtCount, txtTitle, vPullToRefresh, viewEmpty);
    }
    // getResourceName turns the leftover id into a readable resource name for the message; the
    // throw is a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
