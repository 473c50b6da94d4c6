/*
 * Binds the home_dashboard_listview_item layout: a RelativeLayout root with a container, a header
 * item, a title icon, a navigation icon inside a container, and a title text view. inflate creates
 * the tree and passes it to bind. bind finds the six required views in a fixed order and either
 * returns the holder or throws, naming the first missing ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Fields are final and set once, so an instance stays bound to a single view tree.
 */
public final class HomeDashboardListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findViewById also checks rootView itself, so if the layout root carries R.id.container, this
   * field and the root are the same view.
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
  public final ODTextView title;

  /**
   * Called only from bind, with arguments in the order of its lookups.
   */
  private HomeDashboardListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayout headerItem,
      @NonNull ImageView iconTitle, @NonNull LinearLayout navigateViewContainer,
      @NonNull ImageView navigation, @NonNull ODTextView title) {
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
    // attachToRoot is false so bind gets the layout root; attaching is done by hand, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_dashboard_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardListviewItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // On any failed lookup, control jumps here to the throw with id holding that ID. Example: a
    // missing navigation view reports navigation and skips the title lookup.
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerItem;
      LinearLayout headerItem = rootView.findViewById(id);
      if (headerItem == null) {
        break missingId;
      }

      id = R.id.iconTitle;
      ImageView iconTitle = rootView.findViewById(id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.navigateViewContainer;
      LinearLayout navigateViewContainer = rootView.findViewById(id);
      if (navigateViewContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      // R.id.title is also used by HomeDashboardClassesItemBinding. The search is limited to this
      // rootView, so only this layout's title is found.
      id = R.id.title;
      ODTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the passed view to be this layout's RelativeLayout root.
      return new HomeDashboardListviewItemBinding((RelativeLayout) rootView, container, headerItem,
          iconTitle, navigateViewContainer, navigation, title);
    }
    // Converts the failing numeric ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
