/*
 * Binds the views of a search and filter bar whose root is a RelativeLayout. These are a TextView,
 * an ImageButton, a LinearLayout row, a RelativeLayout group, a GMEditText and an
 * MsTextInputLayout. Both inflate overloads inflate the layout without attaching it, add it to
 * parent only on request, and then call bind. bind checks the six ids in a fixed order, and the
 * first id that resolves to no view ends the lookups with a NullPointerException holding its
 * resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;

public final class PartialDataViewSearchFilterBinding implements ViewBinding {
  /**
   * This root is a RelativeLayout, not a LinearLayout, so getRoot returns RelativeLayout and
   * bind's final cast requires one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so any TextView subclass with this id satisfies the lookup.
   */
  @NonNull
  public final TextView btnCancelSearch;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final GMEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  private PartialDataViewSearchFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancelSearch, @NonNull ImageButton btnFilter,
      @NonNull LinearLayout llSearch, @NonNull RelativeLayout modelInputGroupSearchIcon,
      @NonNull GMEditText modelInputSearch, @NonNull MsTextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnFilter = btnFilter;
    this.llSearch = llSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDataViewSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes give no layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialDataViewSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value the bar's own root, which bind
    // needs. Attaching is done afterwards by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.partial_data_view_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDataViewSearchFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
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

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      // The layout ids model_inputGroup_search_icon and model_input_search fill the fields
      // modelInputGroupSearchIcon and modelInputSearch. A search for the field names in the layout
      // XML will not find them.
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

      // Reached only when all six lookups found a view. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new PartialDataViewSearchFilterBinding((RelativeLayout) rootView, btnCancelSearch,
          btnFilter, llSearch, modelInputGroupSearchIcon, modelInputSearch, textInputLayout);
    }
    // Reached only after a break, so id is the first id with no view. For example, it is
    // R.id.textInputLayout if the other five were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
