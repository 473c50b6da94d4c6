/*
 * Binds the account_billing_detail_group_item layout, whose root is a RelativeLayout, to typed
 * fields for its seven child views. inflate builds the layout and passes the root to bind, which
 * looks up each child by id in a fixed order. The first missing view stops the search and causes a
 * NullPointerException naming its id. The binding is constructed only when every lookup succeeds.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountBillingDetailGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods; the same holds for icnArrow and
   * separator.
   */
  @NonNull
  public final View btnAdd;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final ODTextView txtAdd;

  @NonNull
  public final ODTextView txtTitle;

  private AccountBillingDetailGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View btnAdd, @NonNull CheckBox chkSelect, @NonNull View icnArrow,
      @NonNull LinearLayout ltTitle, @NonNull View separator, @NonNull ODTextView txtAdd,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltTitle = ltTitle;
    this.separator = separator;
    this.txtAdd = txtAdd;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBillingDetailGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingDetailGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated layout instead of the
    // parent, which inflate would return if asked to attach.
    View root = inflater.inflate(R.layout.account_billing_detail_group_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingDetailGroupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it at the missing view. For example, a
    // layout without txtAdd passes five lookups and then fails with txtAdd's name.
    missingId: {
      id = R.id.btnAdd;
      View btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtAdd;
      ODTextView txtAdd = ViewBindings.findChildViewById(rootView, id);
      if (txtAdd == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new AccountBillingDetailGroupItemBinding((RelativeLayout) rootView, btnAdd, chkSelect,
          icnArrow, ltTitle, separator, txtAdd, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
