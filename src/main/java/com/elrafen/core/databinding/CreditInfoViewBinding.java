/*
 * Holds references to the views of the credit_info_view layout, whose root is a FrameLayout.
 * inflate builds that layout, adds it to a parent itself when asked, and hands the root to bind.
 * bind looks up nine child ids in order and, if all exist, passes them to the private constructor;
 * a missing id ends in a NullPointerException that names it. fragmentContainer is not looked up,
 * because it is the root itself, so it and getRoot return the same FrameLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CreditInfoViewBinding implements ViewBinding {
  /**
   * The root FrameLayout, also exposed as fragmentContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GMTextView chargesApplied;

  @NonNull
  public final GMTextView creditAmount;

  /**
   * Same object as rootView. Anything added to it as a child becomes a direct child of this
   * layout's root.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout llInfo;

  /**
   * bind only locates this FinanceEditNoteView. Its content is set elsewhere.
   */
  @NonNull
  public final FinanceEditNoteView noteView;

  @NonNull
  public final GMTextView percent;

  @NonNull
  public final GMTextView titleChargesApplied;

  @NonNull
  public final GMTextView titleCreditAmount;

  @NonNull
  public final GMTextView titleUpappliedAmount;

  @NonNull
  public final GMTextView upappliedAmount;

  /**
   * Private, so only bind creates instances, after every child lookup has returned a view.
   */
  private CreditInfoViewBinding(@NonNull FrameLayout rootView,
      @NonNull GMTextView chargesApplied, @NonNull GMTextView creditAmount,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout llInfo,
      @NonNull FinanceEditNoteView noteView, @NonNull GMTextView percent,
      @NonNull GMTextView titleChargesApplied, @NonNull GMTextView titleCreditAmount,
      @NonNull GMTextView titleUpappliedAmount, @NonNull GMTextView upappliedAmount) {
    this.rootView = rootView;
    this.chargesApplied = chargesApplied;
    this.creditAmount = creditAmount;
    this.fragmentContainer = fragmentContainer;
    this.llInfo = llInfo;
    this.noteView = noteView;
    this.percent = percent;
    this.titleChargesApplied = titleChargesApplied;
    this.titleCreditAmount = titleCreditAmount;
    this.titleUpappliedAmount = titleUpappliedAmount;
    this.upappliedAmount = upappliedAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. Attachment happens below, so bind always
   * gets the inflated root.
   */
  @NonNull
  public static CreditInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credit_info_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditInfoViewBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block; its id is reported below.
    int id;
    // For example, if noteView is missing, id was last set to R.id.noteView, and the message names
    // that id.
    missingId: {
      id = R.id.chargesApplied;
      GMTextView chargesApplied = ViewBindings.findChildViewById(rootView, id);
      if (chargesApplied == null) {
        break missingId;
      }

      id = R.id.creditAmount;
      GMTextView creditAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditAmount == null) {
        break missingId;
      }

      // The root view itself serves as the fragment container.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      // The cast to FrameLayout above runs after only two lookups. If chargesApplied and
      // creditAmount exist but the root is not a FrameLayout, bind fails with ClassCastException
      // before llInfo is checked.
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

      id = R.id.percent;
      GMTextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.titleChargesApplied;
      GMTextView titleChargesApplied = ViewBindings.findChildViewById(rootView, id);
      if (titleChargesApplied == null) {
        break missingId;
      }

      id = R.id.titleCreditAmount;
      GMTextView titleCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleCreditAmount == null) {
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

      // rootView is cast again and passed as both the root and fragmentContainer.
      return new CreditInfoViewBinding((FrameLayout) rootView, chargesApplied, creditAmount,
          fragmentContainer, llInfo, noteView, percent, titleChargesApplied, titleCreditAmount,
          titleUpappliedAmount, upappliedAmount);
    }
    // Runs only after a break. The id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
