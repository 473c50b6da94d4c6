/*
 * Inflates or adopts the layout for one event row and exposes its checkbox, arrow icon, nested
 * sub-item list, title row and two text views as typed fields. Both inflate overloads end in bind,
 * which finds the six children in a fixed order and builds the binding only when every one exists.
 * A caller can run bind once on a row view and then read the fields directly, with no further
 * lookups.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODWrapContentListView;

public final class AccountDetailEventItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icnArrow;

  /**
   * Typed as ODWrapContentListView, so a layout element under the lstSubItem id of any other class
   * makes bind throw ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final ODWrapContentListView lstSubItem;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtFilledSlots;

  @NonNull
  public final GMTextView txtName;

  private AccountDetailEventItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull ImageView icnArrow,
      @NonNull ODWrapContentListView lstSubItem, @NonNull LinearLayout ltTitle,
      @NonNull GMTextView txtFilledSlots, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.lstSubItem = lstSubItem;
    this.ltTitle = ltTitle;
    this.txtFilledSlots = txtFilledSlots;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the row layout params for that parent
    // without adding it to the parent.
    View root = inflater.inflate(R.layout.account_detail_event_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailEventItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in "id".
    int id;
    missingId: {
      // Check order decides which id is reported. With chkSelect and icnArrow present but
      // lstSubItem absent, the exception names lstSubItem, and ltTitle, txtFilledSlots and txtName
      // are never searched.
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.lstSubItem;
      ODWrapContentListView lstSubItem = ViewBindings.findChildViewById(rootView, id);
      if (lstSubItem == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtFilledSlots;
      GMTextView txtFilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtFilledSlots == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // All six lookups have succeeded here; the root must be a RelativeLayout or the cast throws.
      return new AccountDetailEventItemBinding((RelativeLayout) rootView, chkSelect, icnArrow,
          lstSubItem, ltTitle, txtFilledSlots, txtName);
    }
    // Converts the id of the first absent view into its resource name, so the message names the id
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
