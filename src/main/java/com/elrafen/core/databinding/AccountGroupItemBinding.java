/*
 * Binds the account_group_item layout, whose root is a LinearLayout, to typed fields. The ltCount
 * entry is itself a nested binding for an included layout. inflate builds the tree, and bind
 * checks six ids in order, throwing on the first absent one before the private constructor stores
 * the results.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View headerDividerView;

  /**
   * Not a view but the binding of the included layout whose root carries the ltCount id; its own
   * views are reached through its fields.
   */
  @NonNull
  public final PartialSectionCountBinding ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final GMTextView txtTitle;

  private AccountGroupItemBinding(@NonNull LinearLayout rootView, @NonNull GMCheckBox chkSelect,
      @NonNull View headerDividerView, @NonNull PartialSectionCountBinding ltCount,
      @NonNull LinearLayout ltTitle, @NonNull ImageView menuItemHeaderArrow,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.headerDividerView = headerDividerView;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.account_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountGroupItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which the exception below reports.
    int id;
    missingId: {
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      View ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup. So a view missing inside the included layout
      // throws from PartialSectionCountBinding before ltTitle and the later ids are checked.
      PartialSectionCountBinding binding_ltCount = PartialSectionCountBinding.bind(ltCount);

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is menuItemHeaderArrow, so searches of
      // the layout must use menu_item_header_arrow.
      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and runs only after all six
      // children were found.
      return new AccountGroupItemBinding((LinearLayout) rootView, chkSelect, headerDividerView,
          binding_ltCount, ltTitle, menuItemHeaderArrow, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
