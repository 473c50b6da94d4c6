/*
 * Binds the home_dashboard_pos_item layout: a RelativeLayout root with a location dropdown and its
 * container, separate content and empty layouts, a POS tabs view, a not-initialized label and a
 * bound view. The two inflate overloads inflate the layout and hand the root to bind. bind
 * resolves all seven children by ID in declaration order. It constructs the binding only when
 * every one is present, so a single absent ID aborts the whole bind. The fields are final and
 * refer only to views within this one tree.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODBoundView;
import com.elrafen.sestudio.dashboard.ui.widgets.KPOSTabsView;

public final class HomeDashboardPosItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMDropdownButton btnLocation;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltEmpty;

  @NonNull
  public final KPOSTabsView posView;

  @NonNull
  public final GMTextView tvNotInitilized;

  @NonNull
  public final ODBoundView vBoundedView;

  /**
   * Called only from bind after seven successful lookups; the parameter order matches the field
   * order.
   */
  private HomeDashboardPosItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMDropdownButton btnLocation, @NonNull LinearLayout locationContainer,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltEmpty,
      @NonNull KPOSTabsView posView, @NonNull GMTextView tvNotInitilized,
      @NonNull ODBoundView vBoundedView) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.locationContainer = locationContainer;
    this.ltContent = ltContent;
    this.ltEmpty = ltEmpty;
    this.posView = posView;
    this.tvNotInitilized = tvNotInitilized;
    this.vBoundedView = vBoundedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, the parent of the seven views found beneath
    // it.
    return rootView;
  }

  @NonNull
  public static HomeDashboardPosItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the root is then detached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardPosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, and attachment is done
    // separately below so that the inflated root, not the parent, is returned.
    View root = inflater.inflate(R.layout.home_dashboard_pos_item, parent, false);
    if (attachToParent) {
      // This throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardPosItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checks follow a fixed order, so if both btnLocation and posView were absent, the error
      // would name btnLocation.
      id = R.id.btnLocation;
      GMDropdownButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltEmpty;
      LinearLayout ltEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ltEmpty == null) {
        break missingId;
      }

      id = R.id.posView;
      KPOSTabsView posView = ViewBindings.findChildViewById(rootView, id);
      if (posView == null) {
        break missingId;
      }

      id = R.id.tvNotInitilized;
      GMTextView tvNotInitilized = ViewBindings.findChildViewById(rootView, id);
      if (tvNotInitilized == null) {
        break missingId;
      }

      id = R.id.vBoundedView;
      ODBoundView vBoundedView = ViewBindings.findChildViewById(rootView, id);
      if (vBoundedView == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new HomeDashboardPosItemBinding((RelativeLayout) rootView, btnLocation,
          locationContainer, ltContent, ltEmpty, posView, tvNotInitilized, vBoundedView);
    }
    // Control arrives here only via break, with id left at the failed lookup's ID; getResourceName
    // expands it to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
