/*
 * Gives typed access to the views of the ms_filterbar layout: a cancel text, a date-range text, a
 * search input group, a sort spinner, separators and several containers. Both inflate overloads
 * inflate that layout and pass its root to bind. bind fills nineteen fields. It finds eighteen of
 * them by ID in a fixed order, and filterBarView is the root itself. The first lookup that returns
 * null aborts the build with a NullPointerException naming that ID. Otherwise one immutable
 * instance holds all the views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.SortCriteriaSpinner;

public final class MsFilterbarBinding implements ViewBinding {
  /**
   * Same object as filterBarView; bind fills both from the view it is given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final GMTextView dateRangeSelectionTextView;

  @NonNull
  public final LinearLayout extraItemsContainer;

  @NonNull
  public final LinearLayout extraItemsContainer1;

  @NonNull
  public final LinearLayout filterBarView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final ImageView filterIndicatorImage;

  @NonNull
  public final GMTextView filterNameTextView;

  @NonNull
  public final LinearLayout llSelection;

  @NonNull
  public final LinearLayout modelButtonFilter;

  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final MsEditText modelInputSearch;

  @NonNull
  public final View separatorDateRangeView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final SortCriteriaSpinner sortCriteriaSpinner;

  @NonNull
  public final LinearLayout textInputContainer;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final GMTextView tvSelection;

  @NonNull
  public final ImageView workoutInputGroupSearchClearIcon;

  /**
   * The constructor is private, so instances exist only through bind, which passes non-null views
   * for every parameter.
   */
  private MsFilterbarBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull GMTextView dateRangeSelectionTextView, @NonNull LinearLayout extraItemsContainer,
      @NonNull LinearLayout extraItemsContainer1, @NonNull LinearLayout filterBarView,
      @NonNull LinearLayout filterContainer, @NonNull ImageView filterIndicatorImage,
      @NonNull GMTextView filterNameTextView, @NonNull LinearLayout llSelection,
      @NonNull LinearLayout modelButtonFilter, @NonNull RelativeLayout modelInputGroupSearchIcon,
      @NonNull MsEditText modelInputSearch, @NonNull View separatorDateRangeView,
      @NonNull View separatorView, @NonNull SortCriteriaSpinner sortCriteriaSpinner,
      @NonNull LinearLayout textInputContainer, @NonNull MsTextInputLayout textInputLayout,
      @NonNull GMTextView tvSelection, @NonNull ImageView workoutInputGroupSearchClearIcon) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dateRangeSelectionTextView = dateRangeSelectionTextView;
    this.extraItemsContainer = extraItemsContainer;
    this.extraItemsContainer1 = extraItemsContainer1;
    this.filterBarView = filterBarView;
    this.filterContainer = filterContainer;
    this.filterIndicatorImage = filterIndicatorImage;
    this.filterNameTextView = filterNameTextView;
    this.llSelection = llSelection;
    this.modelButtonFilter = modelButtonFilter;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.separatorDateRangeView = separatorDateRangeView;
    this.separatorView = separatorView;
    this.sortCriteriaSpinner = sortCriteriaSpinner;
    this.textInputContainer = textInputContainer;
    this.textInputLayout = textInputLayout;
    this.tvSelection = tvSelection;
    this.workoutInputGroupSearchClearIcon = workoutInputGroupSearchClearIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsFilterbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; callers that need parent layout params use the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsFilterbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand keeps the parent's layout params while bind still
    // receives the layout root. attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.ms_filterbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsFilterbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before calling findChildViewById. On a null result the break leaves the
    // block with id set to that view's ID, and the remaining lookups are skipped. For example, if
    // filterIndicatorImage is absent, the four lookups before it and the root-backed filterBarView
    // are already done, and the exception names filterIndicatorImage.
    missingId: {
      // The ID cancel_button fills the TextView field cancelButton. Underscore IDs map to
      // camel-case fields throughout this method.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dateRangeSelectionTextView;
      GMTextView dateRangeSelectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeSelectionTextView == null) {
        break missingId;
      }

      id = R.id.extraItemsContainer;
      LinearLayout extraItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraItemsContainer == null) {
        break missingId;
      }

      // extraItemsContainer and extraItemsContainer1 are separate IDs, and each must be present
      // for bind to succeed.
      id = R.id.extraItemsContainer1;
      LinearLayout extraItemsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (extraItemsContainer1 == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never be the missing view. It is the same
      // object that getRoot returns.
      LinearLayout filterBarView = (LinearLayout) rootView;

      id = R.id.filterContainer;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filterIndicatorImage;
      ImageView filterIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (filterIndicatorImage == null) {
        break missingId;
      }

      id = R.id.filterNameTextView;
      GMTextView filterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterNameTextView == null) {
        break missingId;
      }

      id = R.id.llSelection;
      LinearLayout llSelection = ViewBindings.findChildViewById(rootView, id);
      if (llSelection == null) {
        break missingId;
      }

      id = R.id.model_button_filter;
      LinearLayout modelButtonFilter = ViewBindings.findChildViewById(rootView, id);
      if (modelButtonFilter == null) {
        break missingId;
      }

      id = R.id.model_inputGroup_search_icon;
      RelativeLayout modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      MsEditText modelInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.separator_date_range_view;
      View separatorDateRangeView = ViewBindings.findChildViewById(rootView, id);
      if (separatorDateRangeView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.sortCriteriaSpinner;
      SortCriteriaSpinner sortCriteriaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortCriteriaSpinner == null) {
        break missingId;
      }

      id = R.id.textInputContainer;
      LinearLayout textInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (textInputContainer == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvSelection;
      GMTextView tvSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvSelection == null) {
        break missingId;
      }

      id = R.id.workout_inputGroup_search_clear_icon;
      ImageView workoutInputGroupSearchClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (workoutInputGroupSearchClearIcon == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded. The root is passed twice, as rootView
      // and as filterBarView.
      return new MsFilterbarBinding((LinearLayout) rootView, cancelButton, dateRangeSelectionTextView,
          extraItemsContainer, extraItemsContainer1, filterBarView, filterContainer,
          filterIndicatorImage, filterNameTextView, llSelection, modelButtonFilter,
          modelInputGroupSearchIcon, modelInputSearch, separatorDateRangeView, separatorView,
          sortCriteriaSpinner, textInputContainer, textInputLayout, tvSelection,
          workoutInputGroupSearchClearIcon);
    }
    // The int left in id by the failed lookup becomes its full resource name, which the thrown
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
