/*
 * Binds the billings_fm layout: a RelativeLayout root with a header LinearLayout, a title
 * ODTextView, three ODIconButton buttons and an OnDeckBillingsListView. inflate builds the view
 * tree and hands it to bind, which can also be called on a tree that already exists. bind resolves
 * the six children by id in a fixed order and builds the binding only when all are found. Callers
 * can therefore use each public field without a null check.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.OnDeckBillingsListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BillingsFmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OnDeckBillingsListView billingsListView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  private BillingsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull OnDeckBillingsListView billingsListView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.billingsListView = billingsListView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML get no container to turn them into
    // layout params, and nothing is attached. The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This overload accepts a null parent only when attachToParent is false.
    View root = inflater.inflate(R.layout.billings_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingsFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.billingsListView;
      // findViewById is generic, so its result is cast to the declared type on assignment. A view
      // with this id but of another class throws ClassCastException instead of taking the error
      // path below.
      OnDeckBillingsListView billingsListView = rootView.findViewById(id);
      if (billingsListView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null.
      return new BillingsFmBinding((RelativeLayout) rootView, billingsListView, btnBack, btnHelp,
          btnMenu, ltHeader, txtTitle);
    }
    // If btnHelp is missing, for example, id is left at R.id.btnHelp and the btnMenu and later
    // lookups never run, so only the first absent view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
