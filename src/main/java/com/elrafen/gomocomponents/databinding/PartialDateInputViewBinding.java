/*
 * Binding for the partial_date_input_view layout: a LinearLayout root with one GMEditText,
 * dateEditText. inflate builds the layout, optionally attaches it, and passes the root to bind.
 * bind finds the edit text by ID or throws a NullPointerException carrying its resource name.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMEditText;

public final class PartialDateInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMEditText dateEditText;

  private PartialDateInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMEditText dateEditText) {
    this.rootView = rootView;
    this.dateEditText = dateEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDateInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialDateInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_date_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDateInputViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dateEditText is the only required child, and any root lacking that ID makes bind throw.
      id = R.id.dateEditText;
      GMEditText dateEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PartialDateInputViewBinding((LinearLayout) rootView, dateEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
