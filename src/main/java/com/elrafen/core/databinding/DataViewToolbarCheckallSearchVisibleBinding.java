/*
 * Wraps an inflated data_view_toolbar_checkall_search_visible layout, giving callers twenty-one
 * typed final fields for its child views alongside the LinearLayout root. Either inflate overload
 * leads into bind, which resolves each required child by id in the same order the fields are
 * declared. It constructs the binding only once all of them are found. Unlike
 * DataViewToolbarBinding, this class holds the search row and instant-search field as plain views,
 * a LinearLayout and an MsTextInputLayout. Their inner widgets are resolved directly from this
 * root, not through nested bindings. Any absent id ends in a NullPointerException carrying that
 * id's resource name.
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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class DataViewToolbarCheckallSearchVisibleBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout. getRoot hands back this exact instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view at this id in the layout must be a TextView or a subclass,
   * or the assignment in bind throws ClassCastException. The same type rule holds for every typed
   * field below.
   */
  @NonNull
  public final TextView btnCancelSearch;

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

  /**
   * chkAll and tvTotal exist in this binding but not in DataViewToolbarBinding, so code that works
   * with both classes cannot rely on them.
   */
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

  /**
   * bind looks this view up by the id model_inputGroup_search_icon, not by the field's camel-case
   * name.
   */
  @NonNull
  public final ImageView modelInputGroupSearchIcon;

  @NonNull
  public final GMEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final GMTextView tvTotal;

  @NonNull
  public final GMEditText txtInstantSearch;

  @NonNull
  public final AppCompatTextView txtSearchFor;

  private DataViewToolbarCheckallSearchVisibleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSearch, @NonNull GMLeftRightIconButton btnDateRange,
      @NonNull ImageButton btnDateRangeShort, @NonNull ImageButton btnDisplayColumns,
      @NonNull ImageButton btnFilter, @NonNull ImageButton btnSearch, @NonNull ImageButton btnSort,
      @NonNull RelativeLayout btnView, @NonNull ODCompoundButton btnViewLong,
      @NonNull GMCheckBox chkAll, @NonNull ImageView imgView, @NonNull ImageView imgViewModified,
      @NonNull LinearLayout llControls, @NonNull LinearLayout llSearch,
      @NonNull MsTextInputLayout ltInstantSearch, @NonNull ImageView modelInputGroupSearchIcon,
      @NonNull GMEditText modelInputSearch, @NonNull MsTextInputLayout textInputLayout,
      @NonNull GMTextView tvTotal, @NonNull GMEditText txtInstantSearch,
      @NonNull AppCompatTextView txtSearchFor) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnDateRange = btnDateRange;
    this.btnDateRangeShort = btnDateRangeShort;
    this.btnDisplayColumns = btnDisplayColumns;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.btnSort = btnSort;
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
    this.tvTotal = tvTotal;
    this.txtInstantSearch = txtInstantSearch;
    this.txtSearchFor = txtSearchFor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent overload. The inflated root carries no layout params from a container until a caller
   * adds it to one.
   */
  @NonNull
  public static DataViewToolbarCheckallSearchVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent only supplies layout params, then adds the root itself. parent
   * must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static DataViewToolbarCheckallSearchVisibleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_view_toolbar_checkall_search_visible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs twenty-one lookups in field order, each through ViewBindings.findChildViewById, which
   * searches under rootView but not rootView itself. A missing view stops the sequence at once.
   * Example: with only tvTotal missing, the eighteen lookups before it succeed, txtInstantSearch
   * and txtSearchFor are never looked up, and the exception names tvTotal.
   */
  @NonNull
  public static DataViewToolbarCheckallSearchVisibleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.btnCancelSearch;
      TextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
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

      // The resource ids here and in the next lookup are snake case while the locals and fields
      // are camel case; both names refer to the same view.
      id = R.id.model_inputGroup_search_icon;
      ImageView modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvTotal;
      GMTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.txtInstantSearch;
      GMEditText txtInstantSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtInstantSearch == null) {
        break missingId;
      }

      id = R.id.txtSearchFor;
      AppCompatTextView txtSearchFor = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFor == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups pass. A root of another type therefore
      // throws ClassCastException instead of the missing-view error.
      return new DataViewToolbarCheckallSearchVisibleBinding((LinearLayout) rootView,
          btnCancelSearch, btnDateRange, btnDateRangeShort, btnDisplayColumns, btnFilter, btnSearch,
          btnSort, btnView, btnViewLong, chkAll, imgView, imgViewModified, llControls, llSearch,
          ltInstantSearch, modelInputGroupSearchIcon, modelInputSearch, textInputLayout, tvTotal,
          txtInstantSearch, txtSearchFor);
    }
    // Reached only by a break, with id left at the failed lookup. getResourceName yields the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
