/*
 * Binds the billing_group_item layout, whose root is a LinearLayout, to seven typed child views.
 * inflate inflates the layout, optionally adds it to a parent and hands the root to bind. bind
 * finds each child by ID in a fixed order and either builds the binding or throws
 * NullPointerException naming the first ID it could not find.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BillingGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Typed as a plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View headerDividerView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * Looked up under R.id.menu_item_header_arrow. The field name is the camel-case form of that ID,
   * unlike the other fields, whose names match their IDs exactly.
   */
  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private BillingGroupItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkSelect,
      @NonNull View headerDividerView, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout ltTitle, @NonNull ImageView menuItemHeaderArrow,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.headerDividerView = headerDividerView;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The explicit addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.billing_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed check breaks out with id naming that child. If chkSelect and txtCount are both
    // absent, chkSelect is reported because it is looked up first.
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = rootView.findViewById(id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = rootView.findViewById(id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new BillingGroupItemBinding((LinearLayout) rootView, chkSelect, headerDividerView,
          ltCount, ltTitle, menuItemHeaderArrow, txtCount, txtTitle);
    }
    // The message carries the full package:type/entry resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
