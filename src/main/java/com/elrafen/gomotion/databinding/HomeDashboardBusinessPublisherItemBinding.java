/*
 * Gives typed access to the views of the home_dashboard_business_publisher_item layout. Callers
 * either inflate the layout or pass an existing root to bind. bind looks up all eleven child views
 * by id, in declaration order, and builds the instance only when every one is present. Otherwise
 * it throws a NullPointerException carrying the resource name of the first absent id. The root
 * must be a LinearLayout, since bind casts it before constructing.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCompoundIconButton;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.MultiLocationSpiner;
import com.elrafen.sestudio.dashboard.ui.view.BusinessPublisherFacebookView;
import com.elrafen.sestudio.dashboard.ui.view.BusinessPublisherGoogleView;

public final class HomeDashboardBusinessPublisherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnViewMore;

  @NonNull
  public final LinearLayout containerTab;

  @NonNull
  public final BusinessPublisherFacebookView llFacebook;

  @NonNull
  public final BusinessPublisherGoogleView llGoogle;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final MultiLocationSpiner llMultiLocation;

  @NonNull
  public final LinearLayout llNotConnection;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final GMCompoundIconButton tabFacebook;

  @NonNull
  public final GMCompoundIconButton tabGoogle;

  @NonNull
  public final LinearLayout toolContainer;

  /**
   * Private so instances come only from bind, which guarantees that every field passed here is
   * non-null.
   */
  private HomeDashboardBusinessPublisherItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnViewMore, @NonNull LinearLayout containerTab,
      @NonNull BusinessPublisherFacebookView llFacebook,
      @NonNull BusinessPublisherGoogleView llGoogle, @NonNull LinearLayout llMain,
      @NonNull MultiLocationSpiner llMultiLocation, @NonNull LinearLayout llNotConnection,
      @NonNull ProgressBar loadingView, @NonNull GMCompoundIconButton tabFacebook,
      @NonNull GMCompoundIconButton tabGoogle, @NonNull LinearLayout toolContainer) {
    this.rootView = rootView;
    this.btnViewMore = btnViewMore;
    this.containerTab = containerTab;
    this.llFacebook = llFacebook;
    this.llGoogle = llGoogle;
    this.llMain = llMain;
    this.llMultiLocation = llMultiLocation;
    this.llNotConnection = llNotConnection;
    this.loadingView = loadingView;
    this.tabFacebook = tabFacebook;
    this.tabGoogle = tabGoogle;
    this.toolContainer = toolContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardBusinessPublisherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller is responsible for adding
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardBusinessPublisherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded: inflating unattached makes the inflater return
    // the layout's own root instead of the parent, which bind needs.
    View root = inflater.inflate(R.layout.home_dashboard_business_publisher_item, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on it directly.
    // The view is added before bind, so it remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardBusinessPublisherItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label lets any failed lookup jump past the constructor call while id keeps the value it
    // was given just before that lookup.
    missingId: {
      id = R.id.btnViewMore;
      // findChildViewById searches the children of rootView, not rootView itself, so a match on
      // the root's own id would not satisfy this lookup.
      AppCompatTextView btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.containerTab;
      LinearLayout containerTab = ViewBindings.findChildViewById(rootView, id);
      if (containerTab == null) {
        break missingId;
      }

      id = R.id.llFacebook;
      BusinessPublisherFacebookView llFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.llGoogle;
      BusinessPublisherGoogleView llGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llGoogle == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llMultiLocation;
      MultiLocationSpiner llMultiLocation = ViewBindings.findChildViewById(rootView, id);
      if (llMultiLocation == null) {
        break missingId;
      }

      id = R.id.llNotConnection;
      LinearLayout llNotConnection = ViewBindings.findChildViewById(rootView, id);
      if (llNotConnection == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tabFacebook;
      GMCompoundIconButton tabFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tabFacebook == null) {
        break missingId;
      }

      id = R.id.tabGoogle;
      GMCompoundIconButton tabGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tabGoogle == null) {
        break missingId;
      }

      id = R.id.toolContainer;
      LinearLayout toolContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the LinearLayout cast is the last
      // check.
      return new HomeDashboardBusinessPublisherItemBinding((LinearLayout) rootView, btnViewMore,
          containerTab, llFacebook, llGoogle, llMain, llMultiLocation, llNotConnection, loadingView,
          tabFacebook, tabGoogle, toolContainer);
    }
    // Example: with every view present except llGoogle, the block exits at that lookup, id equals
    // R.id.llGoogle, and the message reads Missing required view with ID: followed by
    // package:id/llGoogle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
