/*
 * Wraps an inflated pos_sheet_data_tool_view layout in an object that holds typed references to
 * its LinearLayout root and eleven descendant views: search input, buttons, labels and their
 * containers. Callers either use an inflate overload, which loads the layout and passes it to
 * bind, or hand an already inflated view to bind directly. bind looks up every child by id and
 * builds the instance only when all of them are found. Otherwise it throws before any object
 * exists, so a constructed binding never holds a null view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

/**
 * Instances are immutable: every view reference is final and is set once by the private
 * constructor.
 */
public final class PosSheetDataToolViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelSearch;

  @NonNull
  public final ODCompoundButton btnDateRange;

  @NonNull
  public final ImageButton btnDisplaySettings;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final MsEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final AppCompatTextView txtSearchFor;

  /**
   * Private so the only route to an instance is bind, which has already checked that every
   * argument is non-null.
   */
  private PosSheetDataToolViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSearch, @NonNull ODCompoundButton btnDateRange,
      @NonNull ImageButton btnDisplaySettings, @NonNull ImageButton btnFilter,
      @NonNull ImageButton btnSearch, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llSearch, @NonNull RelativeLayout modelInputGroupSearchIcon,
      @NonNull MsEditText modelInputSearch, @NonNull MsTextInputLayout textInputLayout,
      @NonNull AppCompatTextView txtSearchFor) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnDateRange = btnDateRange;
    this.btnDisplaySettings = btnDisplaySettings;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.llControls = llControls;
    this.llSearch = llSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
    this.txtSearchFor = txtSearchFor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSheetDataToolViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSheetDataToolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent, which it would return when attaching; parent only supplies matching layout params.
    View root = inflater.inflate(R.layout.pos_sheet_data_tool_view, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, even though the parameter
      // is marked @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSheetDataToolViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so on a break id names exactly the view that was
    // not found. Checks run in field order: if btnDateRange and btnFilter were both absent, the
    // error would name only btnDateRange.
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

      id = R.id.btnDisplaySettings;
      ImageButton btnDisplaySettings = rootView.findViewById(id);
      if (btnDisplaySettings == null) {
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

      id = R.id.txtSearchFor;
      AppCompatTextView txtSearchFor = rootView.findViewById(id);
      if (txtSearchFor == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // bound view is not a LinearLayout.
      return new PosSheetDataToolViewBinding((LinearLayout) rootView, btnCancelSearch,
          btnDateRange, btnDisplaySettings, btnFilter, btnSearch, llControls, llSearch,
          modelInputGroupSearchIcon, modelInputSearch, textInputLayout, txtSearchFor);
    }
    // Converts the int id into its readable resource name (package, type and entry) so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
