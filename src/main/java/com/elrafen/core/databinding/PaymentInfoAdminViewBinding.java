/*
 * Holds direct references to every id-tagged child of the payment_info_admin_view layout so
 * callers can read and change them without repeated lookups. Callers get an instance from one of
 * the two inflate methods, which build the view tree and hand its root to bind, or they call bind
 * directly on a tree that already exists. bind looks up all twenty-five required children in a
 * fixed order. It either returns a fully populated instance or throws when the first one is
 * absent. Once built, the object never changes: every field is final and is assigned only in the
 * private constructor.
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
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Instances exist only through bind, because the constructor is private, so every public field
 * below is non-null for the object's whole life.
 */
public final class PaymentInfoAdminViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView btnWarning;

  @NonNull
  public final GMButton buttonRefund;

  @NonNull
  public final GMTextView chargesApplied;

  @NonNull
  public final GMTextView creditCard;

  @NonNull
  public final GMTextView effectiveAmount;

  @NonNull
  public final GMTextView extraFees;

  @NonNull
  public final GMTextView includedFee;

  @NonNull
  public final LinearLayout llBtnRefund;

  @NonNull
  public final RelativeLayout llExtraFees;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final FinanceEditNoteView noteView;

  @NonNull
  public final GMTextView payAmount;

  @NonNull
  public final GMTextView payMethod;

  @NonNull
  public final GMTextView percent;

  @NonNull
  public final RelativeLayout rltExtraFee;

  @NonNull
  public final ImageView showToolTip;

  @NonNull
  public final GMTextView titleChargesApplied;

  @NonNull
  public final GMTextView titleEffectiveAmount;

  @NonNull
  public final GMTextView titleExtraFees;

  @NonNull
  public final GMTextView titlePayAmount;

  @NonNull
  public final GMTextView titlePayMethod;

  @NonNull
  public final GMTextView titleUpappliedAmount;

  @NonNull
  public final GMTextView upappliedAmount;

  @NonNull
  public final View vExtraFeeDivider;

  /**
   * Takes views that bind has already checked for null and only stores them; it performs no checks
   * of its own, which is why it stays private.
   */
  private PaymentInfoAdminViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull ImageView btnWarning,
      @NonNull GMButton buttonRefund, @NonNull GMTextView chargesApplied,
      @NonNull GMTextView creditCard, @NonNull GMTextView effectiveAmount,
      @NonNull GMTextView extraFees, @NonNull GMTextView includedFee,
      @NonNull LinearLayout llBtnRefund, @NonNull RelativeLayout llExtraFees,
      @NonNull LinearLayout llInfo, @NonNull FinanceEditNoteView noteView,
      @NonNull GMTextView payAmount, @NonNull GMTextView payMethod, @NonNull GMTextView percent,
      @NonNull RelativeLayout rltExtraFee, @NonNull ImageView showToolTip,
      @NonNull GMTextView titleChargesApplied, @NonNull GMTextView titleEffectiveAmount,
      @NonNull GMTextView titleExtraFees, @NonNull GMTextView titlePayAmount,
      @NonNull GMTextView titlePayMethod, @NonNull GMTextView titleUpappliedAmount,
      @NonNull GMTextView upappliedAmount, @NonNull View vExtraFeeDivider) {
    this.rootView = rootView;
    this.background = background;
    this.btnWarning = btnWarning;
    this.buttonRefund = buttonRefund;
    this.chargesApplied = chargesApplied;
    this.creditCard = creditCard;
    this.effectiveAmount = effectiveAmount;
    this.extraFees = extraFees;
    this.includedFee = includedFee;
    this.llBtnRefund = llBtnRefund;
    this.llExtraFees = llExtraFees;
    this.llInfo = llInfo;
    this.noteView = noteView;
    this.payAmount = payAmount;
    this.payMethod = payMethod;
    this.percent = percent;
    this.rltExtraFee = rltExtraFee;
    this.showToolTip = showToolTip;
    this.titleChargesApplied = titleChargesApplied;
    this.titleEffectiveAmount = titleEffectiveAmount;
    this.titleExtraFees = titleExtraFees;
    this.titlePayAmount = titlePayAmount;
    this.titlePayMethod = titlePayMethod;
    this.titleUpappliedAmount = titleUpappliedAmount;
    this.upappliedAmount = upappliedAmount;
    this.vExtraFeeDivider = vExtraFeeDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outermost RelativeLayout of the inflated layout; this is the view a caller adds
    // to a window or parent, while the public fields point at views inside it.
    return rootView;
  }

  @NonNull
  public static PaymentInfoAdminViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-derived layout parameters and
    // returned detached; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInfoAdminViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment forced off even when it is requested, so the inflater returns the
    // layout's own root rather than the parent; passing parent still lets the root's layout
    // attributes be resolved against it.
    View root = inflater.inflate(R.layout.payment_info_admin_view, parent, false);
    // Attachment is done by hand here instead; a null parent combined with attachToParent true
    // ends in a NullPointerException on this call, so callers must supply a parent whenever they
    // ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child among the descendants of rootView, in the same order as the
   * fields, and constructs the binding only if all are found. The labelled block serves as an
   * early exit: any failed lookup breaks out with id still holding the failing id, which becomes
   * the exception message. Example: if background and btnWarning are present but buttonRefund is
   * not, the block exits at the third check with id equal to R.id.buttonRefund, and the
   * NullPointerException names that resource.
   */
  @NonNull
  public static PaymentInfoAdminViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.background;
      // findChildViewById returns a generic type, so a child whose real class differs from the
      // declared local type fails with ClassCastException on assignment rather than being reported
      // as missing.
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnWarning;
      ImageView btnWarning = ViewBindings.findChildViewById(rootView, id);
      if (btnWarning == null) {
        break missingId;
      }

      id = R.id.buttonRefund;
      GMButton buttonRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefund == null) {
        break missingId;
      }

      id = R.id.chargesApplied;
      GMTextView chargesApplied = ViewBindings.findChildViewById(rootView, id);
      if (chargesApplied == null) {
        break missingId;
      }

      id = R.id.creditCard;
      GMTextView creditCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.effectiveAmount;
      GMTextView effectiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (effectiveAmount == null) {
        break missingId;
      }

      id = R.id.extraFees;
      GMTextView extraFees = ViewBindings.findChildViewById(rootView, id);
      if (extraFees == null) {
        break missingId;
      }

      id = R.id.includedFee;
      GMTextView includedFee = ViewBindings.findChildViewById(rootView, id);
      if (includedFee == null) {
        break missingId;
      }

      id = R.id.llBtnRefund;
      LinearLayout llBtnRefund = ViewBindings.findChildViewById(rootView, id);
      if (llBtnRefund == null) {
        break missingId;
      }

      id = R.id.llExtraFees;
      RelativeLayout llExtraFees = ViewBindings.findChildViewById(rootView, id);
      if (llExtraFees == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.noteView;
      FinanceEditNoteView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.payAmount;
      GMTextView payAmount = ViewBindings.findChildViewById(rootView, id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.payMethod;
      GMTextView payMethod = ViewBindings.findChildViewById(rootView, id);
      if (payMethod == null) {
        break missingId;
      }

      id = R.id.percent;
      GMTextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.rltExtraFee;
      RelativeLayout rltExtraFee = ViewBindings.findChildViewById(rootView, id);
      if (rltExtraFee == null) {
        break missingId;
      }

      id = R.id.showToolTip;
      ImageView showToolTip = ViewBindings.findChildViewById(rootView, id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.titleChargesApplied;
      GMTextView titleChargesApplied = ViewBindings.findChildViewById(rootView, id);
      if (titleChargesApplied == null) {
        break missingId;
      }

      id = R.id.titleEffectiveAmount;
      GMTextView titleEffectiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleEffectiveAmount == null) {
        break missingId;
      }

      id = R.id.titleExtraFees;
      GMTextView titleExtraFees = ViewBindings.findChildViewById(rootView, id);
      if (titleExtraFees == null) {
        break missingId;
      }

      id = R.id.titlePayAmount;
      GMTextView titlePayAmount = ViewBindings.findChildViewById(rootView, id);
      if (titlePayAmount == null) {
        break missingId;
      }

      id = R.id.titlePayMethod;
      GMTextView titlePayMethod = ViewBindings.findChildViewById(rootView, id);
      if (titlePayMethod == null) {
        break missingId;
      }

      id = R.id.titleUpappliedAmount;
      GMTextView titleUpappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleUpappliedAmount == null) {
        break missingId;
      }

      id = R.id.upappliedAmount;
      GMTextView upappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (upappliedAmount == null) {
        break missingId;
      }

      id = R.id.vExtraFeeDivider;
      View vExtraFeeDivider = ViewBindings.findChildViewById(rootView, id);
      if (vExtraFeeDivider == null) {
        break missingId;
      }

      // The root cast happens only after every child has been found; a layout whose outermost
      // element is not a RelativeLayout fails here with ClassCastException.
      return new PaymentInfoAdminViewBinding((RelativeLayout) rootView, background, btnWarning,
          buttonRefund, chargesApplied, creditCard, effectiveAmount, extraFees, includedFee,
          llBtnRefund, llExtraFees, llInfo, noteView, payAmount, payMethod, percent, rltExtraFee,
          showToolTip, titleChargesApplied, titleEffectiveAmount, titleExtraFees, titlePayAmount,
          titlePayMethod, titleUpappliedAmount, upappliedAmount, vExtraFeeDivider);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name so the
    // message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
