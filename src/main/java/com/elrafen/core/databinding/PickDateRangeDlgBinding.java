/*
 * Inflates or wraps the pick_date_range_dlg layout and exposes its RelativeLayout root and
 * identified children as final fields. One of those fields is itself a nested
 * PartialDlgActionButtons2Binding rather than a plain view. The inflate overloads delegate to
 * bind. bind resolves each ID in order, wraps the bottomButtons view in its own binding as soon as
 * that view is found, and throws a NullPointerException naming the first missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PickDateRangeDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the other fields this is a binding object, created by calling
   * PartialDlgActionButtons2Binding.bind on the view with ID bottomButtons; reach that view's
   * children through it.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final LinearLayout btnEndDate;

  @NonNull
  public final LinearLayout btnStartDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageButton endDateClear;

  @NonNull
  public final ImageButton startDateClear;

  @NonNull
  public final GMTextView txtEndDate;

  @NonNull
  public final GMTextView txtStartDate;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private PickDateRangeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomButtons, @NonNull LinearLayout btnEndDate,
      @NonNull LinearLayout btnStartDate, @NonNull LinearLayout content,
      @NonNull ImageButton endDateClear, @NonNull ImageButton startDateClear,
      @NonNull GMTextView txtEndDate, @NonNull GMTextView txtStartDate) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.content = content;
    this.endDateClear = endDateClear;
    this.startDateClear = startDateClear;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only informs layout params, and any attach is the explicit
    // addView below.
    View root = inflater.inflate(R.layout.pick_date_range_dlg, parent, false);
    if (attachToParent) {
      // Done before bind, so if bind throws, the view is already in parent. A null parent with
      // attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickDateRangeDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its ID in id, so a break leaves id pointing at the view that could
    // not be found.
    missingId: {
      id = R.id.bottomButtons;
      // Looked up as a plain View, because what the code keeps is the binding built from it, not
      // the view.
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // The nested binding is built immediately, before the remaining IDs of this layout are
      // checked, so whatever that bind does with the included view happens first.
      PartialDlgActionButtons2Binding binding_bottomButtons = PartialDlgActionButtons2Binding.bind(bottomButtons);

      id = R.id.btnEndDate;
      LinearLayout btnEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      LinearLayout btnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.endDateClear;
      ImageButton endDateClear = ViewBindings.findChildViewById(rootView, id);
      if (endDateClear == null) {
        break missingId;
      }

      id = R.id.startDateClear;
      ImageButton startDateClear = ViewBindings.findChildViewById(rootView, id);
      if (startDateClear == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      GMTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      GMTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; the cast fails with ClassCastException if the root
      // is not a RelativeLayout.
      return new PickDateRangeDlgBinding((RelativeLayout) rootView, binding_bottomButtons, btnEndDate,
          btnStartDate, content, endDateClear, startDateClear, txtEndDate, txtStartDate);
    }
    // Translates the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
