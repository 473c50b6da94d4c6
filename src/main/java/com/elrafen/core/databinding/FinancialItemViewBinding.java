/*
 * Wraps one inflated financial item row and holds typed references to its ten required child
 * views, so callers can reach them without searching the tree again. Either inflate overload
 * builds the row from R.layout.financial_item_view and hands it to bind. Only bind creates
 * instances. It finds each child by id under the root and calls the private constructor only when
 * every child is present. Otherwise it throws a NullPointerException that names the first id it
 * could not find. The fields are final and set once, so a binding always points at the views it
 * was built from.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Instances are created only through bind, so a caller never holds a half-filled binding.
 */
public final class FinancialItemViewBinding implements ViewBinding {
  /**
   * Declared as LinearLayout because bind casts the root to that type; a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView amount;

  @NonNull
  public final GMTextView category;

  @NonNull
  public final GMTextView date;

  @NonNull
  public final GMTextView description;

  @NonNull
  public final GMTextView financialType;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final GMTextView refundAmount;

  /**
   * Kept as a plain View, so any widget carrying this id passes the check, and a caller must cast
   * it before using type-specific methods.
   */
  @NonNull
  public final View spector;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMTextView type;

  private FinancialItemViewBinding(@NonNull LinearLayout rootView, @NonNull GMTextView amount,
      @NonNull GMTextView category, @NonNull GMTextView date, @NonNull GMTextView description,
      @NonNull GMTextView financialType, @NonNull LinearLayout llCategory,
      @NonNull GMTextView refundAmount, @NonNull View spector, @NonNull GMTextView txtTitle,
      @NonNull GMTextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.category = category;
    this.date = date;
    this.description = description;
    this.financialType = financialType;
    this.llCategory = llCategory;
    this.refundAmount = refundAmount;
    this.spector = spector;
    this.txtTitle = txtTitle;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that container, while attach
    // is false so that bind runs on the subtree before the root is added.
    View root = inflater.inflate(R.layout.financial_item_view, parent, false);
    if (attachToParent) {
      // Adding happens here rather than inside inflate, so the root is attached at most once, and
      // only when the caller asks.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break from this labeled block skips the return and falls to the throw below, with id still
    // holding the id last tried. For example, if date is absent, id equals R.id.date when the
    // break runs, so the message names date, and the amount and category views already found are
    // dropped.
    missingId: {
      id = R.id.amount;
      GMTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.category;
      GMTextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.date;
      GMTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      GMTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.financialType;
      GMTextView financialType = ViewBindings.findChildViewById(rootView, id);
      if (financialType == null) {
        break missingId;
      }

      id = R.id.llCategory;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.refundAmount;
      GMTextView refundAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundAmount == null) {
        break missingId;
      }

      id = R.id.spector;
      View spector = ViewBindings.findChildViewById(rootView, id);
      if (spector == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.type;
      GMTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new FinancialItemViewBinding((LinearLayout) rootView, amount, category, date,
          description, financialType, llCategory, refundAmount, spector, txtTitle, type);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry,
    // which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
