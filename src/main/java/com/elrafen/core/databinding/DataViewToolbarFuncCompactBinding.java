/*
 * Wraps an inflated data_view_toolbar_func_compact layout, exposing fifteen typed child views plus
 * its LinearLayout root as final fields. Both inflate overloads end in bind, which resolves the
 * children by id one at a time in field order. It builds the binding only when every child is
 * present. Compared with the other toolbar bindings here, this one adds btnToggle and
 * vContainerCustom and has no btnDateRange, btnDateRangeShort, btnDisplayColumns or btnViewLong
 * fields. A missing id stops binding with a NullPointerException naming it.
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
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;

public final class DataViewToolbarFuncCompactBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelSearch;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final ImageButton btnSort;

  @NonNull
  public final ImageButton btnToggle;

  @NonNull
  public final RelativeLayout btnView;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView imgViewModified;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ImageView modelInputGroupSearchIcon;

  @NonNull
  public final GMEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final AppCompatTextView txtSearchFor;

  /**
   * This class only stores the vContainerCustom layout and never adds to or reads it, so its
   * contents are left entirely to callers.
   */
  @NonNull
  public final LinearLayout vContainerCustom;

  private DataViewToolbarFuncCompactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSearch, @NonNull ImageButton btnFilter,
      @NonNull ImageButton btnSearch, @NonNull ImageButton btnSort, @NonNull ImageButton btnToggle,
      @NonNull RelativeLayout btnView, @NonNull ImageView imgView,
      @NonNull ImageView imgViewModified, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llSearch, @NonNull ImageView modelInputGroupSearchIcon,
      @NonNull GMEditText modelInputSearch, @NonNull MsTextInputLayout textInputLayout,
      @NonNull AppCompatTextView txtSearchFor, @NonNull LinearLayout vContainerCustom) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnView = btnView;
    this.imgView = imgView;
    this.imgViewModified = imgViewModified;
    this.llControls = llControls;
    this.llSearch = llSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
    this.txtSearchFor = txtSearchFor;
    this.vContainerCustom = vContainerCustom;
  }

  /**
   * Returns the root from bind unchanged. With the no-parent inflate overload, callers must add it
   * to a container themselves.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root's XML layout attributes are not
   * applied yet.
   */
  @NonNull
  public static DataViewToolbarFuncCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root explicitly. parent must therefore be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static DataViewToolbarFuncCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_view_toolbar_func_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fifteen sequential lookups under rootView via ViewBindings.findChildViewById; the first null
   * stops the rest. Example: if btnToggle is missing, btnCancelSearch, btnFilter, btnSearch and
   * btnSort are found, id is left as R.id.btnToggle, and the ten later ids are never checked.
   */
  @NonNull
  public static DataViewToolbarFuncCompactBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.btnCancelSearch;
      TextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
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
      ImageButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnView;
      RelativeLayout btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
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

      // This id and the next are snake case, unlike their camel-case fields, so searches of the
      // layout XML must use these spellings.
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

      id = R.id.txtSearchFor;
      AppCompatTextView txtSearchFor = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFor == null) {
        break missingId;
      }

      id = R.id.vContainerCustom;
      LinearLayout vContainerCustom = ViewBindings.findChildViewById(rootView, id);
      if (vContainerCustom == null) {
        break missingId;
      }

      // The cast comes after every lookup succeeds, so a root that is not a LinearLayout surfaces
      // as ClassCastException, not as a missing-view error.
      return new DataViewToolbarFuncCompactBinding((LinearLayout) rootView, btnCancelSearch,
          btnFilter, btnSearch, btnSort, btnToggle, btnView, imgView, imgViewModified, llControls,
          llSearch, modelInputGroupSearchIcon, modelInputSearch, textInputLayout, txtSearchFor,
          vContainerCustom);
    }
    // Only reached through a break. getResourceName converts the id left from the failed lookup
    // into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
