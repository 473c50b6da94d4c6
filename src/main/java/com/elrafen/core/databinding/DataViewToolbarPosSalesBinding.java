/*
 * Wraps one inflated sales toolbar layout and exposes its child views as typed, final fields, so
 * callers need not look them up again. Both inflate overloads lead into bind. bind checks each
 * required ID in a fixed order and passes every view it finds to the private constructor. If any
 * ID is absent, bind reports the first missing one by resource name and builds nothing, so every
 * field of a constructed instance is non-null. The references are taken once at bind time and are
 * not refreshed if the tree changes later.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

/**
 * The constructor is private, so instances exist only through bind, and each field refers to a
 * view inside the tree held as the root.
 */
public final class DataViewToolbarPosSalesBinding implements ViewBinding {
  /**
   * Holds the view bind was given, cast to LinearLayout, so the layout's outermost element has to
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelSearch;

  @NonNull
  public final ODCompoundButton btnDateRange;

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
  public final MsEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final AppCompatTextView txtCountProducts;

  @NonNull
  public final MsEditText txtInstantSearch;

  @NonNull
  public final AppCompatTextView txtSearchFor;

  /**
   * Assigns references without checking them, because bind has already rejected null lookups; the
   * argument order must follow bind's call exactly.
   */
  private DataViewToolbarPosSalesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSearch, @NonNull ODCompoundButton btnDateRange,
      @NonNull ImageButton btnDateRangeShort, @NonNull ImageButton btnDisplayColumns,
      @NonNull ImageButton btnFilter, @NonNull ImageButton btnSearch, @NonNull ImageButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull RelativeLayout btnView,
      @NonNull ODCompoundButton btnViewLong, @NonNull ImageView imgView,
      @NonNull ImageView imgViewModified, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llSearch, @NonNull MsTextInputLayout ltInstantSearch,
      @NonNull RelativeLayout modelInputGroupSearchIcon, @NonNull MsEditText modelInputSearch,
      @NonNull MsTextInputLayout textInputLayout,
      @NonNull AppCompatTextView txtCountProducts, @NonNull MsEditText txtInstantSearch,
      @NonNull AppCompatTextView txtSearchFor) {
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
    this.imgView = imgView;
    this.imgViewModified = imgViewModified;
    this.llControls = llControls;
    this.llSearch = llSearch;
    this.ltInstantSearch = ltInstantSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
    this.txtCountProducts = txtCountProducts;
    this.txtInstantSearch = txtInstantSearch;
    this.txtSearchFor = txtSearchFor;
  }

  /**
   * Gives back the stored root, not a copy; after the one-argument inflate, the caller must add
   * this view to a container itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataViewToolbarPosSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is inflated without layout parameters from any container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewToolbarPosSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so parent only supplies layout parameters;
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.data_view_toolbar_pos_sales, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, and the lookups search only beneath it, so
    // attaching does not affect the result.
    return bind(root);
  }

  /**
   * Lookups go through findViewById on rootView, which can match the root or any descendant, so
   * the required views may sit at any depth beneath the root.
   */
  @NonNull
  public static DataViewToolbarPosSalesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Every break lands just after this block, where id still holds the ID whose lookup failed. If
    // txtCountProducts is absent, for example, id equals R.id.txtCountProducts, and the eighteen
    // views found before it are dropped.
    missingId: {
      id = R.id.btnCancelSearch;
      TextView btnCancelSearch = rootView.findViewById(id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      ODCompoundButton btnDateRange = rootView.findViewById(id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnDateRangeShort;
      ImageButton btnDateRangeShort = rootView.findViewById(id);
      if (btnDateRangeShort == null) {
        break missingId;
      }

      id = R.id.btnDisplayColumns;
      ImageButton btnDisplayColumns = rootView.findViewById(id);
      if (btnDisplayColumns == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ImageButton btnSort = rootView.findViewById(id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnView;
      RelativeLayout btnView = rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.btnViewLong;
      ODCompoundButton btnViewLong = rootView.findViewById(id);
      if (btnViewLong == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.imgViewModified;
      ImageView imgViewModified = rootView.findViewById(id);
      if (imgViewModified == null) {
        break missingId;
      }

      id = R.id.llControls;
      LinearLayout llControls = rootView.findViewById(id);
      if (llControls == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ltInstantSearch;
      MsTextInputLayout ltInstantSearch = rootView.findViewById(id);
      if (ltInstantSearch == null) {
        break missingId;
      }

      id = R.id.model_inputGroup_search_icon;
      RelativeLayout modelInputGroupSearchIcon = rootView.findViewById(id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      MsEditText modelInputSearch = rootView.findViewById(id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      // This lookup is the one extra step compared with DataViewToolbarPosFindAccountBinding.bind;
      // apart from it, the two bindings check the same IDs in the same order.
      id = R.id.txtCountProducts;
      AppCompatTextView txtCountProducts = rootView.findViewById(id);
      if (txtCountProducts == null) {
        break missingId;
      }

      id = R.id.txtInstantSearch;
      MsEditText txtInstantSearch = rootView.findViewById(id);
      if (txtInstantSearch == null) {
        break missingId;
      }

      id = R.id.txtSearchFor;
      AppCompatTextView txtSearchFor = rootView.findViewById(id);
      if (txtSearchFor == null) {
        break missingId;
      }

      // txtCountProducts and txtSearchFor are both AppCompatTextView, so swapping them in this
      // call would still compile; keep the order the constructor declares. The cast to
      // LinearLayout also throws if the root has another type.
      return new DataViewToolbarPosSalesBinding((LinearLayout) rootView, btnCancelSearch,
          btnDateRange, btnDateRangeShort, btnDisplayColumns, btnFilter, btnSearch, btnSort,
          btnToggle, btnView, btnViewLong, imgView, imgViewModified, llControls, llSearch,
          ltInstantSearch, modelInputGroupSearchIcon, modelInputSearch, textInputLayout,
          txtCountProducts, txtInstantSearch, txtSearchFor);
    }
    // Looks up the resource name for the failed ID, so the message names the view instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here stops a binding with a missing view from ever being returned, so the fault
    // shows at bind time rather than as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
