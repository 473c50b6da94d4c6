/*
 * Inflates or wraps the account_agreements_view layout and exposes nine required child views as
 * final fields beside a ConstraintLayout root. Both inflate overloads end in bind. bind looks up
 * each ID in a fixed order and either returns a fully filled binding or throws a
 * NullPointerException that names the first ID not found. The root passed to bind must be a
 * ConstraintLayout, because bind casts it without checking.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.ama.accountdetail.AgreementListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountAgreementsViewBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the return type to ConstraintLayout instead
   * of plain View.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public field is set once in the constructor and is never null, because bind refuses to
   * build a binding with any view missing.
   */
  public final AgreementListView agreementListView;

  public final View divider1;

  public final View divider2;

  public final LinearLayout ltSummaryInfo;

  public final LinearLayout toolBarContainer;

  public final GMTextView tvRequired;

  public final GMTextView tvSigned;

  public final GMTextView tvTotal;

  public final ODTextView tvTotalOptional;

  private AccountAgreementsViewBinding(ConstraintLayout rootView,
      AgreementListView agreementListView, View divider1, View divider2,
      LinearLayout ltSummaryInfo, LinearLayout toolBarContainer,
      GMTextView tvRequired, GMTextView tvSigned, GMTextView tvTotal,
      ODTextView tvTotalOptional) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AccountAgreementsViewBinding inflate(LayoutInflater inflater) {
    // With a null parent, the layout's root gets no layout parameters from a parent, so the caller
    // must set them or add the view somewhere that supplies defaults.
    return inflate(inflater, null, false);
  }

  public static AccountAgreementsViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false here and adds the view below. That way the inflater returns the layout's
    // own root rather than the parent, and bind needs that root to find the children and make the
    // cast.
    View root = inflater.inflate(R.layout.account_agreements_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent at this point throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountAgreementsViewBinding bind(View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was missing.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path, so
    // a binding exists only when all nine lookups succeed.
    missingId: {
      id = R.id.agreementListView;
      // Looks only among the root's children. A view with this ID elsewhere in the window is not
      // found, and the result is null.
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
      GMTextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      id = R.id.tvSigned;
      GMTextView tvSigned = ViewBindings.findChildViewById(rootView, id);
      if (tvSigned == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      GMTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalOptional;
      // tvTotalOptional is typed ODTextView, unlike the three GMTextView counters, so the layout
      // element with this ID must be that type or a subclass, or the assignment throws
      // ClassCastException.
      ODTextView tvTotalOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOptional == null) {
        break missingId;
      }

      // If the layout's root element is not a ConstraintLayout, this cast throws
      // ClassCastException even though every child was found.
      return new AccountAgreementsViewBinding((ConstraintLayout) rootView, agreementListView,
          divider1, divider2, ltSummaryInfo, toolBarContainer, tvRequired, tvSigned, tvTotal,
          tvTotalOptional);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry (for example
    // ending in id/tvSigned), so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
