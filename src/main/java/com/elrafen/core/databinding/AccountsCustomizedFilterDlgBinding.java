/*
 * Binds the views of the accounts_customized_filter_dlg layout so code can reach its buttons,
 * layout sections and text fields as typed fields. The inflate overloads build the view tree and
 * pass its root to bind. Bind looks up each child by id in field order, gives up at the first one
 * that is absent, and otherwise builds the binding through the private constructor. Every field of
 * a returned instance is therefore non-null. The root must be a RelativeLayout.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountsCustomizedFilterDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * Typed as plain View, like btnToDate, so any view class under this id is accepted with no cast.
   */
  @NonNull
  public final View btnFromDate;

  @NonNull
  public final View btnToDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltAges;

  @NonNull
  public final LinearLayout ltAvailableFilters;

  @NonNull
  public final LinearLayout ltFilterCategories;

  @NonNull
  public final LinearLayout ltInactiveDate;

  @NonNull
  public final LinearLayout ltSelectedFilters;

  @NonNull
  public final ODEditText txtFromAge;

  @NonNull
  public final ODTextView txtFromDate;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODEditText txtToAge;

  @NonNull
  public final ODTextView txtToDate;

  /**
   * Private, so the only instances are those bind creates after all seventeen references pass
   * their null checks.
   */
  private AccountsCustomizedFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull View btnFromDate,
      @NonNull View btnToDate, @NonNull LinearLayout content, @NonNull LinearLayout ltAges,
      @NonNull LinearLayout ltAvailableFilters, @NonNull LinearLayout ltFilterCategories,
      @NonNull LinearLayout ltInactiveDate, @NonNull LinearLayout ltSelectedFilters,
      @NonNull ODEditText txtFromAge, @NonNull ODTextView txtFromDate, @NonNull ODEditText txtName,
      @NonNull ODTextView txtTitle, @NonNull ODEditText txtToAge, @NonNull ODTextView txtToDate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnFromDate = btnFromDate;
    this.btnToDate = btnToDate;
    this.content = content;
    this.ltAges = ltAges;
    this.ltAvailableFilters = ltAvailableFilters;
    this.ltFilterCategories = ltFilterCategories;
    this.ltInactiveDate = ltInactiveDate;
    this.ltSelectedFilters = ltSelectedFilters;
    this.txtFromAge = txtFromAge;
    this.txtFromDate = txtFromDate;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
    this.txtToAge = txtToAge;
    this.txtToDate = txtToDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static AccountsCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params. The caller must add it to a container
    // or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root rather than parent. That
    // root is what bind must receive.
    View root = inflater.inflate(R.layout.accounts_customized_filter_dlg, parent, false);
    // A true flag needs a non-null parent, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only in the return statement. A root of another type
   * therefore fails with ClassCastException only after every child has been found.
   */
  @NonNull
  public static AccountsCustomizedFilterDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Breaking out of this block on a null result skips the return, so the throw below reports the
    // id of the first missing view only.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = (ODButton) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = (ODButton) rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnFromDate;
      View btnFromDate = rootView.findViewById(id);
      if (btnFromDate == null) {
        break missingId;
      }

      id = R.id.btnToDate;
      View btnToDate = rootView.findViewById(id);
      if (btnToDate == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltAges;
      LinearLayout ltAges = (LinearLayout) rootView.findViewById(id);
      if (ltAges == null) {
        break missingId;
      }

      id = R.id.ltAvailableFilters;
      LinearLayout ltAvailableFilters = (LinearLayout) rootView.findViewById(id);
      if (ltAvailableFilters == null) {
        break missingId;
      }

      id = R.id.ltFilterCategories;
      LinearLayout ltFilterCategories = (LinearLayout) rootView.findViewById(id);
      if (ltFilterCategories == null) {
        break missingId;
      }

      id = R.id.ltInactiveDate;
      LinearLayout ltInactiveDate = (LinearLayout) rootView.findViewById(id);
      if (ltInactiveDate == null) {
        break missingId;
      }

      id = R.id.ltSelectedFilters;
      LinearLayout ltSelectedFilters = (LinearLayout) rootView.findViewById(id);
      if (ltSelectedFilters == null) {
        break missingId;
      }

      id = R.id.txtFromAge;
      ODEditText txtFromAge = (ODEditText) rootView.findViewById(id);
      if (txtFromAge == null) {
        break missingId;
      }

      id = R.id.txtFromDate;
      ODTextView txtFromDate = (ODTextView) rootView.findViewById(id);
      if (txtFromDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODEditText txtName = (ODEditText) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = (ODTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtToAge;
      ODEditText txtToAge = (ODEditText) rootView.findViewById(id);
      if (txtToAge == null) {
        break missingId;
      }

      id = R.id.txtToDate;
      ODTextView txtToDate = (ODTextView) rootView.findViewById(id);
      if (txtToDate == null) {
        break missingId;
      }

      // rootView is cast here rather than looked up, because the root view is the layout root
      // itself.
      return new AccountsCustomizedFilterDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnFromDate, btnToDate, content, ltAges, ltAvailableFilters, ltFilterCategories,
          ltInactiveDate, ltSelectedFilters, txtFromAge, txtFromDate, txtName, txtTitle, txtToAge,
          txtToDate);
    }
    // Resolves the id to its resource name so the message names the missing view. It fails with a
    // resources exception if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
