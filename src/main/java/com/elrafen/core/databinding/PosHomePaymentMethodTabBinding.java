/*
 * Gives typed access to the payment-method tab layout through three groups of views, card,
 * cash/check and invoice, each with a label, percent label, progress bar, amount text,
 * rate-percent text and arrow view. Both inflate overloads turn the layout resource into a view
 * tree and hand its root to bind. bind looks up every required child by id and only then calls the
 * private constructor, so a returned binding never holds a null field. The first id that cannot be
 * found stops bind with a NullPointerException that names that id. All fields are final and set
 * once, so a binding stays tied to the one view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot, which is typed here
 * as the LinearLayout root.
 */
public final class PosHomePaymentMethodTabBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView lblCard;

  @NonNull
  public final GMTextView lblCardPercent;

  @NonNull
  public final GMTextView lblCashCheck;

  @NonNull
  public final GMTextView lblCashCheckPercent;

  @NonNull
  public final GMTextView lblInvoice;

  @NonNull
  public final GMTextView lblInvoicePercent;

  @NonNull
  public final ProgressBar pbCard;

  @NonNull
  public final ProgressBar pbCashCheck;

  @NonNull
  public final ProgressBar pbInvoice;

  @NonNull
  public final GMTextView tvCardAmount;

  @NonNull
  public final GMTextView tvCardRatePercent;

  @NonNull
  public final GMTextView tvCashCheckAmount;

  @NonNull
  public final GMTextView tvCashCheckRatePercent;

  @NonNull
  public final GMTextView tvInvoiceAmount;

  @NonNull
  public final GMTextView tvInvoiceRatePercent;

  @NonNull
  public final View vCardArrow;

  @NonNull
  public final View vCashCheckArrow;

  @NonNull
  public final View vInvoiceArrow;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument against null.
   */
  private PosHomePaymentMethodTabBinding(@NonNull LinearLayout rootView, @NonNull GMTextView lblCard,
      @NonNull GMTextView lblCardPercent, @NonNull GMTextView lblCashCheck,
      @NonNull GMTextView lblCashCheckPercent, @NonNull GMTextView lblInvoice,
      @NonNull GMTextView lblInvoicePercent, @NonNull ProgressBar pbCard,
      @NonNull ProgressBar pbCashCheck, @NonNull ProgressBar pbInvoice,
      @NonNull GMTextView tvCardAmount, @NonNull GMTextView tvCardRatePercent,
      @NonNull GMTextView tvCashCheckAmount, @NonNull GMTextView tvCashCheckRatePercent,
      @NonNull GMTextView tvInvoiceAmount, @NonNull GMTextView tvInvoiceRatePercent,
      @NonNull View vCardArrow, @NonNull View vCashCheckArrow, @NonNull View vInvoiceArrow) {
    this.rootView = rootView;
    this.lblCard = lblCard;
    this.lblCardPercent = lblCardPercent;
    this.lblCashCheck = lblCashCheck;
    this.lblCashCheckPercent = lblCashCheckPercent;
    this.lblInvoice = lblInvoice;
    this.lblInvoicePercent = lblInvoicePercent;
    this.pbCard = pbCard;
    this.pbCashCheck = pbCashCheck;
    this.pbInvoice = pbInvoice;
    this.tvCardAmount = tvCardAmount;
    this.tvCardRatePercent = tvCardRatePercent;
    this.tvCashCheckAmount = tvCashCheckAmount;
    this.tvCashCheckRatePercent = tvCashCheckRatePercent;
    this.tvInvoiceAmount = tvInvoiceAmount;
    this.tvInvoiceRatePercent = tvInvoiceRatePercent;
    this.vCardArrow = vCardArrow;
    this.vCashCheckArrow = vCashCheckArrow;
    this.vInvoiceArrow = vInvoiceArrow;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the XML root become no layout params, because there
   * is no container to create them; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static PosHomePaymentMethodTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomePaymentMethodTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params from the XML
    // while the call still returns the inflated root; with true it would return the parent, which
    // bind cannot use.
    View root = inflater.inflate(R.layout.pos_home_payment_method_tab, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomePaymentMethodTabBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Each step stores its id before searching, so on break the id names exactly the absent view;
    // lookups run in field order and only the first missing view is reported.
    missingId: {
      id = R.id.lblCard;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has this id.
      GMTextView lblCard = ViewBindings.findChildViewById(rootView, id);
      if (lblCard == null) {
        break missingId;
      }

      id = R.id.lblCardPercent;
      GMTextView lblCardPercent = ViewBindings.findChildViewById(rootView, id);
      if (lblCardPercent == null) {
        break missingId;
      }

      id = R.id.lblCashCheck;
      GMTextView lblCashCheck = ViewBindings.findChildViewById(rootView, id);
      if (lblCashCheck == null) {
        break missingId;
      }

      id = R.id.lblCashCheckPercent;
      GMTextView lblCashCheckPercent = ViewBindings.findChildViewById(rootView, id);
      if (lblCashCheckPercent == null) {
        break missingId;
      }

      id = R.id.lblInvoice;
      GMTextView lblInvoice = ViewBindings.findChildViewById(rootView, id);
      if (lblInvoice == null) {
        break missingId;
      }

      id = R.id.lblInvoicePercent;
      GMTextView lblInvoicePercent = ViewBindings.findChildViewById(rootView, id);
      if (lblInvoicePercent == null) {
        break missingId;
      }

      id = R.id.pbCard;
      ProgressBar pbCard = ViewBindings.findChildViewById(rootView, id);
      if (pbCard == null) {
        break missingId;
      }

      id = R.id.pbCashCheck;
      ProgressBar pbCashCheck = ViewBindings.findChildViewById(rootView, id);
      if (pbCashCheck == null) {
        break missingId;
      }

      id = R.id.pbInvoice;
      ProgressBar pbInvoice = ViewBindings.findChildViewById(rootView, id);
      if (pbInvoice == null) {
        break missingId;
      }

      id = R.id.tvCardAmount;
      GMTextView tvCardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAmount == null) {
        break missingId;
      }

      id = R.id.tvCardRatePercent;
      GMTextView tvCardRatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCardRatePercent == null) {
        break missingId;
      }

      id = R.id.tvCashCheckAmount;
      GMTextView tvCashCheckAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCashCheckAmount == null) {
        break missingId;
      }

      id = R.id.tvCashCheckRatePercent;
      GMTextView tvCashCheckRatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCashCheckRatePercent == null) {
        break missingId;
      }

      id = R.id.tvInvoiceAmount;
      GMTextView tvInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.tvInvoiceRatePercent;
      GMTextView tvInvoiceRatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceRatePercent == null) {
        break missingId;
      }

      id = R.id.vCardArrow;
      View vCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (vCardArrow == null) {
        break missingId;
      }

      id = R.id.vCashCheckArrow;
      View vCashCheckArrow = ViewBindings.findChildViewById(rootView, id);
      if (vCashCheckArrow == null) {
        break missingId;
      }

      id = R.id.vInvoiceArrow;
      View vInvoiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (vInvoiceArrow == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new PosHomePaymentMethodTabBinding((LinearLayout) rootView, lblCard, lblCardPercent,
          lblCashCheck, lblCashCheckPercent, lblInvoice, lblInvoicePercent, pbCard, pbCashCheck,
          pbInvoice, tvCardAmount, tvCardRatePercent, tvCashCheckAmount, tvCashCheckRatePercent,
          tvInvoiceAmount, tvInvoiceRatePercent, vCardArrow, vCashCheckArrow, vInvoiceArrow);
    }
    // Turns the numeric id of the first absent view into its full resource name, of the form
    // package:id/entry, so the message shows a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
