/*
 * Binds layout_common_edittext_search_field, a RelativeLayout holding a GMEditText, a search icon
 * ImageView and an MsTextInputLayout. inflate creates the tree, bind checks all three ids and
 * wraps them, and getRoot returns the root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;

public final class LayoutCommonEdittextSearchFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMEditText inputSearch;

  @NonNull
  public final ImageView modelInputGroupSearchIcon;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  private LayoutCommonEdittextSearchFieldBinding(@NonNull RelativeLayout rootView,
      @NonNull GMEditText inputSearch, @NonNull ImageView modelInputGroupSearchIcon,
      @NonNull MsTextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.inputSearch = inputSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonEdittextSearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonEdittextSearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching happens below via addView, which needs a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_edittext_search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonEdittextSearchFieldBinding bind(@NonNull View rootView) {
    int id;
    // The order inputSearch, icon, textInputLayout decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.inputSearch;
      GMEditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      // The resource id keeps its underscored form model_inputGroup_search_icon while the field
      // uses camel case, so search the layout for the underscored name when changing this view.
      id = R.id.model_inputGroup_search_icon;
      ImageView modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new LayoutCommonEdittextSearchFieldBinding((RelativeLayout) rootView, inputSearch,
          modelInputGroupSearchIcon, textInputLayout);
    }
    // getResourceName gives the id's full name, so a missing icon is reported by its underscored
    // entry name model_inputGroup_search_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
