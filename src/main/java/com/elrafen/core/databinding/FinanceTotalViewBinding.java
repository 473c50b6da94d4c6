/*
 * Holds the views of the finance_total_view layout: four title views and four total views under a
 * LinearLayout root. inflate turns the layout into views and passes the root to bind, which finds
 * all eight by id. It builds the binding only if none is missing; otherwise it throws, naming the
 * first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FinanceTotalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppTextView, while the other seven views are GMTextView. The layout's view with this
   * id must be an AppTextView, or bind fails with ClassCastException when assigning it.
   */
  @NonNull
  public final AppTextView titleTotalCharges;

  @NonNull
  public final GMTextView titleTotalCredits;

  @NonNull
  public final GMTextView titleTotalItems;

  @NonNull
  public final GMTextView titleTotalPayments;

  @NonNull
  public final GMTextView totalCharges;

  @NonNull
  public final GMTextView totalCredits;

  @NonNull
  public final GMTextView totalItems;

  @NonNull
  public final GMTextView totalPayments;

  private FinanceTotalViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView titleTotalCharges, @NonNull GMTextView titleTotalCredits,
      @NonNull GMTextView titleTotalItems, @NonNull GMTextView titleTotalPayments,
      @NonNull GMTextView totalCharges, @NonNull GMTextView totalCredits,
      @NonNull GMTextView totalItems, @NonNull GMTextView totalPayments) {
    this.rootView = rootView;
    this.titleTotalCharges = titleTotalCharges;
    this.titleTotalCredits = titleTotalCredits;
    this.titleTotalItems = titleTotalItems;
    this.titleTotalPayments = titleTotalPayments;
    this.totalCharges = totalCharges;
    this.totalCredits = totalCredits;
    this.totalItems = totalItems;
    this.totalPayments = totalPayments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceTotalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped and the caller must set
    // layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceTotalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the layout's root rather than the parent, which bind casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.finance_total_view, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflation. A true flag requires a non-null parent, or
      // addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceTotalViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Every failed lookup breaks out of this block to the error path, with id left at the failing
    // view's id.
    missingId: {
      id = R.id.titleTotalCharges;
      // The generic lookup casts to the declared type on assignment, so a view with this id of
      // another class throws ClassCastException here instead of yielding null.
      AppTextView titleTotalCharges = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalCharges == null) {
        break missingId;
      }

      id = R.id.titleTotalCredits;
      GMTextView titleTotalCredits = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalCredits == null) {
        break missingId;
      }

      id = R.id.titleTotalItems;
      GMTextView titleTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalItems == null) {
        break missingId;
      }

      id = R.id.titleTotalPayments;
      GMTextView titleTotalPayments = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalPayments == null) {
        break missingId;
      }

      id = R.id.totalCharges;
      GMTextView totalCharges = ViewBindings.findChildViewById(rootView, id);
      if (totalCharges == null) {
        break missingId;
      }

      id = R.id.totalCredits;
      GMTextView totalCredits = ViewBindings.findChildViewById(rootView, id);
      if (totalCredits == null) {
        break missingId;
      }

      id = R.id.totalItems;
      GMTextView totalItems = ViewBindings.findChildViewById(rootView, id);
      if (totalItems == null) {
        break missingId;
      }

      id = R.id.totalPayments;
      GMTextView totalPayments = ViewBindings.findChildViewById(rootView, id);
      if (totalPayments == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded.
      return new FinanceTotalViewBinding((LinearLayout) rootView, titleTotalCharges,
          titleTotalCredits, titleTotalItems, titleTotalPayments, totalCharges, totalCredits,
          totalItems, totalPayments);
    }
    // Example: if the layout lacks titleTotalCharges, the very first lookup breaks out, no other
    // view is searched, and the resource name ends in id/titleTotalCharges.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException carrying that name, so a layout that drifts from these
    // fields fails at bind time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
