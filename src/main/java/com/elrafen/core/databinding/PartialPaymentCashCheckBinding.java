/*
 * Connects the partial_payment_cash_check layout to typed view references. inflate builds that
 * layout and passes its root to bind, which finds fourteen required children by id; the private
 * constructor then stores them with the root. Because bind returns only after every lookup
 * succeeds, each public field of a finished binding is non-null and fixed. A child missing from
 * the tree stops bind with a NullPointerException that names its resource id.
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
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialPaymentCashCheckBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it by casting the view it was given to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public child field is final and read directly by callers; bind guarantees it holds the
   * view found under the id of the same name.
   */
  @NonNull
  public final LinearLayout checkGroup;

  @NonNull
  public final RelativeLayout dueDateGroup;

  @NonNull
  public final GMEditText etCheckNumber;

  @NonNull
  public final GMEditText etNotes;

  @NonNull
  public final RelativeLayout horizontalAmountGroup;

  @NonNull
  public final ImageView icDueDateTip;

  @NonNull
  public final ImageView icEditDueDate;

  @NonNull
  public final GMTextView lblDollar;

  @NonNull
  public final LinearLayout noteGroup;

  @NonNull
  public final GMTextView tvDueDate;

  @NonNull
  public final GMTextView tvDueDateValue;

  @NonNull
  public final GMTextView tvHorizontalAmount;

  @NonNull
  public final GMTextView tvVerticalAmount;

  @NonNull
  public final LinearLayout verticalAmountGroup;

  private PartialPaymentCashCheckBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkGroup, @NonNull RelativeLayout dueDateGroup,
      @NonNull GMEditText etCheckNumber, @NonNull GMEditText etNotes,
      @NonNull RelativeLayout horizontalAmountGroup, @NonNull ImageView icDueDateTip,
      @NonNull ImageView icEditDueDate, @NonNull GMTextView lblDollar,
      @NonNull LinearLayout noteGroup, @NonNull GMTextView tvDueDate,
      @NonNull GMTextView tvDueDateValue, @NonNull GMTextView tvHorizontalAmount,
      @NonNull GMTextView tvVerticalAmount, @NonNull LinearLayout verticalAmountGroup) {
    this.rootView = rootView;
    this.checkGroup = checkGroup;
    this.dueDateGroup = dueDateGroup;
    this.etCheckNumber = etCheckNumber;
    this.etNotes = etNotes;
    this.horizontalAmountGroup = horizontalAmountGroup;
    this.icDueDateTip = icDueDateTip;
    this.icEditDueDate = icEditDueDate;
    this.lblDollar = lblDollar;
    this.noteGroup = noteGroup;
    this.tvDueDate = tvDueDate;
    this.tvDueDateValue = tvDueDateValue;
    this.tvHorizontalAmount = tvHorizontalAmount;
    this.tvVerticalAmount = tvVerticalAmount;
    this.verticalAmountGroup = verticalAmountGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPaymentCashCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPaymentCashCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the layout's own root comes back rather than
    // parent, while parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.partial_payment_cash_check, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // In the attached case bind runs after addView, so a missing child throws while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static PartialPaymentCashCheckBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and id is updated before each one, so the first absent view is
    // the one reported and the rest are not searched.
    missingId: {
      id = R.id.checkGroup;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing carries the id.
      LinearLayout checkGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkGroup == null) {
        break missingId;
      }

      id = R.id.dueDateGroup;
      RelativeLayout dueDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (dueDateGroup == null) {
        break missingId;
      }

      id = R.id.etCheckNumber;
      // The found view is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      GMEditText etCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCheckNumber == null) {
        break missingId;
      }

      id = R.id.etNotes;
      GMEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.horizontalAmountGroup;
      RelativeLayout horizontalAmountGroup = ViewBindings.findChildViewById(rootView, id);
      if (horizontalAmountGroup == null) {
        break missingId;
      }

      id = R.id.icDueDateTip;
      ImageView icDueDateTip = ViewBindings.findChildViewById(rootView, id);
      if (icDueDateTip == null) {
        break missingId;
      }

      id = R.id.icEditDueDate;
      ImageView icEditDueDate = ViewBindings.findChildViewById(rootView, id);
      if (icEditDueDate == null) {
        break missingId;
      }

      id = R.id.lblDollar;
      GMTextView lblDollar = ViewBindings.findChildViewById(rootView, id);
      if (lblDollar == null) {
        break missingId;
      }

      id = R.id.noteGroup;
      LinearLayout noteGroup = ViewBindings.findChildViewById(rootView, id);
      if (noteGroup == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      GMTextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvDueDateValue;
      GMTextView tvDueDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDateValue == null) {
        break missingId;
      }

      id = R.id.tvHorizontalAmount;
      GMTextView tvHorizontalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalAmount == null) {
        break missingId;
      }

      id = R.id.tvVerticalAmount;
      GMTextView tvVerticalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalAmount == null) {
        break missingId;
      }

      id = R.id.verticalAmountGroup;
      LinearLayout verticalAmountGroup = ViewBindings.findChildViewById(rootView, id);
      if (verticalAmountGroup == null) {
        break missingId;
      }

      // The root is cast only after all fourteen children were found, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new PartialPaymentCashCheckBinding((LinearLayout) rootView, checkGroup, dueDateGroup,
          etCheckNumber, etNotes, horizontalAmountGroup, icDueDateTip, icEditDueDate, lblDollar,
          noteGroup, tvDueDate, tvDueDateValue, tvHorizontalAmount, tvVerticalAmount,
          verticalAmountGroup);
    }
    // getResourceName gives the full package:type/entry form, so a missing etNotes yields a name
    // ending in id/etNotes.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a binding with unfilled
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
