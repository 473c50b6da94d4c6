/*
 * Wraps partial_dv_instant_search_view, whose root is an MsTextInputLayout holding a single
 * GMEditText, txtInstantSearch. The inflate overloads create the layout and hand the root to bind.
 * bind looks up the edit text and throws a NullPointerException naming its resource if it is
 * absent. getRoot returns the MsTextInputLayout itself, so the container and the edit text are
 * reached through separate accessors.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;

public final class PartialDvInstantSearchViewBinding implements ViewBinding {
  @NonNull
  private final MsTextInputLayout rootView;

  @NonNull
  public final GMEditText txtInstantSearch;

  private PartialDvInstantSearchViewBinding(@NonNull MsTextInputLayout rootView,
      @NonNull GMEditText txtInstantSearch) {
    this.rootView = rootView;
    this.txtInstantSearch = txtInstantSearch;
  }

  @Override
  @NonNull
  public MsTextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDvInstantSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialDvInstantSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_dv_instant_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDvInstantSearchViewBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id held in "id".
    int id;
    missingId: {
      // The lookup is made below rootView, and with one child this is the only id the error
      // message can ever name.
      id = R.id.txtInstantSearch;
      GMEditText txtInstantSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtInstantSearch == null) {
        break missingId;
      }

      return new PartialDvInstantSearchViewBinding((MsTextInputLayout) rootView, txtInstantSearch);
    }
    // getResourceName gives the full "package:type/entry" name, which is easier to match to the
    // layout than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
