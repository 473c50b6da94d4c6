/*
 * Wraps the billings_fm layout, whose RelativeLayout root holds a list view, three icon buttons, a
 * header layout and a title. The two inflate overloads inflate the layout and pass the root to
 * bind. bind finds each child by id and builds the instance only when all six are present;
 * otherwise it throws with the missing view's name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.BillingsListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BillingsFmBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BillingsListView billingsListView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reachable only from bind, so every argument is known to be non-null.
   */
  private BillingsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull BillingsListView billingsListView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.billingsListView = billingsListView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is done separately below so
    // that root stays the layout root rather than the parent.
    View root = inflater.inflate(R.layout.billings_fm, parent, false);
    // parent must not be null when attaching, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingsFmBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    // Lookups stop at the first null. If btnHelp is absent, id holds R.id.btnHelp when the block
    // is left, and btnMenu, ltHeader and txtTitle are never searched.
    missingId: {
      id = R.id.billingsListView;
      BillingsListView billingsListView = ViewBindings.findChildViewById(rootView, id);
      if (billingsListView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new BillingsFmBinding((RelativeLayout) rootView, billingsListView, btnBack, btnHelp,
          btnMenu, ltHeader, txtTitle);
    }
    // Maps the last id tried to its resource name, the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
