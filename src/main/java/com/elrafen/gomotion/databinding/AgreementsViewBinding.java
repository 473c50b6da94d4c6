/*
 * Holds typed references to the agreements screen layout under a ConstraintLayout root. The layout
 * has an agreement list view, two dividers, a summary row, a toolbar container and four count
 * texts (total, optional, required and signed). inflate inflates the layout and passes its root to
 * bind. bind looks up each required child in a fixed order and builds the instance only when all
 * of them are found. A missing view aborts binding with an exception that names that view's id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.gomotion.ama.accountdetail.AgreementListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AgreementsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the view with this id is of another type, the generic lookup in bind fails with
   * ClassCastException when it is assigned.
   */
  @NonNull
  public final AgreementListView agreementListView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout ltSummaryInfo;

  @NonNull
  public final LinearLayout toolBarContainer;

  @NonNull
  public final ODTextView tvRequired;

  @NonNull
  public final ODTextView tvSigned;

  @NonNull
  public final ODTextView tvTotal;

  @NonNull
  public final ODTextView tvTotalOptional;

  private AgreementsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgreementListView agreementListView, @NonNull View divider1, @NonNull View divider2,
      @NonNull LinearLayout ltSummaryInfo, @NonNull LinearLayout toolBarContainer,
      @NonNull ODTextView tvRequired, @NonNull ODTextView tvSigned, @NonNull ODTextView tvTotal,
      @NonNull ODTextView tvTotalOptional) {
    this.rootView = rootView;
    this.agreementListView = agreementListView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.ltSummaryInfo = ltSummaryInfo;
    this.toolBarContainer = toolBarContainer;
    this.tvRequired = tvRequired;
    this.tvSigned = tvSigned;
    this.tvTotal = tvTotal;
    this.tvTotalOptional = tvTotalOptional;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps root as the inflated layout; the
    // inflater would return the parent if attach were true.
    View root = inflater.inflate(R.layout.agreements_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementsViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so its last value survives a break and names the
    // missing view.
    int id;
    missingId: {
      id = R.id.agreementListView;
      // findChildViewById searches beneath rootView, so rootView itself is not matched even if it
      // carries the id.
      AgreementListView agreementListView = ViewBindings.findChildViewById(rootView, id);
      if (agreementListView == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ltSummaryInfo;
      LinearLayout ltSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSummaryInfo == null) {
        break missingId;
      }

      id = R.id.toolBarContainer;
      LinearLayout toolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolBarContainer == null) {
        break missingId;
      }

      id = R.id.tvRequired;
      ODTextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      id = R.id.tvSigned;
      ODTextView tvSigned = ViewBindings.findChildViewById(rootView, id);
      if (tvSigned == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      ODTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalOptional;
      ODTextView tvTotalOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOptional == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires a ConstraintLayout root.
      return new AgreementsViewBinding((ConstraintLayout) rootView, agreementListView, divider1,
          divider2, ltSummaryInfo, toolBarContainer, tvRequired, tvSigned, tvTotal,
          tvTotalOptional);
    }
    // getResourceName turns the numeric id into its full resource name, and it throws
    // Resources.NotFoundException for an id that is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tvSigned is absent, the message names tvSigned's id and no binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
