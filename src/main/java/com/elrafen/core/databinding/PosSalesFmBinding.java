/*
 * Holds typed references to the sales screen's root LinearLayout and its eleven child views, among
 * them the swipe-refresh container, the products list and the header and count texts. Inflating
 * the pos_sales_fm layout and binding an existing tree both end in bind. bind finds each child by
 * id in field order and constructs the instance only if all of them are present. Any absent child
 * raises a NullPointerException naming its id, so a binding is either complete or never created.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.pos.view.PosProductsListView;

public final class PosSalesFmBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so binding a tree whose root is of a different
   * class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and non-null, since the constructor is called only after all
   * lookups in bind succeed.
   */
  @NonNull
  public final GMDropdownButton btnLocation;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final PosProductsListView listView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtNoResult;

  @NonNull
  public final GMTextView txtSearchFor;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so bind is the only way to create an instance. The argument order here must stay in
   * step with the call in bind.
   */
  private PosSalesFmBinding(@NonNull LinearLayout rootView,
      @NonNull GMDropdownButton btnLocation, @NonNull ODIconButton btnMenu,
      @NonNull PosProductsListView listView, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull RelativeLayout ltHeader,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull GMTextView txtCount,
      @NonNull GMTextView txtNoResult, @NonNull GMTextView txtSearchFor,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.btnMenu = btnMenu;
    this.listView = listView;
    this.ltCount = ltCount;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltHeader = ltHeader;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtCount = txtCount;
    this.txtNoResult = txtNoResult;
    this.txtSearchFor = txtSearchFor;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, which leaves the root
   * without container layout params.
   */
  @NonNull
  public static PosSalesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSalesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout params that fit the parent and still
    // returns the layout root, which bind needs. Attachment, if requested, happens afterward
    // through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.pos_sales_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on an already inflated tree as well as from inflate. The lookups stop at the first
   * null, so if btnMenu and txtTitle are both missing, only btnMenu is reported and each bind
   * reveals one missing id at a time.
   */
  @NonNull
  public static PosSalesFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.listView;
      PosProductsListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtNoResult;
      GMTextView txtNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResult == null) {
        break missingId;
      }

      id = R.id.txtSearchFor;
      GMTextView txtSearchFor = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFor == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Constructed only here, after all eleven checks, which upholds the NonNull contract of
      // every public field.
      return new PosSalesFmBinding((LinearLayout) rootView, btnLocation, btnMenu, listView, ltCount,
          ltDataViewToolbar, ltHeader, swipeRefreshLayout, txtCount, txtNoResult, txtSearchFor,
          txtTitle);
    }
    // The message carries the resource name rather than the raw integer id, so the failing view
    // can be identified from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
