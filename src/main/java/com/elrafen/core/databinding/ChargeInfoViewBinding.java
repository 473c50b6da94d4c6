/*
 * Keeps typed references to the views of layout R.layout.charge_info_view, so callers can set
 * amounts, dates and notes through fields instead of repeated ID lookups. inflate inflates that
 * layout, attaches it to a parent only when asked, and passes the root to bind. bind resolves
 * fourteen child views in a fixed order and returns a fully filled object only if all of them
 * exist. If any is missing, it throws a NullPointerException naming the first absent ID. The root
 * view must be a RelativeLayout, since bind casts it to that class.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ChargeInfoViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as RelativeLayout because bind casts the passed root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView amount;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final GMTextView balance;

  @NonNull
  public final LinearLayout btnPayment;

  @NonNull
  public final GMTextView dueDate;

  @NonNull
  public final RelativeLayout llDueDate;

  @NonNull
  public final LinearLayout llInfo;

  /**
   * Its type comes from another package. findChildViewById returns whatever view has this ID, and
   * the assignment in bind throws ClassCastException if that view is not a FinanceEditNoteView.
   */
  @NonNull
  public final FinanceEditNoteView noteView;

  @NonNull
  public final View spector;

  @NonNull
  public final GMTextView timeDistance;

  @NonNull
  public final GMTextView titleAmount;

  @NonNull
  public final GMTextView titleBalance;

  @NonNull
  public final GMTextView titleDueDate;

  @NonNull
  public final FrameLayout wrapBtnPayment;

  /**
   * Private, so the only way to get an instance is through bind or inflate. By the time this runs,
   * every argument has passed a null check.
   */
  private ChargeInfoViewBinding(@NonNull RelativeLayout rootView, @NonNull GMTextView amount,
      @NonNull LinearLayout background, @NonNull GMTextView balance,
      @NonNull LinearLayout btnPayment, @NonNull GMTextView dueDate,
      @NonNull RelativeLayout llDueDate, @NonNull LinearLayout llInfo,
      @NonNull FinanceEditNoteView noteView, @NonNull View spector,
      @NonNull GMTextView timeDistance, @NonNull GMTextView titleAmount,
      @NonNull GMTextView titleBalance, @NonNull GMTextView titleDueDate,
      @NonNull FrameLayout wrapBtnPayment) {
    this.rootView = rootView;
    this.amount = amount;
    this.background = background;
    this.balance = balance;
    this.btnPayment = btnPayment;
    this.dueDate = dueDate;
    this.llDueDate = llDueDate;
    this.llInfo = llInfo;
    this.noteView = noteView;
    this.spector = spector;
    this.timeDistance = timeDistance;
    this.titleAmount = titleAmount;
    this.titleBalance = titleBalance;
    this.titleDueDate = titleDueDate;
    this.wrapBtnPayment = wrapBtnPayment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root view is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the layout root that bind expects.
    // Attaching, if requested, happens separately on the next line.
    View root = inflater.inflate(R.layout.charge_info_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, so callers that
      // attach must pass a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeInfoViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and id is updated before each one. For
      // example, if only spector is missing, eight lookups succeed, id becomes R.id.spector, and
      // the break leaves it holding that value.
      id = R.id.amount;
      GMTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.balance;
      GMTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      LinearLayout btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.dueDate;
      GMTextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.llDueDate;
      RelativeLayout llDueDate = ViewBindings.findChildViewById(rootView, id);
      if (llDueDate == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.noteView;
      // As with every lookup here, a null result means no descendant of the root has this ID. A
      // view with the right ID but the wrong class is not caught by this check.
      FinanceEditNoteView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.spector;
      View spector = ViewBindings.findChildViewById(rootView, id);
      if (spector == null) {
        break missingId;
      }

      id = R.id.timeDistance;
      GMTextView timeDistance = ViewBindings.findChildViewById(rootView, id);
      if (timeDistance == null) {
        break missingId;
      }

      id = R.id.titleAmount;
      GMTextView titleAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleAmount == null) {
        break missingId;
      }

      id = R.id.titleBalance;
      GMTextView titleBalance = ViewBindings.findChildViewById(rootView, id);
      if (titleBalance == null) {
        break missingId;
      }

      id = R.id.titleDueDate;
      GMTextView titleDueDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDueDate == null) {
        break missingId;
      }

      id = R.id.wrapBtnPayment;
      FrameLayout wrapBtnPayment = ViewBindings.findChildViewById(rootView, id);
      if (wrapBtnPayment == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. A root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      return new ChargeInfoViewBinding((RelativeLayout) rootView, amount, background, balance,
          btnPayment, dueDate, llDueDate, llInfo, noteView, spector, timeDistance, titleAmount,
          titleBalance, titleDueDate, wrapBtnPayment);
    }
    // Converts the failing int ID to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
