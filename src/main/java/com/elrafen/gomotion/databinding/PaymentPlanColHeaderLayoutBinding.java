/*
 * Binds payment_plan_col_header_layout, a RelativeLayout root with a LinearLayout bgSpecial and
 * two GMTextView children, header and subHeader. As in the charge item binding, the root doubles
 * as a named field, columnHeaderContainer, taken by casting rootView rather than by lookup.
 * inflate builds the tree and optionally attaches it before handing the root to bind, which throws
 * with the resource name of the first missing child.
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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class PaymentPlanColHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bgSpecial;

  /**
   * The same RelativeLayout as rootView; the two references always agree because they are one
   * object.
   */
  @NonNull
  public final RelativeLayout columnHeaderContainer;

  @NonNull
  public final GMTextView header;

  @NonNull
  public final GMTextView subHeader;

  private PaymentPlanColHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bgSpecial, @NonNull RelativeLayout columnHeaderContainer,
      @NonNull GMTextView header, @NonNull GMTextView subHeader) {
    this.rootView = rootView;
    this.bgSpecial = bgSpecial;
    this.columnHeaderContainer = columnHeaderContainer;
    this.header = header;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.payment_plan_col_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanColHeaderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout columnHeaderContainer = (RelativeLayout) rootView;

    int id;
    missingId: {
      // Checks run in the order bgSpecial, header, subHeader, and the throw names whichever of
      // these is missing first.
      id = R.id.bgSpecial;
      LinearLayout bgSpecial = ViewBindings.findChildViewById(rootView, id);
      if (bgSpecial == null) {
        break missingId;
      }

      id = R.id.header;
      GMTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subHeader;
      GMTextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // Reached only when all three children were found.
      return new PaymentPlanColHeaderLayoutBinding((RelativeLayout) rootView, bgSpecial,
          columnHeaderContainer, header, subHeader);
    }
    // Builds the message from the resource name of the id set by the last assignment before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
