/*
 * Gives typed access to the home_dashboard_listview_item layout: a RelativeLayout root with six
 * required children. These are a nested RelativeLayout called container, two LinearLayouts, two
 * ImageViews and a GMTextView. inflate builds the tree and optionally attaches it, then bind
 * resolves the children in a fixed order and returns the holder or throws for the first one that
 * is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class HomeDashboardListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Distinct from rootView: both are RelativeLayouts, but this one is a child found by id, while
   * rootView is the view that bind received.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout headerItem;

  @NonNull
  public final ImageView iconTitle;

  @NonNull
  public final LinearLayout navigateViewContainer;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final GMTextView title;

  /**
   * Private, so that only bind can create an instance, and only after all six lookups succeed.
   */
  private HomeDashboardListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayout headerItem,
      @NonNull ImageView iconTitle, @NonNull LinearLayout navigateViewContainer,
      @NonNull ImageView navigation, @NonNull GMTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.headerItem = headerItem;
    this.iconTitle = iconTitle;
    this.navigateViewContainer = navigateViewContainer;
    this.navigation = navigation;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below does the attaching rather than the inflater, so the result is always the
    // layout's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.home_dashboard_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardListviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.container;
      // The lookup for container searches the children of rootView and their descendants, so it
      // cannot return rootView itself even though both are RelativeLayouts.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerItem;
      LinearLayout headerItem = ViewBindings.findChildViewById(rootView, id);
      if (headerItem == null) {
        break missingId;
      }

      id = R.id.iconTitle;
      ImageView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.navigateViewContainer;
      LinearLayout navigateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigateViewContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new HomeDashboardListviewItemBinding((RelativeLayout) rootView, container, headerItem,
          iconTitle, navigateViewContainer, navigation, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if iconTitle is absent, id still holds R.id.iconTitle, so navigateViewContainer,
    // navigation and title are never searched, and the message ends with the iconTitle resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
