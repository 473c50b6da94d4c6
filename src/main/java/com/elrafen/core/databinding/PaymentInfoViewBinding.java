/*
 * Holds typed references to the payment_info_view layout: amount and title text views, percent and
 * extra-fees text, an info LinearLayout and a FinanceEditNoteView, all under a FrameLayout root.
 * The inflate overloads hand the tree to bind, which checks twelve children by ID in a fixed order
 * and assembles the binding only when all are present. fragmentContainer is not looked up; it is
 * the root view itself, so it and getRoot return the same object. All fields are final and set
 * once.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceEditNoteView;

public final class PaymentInfoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chargesApplied;

  @NonNull
  public final TextView effectiveAmount;

  @NonNull
  public final TextView extraFees;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final FinanceEditNoteView noteView;

  @NonNull
  public final TextView payAmount;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView titleChargesApplied;

  @NonNull
  public final TextView titleEffectiveAmount;

  @NonNull
  public final TextView titlePayAmount;

  @NonNull
  public final TextView titleUpappliedAmount;

  @NonNull
  public final TextView upappliedAmount;

  /**
   * Private; only bind builds instances, passing the root twice, once as rootView and once as
   * fragmentContainer.
   */
  private PaymentInfoViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView chargesApplied, @NonNull TextView effectiveAmount,
      @NonNull TextView extraFees, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout llInfo, @NonNull FinanceEditNoteView noteView,
      @NonNull TextView payAmount, @NonNull TextView percent,
      @NonNull TextView titleChargesApplied, @NonNull TextView titleEffectiveAmount,
      @NonNull TextView titlePayAmount, @NonNull TextView titleUpappliedAmount,
      @NonNull TextView upappliedAmount) {
    this.rootView = rootView;
    this.chargesApplied = chargesApplied;
    this.effectiveAmount = effectiveAmount;
    this.extraFees = extraFees;
    this.fragmentContainer = fragmentContainer;
    this.llInfo = llInfo;
    this.noteView = noteView;
    this.payAmount = payAmount;
    this.percent = percent;
    this.titleChargesApplied = titleChargesApplied;
    this.titleEffectiveAmount = titleEffectiveAmount;
    this.titlePayAmount = titlePayAmount;
    this.titleUpappliedAmount = titleUpappliedAmount;
    this.upappliedAmount = upappliedAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached with no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflated root as the return value; a non-null parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.payment_info_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInfoViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Any failed lookup breaks out of this block past the return; id then names the view that was
    // missing, for example R.id.noteView when it is absent but every view checked before it
    // exists.
    missingId: {
      id = R.id.chargesApplied;
      TextView chargesApplied = rootView.findViewById(id);
      if (chargesApplied == null) {
        break missingId;
      }

      id = R.id.effectiveAmount;
      TextView effectiveAmount = rootView.findViewById(id);
      if (effectiveAmount == null) {
        break missingId;
      }

      id = R.id.extraFees;
      TextView extraFees = rootView.findViewById(id);
      if (extraFees == null) {
        break missingId;
      }

      // No lookup and no id update: the root itself fills this field, so this cast throws
      // ClassCastException if the root is not a FrameLayout, before the remaining children are
      // checked.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.llInfo;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.noteView;
      // The generic findViewById result is cast on assignment, so a view with this ID that is not
      // a FinanceEditNoteView throws ClassCastException instead of counting as missing.
      FinanceEditNoteView noteView = rootView.findViewById(id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.payAmount;
      TextView payAmount = rootView.findViewById(id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.titleChargesApplied;
      TextView titleChargesApplied = rootView.findViewById(id);
      if (titleChargesApplied == null) {
        break missingId;
      }

      id = R.id.titleEffectiveAmount;
      TextView titleEffectiveAmount = rootView.findViewById(id);
      if (titleEffectiveAmount == null) {
        break missingId;
      }

      id = R.id.titlePayAmount;
      TextView titlePayAmount = rootView.findViewById(id);
      if (titlePayAmount == null) {
        break missingId;
      }

      id = R.id.titleUpappliedAmount;
      TextView titleUpappliedAmount = rootView.findViewById(id);
      if (titleUpappliedAmount == null) {
        break missingId;
      }

      id = R.id.upappliedAmount;
      TextView upappliedAmount = rootView.findViewById(id);
      if (upappliedAmount == null) {
        break missingId;
      }

      // This root cast repeats the earlier one and so cannot fail once that one passed.
      return new PaymentInfoViewBinding((FrameLayout) rootView, chargesApplied, effectiveAmount,
          extraFees, fragmentContainer, llInfo, noteView, payAmount, percent, titleChargesApplied,
          titleEffectiveAmount, titlePayAmount, titleUpappliedAmount, upappliedAmount);
    }
    // Reached only through a break, so id always holds a looked-up child ID, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
