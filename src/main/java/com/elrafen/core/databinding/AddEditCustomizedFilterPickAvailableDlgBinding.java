/*
 * Binds the add_edit_customized_filter_pick_available_dlg layout to typed fields: two buttons, a
 * remove image, two clear buttons, four containers, four text inputs and a title. Calling inflate
 * with only an inflater leaves the view unattached, while the three-argument inflate can attach it
 * to a parent. Both forward the inflated root to bind, which resolves all fourteen children in a
 * fixed order and builds the instance only when none is missing. Once built, the instance never
 * changes, and getRoot returns the RelativeLayout that bind was given.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AddEditCustomizedFilterPickAvailableDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  /**
   * Declared as ImageView, unlike the clear buttons, so callers see only ImageView methods on it.
   * bind also accepts any ImageView subclass under this id.
   */
  @NonNull
  public final ImageView btnRemoveIntegerRange;

  /**
   * Typed as ImageButton; if the view under this id is another class, bind throws a
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final ImageButton clearFromDate;

  @NonNull
  public final ImageButton clearToDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltAges;

  @NonNull
  public final LinearLayout ltAvailableFilters;

  @NonNull
  public final LinearLayout ltInactiveDate;

  @NonNull
  public final GMEditText txtFromAge;

  @NonNull
  public final GMEditText txtFromDate;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMEditText txtToAge;

  @NonNull
  public final GMEditText txtToDate;

  /**
   * Private: instances come only from bind, which checks each argument for null before passing it
   * in, so all fourteen public fields are non-null.
   */
  private AddEditCustomizedFilterPickAvailableDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone,
      @NonNull ImageView btnRemoveIntegerRange, @NonNull ImageButton clearFromDate,
      @NonNull ImageButton clearToDate, @NonNull LinearLayout content, @NonNull LinearLayout ltAges,
      @NonNull LinearLayout ltAvailableFilters, @NonNull LinearLayout ltInactiveDate,
      @NonNull GMEditText txtFromAge, @NonNull GMEditText txtFromDate,
      @NonNull GMTextView txtTitle, @NonNull GMEditText txtToAge, @NonNull GMEditText txtToDate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnRemoveIntegerRange = btnRemoveIntegerRange;
    this.clearFromDate = clearFromDate;
    this.clearToDate = clearToDate;
    this.content = content;
    this.ltAges = ltAges;
    this.ltAvailableFilters = ltAvailableFilters;
    this.ltInactiveDate = ltInactiveDate;
    this.txtFromAge = txtFromAge;
    this.txtFromDate = txtFromDate;
    this.txtTitle = txtTitle;
    this.txtToAge = txtToAge;
    this.txtToDate = txtToDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditCustomizedFilterPickAvailableDlgBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the layout's root-level layout attributes
    // are not applied until the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditCustomizedFilterPickAvailableDlgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attachToParent is true, so that the inflater returns
    // the layout's own root rather than parent; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.add_edit_customized_filter_pick_available_dlg, parent, false);
    if (attachToParent) {
      // addView is called directly on parent, so asking to attach with a null parent throws a
      // NullPointerException at this point.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditCustomizedFilterPickAvailableDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in the same order as the fields, from btnCancel to txtToDate. If ltAges and
    // txtToAge are both absent, the message names ltAges, because it comes first.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnRemoveIntegerRange;
      // The generic lookup returns whatever view carries this id, and the assignment casts it to
      // ImageView.
      ImageView btnRemoveIntegerRange = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveIntegerRange == null) {
        break missingId;
      }

      id = R.id.clearFromDate;
      ImageButton clearFromDate = ViewBindings.findChildViewById(rootView, id);
      if (clearFromDate == null) {
        break missingId;
      }

      id = R.id.clearToDate;
      ImageButton clearToDate = ViewBindings.findChildViewById(rootView, id);
      if (clearToDate == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltAges;
      LinearLayout ltAges = ViewBindings.findChildViewById(rootView, id);
      if (ltAges == null) {
        break missingId;
      }

      id = R.id.ltAvailableFilters;
      LinearLayout ltAvailableFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltAvailableFilters == null) {
        break missingId;
      }

      id = R.id.ltInactiveDate;
      LinearLayout ltInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (ltInactiveDate == null) {
        break missingId;
      }

      id = R.id.txtFromAge;
      GMEditText txtFromAge = ViewBindings.findChildViewById(rootView, id);
      if (txtFromAge == null) {
        break missingId;
      }

      id = R.id.txtFromDate;
      GMEditText txtFromDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFromDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtToAge;
      GMEditText txtToAge = ViewBindings.findChildViewById(rootView, id);
      if (txtToAge == null) {
        break missingId;
      }

      id = R.id.txtToDate;
      GMEditText txtToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtToDate == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; the root is cast to RelativeLayout
      // here, not when it is looked up.
      return new AddEditCustomizedFilterPickAvailableDlgBinding((RelativeLayout) rootView, btnCancel,
          btnDone, btnRemoveIntegerRange, clearFromDate, clearToDate, content, ltAges,
          ltAvailableFilters, ltInactiveDate, txtFromAge, txtFromDate, txtTitle, txtToAge, txtToDate);
    }
    // id holds the resource id of the lookup that returned null, and getResourceName maps it to
    // its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
