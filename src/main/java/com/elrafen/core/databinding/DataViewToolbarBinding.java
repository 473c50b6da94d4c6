/*
 * Wraps an inflated data_view_toolbar layout so callers reach its fourteen child views through
 * typed final fields instead of repeated lookups. Either inflate overload passes control to bind,
 * which resolves every required child by id in a fixed order. Only after all of them are found
 * does bind call the private constructor, so every field of a returned instance is non-null. The
 * search row and instant-search areas are held as nested bindings, built by their own bind methods
 * from the included views. A layout lacking any required id yields a NullPointerException naming
 * that id, never a half-filled binding.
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
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class DataViewToolbarBinding implements ViewBinding {
  /**
   * Root of the inflated toolbar. bind casts the view it was given to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final RelativeLayout btnView;

  @NonNull
  public final ODCompoundButton btnViewLong;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView imgViewModified;

  @NonNull
  public final LinearLayout llControls;

  /**
   * Holds a nested binding rather than a View: bind hands the view found at llSearch to
   * PartialDvSearchViewBinding.bind and stores the result.
   */
  @NonNull
  public final PartialDvSearchViewBinding llSearch;

  @NonNull
  public final PartialDvInstantSearchViewBinding ltInstantSearch;

  @NonNull
  public final GMTextView txtSearchFor;

  private DataViewToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull ImageButton btnDateRangeShort,
      @NonNull ImageButton btnDisplayColumns, @NonNull ImageButton btnFilter,
      @NonNull ImageButton btnSearch, @NonNull ImageButton btnSort,
      @NonNull RelativeLayout btnView, @NonNull ODCompoundButton btnViewLong,
      @NonNull ImageView imgView, @NonNull ImageView imgViewModified,
      @NonNull LinearLayout llControls, @NonNull PartialDvSearchViewBinding llSearch,
      @NonNull PartialDvInstantSearchViewBinding ltInstantSearch,
      @NonNull GMTextView txtSearchFor) {
    this.rootView = rootView;
    this.btnDateRange = btnDateRange;
    this.btnDateRangeShort = btnDateRangeShort;
    this.btnDisplayColumns = btnDisplayColumns;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.btnSort = btnSort;
    this.btnView = btnView;
    this.btnViewLong = btnViewLong;
    this.imgView = imgView;
    this.imgViewModified = imgViewModified;
    this.llControls = llControls;
    this.llSearch = llSearch;
    this.ltInstantSearch = ltInstantSearch;
    this.txtSearchFor = txtSearchFor;
  }

  /**
   * Returns the same root view that bind received. Callers that inflated without attaching must
   * place it in their hierarchy themselves.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes from the XML are
   * not applied until a caller adds it to a container.
   */
  @NonNull
  public static DataViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so parent only supplies layout params,
   * then adds the root itself. parent must be non-null whenever attachToParent is true, because
   * addView is called on it.
   */
  @NonNull
  public static DataViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which searches beneath rootView, so
   * the root's own id never matches. id always holds the id of the lookup in progress. Example: if
   * btnDateRange, btnDateRangeShort and btnDisplayColumns are found but btnFilter is not, the
   * break leaves id equal to R.id.btnFilter and the message names that entry.
   */
  @NonNull
  public static DataViewToolbarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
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

      // The included search layout is first found as a plain View. It must be non-null before it
      // is passed to its own binding's bind.
      id = R.id.llSearch;
      View llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }
      PartialDvSearchViewBinding binding_llSearch = PartialDvSearchViewBinding.bind(llSearch);

      id = R.id.ltInstantSearch;
      View ltInstantSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltInstantSearch == null) {
        break missingId;
      }
      PartialDvInstantSearchViewBinding binding_ltInstantSearch = PartialDvInstantSearchViewBinding.bind(ltInstantSearch);

      id = R.id.txtSearchFor;
      GMTextView txtSearchFor = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFor == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a LinearLayout
      // therefore throws ClassCastException rather than the missing-view error.
      return new DataViewToolbarBinding((LinearLayout) rootView, btnDateRange, btnDateRangeShort,
          btnDisplayColumns, btnFilter, btnSearch, btnSort, btnView, btnViewLong, imgView,
          imgViewModified, llControls, binding_llSearch, binding_ltInstantSearch, txtSearchFor);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
