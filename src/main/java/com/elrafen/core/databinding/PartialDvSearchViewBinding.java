/*
 * Wraps partial_dv_search_view, a LinearLayout root holding a cancel GMTextView, a RelativeLayout
 * group, a GMEditText and an MsTextInputLayout. inflate creates the view tree and passes it to
 * bind, and bind may also be called directly on a tree inflated from the same layout. bind
 * resolves the four children in declaration order and builds the binding only after every lookup
 * has returned a view, so it never produces a partly bound instance. The final public fields give
 * callers direct access without repeated findViewById calls.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;

public final class PartialDvSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView btnCancelSearch;

  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final GMEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  private PartialDvSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView btnCancelSearch, @NonNull RelativeLayout modelInputGroupSearchIcon,
      @NonNull GMEditText modelInputSearch, @NonNull MsTextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDvSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialDvSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_dv_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDvSearchViewBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id held in "id".
    int id;
    missingId: {
      // Each step sets id before its search, so at any break id holds exactly the child that was
      // not found; for example, a missing edit text leaves id at R.id.model_input_search.
      id = R.id.btnCancelSearch;
      GMTextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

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

      // Only rootView is cast here; each child was already cast to its local type when
      // findChildViewById's generic result was assigned, and a wrong type would have failed at
      // that assignment.
      return new PartialDvSearchViewBinding((LinearLayout) rootView, btnCancelSearch,
          modelInputGroupSearchIcon, modelInputSearch, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
