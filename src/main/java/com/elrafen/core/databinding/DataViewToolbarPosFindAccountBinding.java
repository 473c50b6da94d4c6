/*
 * Wraps one inflated toolbar layout and exposes its child views as typed, final fields, so callers
 * need not look them up again. Both inflate overloads lead into bind. bind searches the root's
 * view tree for each required ID in a fixed order and passes every view it finds to the private
 * constructor. If any ID is absent, bind reports the first missing one and creates no binding, so
 * a constructed instance holds a non-null reference in every field. The references are captured
 * once, so views added or replaced in the tree later are not reflected in the fields.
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
 * Instances can come only from bind, because the constructor is private; getRoot hands back the
 * very LinearLayout that bind received.
 */
public final class DataViewToolbarPosFindAccountBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout before storing it here, so the layout's top element
   * must be a LinearLayout.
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
  public final MsEditText txtInstantSearch;

  @NonNull
  public final AppCompatTextView txtSearchFor;

  /**
   * Only stores references, because bind has already null-checked each one; the argument order
   * must match the order bind passes them in.
   */
  private DataViewToolbarPosFindAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSearch, @NonNull ODCompoundButton btnDateRange,
      @NonNull ImageButton btnDateRangeShort, @NonNull ImageButton btnDisplayColumns,
      @NonNull ImageButton btnFilter, @NonNull ImageButton btnSearch, @NonNull ImageButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull RelativeLayout btnView,
      @NonNull ODCompoundButton btnViewLong, @NonNull ImageView imgView,
      @NonNull ImageView imgViewModified, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llSearch, @NonNull MsTextInputLayout ltInstantSearch,
      @NonNull RelativeLayout modelInputGroupSearchIcon, @NonNull MsEditText modelInputSearch,
      @NonNull MsTextInputLayout textInputLayout, @NonNull MsEditText txtInstantSearch,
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
    this.txtInstantSearch = txtInstantSearch;
    this.txtSearchFor = txtSearchFor;
  }

  /**
   * Returns the stored root itself; when inflate was called without attaching, this is the view
   * the caller must add to a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataViewToolbarPosFindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewToolbarPosFindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent only supplies layout parameters
    // here and the next lines do the attaching.
    View root = inflater.inflate(R.layout.data_view_toolbar_pos_find_account, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the same root whether or not it was attached, so the attachment does not change
    // which views it finds.
    return bind(root);
  }

  /**
   * findViewById matches rootView itself and any descendant, so a required view may sit at any
   * depth under the root. This also means bind works on a tree that was inflated elsewhere, not
   * only through inflate.
   */
  @NonNull
  public static DataViewToolbarPosFindAccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A successful run returns from inside the block, so the code after it runs only after a
    // break. At that point id still holds the ID whose lookup failed. For example, if btnSort is
    // absent, id equals R.id.btnSort and the seven views already found are discarded.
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

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child view was found.
      return new DataViewToolbarPosFindAccountBinding((LinearLayout) rootView, btnCancelSearch,
          btnDateRange, btnDateRangeShort, btnDisplayColumns, btnFilter, btnSearch, btnSort,
          btnToggle, btnView, btnViewLong, imgView, imgViewModified, llControls, llSearch,
          ltInstantSearch, modelInputGroupSearchIcon, modelInputSearch, textInputLayout,
          txtInstantSearch, txtSearchFor);
    }
    // Converts the numeric ID into its full resource name, so the message names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with an exception means a missing view is reported at bind time rather than
    // showing up later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
