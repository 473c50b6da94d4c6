/*
 * Binds the orders screen layout, whose root is a RelativeLayout, to thirteen typed fields: two
 * buttons, a custom items list, three RelativeLayout sections and several text views. inflate
 * builds the tree from pos_orders_fm and hands it to bind. bind walks the ids in declaration
 * order, throws on the first one not found, and otherwise returns a holder whose references never
 * change after construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.view.PosSheetInteractiveItemsView;

public final class PosOrdersFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMDropdownButton btnLocation;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final PosSheetInteractiveItemsView listProductSales;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final GMTextView tvOrders;

  @NonNull
  public final GMTextView tvProfits;

  @NonNull
  public final GMTextView tvReturns;

  @NonNull
  public final GMTextView tvSaleTax;

  @NonNull
  public final GMTextView tvSales;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private PosOrdersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull GMDropdownButton btnLocation, @NonNull ODIconButton btnMenu,
      @NonNull PosSheetInteractiveItemsView listProductSales, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull RelativeLayout ltHeader,
      @NonNull GMTextView tvOrders, @NonNull GMTextView tvProfits, @NonNull GMTextView tvReturns,
      @NonNull GMTextView tvSaleTax, @NonNull GMTextView tvSales, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.btnMenu = btnMenu;
    this.listProductSales = listProductSales;
    this.ltCount = ltCount;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltHeader = ltHeader;
    this.tvOrders = tvOrders;
    this.tvProfits = tvProfits;
    this.tvReturns = tvReturns;
    this.tvSaleTax = tvSaleTax;
    this.tvSales = tvSales;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosOrdersFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given parent-specific layout
    // params; the caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrdersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_orders_fm, parent, false);
    // Attaching is done here rather than by the inflater, so the returned binding always wraps the
    // inflated root itself and never the parent. parent must be non-null whenever this branch
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosOrdersFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that returns null breaks out with id set to that view's id, so only the first
    // missing view is ever reported. For example, if ltHeader is absent, id is R.id.ltHeader and
    // the seven lookups from tvOrders onward are skipped.
    missingId: {
      id = R.id.btnLocation;
      GMDropdownButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.listProductSales;
      // The result is assigned to a PosSheetInteractiveItemsView local, so a view of another class
      // under this id throws ClassCastException here, before the null check is reached.
      PosSheetInteractiveItemsView listProductSales = ViewBindings.findChildViewById(rootView, id);
      if (listProductSales == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.tvOrders;
      GMTextView tvOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvOrders == null) {
        break missingId;
      }

      id = R.id.tvProfits;
      GMTextView tvProfits = ViewBindings.findChildViewById(rootView, id);
      if (tvProfits == null) {
        break missingId;
      }

      id = R.id.tvReturns;
      GMTextView tvReturns = ViewBindings.findChildViewById(rootView, id);
      if (tvReturns == null) {
        break missingId;
      }

      id = R.id.tvSaleTax;
      GMTextView tvSaleTax = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleTax == null) {
        break missingId;
      }

      id = R.id.tvSales;
      GMTextView tvSales = ViewBindings.findChildViewById(rootView, id);
      if (tvSales == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast requires the inflated root to be
      // a RelativeLayout, matching the type getRoot returns.
      return new PosOrdersFmBinding((RelativeLayout) rootView, btnLocation, btnMenu, listProductSales,
          ltCount, ltDataViewToolbar, ltHeader, tvOrders, tvProfits, tvReturns, tvSaleTax, tvSales,
          txtCount, txtTitle);
    }
    // getResourceName yields a name in the form package:id/ltHeader, which is appended to the
    // fixed prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
