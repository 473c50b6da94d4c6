/*
 * Gives typed access to the home_dashboard_wallet_item layout, a LinearLayout root plus five child
 * views, one of them a HomeDashboardWalletView. inflate builds the tree and bind resolves each
 * child by id, throwing a NullPointerException that names the first absent id; the private
 * constructor only stores the references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.view.HomeDashboardWalletView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class HomeDashboardWalletItemBinding implements ViewBinding {

  /**
   * Returned by getRoot as a LinearLayout; bind's cast requires the layout root to be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnAddCard;

  @NonNull
  public final HomeDashboardWalletView listCardViews;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final GMTextView title;

  @NonNull
  public final GMTextView tvEmpty;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private HomeDashboardWalletItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnAddCard, @NonNull HomeDashboardWalletView listCardViews,
      @NonNull RelativeLayout ltHeader, @NonNull GMTextView title, @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.btnAddCard = btnAddCard;
    this.listCardViews = listCardViews;
    this.ltHeader = ltHeader;
    this.title = title;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardWalletItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardWalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached, if at all, by the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_dashboard_wallet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardWalletItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so that a break leaves id pointing at the view that was
    // missing; the checks run in field order, so btnAddCard is reported first if several are
    // absent.
    missingId: {
      id = R.id.btnAddCard;
      GMButton btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.listCardViews;
      // The generic lookup is cast to HomeDashboardWalletView at this assignment, so a view with
      // this id of another class throws ClassCastException instead of reaching the missing-id
      // path.
      HomeDashboardWalletView listCardViews = ViewBindings.findChildViewById(rootView, id);
      if (listCardViews == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so the binding never holds a null view.
      return new HomeDashboardWalletItemBinding((LinearLayout) rootView, btnAddCard, listCardViews,
          ltHeader, title, tvEmpty);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
