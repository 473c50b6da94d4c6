/*
 * Wraps partial_payment_ach, a LinearLayout root holding a CardListView and two GMTextView
 * children, tvEmpty and tvEmptyBottom. Both inflate methods go through bind, which finds the list
 * first and the two text views after it. bind returns a binding only when all three are present,
 * and otherwise throws a NullPointerException naming the first id it could not find.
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
import com.elrafen.core.finance.wallet.ui.common.CardListView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialPaymentAchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup assigns to CardListView, so if the layout has a different view type under this id,
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final CardListView lSavedCards;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView tvEmptyBottom;

  private PartialPaymentAchBinding(@NonNull LinearLayout rootView, @NonNull CardListView lSavedCards,
      @NonNull GMTextView tvEmpty, @NonNull GMTextView tvEmptyBottom) {
    this.rootView = rootView;
    this.lSavedCards = lSavedCards;
    this.tvEmpty = tvEmpty;
    this.tvEmptyBottom = tvEmptyBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPaymentAchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPaymentAchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. When attachToParent is true, the root is added
    // afterwards, so bind always gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.partial_payment_ach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPaymentAchBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id held in "id".
    int id;
    missingId: {
      id = R.id.lSavedCards;
      CardListView lSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (lSavedCards == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyBottom;
      GMTextView tvEmptyBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBottom == null) {
        break missingId;
      }

      return new PartialPaymentAchBinding((LinearLayout) rootView, lSavedCards, tvEmpty,
          tvEmptyBottom);
    }
    // For a failed check, getResourceName turns the int id into its "package:id/entry" form; if
    // only tvEmptyBottom is missing, the message ends with that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
