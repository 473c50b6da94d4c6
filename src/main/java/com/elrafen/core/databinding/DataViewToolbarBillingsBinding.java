/*
 * Gives typed access to the views of the data_view_toolbar_billings layout, whose root must be a
 * LinearLayout. Its members match the AMA toolbar binding except that there is no btnAdd, and
 * btnCancelSearch and txtSearchFor are GMTextView. The inflate overloads build the view tree and
 * pass the root to bind. bind looks up 21 child views by id in a fixed order, and a missing one
 * stops it with a NullPointerException that names the id, so no partly filled binding is ever
 * returned.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class DataViewToolbarBillingsBinding implements ViewBinding {
  /**
   * Holds the view given to bind; it is cast to LinearLayout only after every lookup succeeds, so
   * a root of another type throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as GMTextView, so the layout must put that class, or a subclass, on this id for the
   * lookup's generic return to fit.
   */
  @NonNull
  public final GMTextView btnCancelSearch;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final ImageButton btnDateRangeShort;

  @NonNull
  public final ImageButton btnDisplayColumns;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final ImageButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final RelativeLayout btnView;

  @NonNull
  public final ODCompoundButton btnViewLong;

  @NonNull
  public final GMCheckBox chkAll;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView imgViewModified;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final MsTextInputLayout ltInstantSearch;

  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final GMEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final GMEditText txtInstantSearch;

  @NonNull
  public final GMTextView txtSearchFor;

  /**
   * Private, so instances come only from bind, after each of the 21 lookups has returned a
   * non-null view.
   */
  private DataViewToolbarBillingsBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView btnCancelSearch, @NonNull GMLeftRightIconButton btnDateRange,
      @NonNull ImageButton btnDateRangeShort, @NonNull ImageButton btnDisplayColumns,
      @NonNull ImageButton btnFilter, @NonNull ImageButton btnSearch, @NonNull ImageButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull RelativeLayout btnView,
      @NonNull ODCompoundButton btnViewLong, @NonNull GMCheckBox chkAll, @NonNull ImageView imgView,
      @NonNull ImageView imgViewModified, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llSearch, @NonNull MsTextInputLayout ltInstantSearch,
      @NonNull RelativeLayout modelInputGroupSearchIcon, @NonNull GMEditText modelInputSearch,
      @NonNull MsTextInputLayout textInputLayout, @NonNull GMEditText txtInstantSearch,
      @NonNull GMTextView txtSearchFor) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnDateRange = btnDateRange;
    this.btnDateRangeShort = btnDateRangeShort;
    this.btnDisplayColumns = btnDisplayColumns;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnView = btnView;
    this.btnViewLong = btnViewLong;
    this.chkAll = chkAll;
    this.imgView = imgView;
    this.imgViewModified = imgViewModified;
    this.llControls = llControls;
    this.llSearch = llSearch;
    this.ltInstantSearch = ltInstantSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
    this.txtInstantSearch = txtInstantSearch;
    this.txtSearchFor = txtSearchFor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very view passed to bind; it is the object to add to a container when inflating
    // without attaching.
    return rootView;
  }

  @NonNull
  public static DataViewToolbarBillingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent layout params and stays
    // detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewToolbarBillingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than the
    // parent; passing parent still lets it build layout params for that parent.
    View root = inflater.inflate(R.layout.data_view_toolbar_billings, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root was added, so a missing view throws while the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static DataViewToolbarBillingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id holding the failed
    // lookup; if btnCancelSearch is found but btnDateRange is missing, the message names
    // btnDateRange.
    missingId: {
      id = R.id.btnCancelSearch;
      // findChildViewById searches below rootView, among its children and their descendants, so
      // the root view's own id is never matched.
      GMTextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnDateRangeShort;
      ImageButton btnDateRangeShort = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRangeShort == null) {
        break missingId;
      }

      id = R.id.btnDisplayColumns;
      ImageButton btnDisplayColumns = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayColumns == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ImageButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnView;
      RelativeLayout btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.btnViewLong;
      ODCompoundButton btnViewLong = ViewBindings.findChildViewById(rootView, id);
      if (btnViewLong == null) {
        break missingId;
      }

      id = R.id.chkAll;
      GMCheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.imgViewModified;
      ImageView imgViewModified = ViewBindings.findChildViewById(rootView, id);
      if (imgViewModified == null) {
        break missingId;
      }

      id = R.id.llControls;
      LinearLayout llControls = ViewBindings.findChildViewById(rootView, id);
      if (llControls == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ltInstantSearch;
      MsTextInputLayout ltInstantSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltInstantSearch == null) {
        break missingId;
      }

      // The id keeps its underscored layout name, so an error for this view shows
      // model_inputGroup_search_icon, not the camel-case field name.
      id = R.id.model_inputGroup_search_icon;
      RelativeLayout modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      GMEditText modelInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.txtInstantSearch;
      GMEditText txtInstantSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtInstantSearch == null) {
        break missingId;
      }

      id = R.id.txtSearchFor;
      GMTextView txtSearchFor = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFor == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; five ImageButton, two
      // GMEditText and two GMTextView share types, so a swap would compile silently.
      return new DataViewToolbarBillingsBinding((LinearLayout) rootView, btnCancelSearch,
          btnDateRange, btnDateRangeShort, btnDisplayColumns, btnFilter, btnSearch, btnSort,
          btnToggle, btnView, btnViewLong, chkAll, imgView, imgViewModified, llControls, llSearch,
          ltInstantSearch, modelInputGroupSearchIcon, modelInputSearch, textInputLayout,
          txtInstantSearch, txtSearchFor);
    }
    // getResourceName yields the full package:type/entry name, e.g. "<package>:id/btnSort" when
    // btnSort was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so the callers up through inflate do not have to declare
    // or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
